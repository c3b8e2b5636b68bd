package com.synevio.msviewer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

import com.synevio.msviewer.ui.FileOpenDialog2;

public class StartupTest {

	/** The start path (splash, then the browser) lists the Documents folder: folders and documents only. */
	@Test
	public void startShowsTheBrowserOnTheDocumentsFolder() throws Exception {
		new File(EmulatorTestSupport.DOCUMENTS, "Reports").mkdirs();
		for (String name : new String[] { "budget.XLS", "letter.doc", "notes.txt" })
			new FileOutputStream(new File(EmulatorTestSupport.DOCUMENTS, name)).close();

		EmulatorTestSupport.startMIDlet();
		EmulatorTestSupport.waitFor("the file browser", () -> EmulatorTestSupport.current() instanceof FileOpenDialog2);
		FileOpenDialog2 browser = (FileOpenDialog2) EmulatorTestSupport.current();
		List<String> entries = new ArrayList<>();
		for (int i = 0; i < browser.size(); i++)
			entries.add(browser.getString(i));

		assertEquals("c/Misc/Documents/", browser.getTitle());
		assertEquals("..", entries.get(0));
		for (String name : new String[] { "Reports/", "budget.XLS", "letter.doc" })
			assertEquals(name, true, entries.contains(name));
		assertEquals(false, entries.contains("notes.txt"));
	}
}
