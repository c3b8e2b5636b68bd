/*
 * Drives the spreadsheet viewer Grid on sample.xls inside the emulator as a user would: key
 * presses, soft-key commands through EmulatorTestSupport.invoke, and onFind as the find dialog
 * calls it. One Grid is opened for the whole class and shared; before each test the first sheet
 * and cell A1 are selected and the grid is shown again, so a test may leave another screen
 * showing. settle waits for the display's queue after screen changes, and paint draws into an
 * off-screen image where a check depends on drawing, such as firstRow or the link under the
 * cursor.
 */
package com.synevio.msviewer.grid;

import static com.synevio.msviewer.EmulatorTestSupport.current;
import static com.synevio.msviewer.EmulatorTestSupport.invoke;
import static com.synevio.msviewer.EmulatorTestSupport.label;
import static com.synevio.msviewer.EmulatorTestSupport.settle;
import static com.synevio.msviewer.EmulatorTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.synevio.msviewer.EmulatorTestSupport;
import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.msviewer.ui.HelpList;
import com.synevio.msviewer.ui.SendMethodDialog;
import com.synevio.msviewer.ui.SendMethodListener;
import com.synevio.msviewer.ui.ViewerCanvas;

/** The spreadsheet viewer's jobs, driven as a user does: keys and commands on the open grid. */
public class GridTest {

	/**
	 * Set by openSample and shared by every test; openSample runs again after the corrupt-file
	 * test and replaces it.
	 */
	static Grid grid;

	@BeforeClass
	public static void openSample() throws Exception {
		MSViewerMIDlet midlet = EmulatorTestSupport.startAtBrowser();
		// message alerts go away sooner than on a phone, so that no alert's timer outlives its test
		MSViewerMIDlet.addResourceInteger("errormsg.timeout", 300);
		String path = EmulatorTestSupport.putDocument("/sample.xls", "sample.xls");
		midlet.openDocument(path);
		waitFor("the grid", () -> current() instanceof Grid);
		grid = (Grid) current();
		// Sheets load in the background, so the tests start only once the first sheet has ended.
		waitFor("the first sheet", () -> grid.currentSheet.isEnded());
	}

	@Before
	public void backToFirstCell() throws Exception {
		grid.selectSheet(0);
		// Chained assignment puts both row and column back to 0, cell A1.
		grid.selectedRow = grid.selectedColumn = 0;
		show(grid);
	}

	/**
	 * Shows d, waits for the change to be applied and checks that it is showing, so a test starts
	 * from a known screen.
	 */
	static void show(Displayable d) throws Exception {
		MSViewerMIDlet.getDisplay().setCurrent(d);
		settle();
		assertTrue("showing " + current(), current() == d);
	}

	/** A state flag ViewerCanvas keeps to itself. */
	static boolean viewerFlag(String name) throws Exception {
		// getBoolean reads the private field from the shared grid, which inherits it from
		// ViewerCanvas.
		Field field = ViewerCanvas.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.getBoolean(grid);
	}

	/** Find/Go as the find dialog does it. */
	static void find(String text) throws Exception {
		// settle lets any alert or move that onFind asks for reach the display.
		grid.onFind(text);
		settle();
	}

	static void paint(Canvas canvas) {
		// paint is protected on Canvas, so it is reached through the Grid or Overview type in this
		// package.
		Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
		if (canvas instanceof Grid)
			((Grid) canvas).paint(image.getGraphics());
		else
			((Overview) canvas).paint(image.getGraphics());
	}

