/*
 * Document shown as an ordered list of layout rows. addRow numbers each row by its position and
 * forwards it to the listener, which is taken to be the layout container. Subclasses lay out the
 * document and provide text search, cursor, bookmark and hyperlink lookup.
 */
package com.synevio.msviewer.document;

import com.synevio.msviewer.fs.Point;
import com.synevio.msviewer.ui.layout.LayoutContainer;
import com.synevio.msviewer.ui.layout.LayoutElement;

import java.util.Vector;

public abstract class TableDocument extends DocumentBase {

	// Vector of LayoutElement entries
	protected Vector rows = new Vector();
	protected static final int DEFAULT_COLUMN_WIDTH = 40;

	public TableDocument(String path) throws Exception {
		super(path);
	}

	public TableDocument(OleDocument doc) throws Exception {
		super(doc);
	}

	protected void addRow(LayoutElement row) {
		// The line number is the index the row gets, e.g. the third row added gets 2. It is set
		// before the add so the container receives the row already numbered.
		row.setLineNumber(rows.size());
		rows.addElement(row);
		if (this.getLayoutContainer() != null) {
			this.getLayoutContainer().add(row);
		}
	}

	/**
	 * Out-of-range indices, negatives included, give null instead of an exception.
	 */
	public LayoutElement getRowAt(final int irow) {
		if (irow < 0 || irow >= this.rows.size()) {
			return null;
		}
		return (LayoutElement) this.rows.elementAt(irow);
	}

	public int getRowCount() {
		return this.rows.size();
	}

	public abstract void layoutDocument() throws Exception;

	/**
	 * The listener must also be a LayoutContainer or this cast fails; a null listener gives null.
	 */
	protected LayoutContainer getLayoutContainer() {
		return (LayoutContainer) this.getListener();
	}

	public abstract Point findText(String text, Point start, boolean forward);

	public abstract void setCursor(Point pos);

	public abstract Point getCursor();

	public abstract void addBookmark(int type, Point key);

	public abstract Point getBookmark(int point);

	public abstract void clearBookmarks();

	public abstract String getHyperlinkText(Point pos);

}
