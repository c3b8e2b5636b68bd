/*
 * Stand-in for the logging library's Appender, written for MSViewer: where log lines go.
 */
package com.tools.logging.core.appender;

public interface Appender {

	public void append(String line);
}
