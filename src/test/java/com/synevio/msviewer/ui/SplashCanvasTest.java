/*
 * Drives the splash screen through its commands, picked by resource label. Quit brings up a
 * YesNoAlert, No returns to the same splash instance, and Skip makes the shared browser current.
 */
package com.synevio.msviewer.ui;

import static com.synevio.msviewer.EmulatorTestSupport.current;
import static com.synevio.msviewer.EmulatorTestSupport.invoke;
import static com.synevio.msviewer.EmulatorTestSupport.label;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.synevio.msviewer.EmulatorTestSupport;
import com.synevio.msviewer.MSViewerMIDlet;

/** The splash screen's Quit asks "Are You Sure?" (No returns), its Skip goes on to the browser. */
public class SplashCanvasTest {

	@Test
	public void splashQuitAsksAndSkipShowsTheBrowser() throws Exception {
		EmulatorTestSupport.startMIDlet();
		SplashCanvas splash = (SplashCanvas) current();
		invoke(splash, label("quit.label"));
		assertEquals("Are You Sure?", ((YesNoAlert) current()).getString());
		// current() is the alert at this point, so No is invoked on the alert and not on the
		// splash.
		invoke(current(), label("no.label"));
		assertTrue(current() == splash);

		invoke(splash, label("skip.label"));
		assertTrue(current() == MSViewerMIDlet.getFileOpenDialog());
	}
}
