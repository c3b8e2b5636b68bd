/*
 * Spreadsheet document for .xls files that reads the workbook on a background facade thread and
 * hands each finished sheet to the registered update listener. load creates the facade, subscribes
 * to the workbook, starts the thread and then blocks until a sheet is listed or the facade reports
 * an error. processWorkbook wakes it by notifying on the facade when sheet 0 completes. The facade
 * field is shared by load, abortLoad and the worker's callbacks, and this object's lock guards
 * only its creation and the check in abortLoad.
 */
package com.synevio.msviewer.document;

import com.tools.logging.core.Level;
import com.synevio.core.event.Observable;
import com.synevio.core.event.UpdateEvent;
import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.msviewer.ui.Signal;
import com.synevio.ole.hssf.ui.OLEExcelFacade;
import com.synevio.ole.hssf.ui.OLEHeaderFooterBean;
import com.synevio.ole.hssf.ui.OLESheetBean;
import com.synevio.ole.hssf.ui.OLEWorkbookBean;

import java.util.Enumeration;

public class ExcelDocument extends SpreadsheetDocument {
	protected OLEExcelFacade facade;
	protected OLEWorkbookBean workbook;

	public ExcelDocument(String path) throws Exception {
		super(path);
	}

	public ExcelDocument(OleDocument document) throws Exception {
		super(document);
	}

	/**
	 * Counts only the sheets the facade has added so far, so the count can grow while loading
	 * continues. Must not be called before load, which sets workbook.
	 */
	public int getSheetCount() {
		return this.workbook.getSheets().size();
	}

	public Sheet getSheet(int sheetNum) {
		return this.workbook.getSheet(sheetNum);
	}

	public Enumeration getSheetEnumeration() {
		return this.workbook.getSheets().elements();
	}

	/**
	 * Returns true once a sheet is listed without error, and false if the facade failed without
	 * storing an error. If the facade stored an error, that error is rethrown. callback is
	 * signalled before the wait, so the caller learns the thread has started while this call still
	 * blocks.
	 */
	public boolean load(final Signal callback) throws Exception {

		synchronized (this) {
			this.facade = new OLEExcelFacade(this.getPath());
		}
		// Runs the parser thread at the lowest priority so it yields the CPU to other threads.
		this.facade.setPriority(Thread.MIN_PRIORITY);

		this.workbook = this.facade.getOLEWorkbook();
		// register the listener before the facade thread can fire events.
		this.workbook.addUpdateListener(this);

		// after this listener is set, start the facade thread.
		this.facade.start();

		callback.set(true);

		// The loop re-checks after each wakeup, because a wakeup alone doesn't prove that a sheet
		// was added.
		while (this.workbook.getSheets().size() <= 0) {
			synchronized (this.facade) {
				MSViewerMIDlet.info("waiting for worksheet");
				// checked under the lock the facade notifies under, so no notify is missed
				if (this.workbook.getSheets().size() <= 0 && !this.facade.isError()) {
					this.facade.wait();
				}
				MSViewerMIDlet.info("wakeup");
			}
			// An error ends the wait even if no sheet was added, and a stored error is passed to
			// the caller.
			if (this.facade.isError()) {
				if (this.facade.getError() != null) {
					MSViewerMIDlet.severe("facade.isError() = ", this.facade.getError());
					throw this.facade.getError();
				}
				MSViewerMIDlet.severe("facade.isError()");
				return false;
			}
		}
		// Reached once at least one sheet is listed; an error set in the meantime still makes the
		// result false.
		return !this.facade.isError();
	}

	/**
	 * The facade does not exist yet if load was not called.
	 */
	public void abortLoad() {
		// Reads facade under the same lock that load creates it under, so a value set by load on
		// another thread is visible here.
		boolean facadeCreated;
		synchronized (this) {
			facadeCreated = this.facade != null;
		}
		if (facadeCreated) {
			if (MSViewerMIDlet.isLoggable(Level.INFO)) {
				MSViewerMIDlet.info("ExcelDocument.abortLoad()");
			}
			this.facade.abort();
		} else {
			if (MSViewerMIDlet.isLoggable(Level.INFO)) {
				MSViewerMIDlet.info("ExcelDocument.abortLoad() no facade - can't abort");
			}
		}
	}

	protected void processWorkbook(final OLEWorkbookBean bean, final UpdateEvent entry) {
		MSViewerMIDlet.info("ExcelDocument.processWorkbook()");
		// Only SheetHolder events are handled; other workbook events are dropped.
		if (entry instanceof SheetHolder) {
			final OLESheetBean sheetBean = (OLESheetBean) ((SheetHolder) entry).sheet;
			if (MSViewerMIDlet.isLoggable(Level.INFO)) {
				MSViewerMIDlet.info("sheet[" + sheetBean.getSheetNumber() + "].isEnded()");
			}
			// Only sheet 0 wakes load, since load waits just for the first sheet. The notify runs
			// on the facade, the monitor load waits on, and must hold that lock.
			if (sheetBean.getSheetNumber() == 0) {
				MSViewerMIDlet.info("1st sheet is complete, notify listeners");
				synchronized (this.facade) {
					this.facade.notify();
				}
			}
			// updateListener is used without a null check, so it must be set with
			// setUpdateListener before sheets finish.
			this.updateListener.update(sheetBean, entry);
		}
	}

	public void update(final Observable source, final UpdateEvent event) {
		if (MSViewerMIDlet.isLoggable(Level.FINEST)) {
			MSViewerMIDlet.info("SpreadsheetDocument.update(" + source.toString() + "," + event.toString() + ")");
		}
		// Events from any other source are ignored.
		if (source instanceof OLEWorkbookBean) {
			this.processWorkbook((OLEWorkbookBean) source, event);
		}
	}

	/**
	 * Joins the left, centre and right parts with two spaces, e.g. "A  B  C". Returns null when
	 * the sheet or its header is missing. The argument must be an OLESheetBean.
	 */
	public String getHeaderText(final Object sheet) {
		final OLESheetBean sheetBean = (OLESheetBean) sheet;
		OLEHeaderFooterBean header = null;
		if (sheetBean != null) {
			header = sheetBean.getHeader();
		}
		if (header != null) {
			return header.getLeftText() + "  " + header.getCenterText() + "  " + header.getRightText();
		}
		return null;
	}

	/**
	 * Same joining as getHeaderText, applied to the footer.
	 */
	public String getFooterText(final Object sheet) {
		final OLESheetBean sheetBean = (OLESheetBean) sheet;
		OLEHeaderFooterBean footer = null;
		if (sheetBean != null) {
			footer = sheetBean.getFooter();
		}
		if (footer != null) {
			return footer.getLeftText() + "  " + footer.getCenterText() + "  " + footer.getRightText();
		}
		return null;
	}
}
