/*
 * Parses the Workbook stream of an OLE2 spreadsheet file as a Thread, turning POI event records
 * into workbook, sheet, row and cell beans. run() opens the document, registers it with
 * AbortControl and feeds every record to RecordHandler. The handler's callbacks share the facade's
 * state: the BOF stack, the current sheet, row and cell, and the lists of shared strings, formats,
 * extended formats and fonts gathered from the workbook globals. Cell records index into those
 * lists, so they can only be read after the globals. Callers read the workbook, the failure flag
 * and the error once run() has ended and notified waiters on the facade.
 */
package com.synevio.ole.hssf.ui;

import com.tools.logging.core.Logger;
import com.synevio.common.DocumentException;
import com.synevio.core.io.DocumentStream;
import org.apache.poi.hssf.eventusermodel.AbortableHSSFListener;
import org.apache.poi.hssf.eventusermodel.HSSFEventFactory;
import org.apache.poi.hssf.eventusermodel.HSSFRequest;
import org.apache.poi.hssf.record.BOFRecord;
import org.apache.poi.hssf.record.BlankRecord;
import org.apache.poi.hssf.record.BoundSheetRecord;
import org.apache.poi.hssf.record.ColumnInfoRecord;
import org.apache.poi.hssf.record.DefaultColWidthRecord;
import org.apache.poi.hssf.record.DefaultRowHeightRecord;
import org.apache.poi.hssf.record.DimensionsRecord;
import org.apache.poi.hssf.record.EOFRecord;
import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.apache.poi.hssf.record.FontRecord;
import org.apache.poi.hssf.record.FooterRecord;
import org.apache.poi.hssf.record.FormatRecord;
import org.apache.poi.hssf.record.FormulaRecord;
import org.apache.poi.hssf.record.HeaderRecord;
import org.apache.poi.hssf.record.LabelSSTRecord;
import org.apache.poi.hssf.record.MergeCellsRecord;
import org.apache.poi.hssf.record.MulBlankRecord;
import org.apache.poi.hssf.record.NumberRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordFactory;
import org.apache.poi.hssf.record.RowRecord;
import org.apache.poi.hssf.record.SSTRecord;
import org.apache.poi.hssf.record.StringRecord;
import com.synevio.ole.core.io.AbortControl;
import com.synevio.ole.core.io.OleAbortException;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

public class OLEExcelFacade extends Thread {
    /**
     * Name of the POIFS entry that holds the BIFF records of the workbook; run() opens only this
     * stream.
     */
    private final String workbookStreamName = "Workbook";
    private String filePath = null;
    private Logger logger;
    /**
     * Zero while parsing may continue; abort() sets it nonzero. The handler returns it from every
     * record callback, so POI stops delivering records once it is nonzero. It is read and written
     * under the facade's monitor because abort() and the parser can run on different threads.
     */
    private short abortValue = 0;
    private OLEWorkbookBean workbook;
    /**
     * Cursor state shared by successive callbacks: a sheet's BOF record selects the sheet, each
     * cell record selects its row, and currentCell is kept so a following STRING record can update
     * the formula cell just added.
     */
    private OLESheetBean currentSheet = null;
    private OLERowBean currentRow;
    private OLECellBean currentCell;
    /**
     * Texts of the SST record in order, so a LABELSST cell's SST index is its position here.
     */
    private Vector sharedStrings = new Vector();
    /**
     * FORMAT records keyed by their index code; the table is handed to the formatter factory in
     * the constructor and filled by FORMAT records during run().
     */
    private Hashtable formats = new Hashtable();
    /**
     * Position in the workbook's sheet list of the sheet being read; it stays -1 until the first
     * sheet BOF moves it to 0.
     */
    private int sheetIndex = -1;
    /**
     * XF records in file order; a cell's XF index is its position here, so index 15 reads the
     * sixteenth XF record.
     */
    private Vector extendedFormats = new Vector();
    private Vector formatIndexes = new Vector();
    /**
     * Set together with failed when run() ends by an exception; an abort is recorded here as an
     * OleAbortException.
     */
    private Exception error = null;
    private boolean failed = false;

    /**
     * Stack of the types of open BOF records: BOF pushes and EOF pops, so its size is the nesting
     * depth of the current substream and its top is the innermost type.
     */
    protected Vector bofTypes = new Vector();

