package com.synevio.msviewer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.app.Headless;

/**
 * Starts MSViewerMIDlet once per test JVM the way its users run it: inside MicroEmulator, with the
 * JSR-75 file system and the JAD's application properties, but with no display.
 * The emulated file system is user.home/.microemulator/filesystem (surefire points user.home at target/).
 */
public final class EmulatorTestSupport {

	public static final String JAD = "src/main/jad/MSViewer.jad";
	public static final File FILESYSTEM = new File(System.getProperty("user.home"), ".microemulator/filesystem");
	/** The Documents folder the browser starts in. */
	public static final File DOCUMENTS = new File(FILESYSTEM, "c/Misc/Documents");

	private static boolean started;

	private EmulatorTestSupport() {
	}

	public static synchronized MSViewerMIDlet startMIDlet() throws Exception {
		if (!started) { // MSViewerMIDlet is not touched before the emulator's device exists
			started = true;
			DOCUMENTS.mkdirs();
			Headless.main(new String[] { "--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem",
					"--propertiesjad", JAD, MSViewerMIDlet.class.getName() });
			waitFor("the MIDlet's first screen", () -> MSViewerMIDlet.instance != null && current() != null);
		}
		return MSViewerMIDlet.instance;
	}

	public static Displayable current() {
		return Display.getDisplay(MSViewerMIDlet.instance).getCurrent();
	}

	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(50);
		}
	}

	/** Copies a test resource into the emulated Documents folder; returns its path below the roots. */
	public static String putDocument(String resource, String name) throws Exception {
		DOCUMENTS.mkdirs();
		try (InputStream in = EmulatorTestSupport.class.getResourceAsStream(resource);
				OutputStream out = new FileOutputStream(new File(DOCUMENTS, name))) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
		}
		return "c/Misc/Documents/" + name;
	}
}