	@Test
	public void opensFirstSheetAndMovesWithDirectionKeys() throws Exception {
		assertEquals("Data", grid.currentSheet.getSheetName());
		assertEquals("sample.xls", grid.getTitle());
		// Trace from A1: RIGHT, DOWN, RIGHT ends at row 1, column 2; LEFT, UP, UP then gives row
		// 0, column 1, the second UP staying at row 0.
		grid.keyPressed(grid.getKeyCode(Canvas.RIGHT));
		grid.keyPressed(grid.getKeyCode(Canvas.DOWN));
		grid.keyPressed(grid.getKeyCode(Canvas.RIGHT));
		assertEquals(1, grid.selectedRow);
		assertEquals(2, grid.selectedColumn);
		grid.keyPressed(grid.getKeyCode(Canvas.LEFT));
		grid.keyPressed(grid.getKeyCode(Canvas.UP));
		grid.keyPressed(grid.getKeyCode(Canvas.UP));
		assertEquals(0, grid.selectedRow);
		assertEquals(1, grid.selectedColumn);
		grid.selectSheet(1); // 12 rows, more than the screen holds
		// Eleven DOWN presses reach row 11, the last; painting after each lets the grid scroll, so
		// firstRow moves past 0.
		for (int i = 0; i < 11; i++) {
			grid.keyPressed(grid.getKeyCode(Canvas.DOWN));
			paint(grid);
		}
		assertEquals(11, grid.selectedRow);
		assertTrue(grid.firstRow > 0);
	}

	@Test
	public void findMovesToNextMatchWrapsAndGoesToCellAddress() throws Exception {
		// Matching ignores case and searches from the selected cell: "banana" is found at row 2,
		// column 0, and searching again from row 3 wraps round to the same cell.
		grid.onFind("banana");
		assertEquals(2, grid.selectedRow);
		assertEquals(0, grid.selectedColumn);
		grid.selectedRow = 3;
		grid.onFind("BANANA");
		assertEquals(2, grid.selectedRow);
		// A cell address moves there: F2 is column 5, row 1.
		grid.onFind("F2");
		assertEquals(1, grid.selectedRow);
		assertEquals(5, grid.selectedColumn);
	}

	@Test
	public void findWithoutMatchShowsTextNotFound() throws Exception {
		// No match shows the textNotFound alert, which closes itself after errormsg.timeout;
		// waiting for that keeps its timer inside this test.
		grid.onFind("kiwi");
		assertEquals(label("textNotFound.msg"), ((Alert) current()).getString());
		waitFor("the alert's timeout", () -> current() == grid);
		grid.onFind("G2"); // one column past the sheet
		assertEquals(label("textNotFound.msg"), ((Alert) current()).getString());
		waitFor("the alert's timeout", () -> current() == grid);
	}

	@Test
	public void keyZeroListsSheetsAndSelectShowsTheChosenOne() throws Exception {
		// Key 0 opens a list of the three sheet names.
		grid.keyPressed(Canvas.KEY_NUM0);
		waitFor("the sheet list", () -> current() instanceof List);
		List sheets = (List) current();
		assertEquals(3, sheets.size());
		assertEquals("Second", sheets.getString(1));
		// Select is found by its label among the List's commands, which include the List's select
		// command.
		sheets.setSelectedIndex(1, true);
		invoke(sheets, label("select.label"));
		waitFor("the grid", () -> current() == grid);
		assertEquals("Second", grid.currentSheet.getSheetName());
	}

	@Test
	public void zoomCommandsAndStarKeyChangeFontAndFullScreen() throws Exception {
		// scaleFont applies the zoom: one increase turns MEDIUM into LARGE, two decreases then
		// give SMALL, and the last increase leaves the zoom where it began, for the tests that
		// follow.
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		invoke(grid, label("increaseFontSize.label"));
		assertEquals(Font.SIZE_LARGE, grid.scaleFont(font).getSize());
		invoke(grid, label("decreaseFontSize.label"));
		invoke(grid, label("decreaseFontSize.label"));
		assertEquals(Font.SIZE_SMALL, grid.scaleFont(font).getSize());
		invoke(grid, label("increaseFontSize.label"));
		// The star key turns full screen on; the fullScreen command turns it off again.
		grid.keyPressed(Canvas.KEY_STAR);
		assertTrue(viewerFlag("fullScreen"));
		invoke(grid, label("fullScreen.label"));
		assertFalse(viewerFlag("fullScreen"));
	}

	@Test
	public void seeCellContentShowsTheWholeTextAndBackReturns() throws Exception {
		// D3 is row 2, column 3, whose full text "Item: pear" the TextBox must show.
		find("D3");
		invoke(grid, label("viewCellContent.label"));
		assertTrue(current() instanceof TextBox);
		assertEquals("Item: pear", ((TextBox) current()).getString());
		invoke(current(), label("back.label"));
		assertTrue(current() == grid);
	}

