/*
 * Stand-in for the Siemens device API (com.siemens.mp.xml.Parser), written for MSViewer.
 * parseFileXML reads an XML file of the phone's file system with the JDK's SAX parser and calls
 * elementStart, elementEnd and getPCData. Text between tags is reported once, whole, and only
 * when it is not all white space.
 */
package com.siemens.mp.xml;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class Parser {

	protected void elementStart(String tag, String[] atts, int nbAtts, String[] values) {
	}

	protected void elementEnd(String tag) {
	}

	protected void getPCData(String pcdata) {
	}

	public void parseFileXML(String fileUrl) throws IOException {
		InputStream in = Connector.openInputStream(fileUrl);
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
				private final StringBuffer text = new StringBuffer();

				private void flushText() {
					String s = text.toString();
					text.setLength(0);
					if (s.trim().length() > 0)
						getPCData(s);
				}

				public void startElement(String uri, String localName, String qName, Attributes attributes) {
					flushText();
					int n = attributes.getLength();
					String[] names = new String[n];
					String[] values = new String[n];
					for (int i = 0; i < n; i++) {
						names[i] = attributes.getQName(i);
						values[i] = attributes.getValue(i);
					}
					elementStart(qName, names, n, values);
				}

				public void endElement(String uri, String localName, String qName) {
					flushText();
					elementEnd(qName);
				}

				public void characters(char[] ch, int start, int length) {
					text.append(ch, start, length);
				}
			});
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e.toString());
		} finally {
			in.close();
		}
	}
}
