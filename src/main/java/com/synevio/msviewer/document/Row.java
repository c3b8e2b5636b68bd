/*
 * Read-only view of one sheet row: its column range, its cells, and its height for a given font.
 */
package com.synevio.msviewer.document;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public interface Row {
	int getFirstCol();
	int getLastCol();
	Vector getCells();
	Cell getCell(int icol);
	int getRowHeight(Font font);
	int getRowNumber();
}
