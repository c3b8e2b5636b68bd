/*
 * Exercises the Word viewer on fixture documents copied into the emulator. The class setup starts
 * the MIDlet at the browser once. Before each test, open() goes back to the browser and opens
 * sample.doc through openDocument, so each test waits for and works on the DocumentViewer that
 * load produces. Helpers find rows by their exact text, place the cursor on a row and column,
 * paint into an off-screen image so the viewer works out what lies under the cursor, and press
 * FIRE by its mapped key code. The Job class drives LoadingDialog directly to test cancels around
 * a running load.
 */
package com.synevio.msviewer.ui.doc;

import static com.synevio.msviewer.EmulatorTestSupport.invoke;
import static com.synevio.msviewer.EmulatorTestSupport.label;
import static com.synevio.msviewer.EmulatorTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.synevio.msviewer.EmulatorTestSupport;
import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.msviewer.document.DocumentBase;
import com.synevio.msviewer.document.TableSheet;
import com.synevio.msviewer.grid.Grid;
import com.synevio.msviewer.ui.HeaderFooterForm;
import com.synevio.msviewer.ui.ImagePreview;
import com.synevio.msviewer.ui.LoadJob;
import com.synevio.msviewer.ui.LoadingDialog;
import com.synevio.msviewer.ui.Signal;
import com.synevio.msviewer.ui.layout.LayoutElement;

/** The Word viewer's jobs on a LibreOffice-made .doc (word/sample.doc). */
public class DocumentViewerTest {

	/**
	 * Set once in the class setup and shared by every test.
	 */
	static MSViewerMIDlet midlet;
	static String path;
	/**
	 * Replaced by open() before each test.
	 */
	DocumentViewer viewer;

	@BeforeClass
	public static void startEmulator() throws Exception {
		midlet = EmulatorTestSupport.startAtBrowser();
		path = EmulatorTestSupport.putDocument("/word/sample.doc", "sample.doc");
	}

	/** Opens the fixture the way the browser does: loading screen, then the viewer. */
	@Before
	public void open() throws Exception {
		Display.getDisplay(midlet).setCurrent(MSViewerMIDlet.getFileOpenDialog());
		EmulatorTestSupport.waitFor("the browser", () -> EmulatorTestSupport.current() == MSViewerMIDlet.getFileOpenDialog());
		midlet.openDocument(path);
		EmulatorTestSupport.waitFor("the document viewer", () -> EmulatorTestSupport.current() instanceof DocumentViewer);
		viewer = (DocumentViewer) EmulatorTestSupport.current();
	}

	/**
	 * Linear search by exact text equality that returns the first match, so a repeated row text
	 * always resolves to its earliest row; a text with no row fails the test and names the text.
	 */
	int rowOf(String text) {
		for (int i = 0; i < viewer.rows.size(); i++)
			if (((LayoutElement) viewer.rows.elementAt(i)).getText().equals(text))
				return i;
		throw new AssertionError("no row " + text);
	}

	/**
	 * Both fields are set before scrollToCursor is called, so the scroll is worked out from the
	 * final position; there is no range check, so callers pass row indices obtained from rowOf.
	 */
	void moveTo(int row, int x) {
		viewer.cursor.y = row;
		viewer.cursor.x = x;
		viewer.scrollToCursor();
	}

	static void waitForScreen(final Class type) throws Exception {
		EmulatorTestSupport.waitFor(type.getName(), () -> type.isInstance(EmulatorTestSupport.current()));
	}

	/**
	 * Draws one full frame into an image the size of the canvas; tests paint after moving the
	 * cursor and before reading getLink or image.
	 */
	void paint() {
		viewer.paint(Image.createImage(viewer.getWidth(), viewer.getHeight()).getGraphics());
	}

	/** Whether the row's first run is drawn in a bold font. */
	boolean bold(int row) throws Exception {
		// The row's runFonts array is read by reflection with setAccessible, so a rename of that
		// field breaks this helper only when it runs; element 0 is the first run's font.
		Object line = viewer.rows.elementAt(row);
		java.lang.reflect.Field fonts = line.getClass().getDeclaredField("runFonts");
		fonts.setAccessible(true);
		return ((javax.microedition.lcdui.Font[]) fonts.get(line))[0].isBold();
	}

