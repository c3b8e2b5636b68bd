/*
 * Loads spreadsheet fixtures through ExcelDocument inside the emulator and checks what the reader
 * gives: sheet order and end notices, formatted cell text, fonts, fills, borders, column widths
 * and header text. Reading runs in the background, so tests poll a sheet's isEnded before reading
 * it. Two tests cover failure: a read that fails before load waits must come out of load as an
 * IOException, and an aborted facade must stop with OleAbortException.
 */
package com.synevio.msviewer.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

import com.synevio.core.event.Observable;
import com.synevio.core.event.UpdateEvent;
import com.synevio.core.event.UpdateListener;
import com.synevio.msviewer.EmulatorTestSupport;
import com.synevio.msviewer.ui.Signal;
import com.synevio.ole.core.io.OleAbortException;
import com.synevio.ole.hssf.ui.OLEExcelFacade;

public class ExcelDocumentTest {

	/**
	 * Emulated path of sample.xls, copied once for the class.
	 */
	static String path;

	@BeforeClass
	public static void startEmulator() throws Exception {
		// The emulator is started first because the documents are opened by their paths in its
		// file system.
		EmulatorTestSupport.startMIDlet();
		path = EmulatorTestSupport.putDocument("/sample.xls", "sample.xls");
	}

	@Test
	public void loadReadsSheetsWithFormattedValuesFontsFillsAndHeaderFooter() throws Exception {
		final StringBuffer ended = new StringBuffer();
		ExcelDocument doc = new ExcelDocument(path);
		// The listener records the name of each Sheet whose update arrives, in arrival order.
		doc.setUpdateListener(new UpdateListener() {
			public void update(Observable source, UpdateEvent event) {
				ended.append(((Sheet) source).getSheetName()).append(' ');
			}
		});
		// load returns true while later sheets may still be reading, so the test waits for the
		// last sheet, index 2, before checking order and count.
		assertTrue(doc.load(new Signal()));
		EmulatorTestSupport.waitFor("all sheets", () -> doc.getSheet(2).isEnded());
		// Each name is followed by a space, so three sheets in order give "Data Second Empty ".
		assertEquals("Data Second Empty ", ended.toString());
		assertEquals(3, doc.getSheetCount());

		Sheet data = doc.getSheet(0);
		assertEquals(5, data.getNumberOfRows());
		assertEquals(6, data.getNumberOfColumns());
		// Expected display text of the second row (row index 1), one entry per column, after
		// number formats such as percent and date are applied.
		String[] row2 = { "Apple", "12", "3.50", "25%", "2024-03-15", "42" };
		for (int c = 0; c < row2.length; c++)
			assertEquals(row2[c], data.getCell(1, c).getCellValue());
		// Third row (index 2), including grouped thousands and scientific notation.
		String[] row3 = { "Banana", "1,234,567.89", "1.23E+04", "Item: pear", "-2.3", "Banana!" };
		for (int c = 0; c < row3.length; c++)
			assertEquals(row3[c], data.getCell(2, c).getCellValue());

		assertTrue(data.getCell(0, 0).getJ2MEFont().isBold());
		// Colours are compared as 0xRRGGBB integers; 0xff0000 is red.
		assertEquals(0xff0000, data.getCell(2, 0).getFontColor());
		assertEquals(0xc0c0c0, data.getCell(3, 0).getFontColor()); // italic is shown grey
		Cell filled = data.getCell(3, 2); // one of a run of blank cells (MULBLANK)
		assertEquals("", filled.getCellValue());
		// The blank cell still carries its style: a yellow fill and a thick bottom border.
		assertEquals(0xffff00, filled.getBackgroundRGBColor());
		assertEquals(Cell.STYLE_THICK, filled.getBottomBorderStyle());
		Font font = Font.getDefaultFont();
		// Widths are in pixels for the given font; the first column must be more than twice as
		// wide as the second.
		assertTrue(data.getColumnWidth(0, font) > 2 * data.getColumnWidth(1, font));

		// Row index 11 of the second sheet, the last of its 12 rows.
		assertEquals("Banana split", doc.getSheet(1).getCell(11, 1).getCellValue());
	}

