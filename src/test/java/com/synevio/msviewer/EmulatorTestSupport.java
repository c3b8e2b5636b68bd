package com.synevio.msviewer;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.app.Headless;

/**
 * Starts MSViewerMIDlet once per test JVM the way its users run it: inside MicroEmulator, with the
 * JSR-75 file system and the JAD's application properties, but with no display.
 * The emulated file system is user.home/.microemulator/filesystem (surefire points user.home at target/).
 */
public final class EmulatorTestSupport {

	public static final String JAD = "src/main/jad/MSViewer.jad";
	/**
	 * user.home is read once, when the class loads.
	 */
	public static final File FILESYSTEM = new File(System.getProperty("user.home"), ".microemulator/filesystem");
	/** The Documents folder the browser starts in. */
	public static final File DOCUMENTS = new File(FILESYSTEM, "c/Misc/Documents");

	/**
	 * Guarded by the class lock of startMIDlet. Only the first call in the JVM starts the
	 * emulator.
	 */
	private static boolean started;

	private EmulatorTestSupport() {
	}

	public static synchronized MSViewerMIDlet startMIDlet() throws Exception {
		if (!started) { // MSViewerMIDlet is not touched before the emulator's device exists
			// Set before starting, so a start that throws is not tried again by later tests.
			started = true;
			DOCUMENTS.mkdirs();
			// With the system class loader the MIDlet classes are the ones the tests see, so
			// statics like MSViewerMIDlet.instance are shared.
			Headless.main(new String[] { "--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem",
					"--propertiesjad", JAD, MSViewerMIDlet.class.getName() });
			waitFor("the MIDlet's first screen", () -> MSViewerMIDlet.instance != null && current() != null);
		}
		return MSViewerMIDlet.instance;
	}

	/** Starts the MIDlet and waits for the file browser the splash screen hands over to. */
	public static MSViewerMIDlet startAtBrowser() throws Exception {
		MSViewerMIDlet midlet = startMIDlet();
		waitFor("the browser", () -> current() == MSViewerMIDlet.getFileOpenDialog());
		return midlet;
	}

	public static Displayable current() {
		// Null until the MIDlet has set its first screen.
		return Display.getDisplay(MSViewerMIDlet.instance).getCurrent();
	}

	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// A 20 second limit with 50 ms polls. A condition that throws ends the wait with its
		// exception.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(50);
		}
	}

	/** Waits until the screen changes asked for so far are done. */
	public static void settle() throws Exception {
		final boolean[] done = { false };
		// callSerially runs after the events queued before it, so done shows that earlier screen
		// changes are processed.
		MSViewerMIDlet.getDisplay().callSerially(() -> done[0] = true);
		waitFor("the event queue", () -> done[0]);
	}

	public static String label(String key) {
		return MSViewerMIDlet.getResourceString(key);
	}

	/** The commands on a screen, a List's select command last. */
	@SuppressWarnings("unchecked")
	static Vector<Command> commands(Displayable screen) throws Exception {
		// These private members of the emulator's lcdui classes are reached by reflection and so
		// depend on its implementation.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		// A copy, so adding the select command leaves the screen's own vector unchanged.
		Vector<Command> all = new Vector<Command>((Vector<Command>) commands.invoke(screen));
		if (screen instanceof List) {
			Field select = List.class.getDeclaredField("selCommand");
			select.setAccessible(true);
			// This may add null when the List has no select command. The lookups skip null.
			all.add((Command) select.get(screen));
		}
		return all;
	}

	/** The command with this label on the screen. */
	public static Command command(Displayable screen, String label) throws Exception {
		for (Command c : commands(screen))
			if (c != null && c.getLabel().equals(label))
				return c;
		throw new AssertionError("no command " + label + " on " + screen);
	}

	/** The first command of this type on the screen. */
	public static Command command(Displayable screen, int type) throws Exception {
		for (Command c : commands(screen))
			if (c != null && c.getCommandType() == type)
				return c;
		throw new AssertionError("no command of type " + type + " on " + screen);
	}

	/** Invokes the command with this label on the screen, as its soft key does. */
	public static void invoke(Displayable screen, String label) throws Exception {
		// Calls the listener directly on the test thread, then settles so the screen changes it
		// asks for are done.
		Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
		listener.setAccessible(true);
		((CommandListener) listener.invoke(screen)).commandAction(command(screen, label), screen);
		settle();
	}

	/** The entries of a list screen. */
	public static java.util.List<String> entries(List list) {
		java.util.List<String> entries = new ArrayList<>();
		for (int i = 0; i < list.size(); i++)
			entries.add(list.getString(i));
		return entries;
	}

	public static void select(List list, String entry) {
		int index = entries(list).indexOf(entry);
		// Fails with the entry as the message when it is not listed.
		assertTrue(entry, index >= 0);
		// This only selects. It does not fire the select command.
		list.setSelectedIndex(index, true);
	}

	/** Copies a test resource into the emulated Documents folder; returns its path below the roots. */
	public static String putDocument(String resource, String name) throws Exception {
		DOCUMENTS.mkdirs();
		try (InputStream in = EmulatorTestSupport.class.getResourceAsStream(resource)) {
			// Replaces an existing file, so the same name can be put again. A missing resource
			// gives a null stream and makes the copy throw.
			Files.copy(in, new File(DOCUMENTS, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// The path below the emulated roots, the form openDocument and the command line take.
		return "c/Misc/Documents/" + name;
	}

	/** Writes a file of these bytes into the emulated Documents folder; returns its path below the roots. */
	public static String putFile(String name, byte[] content) throws Exception {
		DOCUMENTS.mkdirs();
		Files.write(new File(DOCUMENTS, name).toPath(), content);
		return "c/Misc/Documents/" + name;
	}

	public static void deleteTree(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				deleteTree(child);
		// Children go first because File.delete fails on a non-empty directory. Failures are
		// ignored.
		file.delete();
	}
}
