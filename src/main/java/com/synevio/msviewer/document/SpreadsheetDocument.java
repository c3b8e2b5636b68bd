/*
 * Holds at most one UpdateListener that subclasses forward sheet events to, and declares access to
 * sheets by index and count.
 */
package com.synevio.msviewer.document;

import com.synevio.core.event.Observable;
import com.synevio.core.event.UpdateListener;

/**
 * Base for documents made of sheets; sheet updates go to a registered listener.
 */
public abstract class SpreadsheetDocument extends DocumentBase implements UpdateListener {

	public SpreadsheetDocument(String path) throws Exception {
		super(path);
	}

	public SpreadsheetDocument(OleDocument doc) throws Exception {
		super(doc);
	}

	public abstract Sheet getSheet(int s);

	/**
	 * Single slot: setting a new listener replaces the old one.
	 */
	protected UpdateListener updateListener;

	public void update(Observable ob) {
	}

	public void setUpdateListener(UpdateListener l) {
		this.updateListener = l;
	}

	/**
	 * Clears only if l is the registered listener, so a late remove can't drop a newer one.
	 */
	public void removeUpdateListener(UpdateListener l) {
		if (this.updateListener == l) {
			this.updateListener = null;
		}
	}

	public abstract int getSheetCount();

}
