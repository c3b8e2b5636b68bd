/*
 * Read-only view of one spreadsheet cell. A renderer queries it for text, font, colours,
 * horizontal and vertical alignment flags, and the style and colour of each border, without
 * knowing which reader built it.
 */
package com.synevio.msviewer.document;

import javax.microedition.lcdui.Font;

public interface Cell {

	public int getBackgroundRGBColor();

	public String getCellValue();

	public Font getJ2MEFont();

	public int getFontColor();

	public int getColumn();

	public int getRow();

	public boolean isLeftAligned();

	public boolean isRightAligned();

	public boolean isCenterAligned();

	public boolean isTopAligned();

	public boolean isBottomAligned();

	public boolean isVCenterAligned();

	public short getLeftBorderStyle();

	public int getLeftBorderColor();

	public short getRightBorderStyle();

	public int getRightBorderColor();

	public short getTopBorderStyle();

	public int getTopBorderColor();

	public short getBottomBorderStyle();

	public int getBottomBorderColor();

	public boolean isDiagUpBorder();

	public boolean isDiagDownBorder();

	public short getDiagBorderStyle();

	public int getDiagBorderColor();
	
	// Border styles.
	public static final short STYLE_NONE = 0x00;
	/**
	 * SimpleCell returns this value (1) for all four sides and STYLE_NONE (0) for its diagonal.
	 */
	public static final short STYLE_THIN = 0x01;
	public static final short STYLE_MEDIUM = 0x03;
	public static final short STYLE_THICK = 0x05;

}
