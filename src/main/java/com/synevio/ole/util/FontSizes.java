package com.synevio.ole.util;

import javax.microedition.lcdui.Font;

/**
 * Maps a font size in points to the nearest MIDP font size.
 */
public class FontSizes {

	public static int toFontSize(int points) {
		// Under 10 points is small, 10 to 13 is medium, 14 and more is large.
		if (points < 10)
			return Font.SIZE_SMALL;
		if (points < 14)
			return Font.SIZE_MEDIUM;
		return Font.SIZE_LARGE;
	}
}
