/*
 * Stand-in for the Siemens device API (com.siemens.mp.lcdui.Command), written for MSViewer:
 * a MIDP Command that also carries the icon of the centre key.
 */
package com.siemens.mp.lcdui;

public class Command extends javax.microedition.lcdui.Command {

	private final char icon;

	public Command(String shortLabel, String longLabel, int commandType, int priority, char icon) {
		super(shortLabel, longLabel, commandType, priority);
		this.icon = icon;
	}

	public Command(String label, int commandType, int priority, char icon) {
		super(label, commandType, priority);
		this.icon = icon;
	}

	public Command(String shortLabel, String longLabel, int commandType, int priority) {
		this(shortLabel, longLabel, commandType, priority, (char) 0);
	}
}
