package com.synevio.msviewer.document;

import com.tools.logging.core.Level;
import com.synevio.core.io.DocumentStream;
import com.synevio.msviewer.MSViewerMIDlet;
import org.apache.poi.hpsf.PropertySetFactory;
import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.poifs.eventfilesystem.POIFSReaderEvent;
import org.apache.poi.poifs.eventfilesystem.POIFSReaderListener;
import org.apache.poi.poifs.eventfilesystem.POIFSReader;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public abstract class OleDocument implements POIFSReaderListener {

	protected String fileName;
	protected SummaryInformation summary = null;
	protected Vector properties = null; // Vector of NameValue
	private NameValue nameValue;

	protected OleDocument(final String fileName) throws IOException {
		this.fileName = fileName;
		this.readSummary();
	}

	public static OleDocument open(final String fileName) throws IOException {
		final String name = fileName.toLowerCase();
		if (name.endsWith(".doc")) {
			return new WordDocument(fileName);
		} else if (name.endsWith(".xls")) {
			return new XlsDocument(fileName);
		}
		throw new IOException("unknown document type[" + fileName + "]");
	}

	public Enumeration getPropertyEntries() {
		return properties.elements();
	}

	protected void readSummary() throws IOException {
		final POIFSReader reader = new POIFSReader();
		reader.registerListener(this, "\u0005SummaryInformation");
		final DocumentStream stream = new DocumentStream(this.fileName);

		if (MSViewerMIDlet.isLoggable(Level.FINE)) {
			MSViewerMIDlet.fine("about to read properties");
		}
		try {
			reader.read(stream);
		} finally {
			stream.close();
		}
	}

	public String getFileName() {
		return this.fileName;
	}

	protected abstract PropertyKey[] getColumnDefinitions();

	public Object getProperty(final PropertyKey key) {
		return DocumentProperties.getProperty(key, this.summary, this.fileName);
	}

	/**
	 * Called by the reader with the summary stream; fills the properties with NameValue entries.
	 */
	public void processPOIFSReaderEvent(POIFSReaderEvent event) {
		try {
			this.summary = (SummaryInformation) PropertySetFactory.create(event.getStream());
			this.properties = new Vector();
			final PropertyKey[] columnNames = this.getColumnDefinitions(); // summary columns
			for (int i = 0; i < columnNames.length; i++) {
				// some properties may be null
				String value = DocumentProperties.getProperty(columnNames[i], this.summary, this.fileName);
				if (value == null) {
					value = "";
				}
				this.properties.addElement(new NameValue(columnNames[i].getValue(), value));
			}
		} catch (final Exception ex) {
			MSViewerMIDlet.severe("processPOIFSReaderEvent()" + ex);
			throw new RuntimeException("unreadable summary: " + ex); // the open fails, not a later look at the properties
		}
	}

}
