/*
 * Turns a cell's raw value, which must be a String or a Double, into display text for the built-in
 * format indexes 0 to 22 and 0x25 to 0x31. format reads the value and the index from an
 * OLECellBean, rejects other value types, and sends the value through a switch to one formatNN
 * method per index; an index with no case gets the General output. Every formatter returns a
 * String value unchanged. Numeric patterns go to NumberFormatter or ScientificFormatter, and date
 * and time patterns turn the Double into a Calendar through FormattingUtils. The red-negative
 * variants also set the bean's font colour.
 */
package com.synevio.ole.hssf.ui;

import java.util.Calendar;

public class EmbeddedFormatter {
	/**
	 * fractionDigits uses this to find the point in the plain text, and format00 uses it to join
	 * the two parts. Changing it moves where the fraction is looked for as well as how it is
	 * printed.
	 */
	private static String decimalSeparator = ".";
	/**
	 * Only insertSeparator reads this; the numeric patterns carry their own comma inside the
	 * pattern strings.
	 */
	private static String thousandsSeparator = ",";

	/**
	 * Prints every supported index for a few sample values. The value is swapped as it goes: a
	 * small fraction for the scientific and date/time indexes, strings for the accounting ones,
	 * and a larger number again for the minute and second formats.
	 */
	public static void main(String[] args) {

		Double value = new Double(1234.567);
		System.out.println("value: " + value);

		OLECellBean cellBean = new OLECellBean();
		cellBean.setUnformattedValue(value);

		cellBean.setFormatPatternIndex(0);
		System.out.println("format00: " + format(cellBean));
		cellBean.setFormatPatternIndex(1);
		System.out.println("format01: " + format(cellBean));
		cellBean.setFormatPatternIndex(2);
		System.out.println("format02: " + format(cellBean));
		cellBean.setFormatPatternIndex(3);
		System.out.println("format03: " + format(cellBean));
		cellBean.setFormatPatternIndex(4);
		System.out.println("format04: " + format(cellBean));
		cellBean.setFormatPatternIndex(5);
		System.out.println("format05: " + format(cellBean));
		cellBean.setFormatPatternIndex(6);
		System.out.println("format06: " + format(cellBean));
		cellBean.setFormatPatternIndex(7);
		System.out.println("format07: " + format(cellBean));
		cellBean.setFormatPatternIndex(8);
		System.out.println("format08: " + format(cellBean));
		cellBean.setFormatPatternIndex(9);
		System.out.println("format09: " + format(cellBean));
		cellBean.setFormatPatternIndex(10);
		System.out.println("format0a: " + format(cellBean));
		cellBean.setFormatPatternIndex(11);
		// From here on 0.005678 is used, which is less than one, so the date and time formats
		// below all read it as a time within the first day.
		cellBean.setUnformattedValue(new Double(0.005678));
		System.out.println("format0b: " + format(cellBean));
		cellBean.setFormatPatternIndex(12);
		System.out.println("format0c: " + format(cellBean));
		cellBean.setFormatPatternIndex(13);
		System.out.println("format0d: " + format(cellBean));
		cellBean.setFormatPatternIndex(14);
		System.out.println("format0e: " + format(cellBean));
		cellBean.setFormatPatternIndex(15);
		System.out.println("format0f: " + format(cellBean));

		cellBean.setFormatPatternIndex(16);
		System.out.println("format10: " + format(cellBean));
		cellBean.setFormatPatternIndex(17);
		System.out.println("format11: " + format(cellBean));
		cellBean.setFormatPatternIndex(18);
		System.out.println("format12: " + format(cellBean));
		cellBean.setFormatPatternIndex(19);
		System.out.println("format13: " + format(cellBean));
		cellBean.setFormatPatternIndex(20);
		System.out.println("format14: " + format(cellBean));
		cellBean.setFormatPatternIndex(21);
		System.out.println("format15: " + format(cellBean));
		cellBean.setFormatPatternIndex(22);
		System.out.println("format16: " + format(cellBean));

		cellBean.setFormatPatternIndex(37);
		System.out.println("format25: " + format(cellBean));
		cellBean.setFormatPatternIndex(38);
		System.out.println("format26: " + format(cellBean));
		cellBean.setFormatPatternIndex(39);
		System.out.println("format27: " + format(cellBean));
		cellBean.setFormatPatternIndex(40);
		System.out.println("format28: " + format(cellBean));
		cellBean.setFormatPatternIndex(41);
		cellBean.setUnformattedValue(new String("pera"));
		System.out.println("format29: " + format(cellBean));
		cellBean.setFormatPatternIndex(42);
		cellBean.setUnformattedValue(new String("pera"));
		System.out.println("format2a: " + format(cellBean));
		cellBean.setFormatPatternIndex(43);
		cellBean.setUnformattedValue(new String("mika"));
		System.out.println("format2b: " + format(cellBean));
		cellBean.setFormatPatternIndex(44);
		cellBean.setUnformattedValue(new String("mika"));
		System.out.println("format2c: " + format(cellBean));
		cellBean.setFormatPatternIndex(45);
		cellBean.setUnformattedValue(new Double(1234.5678));
		System.out.println("format2d: " + format(cellBean));

		cellBean.setFormatPatternIndex(46);
		System.out.println("format2e: " + format(cellBean));
		cellBean.setFormatPatternIndex(47);
		System.out.println("format2f: " + format(cellBean));
		cellBean.setFormatPatternIndex(48);
		cellBean.setUnformattedValue(new Double(1123.456));
		System.out.println("format30: " + format(cellBean));
		cellBean.setFormatPatternIndex(49);
		cellBean.setUnformattedValue(new String("ffrr"));
		System.out.println("format31: " + format(cellBean));
	}

