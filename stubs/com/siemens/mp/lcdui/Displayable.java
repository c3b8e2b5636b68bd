/*
 * Stand-in for the Siemens device API (com.siemens.mp.lcdui.Displayable), written for MSViewer.
 * MIDP has no headline icon, so the stand-in keeps the icon set for each screen.
 */
package com.siemens.mp.lcdui;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class Displayable {

	private static final Hashtable headlineIcons = new Hashtable();

	public static void setHeadlineIcon(javax.microedition.lcdui.Displayable screen, Image icon) {
		if (icon == null)
			headlineIcons.remove(screen);
		else
			headlineIcons.put(screen, icon);
	}
}
