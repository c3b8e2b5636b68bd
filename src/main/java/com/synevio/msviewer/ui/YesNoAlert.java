package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * generic "yes/no" alert. Includes most of the stuff you'd need to ask a YS/No
 * question.
 */
public abstract class YesNoAlert extends Alert implements CommandListener {

	// will be current screen -- holds references so we can return to it simply
	Displayable previousScreen;

	/**
	 * new Alert. "no" button always just goes back to last screen
	 * 
	 * @param prevScreen
	 *            - previous screen to return to, unless "yes" button pressed
	 * @param content
	 *            - text to display for the alert
	 */
	public YesNoAlert(Displayable prevScreen, String content) {
		super(content);

		previousScreen = prevScreen;
		// Two commands make the Alert modal, so no timeout fires. Otherwise its OK-type dismiss
		// command would count as yes.
		addYesNoCommands();
	}

	public YesNoAlert(Displayable prevScreen, String title, String content,
			Image image, AlertType type) {
		super(title, content, image, type);

		previousScreen = prevScreen;
		addYesNoCommands();
	}

	public void commandAction(Command c, Displayable d) {
		// Only the OK-type yes command calls onYes; the CANCEL no and anything else return to
		// previousScreen.
		if (c.getCommandType() == Command.OK) {
			onYes();
		} else {
			goBack();
		}
	}

	/**
	 * just returns to the previous screen.
	 */
	public void goBack() {
		MSViewerMIDlet.getDisplay().setCurrent(previousScreen);
	}

	/**
	 * called when "yes" button is clicked -- however button set up works is up
	 * to the subclass.
	 */
	public abstract void onYes();

	// make sure all of the commands are set up.
	protected void addYesNoCommands() {
		try {
			addCommand(new MenuCommand(MSViewerMIDlet
					.getResourceString("yes.label"), Command.OK, 1));
			addCommand(new MenuCommand(MSViewerMIDlet
					.getResourceString("no.label"), Command.CANCEL, 1));

			// With a listener set the Alert does not advance by itself, so every exit goes through
			// commandAction.
			setCommandListener(this);
		} catch (Exception e) {
			MSViewerMIDlet.severe("YesNoAlert.populate()", e);
		}
	}
}