	/**
	 * Checks if given index represents one of the embedded formats.
	 * 
	 * @param formatPatternIndex
	 * @return
	 */
	public static boolean isEmbeddedFormat(int formatPatternIndex) {
		// The two ranges match the switch in format: 0 to 22 and 37 to 49 (0x25 to 0x31). Indexes
		// 23 to 36 return false.
		if ((formatPatternIndex >= 0 && formatPatternIndex <= 22)
				|| (formatPatternIndex >= 0x25 && formatPatternIndex <= 0x31)) {
			return true;
		} else
			return false;
	}

	/**
	 * Method formats cell value as the OLE like formatter does. Special one
	 * Checks if cell value is the instance of String or Double. Other format is
	 * not supported.
	 * 
	 * @param cellBean
	 *            OLECellBean
	 * @return String formatted string
	 * @throws IllegalArgumentException
	 */
	public static String format(OLECellBean cellBean) throws IllegalArgumentException {
		// The bean supplies both the value and the pattern index; the six-argument-free formatters
		// see only the value, while four of them also get the bean.
		Object unformatted = cellBean.getUnformattedValue();

		// A null value fails both instanceof tests, so it also ends here with
		// IllegalArgumentException rather than reaching a formatter.
		if (!(unformatted instanceof String) && !(unformatted instanceof Double)) {
			throw new IllegalArgumentException("Cell value must be instance of String or Double");
		}

		int formatPatternIndex = cellBean.getFormatPatternIndex();

		// The General result is the default, so an index without a case returns the same text as
		// index 0. For case 0 the value is formatted a second time.
		String retVal = format00(unformatted);

		switch (formatPatternIndex) {
		case 0:
			retVal = format00(unformatted);
			break;
		case 1:
			retVal = format01(unformatted);
			break;
		case 2:
			retVal = format02(unformatted);
			break;
		case 3:
			retVal = format03(unformatted);
			break;
		case 4:
			retVal = format04(unformatted);
			break;
		case 5:
			retVal = format05(unformatted);
			break;
		case 6:
			// Index 6, and likewise 8, 0x26 and 0x28, get the bean so that a negative value can
			// switch its font colour to red as a side effect of formatting.
			retVal = format06(unformatted, cellBean);
			break;
		case 7:
			retVal = format07(unformatted);
			break;
		case 8:
			retVal = format08(unformatted, cellBean);
			break;
		case 9:
			retVal = format09(unformatted);
			break;
		case 10:
			retVal = format0a(unformatted);
			break;
		case 11:
			retVal = format0b(unformatted);
			break;
		case 12:
			retVal = format0c(unformatted);
			break;
		case 13:
			retVal = format0d(unformatted);
			break;
		case 14:
			retVal = format0e(unformatted);
			break;
		case 15:
			retVal = format0f(unformatted);
			break;
		case 16:
			retVal = format10(unformatted);
			break;
		case 17:
			retVal = format11(unformatted);
			break;
		case 18:
			retVal = format12(unformatted);
			break;
		case 19:
			retVal = format13(unformatted);
			break;
		case 20:
			retVal = format14(unformatted);
			break;
		case 21:
			retVal = format15(unformatted);
			break;
		case 22:
			retVal = format16(unformatted);
			break;
		case 0x25:
			retVal = format25(unformatted);
			break;
		case 0x26:
			retVal = format26(unformatted, cellBean);
			break;
		case 0x27:
			retVal = format27(unformatted);
			break;
		case 0x28:
			retVal = format28(unformatted, cellBean);
			break;
		case 0x29:
			retVal = format29(unformatted);
			break;
		case 0x2a:
			retVal = format2a(unformatted);
			break;
		case 0x2b:
			retVal = format2b(unformatted);
			break;
		case 0x2c:
			retVal = format2c(unformatted);
			break;
		case 0x2d:
			retVal = format2d(unformatted);
			break;
		case 0x2e:
			retVal = format2e(unformatted);
			break;
		case 0x2f:
			retVal = format2f(unformatted);
			break;
		case 0x30:
			retVal = format30(unformatted);
			break;
		case 0x31:
			retVal = format31(unformatted);
			break;
		}

		return retVal;

	}

