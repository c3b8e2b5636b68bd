package com.synevio.msviewer.ui.layout;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * The viewer a document lays its rows out into.
 */
public interface LayoutContainer
{
	/** Takes a row as soon as it is laid out. */
	public void add(LayoutElement row);

	/** Returns the font scaled to the viewer's zoom level. */
	public Font scaleFont(Font font);

	/** Height of the line of an empty paragraph. */
	public int getIndent();

	/**
	 * Width the rows are laid out to.
	 */
	public int getWidth();

	/** The picture under the cursor (null while it is not loaded). */
	public void setImage(Image image);

	/**
	 * True when the picture under the cursor could not be loaded; the viewer's FIRE then shows a
	 * message instead.
	 */
	public void setLoadFailed(boolean failed);

	/** The element under the cursor, e.g. a table. */
	public void setCurrentElement(LayoutElement element);
}
