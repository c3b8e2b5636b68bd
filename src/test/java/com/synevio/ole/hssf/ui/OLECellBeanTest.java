package com.synevio.ole.hssf.ui;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;

import org.apache.poi.hssf.record.FormatRecord;
import org.junit.Test;

/** The number format rules a cell's shown value rests on. */
public class OLECellBeanTest {

	static final int CUSTOM = 0xA4;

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

	@Test
	public void sectionsForPositiveNegativeZeroAndText() {
		String format = "0.00;(0.00);\"zero\";\"text: \"@";
		assertEquals("1.50", show(1.5, format));
		assertEquals("(1.50)", show(-1.5, format));
		assertEquals("zero", show(0, format));
		assertEquals("text: abc", show("abc", format));
		assertEquals("-2.0", show(-2, "0.0"));
		assertEquals("a;b5", show(5, "\"a;b\"0"));
		assertEquals(OLECellBean.ERROR_VALUE, show(1, "0;0;0;@;0"));
	}

	@Test
	public void generalDecimalsThousandsAndPercent() {
		assertEquals("12.5", show(12.5, "General")); // a custom General format, as LibreOffice writes
		assertEquals("3", show(2.5, "0"));
		assertEquals("1,234,567", show(1234567.4, "#,##0"));
		assertEquals("12.5%", show(0.125, "0.0%"));
	}

	@Test
	public void scientific() {
		assertEquals("1.23E+04", show(12345.678, "0.00E+00"));
		assertEquals("1.23E-04", show(0.000123, "0.00E+00"));
		assertEquals("1.00E+01", show(9.999, "0.00E+00"));
		assertEquals("-1.5E+3", show(-1500, "0.0E+0"));
		CellFormatterFactory.getFactory().reset();
		CellFormatterFactory.getFactory().init(new Hashtable());
		OLECellBean builtIn = new OLECellBean();
		builtIn.setFormatPatternIndex(11); // 0.00E+00
		builtIn.setUnformattedValue(new Double(-12345));
		assertEquals("-1.23E+04", builtIn.getCellValue());
	}

	@Test
	public void dates() {
		assertEquals("15/03/2024", show(45366, "dd/mm/yyyy"));
	}
}