	void fire() {
		// keyPressed takes raw key codes, so getKeyCode turns the FIRE game action into this
		// device's code first.
		viewer.keyPressed(viewer.getKeyCode(Canvas.FIRE));
	}

	@Test
	public void opensWrappedTextWithListsHeadingsAndPageBreak() throws Exception {
		assertEquals("Title heading", ((LayoutElement) viewer.rows.elementAt(0)).getText());
		assertTrue(((LayoutElement) viewer.rows.elementAt(0)).getHeight() > ((LayoutElement) viewer.rows.elementAt(1)).getHeight());
		assertTrue(bold(0)); // the heading is bold, a plain row is not
		assertFalse(bold(rowOf("Last line.")));
		// The expected text has four spaces where the tab stands between the two runs.
		assertEquals("marked text.    Tabbed.", ((LayoutElement) viewer.rows.elementAt(2)).getText());
		assertEquals(rowOf("1. first number") + 1, rowOf("2. second number"));
		assertEquals(rowOf("a. first letter") + 1, rowOf("b. second letter"));
		assertEquals(rowOf("I. first roman") + 1, rowOf("II. second roman"));
		rowOf("\u00b7 a bullet");
		rowOf("Last line."); // a HYPERLINK field shows its result, not its code
		// the long paragraph is wrapped to the screen width
		assertEquals("Second page: see ", ((LayoutElement) viewer.rows.elementAt(rowOf("http://example.com/a or ") - 1)).getText());
		// Each row's line number must equal its index, from 0 up to size minus 1.
		for (int i = 0; i < viewer.rows.size(); i++)
			assertEquals(i, ((LayoutElement) viewer.rows.elementAt(i)).getLineNumber());
	}

	/** Lists number on past their first items, a bullet item of several runs is one line, table cells keep text and alignment. */
	@Test
	public void longListsMixedBulletsAndTableCells() throws Exception {
		// The viewer opened on sample.doc is reused: after this call, rowOf finds the rows of
		// lists.doc.
		viewer.loadDocument(DocumentBase.create(EmulatorTestSupport.putDocument("/word/lists.doc", "lists.doc")), new Signal());
		String[] items = { "XI. roman 11", "k. letter 11", "5th ordinal 5", "Five word 5", "Fifth word ordinal 5", "05 two digit 5" };
		for (String item : items)
			rowOf(item);
		assertEquals(rowOf("After bullet") - 1, rowOf("\u00b7 Mixed bullet item"));
		// The row just above "End" is the table itself, held in rows as a TableSheet.
		TableSheet table = (TableSheet) viewer.rows.elementAt(rowOf("End") - 1);
		assertTrue(table.getCell(0, 0).isCenterAligned()); // three runs, centred
		assertFalse(table.getCell(0, 0).isLeftAligned());
		assertTrue(table.getCell(0, 1).getCellValue().indexOf("word") >= 0); // after a field with no separator
		assertTrue(table.getCell(1, 0).getCellValue().startsWith("Left"));
	}

	@Test
	public void footnotesFollowTheirPageAndEndnotesTheEnd() {
		int mark = rowOf("Note one1 and end1.");
		int footnote = rowOf("1Footnote body.");
		int nextPage = rowOf("Second page: see ");
		assertTrue(mark < footnote && footnote < nextPage);
		// the page-break rule lies between the footnotes and the next page
		assertEquals(17, ((LayoutElement) viewer.rows.elementAt(nextPage - 1)).getHeight());
		assertTrue(rowOf("Last line.") < rowOf("1Endnote body."));
	}

	@Test
	public void directionKeysMoveTheCursorAndScroll() {
		Image screen = Image.createImage(viewer.getWidth(), viewer.getHeight());
		viewer.paint(screen.getGraphics());
		int[] grip = new int[1]; // the scrollbar's grip stands at the top of the bar on the right edge
		// Reads one pixel at x = width minus 3, y = 2; the mask on the next line drops the alpha
		// bits before the colour is compared.
		screen.getRGB(grip, 0, 1, viewer.getWidth() - 3, 2, 1, 1);
		assertEquals(0xdddddd, grip[0] & 0xffffff);
		// From (0,0), DOWN then RIGHT gives (1,1); the two LEFT presses then step back to column 0
		// and wrap to row 0 at column 12, the last of the 13 characters in "Title heading".
		viewer.handleDirectionKey(Canvas.DOWN);
		viewer.handleDirectionKey(Canvas.RIGHT);
		assertEquals(1, viewer.cursor.y);
		assertEquals(1, viewer.cursor.x);
		viewer.handleDirectionKey(Canvas.LEFT);
		viewer.handleDirectionKey(Canvas.LEFT);
		assertEquals(0, viewer.cursor.y);
		assertEquals(12, viewer.cursor.x);
		// One DOWN per row is more than enough to reach the last row from row 0; firstRow above 0
		// shows that the view scrolled with the cursor.
		for (int i = 0; i < viewer.rows.size(); i++)
			viewer.handleDirectionKey(Canvas.DOWN);
		assertEquals(viewer.rows.size() - 1, viewer.cursor.y);
		assertTrue(viewer.firstRow > 0);
	}

