/*
 * Holds one worksheet as it is read and answers the grid's questions about it. A reader fills it
 * through the setters and addRow, then setEnded marks it complete and has the owning workbook tell
 * its listeners, so setWorkbook must have been called by then. Cells are found through the row
 * stored at their row number, and sizes are turned into pixels on each call from the column
 * records, the defaults and the font passed in.
 */
package com.synevio.ole.hssf.ui;

import com.synevio.core.event.Observable;
import com.synevio.msviewer.document.Cell;
import com.synevio.msviewer.document.Row;
import com.synevio.msviewer.document.Sheet;

import org.apache.poi.hssf.record.ColumnInfoRecord;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * One worksheet of a workbook: its rows (stored at their row number), column
 * widths, header and footer. Widths are in 1/256 of a character and heights in
 * twips as in the file; they are turned into pixels for the font shown.
 */
public class OLESheetBean extends Observable implements Sheet {
    // height of a row for the standard 10 point font, in twips
    private static final int STANDARD_ROW_HEIGHT = 255;

    private OLEWorkbookBean workbook;
    private int sheetNumber;
    private String sheetName;
    private boolean ended = false;
    private OLEHeaderFooterBean header;
    private OLEHeaderFooterBean footer;
    private Vector rows = new Vector();
    private Vector columnInfos = new Vector();
    private int numberOfColumns;
    private int numberOfRows;
    // in characters
    private int defaultColumnWidth = 8;
    // in twips
    private int defaultRowHeight = STANDARD_ROW_HEIGHT;

    void setWorkbook(OLEWorkbookBean workbook, int sheetNumber) {
        this.workbook = workbook;
        this.sheetNumber = sheetNumber;
    }

    public int getSheetNumber() {
        return sheetNumber;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public String getSheetName() {
        return sheetName;
    }

    public void setEnded() {
        ended = true;
        workbook.sheetEnded(this);
    }

    public boolean isEnded() {
        return ended;
    }

    public void setHeader(OLEHeaderFooterBean header) {
        this.header = header;
    }

    public OLEHeaderFooterBean getHeader() {
        return header;
    }

    public void setFooter(OLEHeaderFooterBean footer) {
        this.footer = footer;
    }

    public OLEHeaderFooterBean getFooter() {
        return footer;
    }

    /**
     * Rows sit at their own row number; the vector grows with null gaps, so getRow returns null
     * for a row never added just as for one out of range.
     */
    public void addRow(OLERowBean row) {
        int index = row.getRowNumber();
        if (index >= rows.size()) {
            rows.setSize(index + 1);
        }
        rows.setElementAt(row, index);
    }

    public Vector getRows() {
        return rows;
    }

    public Row getRow(int irow) {
        if (irow >= 0 && irow < rows.size()) {
            return (Row) rows.elementAt(irow);
        }
        return null;
    }

    public Cell getCell(int irow, int icol) {
        Row row = getRow(irow);
        if (row != null) {
            return row.getCell(icol);
        }
        return null;
    }

    public void setNumberOfColumns(int numberOfColumns) {
        this.numberOfColumns = numberOfColumns;
    }

    public int getNumberOfColumns() {
        return numberOfColumns;
    }

    public void setNumberOfRows(int numberOfRows) {
        this.numberOfRows = numberOfRows;
    }

    public int getNumberOfRows() {
        return numberOfRows;
    }

    /**
     * Gives -1 when numberOfRows is 0; numberOfRows is set on its own, not counted by addRow.
     */
    public int getLastRow() {
        return numberOfRows - 1;
    }

    public boolean isPrintGridLines() {
        // the grid always draws its lines
        return true;
    }

    public void setColumnWidth(ColumnInfoRecord columnInfo) {
        columnInfos.addElement(columnInfo);
    }

    public void setDefaultColumnWidth(int defaultColumnWidth) {
        this.defaultColumnWidth = defaultColumnWidth;
    }

    public void setDefaultRowHeight(int defaultRowHeight) {
        this.defaultRowHeight = defaultRowHeight;
    }

    public int getColumnWidth(int icol, Font font) {
        // The first column record whose range holds the column wins; its width is in 1/256 of a
        // '0', so 2560 with a 6-pixel '0' gives 60 pixels.
        for (int i = 0; i < columnInfos.size(); i++) {
            ColumnInfoRecord info = (ColumnInfoRecord) columnInfos.elementAt(i);
            if (icol >= info.getFirstColumn() && icol <= info.getLastColumn()) {
                return info.getColumnWidth() * font.charWidth('0') / 256;
            }
        }
        // Columns with no record use defaultColumnWidth characters: 8 times a 6-pixel '0' is 48
        // pixels.
        return getDefaultColumnWidth(font);
    }

    public int getDefaultColumnWidth(Font font) {
        return defaultColumnWidth * font.charWidth('0');
    }

    public int getDefaultRowHeight(Font font) {
        return computeRowHeight(defaultRowHeight, font);
    }

    /**
     * Pixel height of a row of the given height in twips: a standard row is as
     * high as the font.
     */
    public int computeRowHeight(int heightTwips, Font font) {
        // Only the low 15 bits are a height; with a 12-pixel font, 255 twips gives 12 pixels and
        // 510 gives 24, rounded down by integer division.
        return font.getHeight() * (heightTwips & 0x7FFF) / STANDARD_ROW_HEIGHT;
    }
}
