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

	protected UpdateListener listener2;

	public void update(Observable ob) {
	}

	public void setUpdateListener(UpdateListener l) {
		this.listener2 = l;
	}

	public void removeUpdateListener(UpdateListener l) {
		if (this.listener2 == l) {
			this.listener2 = null;
		}
	}

	public abstract int getSheetCount();

}
