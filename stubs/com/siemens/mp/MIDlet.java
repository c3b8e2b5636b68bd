/*
 * Stand-in for the Siemens device API (com.siemens.mp.MIDlet), written for MSViewer.
 * The command line comes from the system property "com.siemens.mp.commandline"; its entries are
 * separated by '|' (entry 0 the program, entry 1 the document to open). No property: no entries.
 */
package com.siemens.mp;

import java.util.Vector;

public class MIDlet {

	public static String[] getCommandLine() {
		String line = System.getProperty("com.siemens.mp.commandline");
		Vector entries = new Vector();
		if (line != null) {
			int start = 0;
			int end;
			while ((end = line.indexOf('|', start)) >= 0) {
				entries.addElement(line.substring(start, end));
				start = end + 1;
			}
			entries.addElement(line.substring(start));
		}
		String[] result = new String[entries.size()];
		entries.copyInto(result);
		return result;
	}
}
