package com.synevio.msviewer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.synevio.msviewer.EmulatorTestSupport;

/** The Siemens browser: starts in the system Misc folder, makes its Documents folder, Back goes up no further than Misc. */
public class FileOpenDialogTest {

	@BeforeClass
	public static void startEmulator() throws Exception {
		System.setProperty("com.siemens.mp.systemfolder.misc", "c/Misc");
		EmulatorTestSupport.startMIDlet();
	}

	static Command command(Displayable screen, int type) throws Exception {
		Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
		getCommands.setAccessible(true);
		for (Object c : (Vector) getCommands.invoke(screen))
			if (((Command) c).getCommandType() == type)
				return (Command) c;
		throw new AssertionError("no command of type " + type);
	}

	@Test
	public void startsInMiscAndBackStopsThere() throws Exception {
		FileOpenDialog2Test.deleteTree(EmulatorTestSupport.DOCUMENTS);
		FileOpenDialog browser = new FileOpenDialog();
		assertEquals("c/Misc", browser.currentDirectory);
		assertTrue(EmulatorTestSupport.DOCUMENTS.isDirectory());
		assertTrue(FileOpenDialog2Test.entries(browser).contains("Documents/"));

		FileOpenDialog2Test.select(browser, "Documents/");
		browser.openSelected();
		assertEquals("c/Misc/Documents/", browser.currentDirectory);
		Command back = command(browser, Command.BACK);
		browser.commandAction(back, browser);
		assertEquals("c/Misc/", browser.currentDirectory);
		browser.commandAction(back, browser);
		assertEquals("c/Misc/", browser.currentDirectory);
	}
}
