package com.synevio.ole.common.format;

/**
 * The name of a recognised but unsupported file format met by the last load; "" when none.
 */
public class FormatInfo {

	/**
	 * A single static value shared by every document.
	 */
	public static String detectedFormat = "";
}
