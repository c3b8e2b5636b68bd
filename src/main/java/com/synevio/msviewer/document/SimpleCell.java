/*
 * Mutable Cell built up while text is read. setText sets the text, font and colours, and
 * appendText extends them. One code per axis chooses the alignment, and each border getter returns
 * a fixed value.
 */
package com.synevio.msviewer.document;

import javax.microedition.lcdui.Font;

class SimpleCell implements Cell {

	int column;
	int row;
	String text;
	Font font;
	int fontColor;
	boolean leftAligned;
	boolean centerAligned;
	boolean rightAligned;
	boolean topAligned;
	boolean vCenterAligned;
	boolean bottomAligned;
	int backgroundColor;
	int reserved;

	public String getCellValue() {
		return text;
	}

	/**
	 * Replaces the text and takes font and colours from this call. Call it before appendText,
	 * which joins onto the current text.
	 */
	public void setText(String text, Font font, int color, int bgcolor, int indent) {
		this.text = new String(text);
		this.font = font;
		fontColor = color;
		backgroundColor = bgcolor;
	}
	
	/**
	 * Adds a line break and then the new text, e.g. "a" then "b" gives "a\nb". The font and
	 * colours of the last call replace earlier ones for the whole cell.
	 */
	public void appendText(String text, Font font, int color, int bgcolor, int indent) {
		this.text = this.text +'\n';
		this.text = this.text + text;
		this.font = font;
		fontColor = color;
		backgroundColor = bgcolor;
	}

	public Font getJ2MEFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public int getFontColor() {
		return fontColor;
	}

	public void setFontColor(int fontColor) {
		this.fontColor = fontColor;
	}
	
	public int getColumn() {
		return column;
	}

	public void setColumn(int value) {
		column = value;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int value) {
		row = value;
	}

	// 0 = left, 1 = center, 2 = right
	public void setAlignment(int alignment) {
		// All three flags are cleared first so that exactly one ends up true; any code other than
		// 0 to 2 falls back to left.
		leftAligned = centerAligned = rightAligned = false;
		switch (alignment) {
		case 0:
			leftAligned = true;
			break;
		case 1:
			centerAligned = true;
			break;
		case 2:
			rightAligned = true;
			break;
		default:
			leftAligned = true;
			break;
		}
	}

	public boolean isLeftAligned() {
		return leftAligned;
	}

	public boolean isCenterAligned() {
		return centerAligned;
	}

	public boolean isRightAligned() {
		return rightAligned;
	}

	// 0 = top, 1 = vertical center, 2 = bottom
	public void setVerticalAlignment(int alignment) {
		// Same scheme as setAlignment: exactly one flag is set, and an unknown code falls back to
		// top.
		topAligned = vCenterAligned = bottomAligned = false;
		switch (alignment) {
		case 0:
			topAligned = true;
			break;
		case 1:
			vCenterAligned = true;
			break;
		case 2:
			bottomAligned = true;
			break;
		default:
			topAligned = true;
			break;
		}
	}

	public boolean isTopAligned() {
		return topAligned;
	}

	public boolean isVCenterAligned() {
		return vCenterAligned;
	}

	public boolean isBottomAligned() {
		return bottomAligned;
	}

	public int getBackgroundRGBColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int bkgcolor) {
		backgroundColor = bkgcolor;
	}

	/**
	 * Each of the four sides reports style 1, which is Cell.STYLE_THIN, with colour 0.
	 */
	public short getLeftBorderStyle() {
		return 1;
	}

	public int getLeftBorderColor() {
		return 0;
	}

	public short getRightBorderStyle() {
		return 1;
	}

	public int getRightBorderColor() {
		return 0;
	}

	public short getTopBorderStyle() {
		return 1;
	}

	public int getTopBorderColor() {
		return 0;
	}

	public short getBottomBorderStyle() {
		return 1;
	}

	public int getBottomBorderColor() {
		return 0;
	}

	/**
	 * No diagonal borders: both flags are false, and the diagonal style is 0 (STYLE_NONE) with
	 * colour 0.
	 */
	public boolean isDiagUpBorder() {
		return false;
	}

	public boolean isDiagDownBorder() {
		return false;
	}

	public short getDiagBorderStyle() {
		return 0;
	}

	public int getDiagBorderColor() {
		return 0;
	}

	/**
	 * Fields start at Java defaults, so no alignment flag is true until setAlignment or
	 * setVerticalAlignment is called.
	 */
	public SimpleCell() {
	}

}
