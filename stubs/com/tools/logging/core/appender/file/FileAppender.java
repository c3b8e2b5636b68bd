/*
 * Stand-in for the logging library's FileAppender, written for MSViewer: appends log lines to a
 * file of the phone's file system (a path below the file roots, e.g. "c/DocViewer.log").
 */
package com.tools.logging.core.appender.file;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import com.tools.logging.core.appender.Appender;

public class FileAppender implements Appender {

	private String fileName;
	private OutputStream out;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void open() {
		try {
			FileConnection file = (FileConnection) Connector.open("file:///" + fileName);
			if (!file.exists())
				file.create();
			out = file.openOutputStream(file.fileSize());
		} catch (IOException e) {
			System.err.println("FileAppender: cannot open " + fileName + ": " + e);
		}
	}

	public synchronized void append(String line) {
		if (out == null)
			return;
		try {
			out.write((line + "\n").getBytes("UTF-8"));
			out.flush();
		} catch (IOException e) {
			out = null;
		}
	}
}
