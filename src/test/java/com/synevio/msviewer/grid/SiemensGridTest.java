/*
 * Tests the spreadsheet grid with Siemens system properties in place. The class setup sets those
 * properties, starts the MIDlet at the browser and copies the sample workbook into the emulator's
 * files, once for both tests. open() shows the browser and opens the workbook through
 * openDocument. It then waits in turn for the browser, the Grid screen and the end of the first
 * sheet's read, so each test acts on a fully read sheet.
 */
package com.synevio.msviewer.grid;

import static com.synevio.msviewer.EmulatorTestSupport.current;
import static com.synevio.msviewer.EmulatorTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.synevio.msviewer.EmulatorTestSupport;
import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.msviewer.ui.LoadingDialog;
import com.synevio.msviewer.ui.SiemensLoadingDialog;

/** The Siemens variant: documents load through SiemensLoadingDialog; the menu key (-12) closes the spreadsheet. */
public class SiemensGridTest {

	static MSViewerMIDlet midlet;
	static String path;

	@BeforeClass
	public static void startAsSiemens() throws Exception {
		// Both properties are set before the MIDlet is started, so they are already present while
		// it starts up.
		System.setProperty("com.siemens.osversion", "SX1");
		System.setProperty("com.siemens.mp.systemfolder.misc", "c/Misc");
		midlet = EmulatorTestSupport.startAtBrowser();
		path = EmulatorTestSupport.putDocument("/sample.xls", "sample.xls");
	}

	/** Opens the sample from the browser and waits until its first sheet is read. */
	static Grid open() throws Exception {
		MSViewerMIDlet.getDisplay().setCurrent(MSViewerMIDlet.getFileOpenDialog());
		waitFor("the browser", () -> current() == MSViewerMIDlet.getFileOpenDialog());
		midlet.openDocument(path);
		waitFor("the grid", () -> current() instanceof Grid);
		Grid grid = (Grid) current();
		// The wait ends only when currentSheet reports isEnded; the lambda can read grid because
		// the local is never reassigned.
		waitFor("the first sheet", () -> grid.currentSheet.isEnded());
		return grid;
	}

	@Test
	public void documentsLoadThroughTheSiemensLoadingDialog() throws Exception {
		open();
		assertTrue(LoadingDialog.getInstance() instanceof SiemensLoadingDialog);
	}

	@Test
	public void menuKeyClosesTheSpreadsheet() throws Exception {
		open().keyPressed(-12);
		waitFor("the browser", () -> current() == MSViewerMIDlet.getFileOpenDialog());
	}
}
