package com.synevio.msviewer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.synevio.msviewer.ui.FileOpenDialog;
import com.synevio.msviewer.ui.ViewerCanvas;
import com.synevio.msviewer.ui.doc.DocumentViewer;

/** Preferences: the auto-scroll interval changed in a viewer and the browser's last folder are kept in the record store and used after a restart. */
public class PreferencesTest {

	static int autoScrollInterval(ViewerCanvas viewer) throws Exception {
		// A private field, read by reflection.
		Field field = ViewerCanvas.class.getDeclaredField("autoScrollInterval");
		field.setAccessible(true);
		return field.getInt(viewer);
	}

	@Test
	public void autoScrollIntervalAndLastFolderAreUsedAfterARestart() throws Exception {
		// Kept must exist before the browser starts so that it is listed.
		File sub = new File(EmulatorTestSupport.DOCUMENTS, "Kept");
		sub.mkdirs();
		MSViewerMIDlet midlet = EmulatorTestSupport.startAtBrowser();
		FileOpenDialog browser = MSViewerMIDlet.getFileOpenDialog();
		// Entering Kept makes it the browser's last folder.
		EmulatorTestSupport.select(browser, "Kept/");
		browser.openSelected();
		MSViewerMIDlet.addResourceInteger("autoscroll.interval", 1000); // a known start, whatever was stored before
		midlet.openDocument(EmulatorTestSupport.putDocument("/info/report.doc", "report.doc"));
		EmulatorTestSupport.waitFor("the viewer", () -> EmulatorTestSupport.current() instanceof ViewerCanvas);
		ViewerCanvas viewer = (ViewerCanvas) EmulatorTestSupport.current();
		EmulatorTestSupport.invoke(viewer, EmulatorTestSupport.label("autoScroll.label"));
		// UP while auto-scrolling changes the interval. The test expects 1000 to become 1250.
		viewer.keyPressed(viewer.getKeyCode(Canvas.UP)); // a speed key while scrolling
		viewer.keyPressed(viewer.getKeyCode(Canvas.FIRE));

		midlet.destroyApp(true); // saves the preferences, as Quit does
		midlet.resources = null; // started again, the MIDlet reads them from the record store
		midlet.firstStart = true;
		midlet.startApp();
		// A new viewer takes its interval from the preferences read at start.
		assertEquals(1250, autoScrollInterval(new DocumentViewer()));
		assertEquals("c/Misc/Documents/Kept/", new FileOpenDialog().getTitle());
		EmulatorTestSupport.deleteTree(sub); // later starts fall back to Documents
	}
}
