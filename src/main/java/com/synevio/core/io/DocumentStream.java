package com.synevio.core.io;

import java.io.IOException;
import java.io.InputStream;

import com.synevio.msviewer.fs.FileAccess;
import com.synevio.ole.core.io.AbortControl;
import com.synevio.ole.core.io.OleAbortException;

/**
 * Input stream of a document on the file system (path relative to the file roots).
 * Once AbortControl.abort(stream) is called, the next read throws OleAbortException.
 */
public class DocumentStream extends InputStream {

	private final FileAccess file;
	private final InputStream in;

	public DocumentStream(String path) throws IOException {
		this.file = FileAccess.open(path);
		try {
			// If opening the stream fails, the file is closed before rethrowing so it is not left
			// open.
			this.in = file.openInputStream();
		} catch (IOException e) {
			file.close();
			throw e;
		}
	}

	/**
	 * Checked before every read; available() and close() do not check it.
	 */
	private void checkAbort() throws OleAbortException {
		if (AbortControl.isAborted(this))
			throw new OleAbortException("User has aborted document reading.");
	}

	public int read() throws IOException {
		checkAbort();
		return in.read();
	}

	public int read(byte[] b, int off, int len) throws IOException {
		checkAbort();
		return in.read(b, off, len);
	}

	public int available() throws IOException {
		return in.available();
	}

	public void close() throws IOException {
		// Unregistered first, so the registry drops this stream even if closing throws; the file
		// is closed in any case.
		AbortControl.unregister(this);
		try {
			in.close();
		} finally {
			file.close();
		}
	}
}
