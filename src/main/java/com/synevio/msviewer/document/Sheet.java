/*
 * Read-only view of one worksheet. A renderer queries it for rows, cells, and column widths and
 * row heights measured against a font, plus its name, number, gridline flag and whether loading
 * has ended.
 */
package com.synevio.msviewer.document;

import javax.microedition.lcdui.Font;

public interface Sheet {

	public abstract int getNumberOfColumns();

	public abstract Row getRow(int irow);

	public abstract int getNumberOfRows();

	public int getLastRow();

	public abstract String getSheetName();

	public int getSheetNumber();

	public abstract boolean isPrintGridLines();

	public abstract int getColumnWidth(int icol, Font font);

	public abstract int getDefaultColumnWidth(Font font);

	public abstract int getDefaultRowHeight(Font font);

	public abstract Cell getCell(int irow, int icol);

	public boolean isEnded();
}
