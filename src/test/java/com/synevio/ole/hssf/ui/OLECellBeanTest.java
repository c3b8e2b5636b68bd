/*
 * Checks how OLECellBean turns an unformatted value into its shown text through a number format.
 * Each helper resets and re-inits the CellFormatterFactory from getFactory() with a table of
 * FormatRecords keyed by format index, then builds a bean that selects an index and takes a value.
 * show registers one custom format at CUSTOM, while showBuiltIn passes an empty table so only
 * built-in indices resolve. The factory's state outlives each helper call, which
 * shownValueFollowsTheCellValue relies on.
 */
package com.synevio.ole.hssf.ui;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;
import java.util.TimeZone;

import org.apache.poi.hssf.record.FormatRecord;
import org.junit.Test;

/** The number format rules a cell's shown value rests on. */
public class OLECellBeanTest {

	/**
	 * Index 164 under which show registers its format, above the built-in indices 0, 11, 18 and 46
	 * used by showBuiltIn.
	 */
	static final int CUSTOM = 0xA4;

	/**
	 * Rebuilds the factory's table on every call, so the format from an earlier call no longer
	 * sits at CUSTOM.
	 */
	static String show(Object value, String format) {
		Hashtable formats = new Hashtable();
		formats.put(new Integer(CUSTOM), new FormatRecord(CUSTOM, format));
		CellFormatterFactory.getFactory().reset();
		CellFormatterFactory.getFactory().init(formats);
		OLECellBean cell = new OLECellBean();
		cell.setFormatPatternIndex(CUSTOM);
		cell.setUnformattedValue(value);
		return cell.getCellValue();
	}

	static String show(double value, String format) {
		return show(new Double(value), format);
	}

	/**
	 * With an empty table, the format comes from the built-in index alone.
	 */
	static String showBuiltIn(int formatIndex, double value) {
		CellFormatterFactory.getFactory().reset();
		CellFormatterFactory.getFactory().init(new Hashtable());
		OLECellBean cell = new OLECellBean();
		cell.setFormatPatternIndex(formatIndex);
		cell.setUnformattedValue(new Double(value));
		return cell.getCellValue();
	}

	@Test
	public void sectionsForPositiveNegativeZeroAndText() {
		// Four sections: positive, negative (its parentheses replace the minus), zero, and text
		// with @ standing for the string.
		String format = "0.00;(0.00);\"zero\";\"text: \"@";
		assertEquals("1.50", show(1.5, format));
		assertEquals("(1.50)", show(-1.5, format));
		assertEquals("zero", show(0, format));
		assertEquals("text: abc", show("abc", format));
		// A one-section format shows negatives with the value's own minus sign.
		assertEquals("-2.0", show(-2, "0.0"));
		// A semicolon inside quotes is literal text, not a section break.
		assertEquals("a;b5", show(5, "\"a;b\"0"));
		assertEquals(OLECellBean.ERROR_VALUE, show(1, "0;0;0;@;0"));
		// The [<5] condition sends 2 to the first section and 7 to the second.
		assertEquals("small2", show(2, "[<5]\"small\"0;\"big\"0"));
		assertEquals("big7", show(7, "[<5]\"small\"0;\"big\"0"));
	}

	@Test(timeout = 10000)
	public void quotedTextHoldsNoTokens() {
		// Quoted ".", "@" and "General" are literal text, not placeholders.
		assertEquals("v.1.50", show(1.5, "\"v.\"0.00"));
		assertEquals("@abc", show("abc", "\"@\"@"));
		assertEquals("General 12.5", show(12.5, "\"General \"General"));
	}

	@Test
	public void generalDecimalsThousandsAndPercent() {
		assertEquals("12.5", show(12.5, "General")); // a custom General format, as LibreOffice writes
		// 2.5 rounds half up to 3. In the next line, 1234567.4 rounds to 1234567 before grouping.
		assertEquals("3", show(2.5, "0"));
		assertEquals("1,234,567", show(1234567.4, "#,##0"));
		// % multiplies by 100, so 0.125 becomes 12.5.
		assertEquals("12.5%", show(0.125, "0.0%"));
		assertEquals("-1.5", show(-1.5, "General"));
		assertEquals("-1.5", show(-1.5, "@"));
		assertEquals("12345678.5", show(12345678.5, "General"));
		assertEquals("0.0001234", show(0.0001234, "General"));
		assertEquals("0.00", show(0.0005, "0.00"));
		assertEquals("-0.5", showBuiltIn(0, -0.5)); // General
		assertEquals("12345678.5", showBuiltIn(0, 12345678.5));
		assertEquals("0.0001234", showBuiltIn(0, 0.0001234));
	}

	@Test
	public void shownValueFollowsTheCellValue() {
		// Called only to leave "0%" registered at CUSTOM for the bean built below.
		show(0, "0%");
		OLECellBean cell = new OLECellBean();
		cell.setFormatPatternIndex(CUSTOM);
		cell.setUnformattedValue(new Double(0.25));
		assertEquals("25%", cell.getCellValue());
		assertEquals(new Double(0.25), cell.getUnformattedValue());
		// The shown text follows the new value and is not kept from the first call.
		cell.setUnformattedValue(new Double(0.5));
		assertEquals("50%", cell.getCellValue());
	}

	@Test
	public void cellWithoutAFontOfItsOwnShowsArial10Black() {
		OLEFontBean font = new OLECellBean().getFontBean();
		assertEquals("Arial", font.getFontName());
		assertEquals(10, font.getFontSize());
		assertEquals(0x000000, new OLECellBean().getFontColor());
	}

	@Test
	public void scientific() {
		assertEquals("1.23E+04", show(12345.678, "0.00E+00"));
		assertEquals("1.23E-04", show(0.000123, "0.00E+00"));
		// 9.999 rounds to 10.00, so the mantissa carries into exponent 01.
		assertEquals("1.00E+01", show(9.999, "0.00E+00"));
		assertEquals("-1.5E+3", show(-1500, "0.0E+0"));
		assertEquals("-1.23E+04", showBuiltIn(11, -12345)); // 0.00E+00
	}

	@Test
	public void dates() {
		assertEquals("15/03/2024", show(45366, "dd/mm/yyyy"));
		TimeZone zone = TimeZone.getDefault();
		try {
			// The same serial day must come out under another default zone.
			TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
			assertEquals("15/03/2024", show(45366, "dd/mm/yyyy"));
		} finally {
			// Restores the zone so later tests see the original default.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void hoursWithAmPmAndElapsedHours() {
		assertEquals("12:00 PM", show(0.5, "h:mm AM/PM"));
		// Midnight shows as 12 AM, not 0.
		assertEquals("12:00 AM", show(0, "hh:mm AM/PM"));
		assertEquals("12 PM", show(45366.5, "h AM/PM"));
		assertEquals("12:00 PM", showBuiltIn(18, 0.5)); // h:mm AM/PM
		// 0.02 day is 28.8 minutes, which shows as 28.
		assertEquals("12:28 AM", showBuiltIn(18, 0.02));
		// The whole-day part is dropped, leaving .25 of a day, or 6 AM.
		assertEquals("6:00 AM", showBuiltIn(18, 45366.25));
		assertEquals("6:00 PM", showBuiltIn(18, 45366.75));
		// [h] counts elapsed hours, so one day is 24 rather than wrapping to 0.
		assertEquals("24:00:00", showBuiltIn(46, 1)); // [h]:mm:ss
		assertEquals("12:00:00", showBuiltIn(46, 0.5));
	}
}
