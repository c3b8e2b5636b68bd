/*
 * Starts the MIDlet at the browser and invokes the browser's About command by its resource label.
 * It checks the About screen's title, version text and the image in its third item, then sends
 * Back and expects the very same browser instance to be current again.
 */
package com.synevio.msviewer.ui;

import static com.synevio.msviewer.EmulatorTestSupport.current;
import static com.synevio.msviewer.EmulatorTestSupport.invoke;
import static com.synevio.msviewer.EmulatorTestSupport.label;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ImageItem;

import org.junit.Test;

import com.synevio.msviewer.EmulatorTestSupport;
import com.synevio.msviewer.MSViewerMIDlet;

/** About: the browser's About command shows the application's name, version and icon; Back returns. */
public class AboutDialogTest {

	@Test
	public void aboutShowsNameVersionAndIconAndBackReturns() throws Exception {
		EmulatorTestSupport.startAtBrowser();
		FileOpenDialog browser = MSViewerMIDlet.getFileOpenDialog();
		invoke(browser, label("about.label"));
		AboutDialog about = (AboutDialog) current();
		assertEquals("DocViewer", about.getTitle());
		assertEquals("Version 1.0.0", about.versionItem.getText()); // the JAD's MIDlet-Version
		// get(2) is the form's third item, cast to ImageItem; the test checks only that an image
		// is present.
		assertNotNull(((ImageItem) about.get(2)).getImage());

		invoke(about, label("back.label"));
		assertTrue(current() == browser);
	}
}
