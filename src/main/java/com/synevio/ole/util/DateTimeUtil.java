package com.synevio.ole.util;

import java.util.Calendar;

/**
 * The current date and time, for the &D and &T codes of Excel headers and footers.
 */
public class DateTimeUtil {

	/**
	 * Both read the clock at each call, in the default time zone.
	 */
	public static String getDate() {
		return StringUtil.date(Calendar.getInstance());
	}

	public static String getTime() {
		return StringUtil.time(Calendar.getInstance());
	}
}