	/**
	 * Pad string with zeros on left
	 * 
	 * @param s
	 * @param desiredLen
	 * @return
	 */
	private static String zeroPad(String s, int desiredLen) {
		// A string that is already long enough comes back as it is. Every call in this class
		// passes 2, so a single-digit minute or second such as 7 becomes 07.
		if (s.length() >= desiredLen) {
			return s;
		} else {
			// The bound is re-read after each prepend because s grows inside the loop.
			for (int i = 0; i < desiredLen - s.length(); i++) {
				s = "0" + s;
			}
			return s;
		}
	}

	/**
	 * Method returns just fraction digit part of Double value. Passed value is
	 * transformed to string format and then just the fraction digit part goes
	 * trough to new String buffer
	 * 
	 * @param value
	 * @param numOfFractionDigits
	 *            number of digits to return, -1 for all of them
	 * @return
	 */
	private static String fractionDigits(Double value, int numOfFractionDigits) {
		StringBuffer sb = new StringBuffer();
		// Subtracting the floor gives zero only for whole numbers, so 12.0 with -1 yields an empty
		// fraction. A fixed digit count skips this early return and still pads, so 12.0 with two
		// digits gives 00.
		if (value - Math.floor(value) == 0 && numOfFractionDigits == -1) {
			// integer number, no fraction digit needed
			return "";
		}
		// The plain-text form is needed so the digits are read as written, and the index of the
		// point splits the integer part from the fraction.
		String text = FormattingUtils.toPlainString(value.doubleValue());
		int stringLengthIntegerPart = text.indexOf(decimalSeparator);

		// With -1 the count becomes every character after the point; for the text 35.625 that is
		// 3.
		if (numOfFractionDigits == -1)
			// no number of fraction digits given, take all of them
			numOfFractionDigits = text.length() - stringLengthIntegerPart - 1;

		// Digits are copied one at a time from just after the point. Once the text runs out, zeros
		// fill the rest; for the text 1234.5 and two digits the result is 50.
		for (int i = 1; i < numOfFractionDigits + 1; i++) {
			if (stringLengthIntegerPart + i < text.length())
				sb.append(text.charAt(stringLengthIntegerPart + i));
			else
				sb.append("0"); // pad remaining with zeros
		}

		return sb.toString();
	}

	/**
	 * return integer part of double value
	 * 
	 * @param value
	 * @return
	 */
	private static String integerPart(Double value) {
		// longValue truncates toward zero, so a value between -1 and 0 such as -0.25 gives 0 and
		// would lose its sign. The prefix restores it as -0. For -3.7, longValue is already -3 and
		// no prefix is added.
		return (value.doubleValue() < 0 && value.longValue() == 0 ? "-" : "") + value.longValue();
	}

	/**
	 * Insert thousands separator
	 * 
	 * @param s
	 * @return
	 */
	private static String insertSeparator(String s, int offset) {
		StringBuffer retVal = new StringBuffer(s);

		String text = new String(s);
		int index;
		// Every minus sign is removed first, and the text is rebuilt after each delete so the next
		// indexOf sees the shortened string.
		while ((index = text.indexOf("-")) != -1) {
			retVal.delete(index, index + 1);
			text = retVal.toString();
		}

		// Only one separator is inserted, offset characters from the right. For -1234567 and
		// offset 3 the result is 1234,567.
		if (retVal.length() > offset)
			retVal.insert(retVal.length() - offset, thousandsSeparator);

		return retVal.toString();
	}

