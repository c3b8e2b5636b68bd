/*
 * Stand-in for the logging library's Logger, written for MSViewer: a named logger with a level,
 * writing each message at or above its level to every appender added.
 */
package com.tools.logging.core;

import java.util.Vector;

import com.tools.logging.core.appender.Appender;

public class Logger {

	private static final Vector appenders = new Vector();

	private final String name;
	private Level level = Level.ERROR;

	private Logger(String name) {
		this.name = name;
	}

	public static Logger getLogger(Class c) {
		return new Logger(c.getName());
	}

	public static void addAppender(Appender appender) {
		appenders.addElement(appender);
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public boolean isLoggable(Level l) {
		return l.value >= level.value;
	}

	public void debug(String message) {
		log(Level.DEBUG, message, null);
	}

	public void info(String message) {
		log(Level.INFO, message, null);
	}

	public void warn(String message) {
		log(Level.WARN, message, null);
	}

	public void warn(String message, Throwable t) {
		log(Level.WARN, message, t);
	}

	public void error(String message) {
		log(Level.ERROR, message, null);
	}

	public void error(String message, Throwable t) {
		log(Level.ERROR, message, t);
	}

	private void log(Level l, String message, Throwable t) {
		if (!isLoggable(l))
			return;
		String line = "[" + l + "] " + name + ": " + message + (t != null ? " " + t : "");
		for (int i = 0; i < appenders.size(); i++)
			((Appender) appenders.elementAt(i)).append(line);
	}
}