	@Test
	public void generalViewMovesTheCursorAndReturns() throws Exception {
		// In the overview, DOWN and RIGHT move its cursor one cell each from A1, and FIRE returns
		// to the grid at row 1, column 1.
		invoke(grid, label("generalView.label"));
		Overview overview = (Overview) current();
		paint(overview);
		overview.keyPressed(overview.getKeyCode(Canvas.DOWN));
		overview.keyPressed(overview.getKeyCode(Canvas.RIGHT));
		overview.keyPressed(overview.getKeyCode(Canvas.FIRE));
		settle();
		assertTrue(current() == grid);
		assertEquals(1, grid.selectedRow);
		assertEquals(1, grid.selectedColumn);
		// Key 1 brings up a screen whose Back command must return to the grid.
		grid.keyPressed(Canvas.KEY_NUM1);
		settle();
		invoke(current(), label("back.label"));
		assertTrue(current() == grid);
	}

	@Test
	public void settingsHideCellInfoHeadersAndShowSheetName() throws Exception {
		// The form's first item is the choice group; with flags false, false, true the cell
		// address, contents and headers are all hidden and the sheet name shown.
		invoke(grid, label("settings.label"));
		Form form = (Form) current();
		ChoiceGroup choices = (ChoiceGroup) form.get(0);
		assertEquals(label("showRowCol.label"), choices.getString(1));
		choices.setSelectedFlags(new boolean[] { false, false, true });
		invoke(form, label("ok.label"));
		assertTrue(current() == grid);
		assertFalse(grid.isShowCellAddress() || grid.isShowCellContents() || grid.isShowHeaders());
		assertTrue(grid.isShowSheetName());
		// Draws once with everything hidden, so painting must get through that state.
		paint(grid);
		invoke(grid, label("settings.label"));
		// form and choices are not fetched again: the settings command shows the same Form, so
		// setting these flags and pressing OK acts on it.
		choices.setSelectedFlags(new boolean[] { true, true, false });
		invoke(form, label("ok.label"));
		assertTrue(grid.isShowCellContents() && grid.isShowHeaders() && !grid.isShowSheetName());
	}

	@Test
	public void headerFooterCommandShowsTheSheetsHeaderAndFooter() throws Exception {
		// Item 0 holds the first sheet's header and item 2 its footer.
		invoke(grid, label("headerFootnote.label"));
		Form form = (Form) current();
		assertEquals("  Report  ", ((StringItem) form.get(0)).getText());
		assertEquals("Page     Confidential", ((StringItem) form.get(2)).getText());
		invoke(form, label("back.label"));
		assertTrue(current() == grid);
	}

	@Test
	public void propertiesHelpAndExitCommands() throws Exception {
		invoke(grid, label("documentInfo.label"));
		assertEquals("sample.xls", current().getTitle());
		invoke(current(), label("back.label"));
		assertTrue(current() == grid);
		// The help list is then showing, but invoke calls the grid's own listener, so exit still
		// acts on the grid.
		invoke(grid, label("help.label"));
		assertTrue(current() instanceof HelpList);
		// Exit asks for confirmation, and No keeps the grid.
		invoke(grid, label("exit.label"));
		assertEquals(label("areYouSure.label"), ((Alert) current()).getString());
		invoke(current(), label("no.label"));
		assertTrue(current() == grid);
	}

	@Test
	public void autoScrollMovesDownAndFireStopsIt() throws Exception {
		// The selection is polled until a tick of auto-scroll moves it below row 0; FIRE then
		// stops the scrolling.
		invoke(grid, label("autoScroll.label"));
		assertTrue(viewerFlag("autoScrolling"));
		grid.keyPressed(grid.getKeyCode(Canvas.DOWN));
		waitFor("a scroll tick", () -> grid.selectedRow > 0);
		grid.keyPressed(grid.getKeyCode(Canvas.FIRE));
		assertFalse(viewerFlag("autoScrolling"));
	}