	/**
	 * Format General formatter Example: Data General 35.6 35.6
	 * 
	 * @param unformatted
	 * @return
	 */
	public static String format00(Object unformatted) {
		if (unformatted instanceof String)
			return (String) unformatted;
		else {
			Double value = (Double) unformatted;

			// An empty fraction means a whole number, which is printed with no point. For 35.6 the
			// integer part 35 and the digits 6 give 35.6.
			String fractionDigits = fractionDigits(value, -1);

			if (!fractionDigits.equals("")) {
				// For -0.25 the integer part is -0 and the digits after the point in the text are
				// 25, giving -0.25.
				return integerPart(value) + decimalSeparator + fractionDigits(value, -1);
			} else {
				return integerPart(value);
			}
		}
	}

	/**
	 * Format 0 Example: Data 0 35.6 36
	 * 
	 * @param value
	 * @return
	 */
	public static String format01(Object value) {
		if (value instanceof String) {
			return (String) value;
		} else {
			// Negative values pick a pattern with a leading minus, so the sign comes from the
			// pattern choice made here.
			if ((Double) value < 0)
				return NumberFormatter.format(value, "-0");
			else
				return NumberFormatter.format(value, "0");
		}
	}

	/**
	 * Format 0.00 35674.6 35674.60
	 * 
	 * @param value
	 * @return
	 */
	public static String format02(Object value) {
		if (value instanceof String) {
			return (String) value;
		} else {
			if ((Double) value < 0)
				return NumberFormatter.format(value, "-0.00");
			else
				return NumberFormatter.format(value, "0.00");
		}
	}

	/**
	 * Format #,##0 35674.6 35,675
	 * 
	 * @param value
	 * @return
	 */
	public static String format03(Object value) {
		if (value instanceof String) {
			return (String) value;
		} else {
			if ((Double) value < 0)
				return NumberFormatter.format(value, "-#,##0");
			else
				return NumberFormatter.format(value, "#,##0");
		}
	}

	/**
	 * Format #,##0.00 35674.6 35,674.60
	 * 
	 * @param value
	 * @return
	 */
	public static String format04(Object value) {
		if (value instanceof String) {
			return (String) value;
		} else {
			if ((Double) value < 0)
				return NumberFormatter.format(value, "-#,##0.00");
			else
				return NumberFormatter.format(value, "#,##0.00");
		}
	}

	/**
	 * Format $#,##0 35674.6 $35,675
	 * 
	 * @param value
	 * @return
	 */
	public static String format05(Object value) {
		if (value instanceof String) {
			return (String) value;
		} else {
			// In this currency style a negative value gets the parenthesised pattern instead of a
			// minus pattern.
			if ((Double) value < 0)
				return NumberFormatter.format(value, "($#,##0)");
			else
				return NumberFormatter.format(value, "$#,##0");
		}
	}

	/**
	 * Format $#,##0 35674.6 $35,675, negative values in red
	 * 
	 * @param value
	 * @return
	 */
	public static String format06(Object value, OLECellBean cellBean) {
		if (value instanceof String) {
			return (String) value;
		} else {
			if ((Double) value < 0) {
				// The colour is written to the bean before the text is returned, so callers that
				// render the text must read the bean afterwards.
				cellBean.setFontColorFromPattern(OLEColor.RED);
				return NumberFormatter.format(value, "($#,##0)");
			} else
				return NumberFormatter.format(value, "$#,##0");
		}
	}

	/**
	 * Format $#,##0.00 35674.6 $35,674.60
	 * 
	 * @param value
	 * @return
	 */
	public static String format07(Object value) {
		if (value instanceof String) {
			return (String) value;
		} else {
			if ((Double) value < 0)
				return NumberFormatter.format(value, "($#,##0.00)");
			else
				return NumberFormatter.format(value, "$#,##0.00");
		}
	}

	/**
	 * Format $#,##0.00 35674.6 $35,674.60, negative values in red
	 * 
	 * @param value
	 * @return
	 */
	public static String format08(Object value, OLECellBean cellBean) {
		if (value instanceof String) {
			return (String) value;
		} else {
			if ((Double) value < 0) {
				cellBean.setFontColorFromPattern(OLEColor.RED);
				return NumberFormatter.format(value, "($#,##0.00)");
			} else
				return NumberFormatter.format(value, "$#,##0.00");
		}
	}

