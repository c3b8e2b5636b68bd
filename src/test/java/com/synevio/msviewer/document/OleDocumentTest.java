package com.synevio.msviewer.document;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.synevio.msviewer.EmulatorTestSupport;

/** Document info: OleDocument reads the summary properties of .doc and .xls files through POI. */
public class OleDocumentTest {

	@BeforeClass
	public static void startEmulator() throws Exception {
		EmulatorTestSupport.startMIDlet();
	}

	static Map<String, String> properties(OleDocument doc) {
		Map<String, String> map = new LinkedHashMap<>();
		for (Enumeration e = doc.getPropertyEntries(); e.hasMoreElements();) {
			NameValue nv = (NameValue) e.nextElement();
			map.put(nv.name, nv.value);
		}
		return map;
	}

	@Test
	public void wordSummaryProperties() throws Exception {
		OleDocument doc = OleDocument.open(EmulatorTestSupport.putDocument("/info/report.doc", "report.doc"));
		Map<String, String> p = properties(doc);
		assertEquals(WordDocument.class, doc.getClass());
		assertEquals("Quarterly report", p.get("Title"));
		assertEquals("Ann Writer", p.get("Author"));
		assertEquals("sales, q3", p.get("Keywords"));
		assertEquals("Figures for the third quarter", p.get("Comments"));
		assertEquals("", p.get("Subject")); // absent: empty, not "null"
		assertEquals("9728", p.get("File size"));
	}

	/** The extension is matched in any case; each Excel row is listed once. */
	@Test
	public void excelSummaryProperties() throws Exception {
		OleDocument doc = OleDocument.open(EmulatorTestSupport.putDocument("/info/budget.xls", "BUDGET.XLS"));
		Map<String, String> p = properties(doc);
		assertEquals(XlsDocument.class, doc.getClass());
		assertEquals("[Title, Subject, Keywords, Comments, Author, Last Saved By, Revision Number, Application Name, "
				+ "Creation Date, Date Last Saved, File size]", new ArrayList<>(p.keySet()).toString());
		assertEquals("Budget", p.get("Title"));
		assertEquals("Bob Counter", p.get("Author"));
		assertEquals("5632", p.get("File size"));
	}

	/** A summary stream that cannot be read fails the open, not a later look at the properties. */
	@Test(expected = RuntimeException.class)
	public void anUnreadableSummaryFailsTheOpen() throws Exception {
		OleDocument.open(EmulatorTestSupport.putDocument("/info/badsummary.xls", "badsummary.xls"));
	}

	@Test(expected = IOException.class)
	public void otherFilesAreRefused() throws Exception {
		OleDocument.open("c/Misc/Documents/notes.txt");
	}
}
