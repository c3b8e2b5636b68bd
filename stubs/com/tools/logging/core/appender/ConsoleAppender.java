/*
 * Stand-in for the logging library's ConsoleAppender, written for MSViewer: log lines to System.out.
 */
package com.tools.logging.core.appender;

public class ConsoleAppender implements Appender {

	public void append(String line) {
		System.out.println(line);
	}
}