	@Test
	public void chartInsideASheetLeavesTheSheetAndTheFollowingSheetsAlone() throws Exception {
		// chart.xls has a chart inside its first sheet; the cells, header and following sheet must
		// all still be read.
		ExcelDocument doc = load(EmulatorTestSupport.putDocument("/chart.xls", "chart.xls"));
		EmulatorTestSupport.waitFor("all sheets", () -> doc.getSheet(1).isEnded());
		Sheet numbers = doc.getSheet(0);
		assertEquals(3, numbers.getNumberOfRows());
		assertEquals("20", numbers.getCell(2, 1).getCellValue());
		// The header's empty left and right parts each leave two spaces around the centre text.
		assertEquals("  Numbers report  ", doc.getHeaderText(numbers));
		assertEquals("After", doc.getSheet(1).getSheetName());
		assertEquals("after chart", doc.getSheet(1).getCell(0, 0).getCellValue());
	}

	/**
	 * Loads with a listener that does nothing, for tests that only poll isEnded.
	 */
	static ExcelDocument load(String path) throws Exception {
		ExcelDocument doc = new ExcelDocument(path);
		doc.setUpdateListener(new UpdateListener() {
			public void update(Observable source, UpdateEvent event) {
			}
		});
		doc.load(new Signal());
		return doc;
	}

	/** The reader fails before load waits for the first sheet: load reports the failure instead of waiting on. */
	@Test(timeout = 20000)
	public void loadReportsAFailureThatCameBeforeItWaited() throws Exception {
		// Text content under an .xls name, so the background reader fails.
		final ExcelDocument doc = new ExcelDocument(EmulatorTestSupport.putFile("bad.xls", "not an Excel file".getBytes()));
		try {
			// set blocks until the facade thread has finished, so the failure is already recorded
			// before load goes on to wait; load must then throw, and the 20-second timeout catches
			// a hang.
			doc.load(new Signal() {
				public void set(boolean status) {
					super.set(status);
					try {
						doc.facade.join(); // the facade has failed and notified
					} catch (InterruptedException e) {
					}
				}
			});
			// Reached only if load returned normally.
			fail("load returned");
		} catch (IOException expected) {
		}
	}

	@Test
	public void abortStopsReadingWithOleAbortException() throws Exception {
		// abort is called before run, and run is called on this thread, so no background thread is
		// involved.
		OLEExcelFacade facade = new OLEExcelFacade(path);
		facade.abort();
		facade.run();
		assertTrue(facade.isError());
		assertTrue(facade.getError() instanceof OleAbortException);
		assertEquals(0, facade.getOLEWorkbook().getSheets().size()); // stopped at the first record
	}

	@Test
	public void cellsOfRowsWithoutARowRecordLandInTheirRows() throws Exception {
		// written with no ROW records, as some generators do; the first three rows are empty
		ExcelDocument doc = load(EmulatorTestSupport.putDocument("/gaps.xls", "gaps.xls"));
		EmulatorTestSupport.waitFor("the sheet", () -> doc.getSheet(0).isEnded());
		Sheet sheet = doc.getSheet(0);
		assertEquals("42", sheet.getCell(3, 0).getCellValue()); // a number
		assertEquals("84", sheet.getCell(5, 0).getCellValue()); // a formula
		assertEquals(0xffff00, sheet.getCell(6, 0).getBackgroundRGBColor()); // a blank
		assertEquals("text", sheet.getCell(7, 0).getCellValue());
		assertEquals("7", sheet.getCell(40, 1).getCellValue());
		// Row 4 has no cells and no row object.
		assertEquals(null, sheet.getRow(4));
		Font font = Font.getDefaultFont();
		// Row 3 came without a ROW record, so it takes the sheet's default height.
		assertEquals(sheet.getDefaultRowHeight(font), sheet.getRow(3).getRowHeight(font));
	}

	@Test
	public void headerKeepsTheTextAfterPageOffsetAndFontSizeCodes() throws Exception {
		ExcelDocument doc = load(EmulatorTestSupport.putDocument("/gaps.xls", "gaps.xls"));
		EmulatorTestSupport.waitFor("the sheet", () -> doc.getSheet(0).isEnded());
		// Trace: the left part "(&P+1)" loses its page code and offset and becomes "()", "&8Title"
		// and "&12Right" lose their size codes, and the three parts are joined by two spaces,
		// giving "()  Title  Right".
		assertEquals("()  Title  Right", doc.getHeaderText(doc.getSheet(0))); // &L(&P+1)&C&8Title&R&12Right
	}
}