	@Test
	public void fireOnTheTableOpensItAsAGridAndBackReturns() throws Exception {
		// The row just above "Picture " is the table.
		moveTo(rowOf("Picture ") - 1, 0);
		paint();
		fire();
		waitForScreen(Grid.class);
		TableSheet table = (TableSheet) viewer.currentElement;
		assertEquals(2, table.getNumberOfRows());
		assertEquals("B2", table.getCell(1, 1).getCellValue());
		Grid grid = (Grid) EmulatorTestSupport.current();
		invoke(grid, label("back.label"));
		waitForScreen(DocumentViewer.class);
	}

	@Test
	public void fireOnThePictureShowsIt() throws Exception {
		moveTo(rowOf("Picture ") + 1, 0); // the picture between the text before and after it
		// The picture's row is also the row just above " here.".
		assertEquals(rowOf(" here.") - 1, viewer.cursor.y);
		paint();
		assertNotNull(viewer.image);
		assertEquals(16, viewer.image.getWidth());
		fire();
		waitForScreen(ImagePreview.class);
	}

	@Test
	public void linksUnderTheCursorAreOffered() throws Exception {
		String[] links = { "http://example.com/a", "http://www.example.org", "tel:+4930123456" };
		String[] rows = { "http://example.com/a or ", "www.example.org and call ", "+4930123456 now." };
		for (int i = 0; i < links.length; i++) {
			// Column 2 lies inside the link text at the start of each row; a frame is painted
			// before getLink is read.
			moveTo(rowOf(rows[i]), 2);
			paint();
			assertEquals(links[i], viewer.getLink());
		}
		// The cursor is still on the last link, the tel: number, when FIRE is pressed.
		fire();
		waitForScreen(Alert.class);
		moveTo(rowOf("Last line."), 0);
		paint();
		assertEquals(null, viewer.getLink());
	}

	@Test
	public void findMovesToTheNextMatchAndWraps() throws Exception {
		// The first search starts from the cursor at (0,0); column 9 is where "number" begins in
		// "1. first number".
		viewer.onFind("number");
		assertEquals(rowOf("1. first number"), viewer.cursor.y);
		assertEquals(9, viewer.cursor.x);
		viewer.onFind("number");
		assertEquals(rowOf("2. second number"), viewer.cursor.y);
		// There is no match after the second list item, so the third search wraps back to the
		// first.
		viewer.onFind("number");
		assertEquals(rowOf("1. first number"), viewer.cursor.y);
		settle();
		viewer.onFind("no such words");
		waitForScreen(Alert.class);
		assertEquals(MSViewerMIDlet.getResourceString("textNotFound.msg"), ((Alert) EmulatorTestSupport.current()).getString());
		waitForScreen(DocumentViewer.class);
	}

	@Test
	public void zoomAndFullScreenKeepTheCursorInTheText() {
		moveTo(rowOf("Last line."), 5);
		viewer.zoomIn();
		viewer.zoomIn();
		assertEquals("Last line.", ((LayoutElement) viewer.rows.elementAt(viewer.cursor.y)).getText());
		assertEquals(5, viewer.cursor.x);
		viewer.zoomOut();
		viewer.zoomOut();
		// KEY_STAR is pressed twice, switching full screen on and then off again, so the cursor
		// check happens in full screen.
		viewer.keyPressed(Canvas.KEY_STAR);
		assertEquals("Last line.", ((LayoutElement) viewer.rows.elementAt(viewer.cursor.y)).getText());
		viewer.keyPressed(Canvas.KEY_STAR);
	}