	@Test
	public void fireOnALinkCellAsksAndYesOpensIt() throws Exception {
		// A5 holds a web address and B5 a phone number, given as a tel: link; C5 has neither, so
		// getLink is null.
		find("A5");
		paint(grid);
		assertEquals("http://www.example.com", grid.getLink());
		find("B5");
		paint(grid);
		assertEquals("tel:0301234567", grid.getLink());
		find("C5");
		paint(grid);
		assertEquals(null, grid.getLink());
		// FIRE on a cell without a link stays on the grid; on B5 it asks areYouSure, and Yes
		// returns to the grid.
		grid.keyPressed(grid.getKeyCode(Canvas.FIRE));
		settle();
		assertTrue(current() == grid);
		find("B5");
		paint(grid);
		grid.keyPressed(grid.getKeyCode(Canvas.FIRE));
		settle();
		assertEquals(label("areYouSure.label"), ((Alert) current()).getString());
		invoke(current(), label("yes.label"));
		assertTrue(current() == grid);
	}

	/** A cell text wider than its column is drawn line under line within the cell. */
	@Test
	public void wrappedCellTextIsDrawnOnSeveralRows() throws Exception {
		Font font = Font.getDefaultFont();
		int width = font.stringWidth("www.example.com") + 8, height = 3 * font.getHeight();
		Image image = Image.createImage(width, height);
		Graphics g = image.getGraphics();
		g.setFont(font);
		grid.paintWrappedCellText(g, grid.currentSheet.getCell(4, 0), 0, 0, 0, width, height); // "see www.example.com"
		int[] pixels = new int[width * height];
		image.getRGB(pixels, 0, width, 0, 0, width, height);
		// Finds the first and last pixel rows holding any non-white pixel; text spanning more than
		// one font height shows it was wrapped.
		int top = height, bottom = -1;
		for (int i = 0; i < pixels.length; i++)
			if ((pixels[i] & 0xffffff) != 0xffffff) {
				top = Math.min(top, i / width);
				bottom = i / width;
			}
		assertTrue("text rows " + top + ".." + bottom, bottom - top > font.getHeight());
	}

	/** Send sends by the method the chosen entry shows: Bluetooth alone by default, USB as the third of three. */
	@Test
	public void sendUsesTheChosenMethod() throws Exception {
		// sent holds the method passed to sendVia, or -1 after onCancel.
		final int[] sent = { 0 };
		SendMethodListener recorder = new SendMethodListener() {
			public void sendVia(int method) {
				sent[0] = method;
			}

			public void onCancel() {
				sent[0] = -1;
			}
		};
		grid.showSendDialog();
		settle();
		SendMethodDialog send = (SendMethodDialog) current();
		send.setListener(recorder);
		send.keyPressed(send.getKeyCode(Canvas.FIRE));
		// With the default settings only Bluetooth is offered, so FIRE on the first entry sends by
		// it.
		assertEquals(MSViewerMIDlet.BLUETOOTH, sent[0]);
		// IrDA and USB are switched on only while the new dialog is built, giving three entries,
		// and off again for the screens that follow.
		MSViewerMIDlet.addResourceString("send.irda", "true");
		MSViewerMIDlet.addResourceString("send.usb", "true");
		send = new SendMethodDialog();
		MSViewerMIDlet.addResourceString("send.irda", "false");
		MSViewerMIDlet.addResourceString("send.usb", "false");
		send.setListener(recorder);
		send.keyPressed(send.getKeyCode(Canvas.UP)); // up from the first entry: the last one
		send.keyPressed(send.getKeyCode(Canvas.FIRE));
		assertEquals(MSViewerMIDlet.USB, sent[0]);
	}

	@Test
	public void corruptFileShowsCantLoadDocumentAndReturnsToTheBrowser() throws Exception {
		// Plain text under an .xls name; opening it must show fileLoadError and then return to the
		// browser.
		String bad = EmulatorTestSupport.putFile("bad.xls", "not a spreadsheet".getBytes());
		EmulatorTestSupport.startMIDlet().openDocument(bad);
		waitFor("the alert", () -> current() instanceof Alert);
		assertEquals(label("fileLoadError.msg"), ((Alert) current()).getString());
		waitFor("the browser", () -> current() == MSViewerMIDlet.getFileOpenDialog());
		// The failed open left the browser showing, so the sample is opened again and grid
		// replaced for the tests that follow.
		openSample();
	}
}