    /**
     * Rejects a null path before storing it; the file itself is opened only by run().
     */
    public OLEExcelFacade(String documentPath) {
        this.workbook = new OLEWorkbookBean();

        logger = Logger.getLogger(OLEExcelFacade.class);

        if (documentPath == null) {
            throw new NullPointerException("Path to the file must have some value");
        }
        this.filePath = documentPath;

        // reset the shared formatter factory and hand it the format table
        CellFormatterFactory factory = CellFormatterFactory.getFactory();
        // The factory comes from a static getter, so it is shared; it is reset and given this
        // facade's format table before any parsing starts.
        factory.reset();
        factory.init(formats);
    }

    /**
     * Receives every record from POI in stream order and updates the enclosing facade; each
     * callback returns the current abort value, which ends the parse once it is nonzero.
     */
    private class RecordHandler extends AbortableHSSFListener {
        public short abortableProcessRecord(Record rec) {
            // Inside a substream whose innermost BOF is neither workbook globals nor worksheet,
            // all records except BOF and EOF are dropped. BOF and EOF still pass so the stack
            // stays balanced; with a stack of worksheet then chart, the chart's records are
            // skipped until its EOF pops back to worksheet.
            if (bofTypes.size() > 0 && rec.getSid() != BOFRecord.sid && rec.getSid() != EOFRecord.sid) {
                int top = ((Integer) bofTypes.lastElement()).intValue();
                if (top != BOFRecord.TYPE_WORKBOOK && top != BOFRecord.TYPE_WORKSHEET) {
                    // records of charts and macro sheets are not shown
                    return getAbortValue();
                }
            }
            switch (rec.getSid()) {
                case BOFRecord.sid:
                    BOFRecord record = (BOFRecord) rec;

                    // Pushed for every BOF, nested ones included, so the matching EOF can pop it.
                    bofTypes.addElement(new Integer(record.getType()));

                    // Only the outermost BOF of a non-globals substream (stack size 1 after the
                    // push) advances to the next bound sheet. BOUNDSHEET records arrive in the
                    // globals before any sheet, so sheetIndex 0 takes the first bean added. Nested
                    // BOFs leave currentSheet unchanged.
                    if (record.getType() == BOFRecord.TYPE_WORKBOOK) {
                        // This is the workbook global records
                        workbook.setActive(true);
                    } else if (bofTypes.size() == 1) {
                        // a sheet of the BOUNDSHEET list (worksheet, chart or macro sheet)
                        sheetIndex++;
                        currentSheet = (OLESheetBean) workbook.getSheets().elementAt(sheetIndex);
                    }
                    break;
                case EOFRecord.sid:
                    // The sheet ends only when the stack becomes empty, so the EOF of a nested
                    // substream does not end it. After the globals' EOF, currentSheet is still
                    // null and nothing is ended.
                    bofTypes.removeElementAt(bofTypes.size() - 1);
                    if (bofTypes.size() == 0 && currentSheet != null) {
                        // end of a sheet substream
                        currentSheet.setEnded();
                    }
                    break;
                case BoundSheetRecord.sid:
                    BoundSheetRecord boundSheetRecord = (BoundSheetRecord) rec;
                    // One bean per BOUNDSHEET in file order; positions match the sheetIndex values
                    // assigned at sheet BOFs.
                    OLESheetBean bean = new OLESheetBean();
                    bean.setSheetName(boundSheetRecord.getSheetname());
                    workbook.addSheet(bean);
                    break;
                case HeaderRecord.sid:
                    HeaderRecord headerRecord = (HeaderRecord) rec;
                    // The header and footer beans keep the sheet, so the &A code can insert its
                    // name when the text is parsed.
                    OLEHeaderFooterBean hb = new OLEHeaderFooterBean(currentSheet, headerRecord.getText());
                    currentSheet.setHeader(hb);
                    break;
                case FooterRecord.sid:
                    FooterRecord footerRecord = (FooterRecord) rec;
                    OLEHeaderFooterBean fb = new OLEHeaderFooterBean(currentSheet, footerRecord.getText());
                    currentSheet.setFooter(fb);
                    break;
                case RowRecord.sid:
                    RowRecord rr = (RowRecord) rec;
                    // Each ROW record makes a fresh row bean with the record's row number and
                    // height and adds it to the current sheet; getRow reaches this case with a
                    // synthetic record.
                    currentRow = new OLERowBean();
                    currentRow.setSheet(currentSheet);
                    currentRow.setRowNumber(rr.getRowNumber());
                    currentRow.setHeight(rr.getHeight());
                    currentSheet.addRow(currentRow);
                    break;
                case ColumnInfoRecord.sid:
                    ColumnInfoRecord cir = (ColumnInfoRecord) rec;
                    // currentSheet is null before the first sheet BOF, so column records seen then
                    // are skipped.
                    if (currentSheet != null) {
                        currentSheet.setColumnWidth(cir);
                    }
                    break;
                case DimensionsRecord.sid:
                    DimensionsRecord dRecord = (DimensionsRecord) rec;
                    // DIMENSIONS stores the last row and column as one past the last used index,
                    // so a sheet using columns A to C gives 3, which works directly as the column
                    // count.
                    currentSheet.setNumberOfColumns(dRecord.getLastCol());
                    currentSheet.setNumberOfRows(dRecord.getLastRow());
                    break;
                case DefaultColWidthRecord.sid:
                    DefaultColWidthRecord dcwr = (DefaultColWidthRecord) rec;
                    currentSheet.setDefaultColumnWidth(dcwr.getColWidth());
                    break;
                case DefaultRowHeightRecord.sid:
                    DefaultRowHeightRecord drhr = (DefaultRowHeightRecord) rec;
                    currentSheet.setDefaultRowHeight(drhr.getRowHeight());
                    break;
                case SSTRecord.sid:
                    SSTRecord sstRecord = (SSTRecord) rec;
                    // Appends every unique string in SST order, so index 2 of a LABELSST cell maps
                    // to the third text.
                    for (int i = 0; i < sstRecord.getNumUniqueStrings(); ++i) {
                        sharedStrings.addElement(sstRecord.getString(i).getString());
                    }
                    break;
                case LabelSSTRecord.sid:
                    LabelSSTRecord labelRecord = (LabelSSTRecord) rec;
                    currentRow = getRow(labelRecord.getRow());
                    currentCell = new OLECellBean();
                    currentCell.setCellNum(labelRecord.getColumn());
                    // The cell's SST index picks its text, so the shared strings must already have
                    // been collected from the globals.
                    currentCell.setUnformattedValue((String) sharedStrings.elementAt(labelRecord.getSSTIndex()));

                    int xfIndex = labelRecord.getXFIndex();
                    // The cell's XF index selects its whole style: borders, number format index,
                    // font, alignment and fill.
                    ExtendedFormatRecord xfRecord = (ExtendedFormatRecord) extendedFormats.elementAt(xfIndex);
                    currentCell.setBorderParameters(xfRecord);
                    currentCell.setFormatPatternIndex(xfRecord.getFormatIndex());
                    currentCell.setFontBean(OLEFontManager.getFontBean(xfRecord.getFontIndex()));
                    currentCell.setAlignment(xfRecord.getAlignment());
                    currentCell.setVerticalAlignment(xfRecord.getVerticalAlignment());

                    // With a solid fill, the pattern's foreground colour is the colour actually
                    // seen, so it becomes the cell background; any other pattern uses the fill
                    // background index.
                    if (xfRecord.getAdtlFillPattern() == ExtendedFormatRecord.SOLID_FILL) {
                        currentCell.setBackgroundColorIndex(xfRecord.getFillForeground());
                    } else {
                        currentCell.setBackgroundColorIndex(xfRecord.getFillBackground());
                    }

                    currentCell.setColumn(labelRecord.getColumn());
                    currentCell.setRow(labelRecord.getRow());

                    // addCell puts the bean at its cell number in the row and replaces any earlier
                    // cell in that column.
                    currentRow.addCell(currentCell);

                    break;
                case NumberRecord.sid:
                    NumberRecord numberRecord = (NumberRecord) rec;

                    currentRow = getRow(numberRecord.getRow());
                    currentCell = new OLECellBean();
                    currentCell.setCellNum(numberRecord.getColumn());
                    currentCell.setColumn(numberRecord.getColumn());
                    currentCell.setRow(numberRecord.getRow());
                    ExtendedFormatRecord xfRecordNum = (ExtendedFormatRecord) extendedFormats.elementAt(numberRecord.getXFIndex());
                    currentCell.setBorderParameters(xfRecordNum);
                    // The raw double is stored, and the XF's format pattern index is kept beside
                    // it.
                    currentCell.setUnformattedValue(new Double(numberRecord.getValue()));
                    currentCell.setFormatPatternIndex(xfRecordNum.getFormatIndex());

                    if (xfRecordNum.getAdtlFillPattern() == ExtendedFormatRecord.SOLID_FILL) {
                        currentCell.setBackgroundColorIndex(xfRecordNum.getFillForeground());
                    } else {
                        currentCell.setBackgroundColorIndex(xfRecordNum.getFillBackground());
                    }

                    currentCell.setFontBean(OLEFontManager.getFontBean(xfRecordNum.getFontIndex()));
                    currentCell.setAlignment(xfRecordNum.getAlignment());
                    currentCell.setVerticalAlignment(xfRecordNum.getVerticalAlignment());

                    currentRow.addCell(currentCell);
                    break;
                case FormulaRecord.sid:
                    FormulaRecord formulaRecord = (FormulaRecord) rec;

                    currentRow = getRow(formulaRecord.getRow());
                    currentCell = new OLECellBean();
                    currentCell.setCellNum(formulaRecord.getColumn());
                    // The cached numeric result is stored first; when the result is text, a STRING
                    // record follows and replaces it.
                    currentCell.setUnformattedValue(new Double(formulaRecord.getValue()));
                    ExtendedFormatRecord formulaXFRecord = (ExtendedFormatRecord) extendedFormats.elementAt(formulaRecord.getXFIndex());
                    currentCell.setBorderParameters(formulaXFRecord);
                    currentCell.setFormatPatternIndex(formulaXFRecord.getFormatIndex());
                    currentCell.setFontBean(OLEFontManager.getFontBean(formulaXFRecord.getFontIndex()));

                    if (formulaXFRecord.getAdtlFillPattern() == ExtendedFormatRecord.SOLID_FILL) {
                        currentCell.setBackgroundColorIndex(formulaXFRecord.getFillForeground());
                    } else {
                        currentCell.setBackgroundColorIndex(formulaXFRecord.getFillBackground());
                    }

                    currentCell.setColumn(formulaRecord.getColumn());
                    currentCell.setRow(formulaRecord.getRow());
                    currentCell.setAlignment(formulaXFRecord.getAlignment());
                    currentCell.setVerticalAlignment(formulaXFRecord.getVerticalAlignment());

                    currentRow.addCell(currentCell);
                    break;
                // Relies on currentCell still being the cell made by the preceding FORMULA record.
                case StringRecord.sid:
                    // the text result of the formula read just before
                    currentCell.setUnformattedValue(((StringRecord) rec).getString());
                    break;
                case FormatRecord.sid:
                    FormatRecord formatRecord = (FormatRecord) rec;
                    // A later FORMAT with an index code already in the table replaces the earlier
                    // entry, while formatIndexes keeps both codes.
                    formats.put(new Integer(formatRecord.getIndexCode()), formatRecord);
                    formatIndexes.addElement(new Integer(formatRecord.getIndexCode()));
                    break;
                case ExtendedFormatRecord.sid:
                    ExtendedFormatRecord extendedFormatRecord = (ExtendedFormatRecord) rec;
                    // Appended in arrival order so the XF indexes used by cells map to positions.
                    extendedFormats.addElement(extendedFormatRecord);
                    break;
                case BlankRecord.sid:
                    // Blank cells carry style but no value, so the bean gets borders, fill, font
                    // and alignment but neither an unformatted value nor a format index.
                    BlankRecord blankRecord = (BlankRecord) rec;

                    currentRow = getRow(blankRecord.getRow());
                    currentCell = new OLECellBean();
                    currentCell.setCellNum(blankRecord.getColumn());
                    currentCell.setColumn(blankRecord.getColumn());
                    currentCell.setRow(blankRecord.getRow());
                    ExtendedFormatRecord blankXFRecord = (ExtendedFormatRecord) extendedFormats.elementAt(blankRecord.getXFIndex());
                    currentCell.setBorderParameters(blankXFRecord);

                    if (blankXFRecord.getAdtlFillPattern() == ExtendedFormatRecord.SOLID_FILL) {
                        currentCell.setBackgroundColorIndex(blankXFRecord.getFillForeground());
                    } else {
                        currentCell.setBackgroundColorIndex(blankXFRecord.getFillBackground());
                    }
                    currentCell.setFontBean(OLEFontManager.getFontBean(blankXFRecord.getFontIndex()));
                    currentCell.setAlignment(blankXFRecord.getAlignment());
                    currentCell.setVerticalAlignment(blankXFRecord.getVerticalAlignment());

                    currentRow.addCell(currentCell);
                    break;
                case MulBlankRecord.sid:
                    // MULBLANK covers a run of adjacent blank cells in one row. It is split into
                    // single BLANK records and each is fed back through this method, so columns 2
                    // to 4 give three blank cells.
                    BlankRecord[] blanks = RecordFactory.convertBlankRecords((MulBlankRecord) rec);
                    for (int i = 0; i < blanks.length; i++) {
                        abortableProcessRecord(blanks[i]);
                    }
                    break;
                case MergeCellsRecord.sid:
                    // merged regions are not processed
                    break;
                case FontRecord.sid:
                    FontRecord fontRecord = (FontRecord) rec;
                    OLEFontBean fontBean = new OLEFontBean();
                    fontBean.setFontName(fontRecord.getFontName());
                    // FONT heights are in twentieths of a point, so 200 gives size 10; integer
                    // division drops the remainder, so 230 gives 11.
                    fontBean.setFontSize(fontRecord.getFontHeight() / 20);
                    fontBean.setFontColor(OLEColor.getColorByIndex(fontRecord.getColorPaletteIndex()));
                    // Only weight 700, the standard bold weight, counts as bold; any other weight
                    // is treated as not bold.
                    fontBean.setBold(fontRecord.getBoldWeight() == 700);
                    fontBean.setItalic(fontRecord.isItalic());
                    fontBean.setUnderlined(fontRecord.getUnderline() != FontRecord.U_NONE);

                    // Fonts are appended after the default bean that OLEFontManager.reset() places
                    // at position 0.
                    OLEFontManager.addFontBean(fontBean);
                    break;
                default:
            }
            return getAbortValue();
        }