	@Test
	public void headerFootnoteShowsTheHeaderAndFooterTexts() throws Exception {
		invoke(viewer, label("headerFootnote.label"));
		waitForScreen(HeaderFooterForm.class);
		assertTrue(viewer.getDocumentModel().getHeaderText(null).indexOf("Header text") >= 0);
		assertTrue(viewer.getDocumentModel().getFooterText(null).indexOf("Footer text") >= 0);
	}

	@Test
	public void autoScrollStartsChangesSpeedWithTheKeysAndFireStopsIt() throws Exception {
		invoke(viewer, label("autoScroll.label"));
		viewer.keyPressed(viewer.getKeyCode(Canvas.DOWN)); // a speed key, not a move
		assertEquals(0, viewer.cursor.y);
		fire();
		// The tick is called directly rather than waiting for a timer, taking the cursor from row
		// 0 to row 1.
		viewer.onAutoScrollTick();
		assertEquals(1, viewer.cursor.y);
		viewer.keyPressed(viewer.getKeyCode(Canvas.DOWN)); // moves again once stopped
		assertEquals(2, viewer.cursor.y);
	}

	@Test
	public void closeReturnsToTheBrowserAndQuitAsks() throws Exception {
		invoke(viewer, label("closeDocument.label"));
		// The wait compares the current screen with the browser's class, not with the browser
		// instance.
		waitForScreen(MSViewerMIDlet.getFileOpenDialog().getClass());
		invoke(viewer, label("quit.label"));
		waitForScreen(Alert.class);
	}

	@Test
	public void cancelledLoadReturnsToTheBrowser() throws Exception {
		// abortLoad is called before loadDocument, so the load is cancelled from its very start.
		DocumentBase doc = DocumentBase.create(path);
		doc.abortLoad();
		viewer.loadDocument(doc, new Signal());
		waitForScreen(MSViewerMIDlet.getFileOpenDialog().getClass());
	}

	/** A load whose steps run the given actions, as the user's cancel or a new load would at that moment. */
	static class Job implements LoadJob {
		/**
		 * whenTaken runs inside isCancellable, which the test treats as the moment the loading
		 * screen takes the job; whileRunning runs inside execute.
		 */
		final Runnable whenTaken, whileRunning;
		/**
		 * volatile because execute sets it during the load while waitFor polls it from the test.
		 */
		volatile boolean ran;

		Job(Runnable whenTaken, Runnable whileRunning) {
			this.whenTaken = whenTaken;
			this.whileRunning = whileRunning;
		}

		public boolean isCancellable() {
			if (whenTaken != null)
				whenTaken.run();
			return true;
		}

		public void execute() {
			ran = true;
			if (whileRunning != null)
				whileRunning.run();
		}

		/**
		 * Nothing to stop: the tests check only that execute ran.
		 */
		public void abort() {
		}
	}

	/** Cancel as the loading screen takes a load, or cancel and open again while a load runs: each load still runs. */
	@Test
	public void loadsAroundACancelStillRun() throws Exception {
		final LoadingDialog loading = MSViewerMIDlet.getLoadingDialog();
		// loading::abort runs as this job is taken, cancelling the very load that is starting.
		final Job taken = new Job(loading::abort, null);
		loading.load(taken);
		EmulatorTestSupport.waitFor("the load cancelled as it was taken", () -> taken.ran);
		final Job next = new Job(null, null);
		// While this job runs, it cancels and then asks for next from within the running load.
		loading.load(new Job(null, () -> {
			loading.abort();
			loading.load(next);
		}));
		EmulatorTestSupport.waitFor("the load asked for after the cancel", () -> next.ran);
	}

	@Test(expected = IOException.class)
	public void aMissingFileFailsWithItsReadError() throws Exception {
		// No file is put at this path, so load has to fail with an IOException.
		DocumentBase.create("c/Misc/Documents/missing.doc").load(new Signal());
	}

	@Test
	public void aNonWordFileShowsAnAlertAndReturnsToTheBrowser() throws Exception {
		// putFile returns the stored file's path, which goes straight to openDocument.
		midlet.openDocument(EmulatorTestSupport.putFile("bad.doc", "not a Word file".getBytes()));
		waitForScreen(Alert.class);
		waitForScreen(MSViewerMIDlet.getFileOpenDialog().getClass());
	}
}
