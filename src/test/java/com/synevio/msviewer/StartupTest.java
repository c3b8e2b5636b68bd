/*
 * Starts at the file browser with a folder and three empty files in Documents, and checks the
 * listing: ".." first, the folder with a slash, the Word and Excel files, but not the text file.
 */
package com.synevio.msviewer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.Test;

import com.synevio.msviewer.ui.FileOpenDialog;

public class StartupTest {

	/** The start path (splash, then the browser) lists the Documents folder: folders and documents only. */
	@Test
	public void startShowsTheBrowserOnTheDocumentsFolder() throws Exception {
		new File(EmulatorTestSupport.DOCUMENTS, "Reports").mkdirs();
		// Empty files are enough, since only the names in the list are checked; "budget.XLS" shows
		// that upper-case extensions are listed.
		for (String name : new String[] { "budget.XLS", "letter.doc", "notes.txt" })
			EmulatorTestSupport.putFile(name, new byte[0]);

		EmulatorTestSupport.startAtBrowser();
		FileOpenDialog browser = MSViewerMIDlet.getFileOpenDialog();
		List<String> entries = EmulatorTestSupport.entries(browser);

		assertEquals("c/Misc/Documents/", browser.getTitle());
		// ".." comes first, as the way up from Documents.
		assertEquals("..", entries.get(0));
		for (String name : new String[] { "Reports/", "budget.XLS", "letter.doc" })
			assertEquals(name, true, entries.contains(name));
		assertEquals(false, entries.contains("notes.txt"));
	}
}
