/*
 * Checks, inside the running emulator, that logging set up from the "logging" and "logging-level"
 * resource strings writes INFO lines to the named file and leaves FINE lines out.
 */
package com.synevio.msviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.tools.logging.core.Level;

/** Logging: a file name as "logging" writes the lines at or above "logging-level" to that file. */
public class LoggingTest {

	@Test
	public void aFileNameLogsToThatFile() throws Exception {
		MSViewerMIDlet midlet = EmulatorTestSupport.startMIDlet();
		MSViewerMIDlet.addResourceString("logging", "c/DocViewer.log");
		MSViewerMIDlet.addResourceString("logging-level", "INFO");
		// initLogging is called again after both strings are set so that it reads them; the MIDlet
		// itself was started once for the whole JVM.
		midlet.initLogging();

		MSViewerMIDlet.info("shown at INFO");
		MSViewerMIDlet.fine("hidden below INFO");
		assertEquals(false, MSViewerMIDlet.isLoggable(Level.FINE));
		// The emulated path "c/DocViewer.log" lies below FILESYSTEM on the host, so the log is
		// read back from there.
		String log = new String(Files.readAllBytes(new File(EmulatorTestSupport.FILESYSTEM, "c/DocViewer.log").toPath()), "UTF-8");
		assertTrue(log, log.contains("shown at INFO"));
		assertTrue(log, !log.contains("hidden below INFO"));
	}
}
