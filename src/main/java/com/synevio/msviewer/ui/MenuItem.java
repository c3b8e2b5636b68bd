package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;

/**
 * just a wrapper for menu items, lets us remember the menu item label and
 * action
 */
public abstract class MenuItem {
	protected String label;

	public MenuItem() {
		label = "????";
	}

	public MenuItem(String key) {
		setLabelKey(key);
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLabelKey(String labelKey) {
		// The key doubles as the fallback, so a missing resource shows the key itself.
		label = MSViewerMIDlet.getResourceString(labelKey, labelKey);
	}

	public String getLabel() {
		return label;
	}

	public abstract void execute();
}
