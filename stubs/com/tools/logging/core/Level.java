/*
 * Stand-in for the logging library's Level, written for MSViewer: the levels its code uses.
 */
package com.tools.logging.core;

public class Level {

	public static final Level FINEST = new Level("FINEST", 0);
	public static final Level FINE = new Level("FINE", 1);
	public static final Level DEBUG = new Level("DEBUG", 2);
	public static final Level INFO = new Level("INFO", 3);
	public static final Level WARN = new Level("WARN", 4);
	public static final Level ERROR = new Level("ERROR", 5);
	public static final Level FATAL = new Level("FATAL", 6);

	private static final Level[] ALL = { FINEST, FINE, DEBUG, INFO, WARN, ERROR, FATAL };

	private final String name;
	final int value;

	private Level(String name, int value) {
		this.name = name;
		this.value = value;
	}

	/** The level of that name (any letter case), or null. */
	public static Level parse(String name) {
		if (name != null)
			for (int i = 0; i < ALL.length; i++)
				if (ALL[i].name.equalsIgnoreCase(name.trim()))
					return ALL[i];
		return null;
	}

	public String toString() {
		return name;
	}
}
