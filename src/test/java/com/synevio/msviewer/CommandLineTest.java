package com.synevio.msviewer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.synevio.msviewer.ui.ViewerCanvas;

/** Start with a document on the Siemens command line: it is opened at once. */
public class CommandLineTest {

	@Test
	public void startOpensTheCommandLineDocument() throws Exception {
		String path = EmulatorTestSupport.putDocument("/info/report.doc", "report.doc");
		// The value is a name and the document path joined by '|'. It is set before the MIDlet is
		// started.
		System.setProperty("com.siemens.mp.commandline", "DocViewer|" + path);
		EmulatorTestSupport.startMIDlet();
		EmulatorTestSupport.waitFor("the viewer", () -> EmulatorTestSupport.current() instanceof ViewerCanvas);
		// The viewer is titled with the file name alone.
		assertEquals("report.doc", EmulatorTestSupport.current().getTitle());
	}
}
