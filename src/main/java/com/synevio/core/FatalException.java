package com.synevio.core;

/**
 * A non-recoverable error: the application is closed when it reaches the UI.
 */
public class FatalException extends Exception {

	/**
	 * Only a message is kept; no cause is chained.
	 */
	public FatalException(String message) {
		super(message);
	}
}
