/*
 * Formats dates and times as text; formatDate joins the package-level date and time helpers, and
 * each field below ten is padded with a leading zero, so 7 becomes "07".
 */
package com.synevio.ole.util;

import java.util.Calendar;
import java.util.Date;

public class StringUtil {

	public static String lineSeparator() {
		return "\n";
	}

	/** The date and time as "yyyy-mm-dd hh:mm". */
	public static String formatDate(Date date) {
		if (date == null)
			return "";
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return date(c) + " " + time(c);
	}

	static String date(Calendar c) {
		// Calendar.MONTH counts from 0, so March (2) is printed as "03".
		return c.get(Calendar.YEAR) + "-" + twoDigits(c.get(Calendar.MONTH) + 1) + "-" + twoDigits(c.get(Calendar.DAY_OF_MONTH));
	}

	static String time(Calendar c) {
		return twoDigits(c.get(Calendar.HOUR_OF_DAY)) + ":" + twoDigits(c.get(Calendar.MINUTE));
	}

	private static String twoDigits(int n) {
		return (n < 10 ? "0" : "") + n;
	}
}
