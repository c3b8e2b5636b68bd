package com.synevio.common;

import com.synevio.core.FatalException;

/**
 * A non-recoverable error met while reading a document.
 */
public class DocumentException extends FatalException {

	public DocumentException(Throwable cause) {
		// Only the cause's text becomes the message; the cause itself is not chained.
		super(cause.toString());
	}
}
