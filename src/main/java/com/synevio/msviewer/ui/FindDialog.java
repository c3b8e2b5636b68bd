package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * dialog asks user for text to perform "find" operation. Calls listener method
 * when the user confirms the find. Replaces main menu with "cancel" and "find"
 * buttons.
 */
public class FindDialog extends Form implements CommandListener {

	/**
	 * Looked up once, when the class is initialized.
	 */
	protected final static String findLabel = MSViewerMIDlet
			.getResourceString("find.label");
	protected final static String cancelLabel = MSViewerMIDlet
			.getResourceString("cancel.label");
	protected final static String findPromptLabel = MSViewerMIDlet
			.getResourceString("findPrompt.label");

	protected ActionCommand findCommand = null, cancelCommand = null;
	protected FindListener listener;

	// UI components
	TextField queryField;

	public FindDialog() {
		super("");

		try {
			// A failure while building is only logged, so the dialog may end up without its field
			// or commands.
			buildForm();
		} catch (Exception e) {
			MSViewerMIDlet.severe("FindDialog - ", e);
		}
	}

	public void setListener(FindListener listener) {
		this.listener = listener;
	}

	/**
	 * create the query field and add buttons
	 */
	private void buildForm() throws Exception {

		// text field for the search text
		queryField = new TextField(findPromptLabel, "", 15, TextField.ANY);

		// remaining actions are done via buttons
		setCommandListener(this);

		// Both commands do nothing until a listener has been set.
		cancelCommand = new ActionCommand(MSViewerMIDlet
				.getResourceString("back.label"), Command.BACK, 1) {
			public void execute() {
				if (listener != null)
					listener.onCancel();
			}
		};

		// Passes the raw field text, which may be empty; the field holds at most 15 characters.
		findCommand = new ActionCommand(findLabel, Command.OK, 1) {
			public void execute() {
				if (listener != null)
					listener.onFind(queryField.getString());
			}
		};

		addCommand(findCommand);
		addCommand(cancelCommand);

		append(queryField);
	}

	public void commandAction(Command command, Displayable disp) {

		try {
			// Only ActionCommands are added, so the cast holds; failures are logged with the
			// command label.
			ActionCommand ac = (ActionCommand) command;
			ac.execute();
		} catch (Throwable e) {
			MSViewerMIDlet.severe("FindDialog.commandAction("
					+ command.getLabel() + ") ", e);
		}
	}
}