	/**
	 * Format 0% 0.35 35%
	 * 
	 * @param value
	 * @return
	 */
	public static String format09(Object value) {
		if (value instanceof String) {
			return (String) value;
		} else {
			// The value is scaled to a percentage before formatting, so a fraction such as 0.35 is
			// passed on as roughly 35 with the percent sign from the pattern.
			double doubleValue = 100 * ((Double) value);
			if (doubleValue < 0)
				return NumberFormatter.format(new Double(doubleValue), "-0%");
			else
				return NumberFormatter.format(new Double(doubleValue), "0%");
		}
	}

	/**
	 * Format 0.00% 0.35 35.00%
	 * 
	 * @param value
	 * @return
	 */
	public static String format0a(Object value) {
		if (value instanceof String) {
			return (String) value;
		} else {
			double doubleValue = 100 * ((Double) value);
			if (doubleValue < 0)
				return NumberFormatter.format(new Double(doubleValue), "-0.00%");
			else
				return NumberFormatter.format(new Double(doubleValue), "0.00%");
		}
	}

	/**
	 * Format 0.00E+00
	 * 
	 * @param value
	 * @return
	 */
	public static String format0b(Object value) {
		if (value instanceof String) {
			return (String) value;
		} else {
			// The negative case picks a pattern with its own leading minus, as the fixed-point
			// formats do.
			if ((Double) value < 0)
				return ScientificFormatter.format(value, "-0.00E+00");
			else
				return ScientificFormatter.format(value, "0.00E+00");
		}
	}

	/**
	 * Format General formatter Example: Data General 35.6 35.6
	 * 
	 * @param unformatted
	 * @return
	 */
	public static String format0c(Object unformatted) {
		return format00(unformatted);
	}

	/**
	 * Same as the General formatter
	 * 
	 * @param unformatted
	 * @return 
	 */
	public static String format0d(Object unformatted) {
		return format00(unformatted);
	}

