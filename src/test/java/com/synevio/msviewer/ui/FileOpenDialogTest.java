package com.synevio.msviewer.ui;

import static com.synevio.msviewer.EmulatorTestSupport.entries;
import static com.synevio.msviewer.EmulatorTestSupport.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Collections;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

import com.synevio.msviewer.EmulatorTestSupport;
import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.msviewer.fs.FileAccess;

/** The browser's jobs: walking folders and roots, and Document Info on the selected entry. */
public class FileOpenDialogTest {

	@BeforeClass
	public static void startEmulator() throws Exception {
		EmulatorTestSupport.startAtBrowser();
	}

	/** Starts in Misc/Documents (made when missing); a folder is entered, ".." goes up, above the top the roots. */
	@Test
	public void browseWalksFoldersUpToTheRoots() throws Exception {
		// Deleted first, so building the browser has to make Documents again.
		EmulatorTestSupport.deleteTree(EmulatorTestSupport.DOCUMENTS);
		FileOpenDialog browser = new FileOpenDialog();
		assertTrue(EmulatorTestSupport.DOCUMENTS.isDirectory());
		assertEquals("c/Misc/Documents/", browser.currentDirectory);

		new File(EmulatorTestSupport.DOCUMENTS, "Sub").mkdir();
		new File(EmulatorTestSupport.DOCUMENTS, ".hidden").createNewFile();
		// Confirms that the dot file is on disk and shows in FileAccess's listing.
		assertTrue(Collections.list(FileAccess.open(browser.currentDirectory).listFiltered("*", true)).contains(".hidden"));
		browser.refresh();
		select(browser, "Sub/");
		browser.openSelected();
		assertEquals("c/Misc/Documents/Sub/", browser.getTitle());
		// Sub is empty, so only the way up is listed; folders show with a trailing slash.
		assertEquals("[..]", entries(browser).toString());

		// Three ups climb to c/; one more leaves the tree for the list of file system roots.
		for (String parent : new String[] { "c/Misc/Documents/", "c/Misc/", "c/" }) {
			select(browser, "..");
			browser.openSelected();
			assertEquals(parent, browser.getTitle());
		}
		select(browser, "..");
		browser.openSelected();
		assertEquals("File systems:", browser.getTitle());
		assertTrue(entries(browser).contains("c/"));

		select(browser, "c/");
		browser.openSelected();
		assertEquals("c/", browser.getTitle());
	}

	/** Document Info lists the summary properties; a property shows its value (the size in KB); Back walks back. */
	@Test
	public void documentInfoShowsTheSummaryProperties() throws Exception {
		EmulatorTestSupport.putDocument("/info/budget.xls", "BUDGET.XLS");
		FileOpenDialog browser = MSViewerMIDlet.getFileOpenDialog();
		browser.refresh();
		select(browser, "BUDGET.XLS");
		browser.showDocumentInfo();
		EmulatorTestSupport.waitFor("the property list", () -> EmulatorTestSupport.current() instanceof PropertyListDialog);
		PropertyListDialog info = (PropertyListDialog) EmulatorTestSupport.current();
		assertEquals("BUDGET.XLS", info.getTitle());

		select(info, "Author");
		// The dialog acts on the command's type, so a fresh OK command stands for the user's
		// choice.
		info.commandAction(new Command("", Command.OK, 1), info);
		assertEquals("Bob Counter", shownValue());
		select(info, "File size");
		info.commandAction(new Command("", Command.OK, 1), info);
		// 5632 / 1024 = 5.5, shown as 6.
		assertEquals("6 KB", shownValue()); // 5632 bytes

		DocumentDialog value = (DocumentDialog) EmulatorTestSupport.current();
		value.commandAction(new Command("", Command.BACK, 1), value);
		EmulatorTestSupport.waitFor("the property list", () -> EmulatorTestSupport.current() == info);
		info.commandAction(new Command("", Command.BACK, 1), info);
		EmulatorTestSupport.waitFor("the browser", () -> EmulatorTestSupport.current() == browser);
	}

	static String shownValue() throws Exception {
		EmulatorTestSupport.waitFor("the value", () -> EmulatorTestSupport.current() instanceof DocumentDialog);
		return ((StringItem) ((DocumentDialog) EmulatorTestSupport.current()).get(0)).getText();
	}

	/** Opening a file over MaxSizeDocument or a corrupt file shows its alert, then the browser again. */
	@Test
	public void openErrorsReturnToTheBrowser() throws Exception {
		// 524289 bytes is one byte over the MaxSizeDocument of 524288 that the JAD gives.
		EmulatorTestSupport.putFile("big.doc", new byte[524289]);
		EmulatorTestSupport.putFile("corrupt.doc", "not a Word document".getBytes());
		FileOpenDialog browser = MSViewerMIDlet.getFileOpenDialog();
		String[][] cases = { { "big.doc", "Can't Open Document Size Too Large" }, { "corrupt.doc", "Can't Load Document" } };
		alertsThenTheBrowser(browser, browser::openSelected, cases);
	}

	/** Runs the action on each case's entry, expects the case's alert, then the browser again. */
	static void alertsThenTheBrowser(FileOpenDialog browser, Runnable action, String[][] cases) throws Exception {
		browser.refresh();
		EmulatorTestSupport.waitFor("the browser", () -> EmulatorTestSupport.current() == browser);
		for (String[] c : cases) {
			select(browser, c[0]);
			action.run();
			// The alert goes away on its own; waiting for the browser keeps the next select on it.
			EmulatorTestSupport.waitFor("an alert on " + c[0], () -> EmulatorTestSupport.current() instanceof Alert);
			// The file name is the failure message.
			assertEquals(c[0], c[1], ((Alert) EmulatorTestSupport.current()).getString());
			EmulatorTestSupport.waitFor("the browser", () -> EmulatorTestSupport.current() == browser);
		}
	}

	/** A folder has no info, a file over MaxSizeDocument is refused, a file without summary gives an alert: each back to the browser. */
	@Test
	public void documentInfoOnFoldersBigFilesAndFilesWithoutSummary() throws Exception {
		// Sub may be left over from the browse test; either way it has to be listed.
		new File(EmulatorTestSupport.DOCUMENTS, "Sub").mkdirs();
		EmulatorTestSupport.putFile("big.doc", new byte[524289]);
		EmulatorTestSupport.putDocument("/info/nosummary.xls", "nosummary.xls");
		FileOpenDialog browser = MSViewerMIDlet.getFileOpenDialog();
		String[][] cases = { { "Sub/", "Not Available" }, { "big.doc", "Can't Open Document Size Too Large" },
				{ "nosummary.xls", "Can't Load Document" } };
		alertsThenTheBrowser(browser, browser::showDocumentInfo, cases);
	}
}
