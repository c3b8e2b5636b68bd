/*
 * Drives Quit on the browser twice: answering No must bring the browser back, and answering Yes
 * must end the MIDlet at once. The record store is then read afresh to show that a preference set
 * before quitting was saved.
 */
package com.synevio.msviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Command;

import org.junit.Test;

import com.synevio.msviewer.fs.PersistentResources;
import com.synevio.msviewer.ui.YesNoAlert;

/** Quit asks "Are You Sure?"; No returns, Yes ends the MIDlet with its preferences saved. */
public class QuitTest {

	@Test
	public void quitAsksThenEndsWithPreferencesSaved() throws Exception {
		EmulatorTestSupport.startAtBrowser();
		// A known value, looked for in the record store at the end.
		MSViewerMIDlet.addResourceInteger("autoscroll.interval", 700);

		MSViewerMIDlet.quitApp(MSViewerMIDlet.getFileOpenDialog());
		EmulatorTestSupport.waitFor("the question", () -> EmulatorTestSupport.current() instanceof YesNoAlert);
		YesNoAlert question = (YesNoAlert) EmulatorTestSupport.current();
		assertEquals("Are You Sure?", question.getString());
		// A new CANCEL command is passed to the alert's own commandAction, which takes it as No.
		question.commandAction(new Command("", Command.CANCEL, 1), question);
		EmulatorTestSupport.waitFor("the browser", () -> EmulatorTestSupport.current() == MSViewerMIDlet.getFileOpenDialog());

		MSViewerMIDlet.quitApp(MSViewerMIDlet.getFileOpenDialog());
		EmulatorTestSupport.waitFor("the question", () -> EmulatorTestSupport.current() instanceof YesNoAlert);
		question = (YesNoAlert) EmulatorTestSupport.current();
		// An OK command is taken as Yes; instance is checked straight after without waiting, so
		// the MIDlet must end within this call.
		question.commandAction(new Command("", Command.OK, 1), question);
		assertNull(MSViewerMIDlet.instance);

		// A fresh PersistentResources opened on the record store reads the saved value back as
		// text.
		PersistentResources saved = new PersistentResources();
		saved.open();
		assertEquals("700", saved.get("autoscroll.interval"));
	}
}
