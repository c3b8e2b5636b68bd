/*
 * Common base for a viewable document. It keeps the file path, opens the OleDocument that holds
 * the summary properties only when first asked, and holds the ViewerCanvas that subclasses report
 * to. The static create picks the concrete document class by file extension, and subclasses supply
 * loading, aborting and header and footer text. Either constructor may leave document null, in
 * which case getDocument opens it from the path on first use.
 */
package com.synevio.msviewer.document;

import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.msviewer.ui.Signal;
import com.synevio.msviewer.ui.ViewerCanvas;

public abstract class DocumentBase {

	protected String path; // used to open the file if the document is null
	protected OleDocument document;
	protected ViewerCanvas listener;
	private OleDocument loadedDocument;

	/**
	 * Resolved once, when the class is initialised, and used as the message of the exception that
	 * create throws.
	 */
	protected static String unknownFormatMessage = MSViewerMIDlet.getResourceString("unknownFileFormat.msg");

	public DocumentBase(final String localPath) throws Exception {
		path = localPath;
		this.document = null;
	}

	public DocumentBase(final OleDocument doc) throws Exception {
		document = doc;
		if (this.document != null) {
			path = doc.getFileName();
		}
	}

	/**
	 * Returns null when the path ends in neither .doc nor .xls or the file can't be read. Because
	 * the field stays null after a failure, each later call tries the open again.
	 */
	public OleDocument getDocument() {
		try {
			if (this.document == null) {
				this.document = OleDocument.open(this.path);
			}
		} catch (final Throwable ex) {
			// ignored, the document stays null
		}
		return this.document;
	}

	/**
	 * Example: "/a/b/report.xls" gives "report.xls". A path with no '/' or one ending in '/' is
	 * returned whole.
	 */
	public String getFileName() {
		// part of the path after the last '/'
		final int indx = this.path.lastIndexOf('/');
		if (indx >= 0 && indx != this.path.length() - 1) {
			return this.path.substring(indx + 1);
		}
		return this.path;
	}
	
	public String getPath() {
		return this.path;
	}

	/**
	 * The extension match ignores case, so "A.XLS" gives an ExcelDocument. Any other ending throws
	 * with the localised unknown-format message.
	 */
	public static DocumentBase create(final String localPath) throws Exception {
		if (localPath.toLowerCase().endsWith(".doc")) {
			return new DocumentLayout(localPath);
		} else if (localPath.toLowerCase().endsWith(".xls")) {
			return new ExcelDocument(localPath);
		}
		throw new Exception(unknownFormatMessage);
	}

	public abstract boolean load(Signal callback) throws Exception;

	public void reset() {
	}

	public ViewerCanvas getListener() {
		return this.listener;
	}
	
	public void setListener(final ViewerCanvas listener) {
		this.listener = listener;
	}

	public abstract String getHeaderText(Object sheet);

	public abstract String getFooterText(Object sheet);

	public abstract void abortLoad();

}
