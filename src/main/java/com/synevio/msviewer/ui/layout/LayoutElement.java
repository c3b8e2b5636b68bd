package com.synevio.msviewer.ui.layout;

import com.synevio.msviewer.fs.Point;
import com.synevio.msviewer.ui.Selection;

import javax.microedition.lcdui.Graphics;

/**
 * One laid-out row of a document: a text line, a paragraph mark, a page-break
 * rule, a picture line or a table.
 */
public interface LayoutElement
{
	public void setLineNumber(int ln);

	public int getLineNumber();

	/** Paints the row at loc (y is advanced past the row); cursor: x = char, y = row. */
	public void paint(Graphics gc, Point loc, Point cursorPosition, Selection sel, boolean goingDown);

	/**
	 * Pixel height; the viewer sums these to fit rows on screen.
	 */
	public int getHeight();

	/** The row's text, "\002" for rows without text. */
	public String getText();

	/** Number of characters the cursor can move over in the row. */
	public int getEndOffset();
}
