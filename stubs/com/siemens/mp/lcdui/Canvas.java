/*
 * Stand-in for the Siemens device API (com.siemens.mp.lcdui.Canvas), written for MSViewer:
 * a MIDP Canvas that keeps the icon shown on the centre key.
 */
package com.siemens.mp.lcdui;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {

	private char centerKeyIcon;

	public void setCenterKeyIcon(char icon) {
		this.centerKeyIcon = icon;
	}
}