	/**
	 * Format m/d/yy
	 * 
	 * @param unformatted
	 * @return
	 */
	public static String format0e(Object unformatted) {
		if (unformatted instanceof String) {
			return (String) unformatted;
		} else {
			Double dt = (Double) unformatted;
			Calendar cal;
			// Comparing the boxed Double with the integer literal unboxes it, so 0.0 matches.
			// Serial zero gets fixed text, and the Calendar conversion is used only for positive
			// values.
			if (dt == 00)
				return "0/1/1900";
			if (dt < 0) {
				throw new IllegalArgumentException(
						"0e.Double value must be greater then zero date/time to be created");
			} else {
				cal = FormattingUtils.getJavaCalendar(dt.doubleValue());
				// Calendar.MONTH counts from 0, hence the +1. The year keeps only its last two
				// characters, so 1999 prints as 99 and 2005 as 05.
				return "" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DATE) + "/"
						+ new String(("" + cal.get(Calendar.YEAR))).substring(2);
			}
		}
	}

	/**
	 * Format d-m-yy
	 * 
	 * @param unformatted
	 * @return
	 */
	public static String format0f(Object unformatted) {
		if (unformatted instanceof String) {
			return (String) unformatted;
		} else {
			Double dt = (Double) unformatted;
			Calendar cal;
			// Serial zero again gets fixed text, here in day-month-year order.
			if (dt == 00)
				return "0-1-1900";
			if (dt < 0) {
				throw new IllegalArgumentException(
						"0f.Double value must be greater then zero date/time to be created");
			}
			cal = FormattingUtils.getJavaCalendar(dt.doubleValue());
			return "" + cal.get(Calendar.DATE) + "-" + (cal.get(Calendar.MONTH) + 1) + "-"
					+ new String(("" + cal.get(Calendar.YEAR))).substring(2);
		}
	}

	/**
	 * Format d-m
	 * 
	 * @param unformatted
	 * @return
	 */
	public static String format10(Object unformatted) {
		if (unformatted instanceof String) {
			return (String) unformatted;
		} else {
			Double dt = (Double) unformatted;
			Calendar cal;
			// Zero prints as day 0 of month 1, matching the zero text of the other date formats.
			if (dt == 00)
				return "0-1";
			if (dt < 0) {
				throw new IllegalArgumentException(
						"10.Double value must be greater then zero date/time to be created");
			}
			cal = FormattingUtils.getJavaCalendar(dt.doubleValue());
			return "" + cal.get(Calendar.DATE) + "-" + (cal.get(Calendar.MONTH) + 1);
		}
	}

	/**
	 * Format m-yy
	 * 
	 * @param unformatted
	 * @return
	 */
	public static String format11(Object unformatted) {
		if (unformatted instanceof String) {
			return (String) unformatted;
		} else {
			Double dt = (Double) unformatted;
			Calendar cal;
			// For zero only the month and the two-digit year are kept.
			if (dt == 00)
				return "1-00";
			if (dt < 0) {
				throw new IllegalArgumentException(
						"11.Double value must be greater then zero date/time to be created");
			}
			cal = FormattingUtils.getJavaCalendar(dt.doubleValue());
			return "" + (cal.get(Calendar.MONTH) + 1) + "-"
					+ new String(("" + cal.get(Calendar.YEAR))).substring(2);
		}
	}

	/**
	 * Format h:mm AM/PM 0.625 3:00 PM
	 * 
	 * @param unformatted
	 * @return
	 */
	public static String format12(Object unformatted) {
		if (unformatted instanceof String) {
			return (String) unformatted;
		} else {
			Double dt = (Double) unformatted;
			Calendar cal;
			String retVal;
			if (dt < 0) {
				throw new IllegalArgumentException(
						"12.Double value must be greater then zero date/time to be created");
			}

			// The AM/PM suffix starts as AM and is switched only when the time of day is past
			// noon.
			retVal = " AM";

			// The zero check comes after the negative check, so a negative value throws rather
			// than printing midnight.
			if (dt == 0)
				return "12:00 AM";

			// Half a day is noon. Taking 0.5 off moves the time into the morning, so the 12-hour
			// Calendar.HOUR lines up. For 0.625 the fraction is at least 0.5, so PM is chosen and
			// 0.125 remains, which is three hours.
			if (dt - Math.floor(dt) >= 0.5) {
				retVal = " PM";
				dt -= 0.5;
			}

			cal = FormattingUtils.getJavaCalendar(dt.doubleValue());
			// Calendar.HOUR runs from 0 to 11, so 0 is shown as 12, as in 12:05 PM.
			return "" + (cal.get(Calendar.HOUR) == 0 ? 12 : cal.get(Calendar.HOUR)) + ":"
					+ zeroPad(("" + cal.get(Calendar.MINUTE)), 2) + retVal;
		}
	}

	/**
	 * Format h:mm:ss AM/PM
	 * 
	 * @param unformatted
	 * @return
	 */
	public static String format13(Object unformatted) {
		if (unformatted instanceof String) {
			return (String) unformatted;
		} else {
			Double dt = (Double) unformatted;
			Calendar cal;
			String retVal;
			if (dt < 0) {
				throw new IllegalArgumentException(
						"13.Double value must be greater then zero date/time to be created");
			}
			retVal = " AM";

			// This is the same half-day split as format12, but without a special case for zero, so
			// zero goes through the Calendar path.
			if (dt - Math.floor(dt) >= 0.5) {
				retVal = " PM";
				dt -= 0.5;
			}

			cal = FormattingUtils.getJavaCalendar(dt.doubleValue());
			int hour = cal.get(Calendar.HOUR);
			// A 12-hour clock has no hour 0, so midnight and noon print as 12.
			if (hour==0)
				hour=12;
			
			

			return "" + hour + ":" + zeroPad(("" + cal.get(Calendar.MINUTE)), 2) + ":"
					+ zeroPad(("" + cal.get(Calendar.SECOND)), 2) + retVal;
		}
	}

	/**
	 * Format h:mm (24 hours)
	 * 
	 * @param unformatted
	 * @return
	 */
	public static String format14(Object unformatted) {
		if (unformatted instanceof String) {
			return (String) unformatted;
		} else {
			Double dt = (Double) unformatted;
			Calendar cal;
			if (dt < 0) {
				throw new IllegalArgumentException(
						"14.Double value must be greater then zero date/time to be created");
			}
			cal = FormattingUtils.getJavaCalendar(dt.doubleValue());
			// HOUR_OF_DAY runs from 0 to 23, so no AM/PM split is needed, and the hour is not
			// zero-padded.
			int hour = cal.get(Calendar.HOUR_OF_DAY);

			return "" + hour + ":" + zeroPad(("" + cal.get(Calendar.MINUTE)), 2);
		}
	}

	/**
	 * Format h:mm:ss (24 hours)
	 * 
	 * @param unformatted
	 * @return
	 */
	public static String format15(Object unformatted) {
		if (unformatted instanceof String) {
			return (String) unformatted;
		} else {
			Double dt = (Double) unformatted;
			Calendar cal;
			if (dt < 0) {
				throw new IllegalArgumentException(
						"15.Double value must be greater then zero date/time to be created");
			}
			cal = FormattingUtils.getJavaCalendar(dt.doubleValue());

			// Hours and minutes come from format14 on the same value, and only the seconds are
			// read from this method's own calendar.
			return format14(dt) + ":" + zeroPad(("" + cal.get(Calendar.SECOND)), 2);
		}
	}

	/**
	 * Format m/d/yy h:mm
	 * 
	 * @param unformatted
	 * @return
	 */
	public static String format16(Object unformatted) {
		if (unformatted instanceof String) {
			return (String) unformatted;
		} else {
			Double dt = (Double) unformatted;
			if (dt < 0) {
				throw new IllegalArgumentException(
						"16.Double value must be greater then zero date/time to be created");
			}

			double datePart = dt.doubleValue();
			double time = datePart;

			// Zero returns a fixed string that has two spaces and seconds, unlike the h:mm text
			// built below.
			if (datePart == 0)
				return "0/1/1900  0:00:00";

			// Above one day only the fraction is kept as the time of day; 2.75 leaves 0.75, which
			// format14 shows as 18:00. A value of one or less is passed on whole.
			if (datePart > 1) {
				time = datePart - Math.floor(datePart);
			}

			// The date comes from the full value through format0e, which also supplies the zero
			// and negative checks for the date half.
			return format0e(dt) + " "+format14(new Double(time));
		}
	}

	/**
	 * Format #,##0 35674.6 35,675
	 * 
	 * @param value
	 * @return
	 */
	public static String format25(Object value) {
		if (value instanceof String) {
			return (String) value;
		} else {
			if ((Double) value < 0)
				return NumberFormatter.format(value, "(#,##0)");
			else
				return NumberFormatter.format(value, "#,##0");
		}
	}

	/**
	 * Format #,##0 35674.6 35,675, negative values in red
	 * 
	 * @param value
	 * @return
	 */
	public static String format26(Object value, OLECellBean cellBean) {
		if (value instanceof String) {
			return (String) value;
		} else {
			if ((Double) value < 0) {
				cellBean.setFontColorFromPattern(OLEColor.RED);
				return NumberFormatter.format(value, "(#,##0)");
			} else
				return NumberFormatter.format(value, "#,##0");
		}
	}

	/**
	 * Format #,##0.00 35674.6 35,674.60
	 * 
	 * @param value
	 * @return
	 */
	public static String format27(Object value) {
		if (value instanceof String) {
			return (String) value;
		} else {
			if ((Double) value < 0)
				return NumberFormatter.format(value, "(#,##0.00)");
			else
				return NumberFormatter.format(value, "#,##0.00");
		}
	}

	/**
	 * Format #,##0.00 35674.6 35,674.60, negative values in red
	 * 
	 * @param value
	 * @return
	 */
	public static String format28(Object value, OLECellBean cellBean) {
		if (value instanceof String) {
			return (String) value;
		} else {
			if ((Double) value < 0) {
				cellBean.setFontColorFromPattern(OLEColor.RED);
				return NumberFormatter.format(value, "(#,##0.00)");
			} else
				return NumberFormatter.format(value, "#,##0.00");
		}
	}

	/**
	 * Format _(* \#,##0_);_(* (#,##0);_(* \-_);_(@_), zero shown as "-"
	 * 
	 * @param unformatted
	 * @return
	 */
	public static String format29(Object unformatted) {
		if (unformatted instanceof String) {
			return (String) unformatted;
		} else {
			double doubleValue = (Double) unformatted;

			// Exact zero prints as a dash instead of a number; any other value uses the
			// parenthesised pattern when negative.
			if (doubleValue == 0)
				return "-";

			if (doubleValue < 0)
				return NumberFormatter.format(unformatted, "(#,##0)");
			else
				return NumberFormatter.format(unformatted, "#,##0");
		}
	}

	/**
	 * Format _($* #,##0_);_($* (#,##0);_($* \-_);_(@_), zero shown as "$ -"
	 * 
	 * @param unformatted
	 * @return
	 */
	public static String format2a(Object unformatted) {
		if (unformatted instanceof String) {
			return (String) unformatted;
		} else {
			double doubleValue = (Double) unformatted;

			// Zero becomes a dollar sign and a dash. For negative values the dollar sign sits
			// outside the parentheses here.
			if (doubleValue == 0)
				return "$ -";

			if (doubleValue < 0)
				return NumberFormatter.format(unformatted, "$(#,##0)");
			else
				return NumberFormatter.format(unformatted, "$#,##0");
		}
	}

	/**
	 * Format _(* \#,##0.00_);_(* (#,##0.00);_(* \-??_);_(@_), same as format29
	 * 
	 * @param unformatted
	 * @return
	 */
	public static String format2b(Object unformatted) {
		// The two-decimal accounting index gives the same text as index 0x29.
		return format29(unformatted);
	}

	/**
	 * Format _($* #,##0.00_);_($* (#,##0.00);_($* \-??_);_(@_), same as format2a
	 * 
	 * @param unformatted
	 * @return
	 */
	public static String format2c(Object unformatted) {
		// The two-decimal currency accounting index gives the same text as index 0x2a.
		return format2a(unformatted);
	}

	/**
	 * Format mm:ss
	 * 
	 * @param value
	 * @return
	 */
	public static String format2d(Object value) {
		if (value instanceof String) {
			return (String) value;
		} else {
			Double dt = (Double) value;
			Calendar cal;
			if (dt < 0) {
				throw new IllegalArgumentException(
						"2d.Double value must be greater then zero date/time to be created");
			}
			cal = FormattingUtils.getJavaCalendar(dt.doubleValue());

			// Only minutes and seconds are taken, so whole hours and days in the value do not
			// show.
			return zeroPad("" + cal.get(Calendar.MINUTE), 2) + ":"
					+ zeroPad("" + cal.get(Calendar.SECOND), 2);

		}
	}

	/**
	 * Format [h]:mm:ss, whole days are counted as 24 hours each
	 * 
	 * @param value
	 * @return
	 */
	public static String format2e(Object value) {
		if (value instanceof String) {
			return (String) value;
		} else {
			Double dt = (Double) value;
			Calendar cal;
			if (dt < 0) {
				throw new IllegalArgumentException(
						"2e.Double value must be greater then zero date/time to be created");
			}

			// Each whole day adds 24 hours; dt is already known to be non-negative here, so for
			// 1.75 this gives 24.
			int datePartHrsPart = (int) Math.abs(Math.floor(dt));
			int hrsPart = datePartHrsPart * 24;

			double compareToHalfDayPart = dt;
			// Only the time of day is converted, so the calendar reflects hours within one day and
			// not the date.
			if (dt >= 1.0)
				compareToHalfDayPart = dt - Math.floor(dt);

			cal = FormattingUtils.getJavaCalendar(compareToHalfDayPart);
			// Calendar.HOUR gives the 12-hour value, so 12 is added back for the afternoon. For
			// 1.75, if the calendar shows 18:00 then HOUR is 6, adding 12 gives 18, and the total
			// is 42.
			int hours = cal.get(Calendar.HOUR);

			if (compareToHalfDayPart >= 0.5)
				hours = hours + 12;

			hrsPart = hrsPart + hours;

			// Minutes and seconds come from format2d on the same fraction, so 1.75 prints as
			// 42:00:00.
			return "" + hrsPart + ":" + format2d(new Double(compareToHalfDayPart));
		}
	}

	/**
	 * Format mm:ss.0
	 * 
	 * @param value
	 * @return
	 */
	public static String format2f(Object value) {
		if (value instanceof String) {
			return (String) value;
		} else {
			Double dt = (Double) value;

			Calendar cal;
			if (dt < 0) {
				throw new IllegalArgumentException(
						"2f.Double value must be greater then zero date/time to be created");
			}
			cal = FormattingUtils.getJavaCalendar(dt.doubleValue());

			// The tenths digit is the fixed text .0 and is not taken from the value.
			return zeroPad("" + cal.get(Calendar.MINUTE), 2) + ":"
					+ zeroPad("" + cal.get(Calendar.SECOND), 2) + ".0";
		}
	}

	/**
	 * Scientific format, same as format0b
	 * 
	 * @param unformatted
	 * @return 
	 */
	public static String format30(Object unformatted) {

		// Index 0x30 shares the scientific output of index 11.
		return format0b(unformatted);
	}

	/**
	 * Text format @, same as the General formatter
	 * 
	 * @param unformatted
	 * @return 
	 */
	public static String format31(Object unformatted) {
		// Text-format values go through the General path, so strings are returned unchanged and
		// numbers print as General.
		return format00(unformatted);
	}
}
