/*
 * Checks the Siemens browser against the misc-folder system property, which is set before the
 * MIDlet starts. The Documents folder is deleted first, so the constructor has to make it again
 * and list it. The browser's own BACK command is then fired twice to show where the path stops.
 */
package com.synevio.msviewer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.junit.Test;

import com.synevio.msviewer.EmulatorTestSupport;

/** The Siemens browser: starts in the system Misc folder, makes its Documents folder, Back goes up no further than Misc. */
public class SiemensFileOpenDialogTest {

	@BeforeClass
	public static void startEmulator() throws Exception {
		System.setProperty("com.siemens.mp.systemfolder.misc", "c/Misc");
		EmulatorTestSupport.startMIDlet();
	}

	@Test
	public void startsInMiscAndBackStopsThere() throws Exception {
		EmulatorTestSupport.deleteTree(EmulatorTestSupport.DOCUMENTS);
		SiemensFileOpenDialog browser = new SiemensFileOpenDialog();
		// The start path has no trailing slash, unlike the paths "c/Misc/Documents/" and "c/Misc/"
		// that follow openSelected and Back.
		assertEquals("c/Misc", browser.currentDirectory);
		assertTrue(EmulatorTestSupport.DOCUMENTS.isDirectory());
		assertTrue(EmulatorTestSupport.entries(browser).contains("Documents/"));

		EmulatorTestSupport.select(browser, "Documents/");
		browser.openSelected();
		assertEquals("c/Misc/Documents/", browser.currentDirectory);
		Command back = EmulatorTestSupport.command(browser, Command.BACK);
		browser.commandAction(back, browser);
		assertEquals("c/Misc/", browser.currentDirectory);
		// A second Back leaves the path at "c/Misc/", so going up stops at the Misc folder.
		browser.commandAction(back, browser);
		assertEquals("c/Misc/", browser.currentDirectory);
	}
}
