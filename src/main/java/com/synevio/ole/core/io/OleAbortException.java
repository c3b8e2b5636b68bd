package com.synevio.ole.core.io;

import java.io.IOException;

/**
 * Thrown when the user has aborted the reading of a document.
 */
public class OleAbortException extends IOException {

	/**
	 * As an IOException it passes through the throws clauses of InputStream reads.
	 */
	public OleAbortException(String message) {
		super(message);
	}
}
