/*
 * Walks the help hierarchy on a HelpList built over the browser, which is the screen it returns to
 * when left. open() selects an entry by its text and fires List.SELECT_COMMAND, the command a list
 * sends on selection. That either replaces the entries with the sub-topics or shows a HelpForm for
 * a leaf topic. The test then backs out one level at a time: from the form to the list, from the
 * sub-topics to the top level, and from the top level to the browser.
 */
package com.synevio.msviewer.ui;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

import com.synevio.msviewer.EmulatorTestSupport;
import com.synevio.msviewer.MSViewerMIDlet;

/** Help: the list is built from /help/help.xml; topics open sub-topics or paragraphs; Back walks up, then returns. */
public class HelpListTest {

	@BeforeClass
	public static void startEmulator() throws Exception {
		EmulatorTestSupport.startAtBrowser();
	}

	static void open(HelpList help, String topic) {
		EmulatorTestSupport.select(help, topic);
		help.commandAction(List.SELECT_COMMAND, help);
	}

	@Test
	public void helpWalksTopicsAndParagraphs() throws Exception {
		FileOpenDialog browser = MSViewerMIDlet.getFileOpenDialog();
		// The browser passed in here is the instance the final Back is expected to make current.
		HelpList help = new HelpList(browser);
		assertEquals("Help", help.getTitle());
		assertEquals("[Browsing files, Reading documents, About and Quit]", EmulatorTestSupport.entries(help).toString());

		open(help, "Browsing files");
		assertEquals("[The file list, Opening, Document Info]", EmulatorTestSupport.entries(help).toString());
		open(help, "Opening");
		EmulatorTestSupport.waitFor("the help text", () -> EmulatorTestSupport.current() instanceof HelpList.HelpForm);
		HelpList.HelpForm text = (HelpList.HelpForm) EmulatorTestSupport.current();
		assertEquals("Opening", text.getTitle());
		// The leaf topic's form holds two items; only item 0, the first paragraph as a StringItem,
		// has its text checked.
		assertEquals(2, text.size());
		String first = ((StringItem) text.get(0)).getText();
		assertEquals("Select a folder to enter it, or \"..\" to go up one level. Above the top folder the phone's file systems are listed.", first);

		text.commandAction(new Command("", Command.BACK, 1), text);
		EmulatorTestSupport.waitFor("the help list", () -> EmulatorTestSupport.current() == help);
		// The first Back on the list changes its level in place: the same HelpList object shows
		// the top-level title again, so it is checked at once with no wait for a screen change.
		help.commandAction(new Command("", Command.BACK, 1), help);
		assertEquals("Help", help.getTitle());
		help.commandAction(new Command("", Command.BACK, 1), help);
		EmulatorTestSupport.waitFor("the browser", () -> EmulatorTestSupport.current() == browser);
	}
}
