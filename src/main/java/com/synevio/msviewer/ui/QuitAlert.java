package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * generic "quit" alert with a single OK command. Subclasses decide what happens
 * when it is dismissed.
 */
public abstract class QuitAlert extends Alert implements CommandListener {

	Displayable parentScreen;

	public QuitAlert(Displayable parentScreen, String content) {
		super(content);
		this.parentScreen = parentScreen;

		// Adding a command removes the Alert's default dismiss command. With a listener set, the
		// Alert no longer advances by itself, so onDismiss must choose the next screen.
		addOkCommand();
	}

	public QuitAlert(String content, AlertType type) {
		super("", content, null, type);
		parentScreen = null;

		addOkCommand();
	}

	/**
	 * Any command, including the dismiss sent on timeout, ends in onDismiss.
	 */
	public void commandAction(Command c, Displayable s) {
		onDismiss();
	}

	/**
	 * called when dialog is dismissed -- actions should be performed here, such
	 * as returning to the desktop
	 */
	public abstract void onDismiss();

	protected void addOkCommand() {
		try {
			addCommand(new MenuCommand(MSViewerMIDlet
					.getResourceString("ok.label"), Command.OK, 1));
			setCommandListener(this);
		} catch (Exception e) {
			MSViewerMIDlet.severe("QuitAlert.populate()", e);
		}
	}
}