        // the row of a cell, made as a standard row when the file has no ROW record for it
        private OLERowBean getRow(int rowNumber) {
            // Sends a synthetic ROW record through the handler, so the row is built and added the
            // same way as a real one, then reads it back from the sheet.
            if (currentSheet.getRow(rowNumber) == null) {
                abortableProcessRecord(new RowRecord(rowNumber));
            }
            return (OLERowBean) currentSheet.getRow(rowNumber);
        }
    }

    /**
     * Parses the whole file on the calling thread. Failures are not thrown but recorded in failed
     * and error, and a waiter on this object is notified in every case.
     */
    public void run() {
        DocumentStream documentStream = null;
        InputStream documentInputStream = null;
        try {
            // The font list is static and shared, so it is cleared back to the default bean before
            // each parse.
            OLEFontManager.reset();

            documentStream = new DocumentStream(filePath);

            // Registered so AbortControl can report an abort of this stream, which is checked
            // after parsing.
            AbortControl.register(documentStream);

            documentInputStream = new POIFSFileSystem(documentStream).createDocumentInputStream(workbookStreamName);
            HSSFRequest request = new HSSFRequest();
            request.addListenerForAllRecords(new RecordHandler());
            HSSFEventFactory eventFactory = new HSSFEventFactory();
            // Blocks until POI has delivered all records or a callback has returned a nonzero
            // abort value.
            eventFactory.processEvents(request, documentInputStream);

            // check for abort
            if (getAbortValue() != 0 || AbortControl.isAborted(documentStream)) {
                // An abort from either source becomes an exception, so the catch below records it
                // as the error.
                throw new OleAbortException("User aborted");
            }

            // close document stream
            AbortControl.unregister(documentStream);
        } catch (Exception e) {
            // Any Exception, including the abort, marks the parse failed and is kept for
            // getError().
            logger.error("Exception in run()", e);
            failed = true;
            error = e;
        } catch (Throwable e) {
            // Errors and other throwables are wrapped in DocumentException so getError() can still
            // return an Exception.
            logger.error("Error in run()" + e);
            failed = true;
            error = new DocumentException(e);
        } finally {
            try {
                // Either stream is still null if opening failed before it was set; the resulting
                // exception is swallowed like any close failure.
                documentStream.close();
            } catch (Exception e) {
            }
            try {
                documentInputStream.close();
            } catch (Exception e) {
            }
            // Wakes one thread waiting on this facade, only after failed, error and the workbook
            // have been set.
            synchronized (this) {
                notify();
            }
        }
    }

    /**
     * Synchronized because abort() may be called from another thread while the parser reads the
     * value on every record.
     */
    public synchronized short getAbortValue() {
        return abortValue;
    }

    public synchronized void abort() {
        // Any nonzero value stops the parse; the next record callback returns this one to POI.
        abortValue = 0x21;
    }

    /**
     * The bean is filled during run(), so read it after the thread has finished and check
     * isError() first.
     */
    public OLEWorkbookBean getOLEWorkbook() {
        return workbook;
    }

    /**
     * True once run() has ended by an exception or an abort; false while parsing is still running.
     */
    public boolean isError() {
        return failed;
    }

    public Exception getError() {
        return error;
    }

}
