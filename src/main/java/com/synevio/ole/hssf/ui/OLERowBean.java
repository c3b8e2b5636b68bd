/*
 * Holds one sheet row as a vector of cells indexed by column number and tells observers about each
 * cell added; the owning sheet computes the row height, so setSheet must be called first.
 */
package com.synevio.ole.hssf.ui;

import com.synevio.core.event.Observable;
import com.synevio.msviewer.document.Cell;
import com.synevio.msviewer.document.CellHolder;
import com.synevio.msviewer.document.Row;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public class OLERowBean extends Observable implements Row {
    private int rowNumber = -1;
    private int firstCol;
    private int lastCol;
    private Vector cells = new Vector();
    private int height;
    OLESheetBean sheet;

    public Vector getCells() {
        return cells;
    }

    /**
     * Returns null both outside the vector and for the null gaps left by padding.
     */
    public Cell getCell(int index) {
        if (cells.size() > index && index >= 0) {
            return (Cell) cells.elementAt(index);
        } else {
            return null;
        }

    }

    /**
     * The vector is padded with nulls up to cellNum+1, so adding column 3 to an empty row gives
     * size 4 with positions 0 to 2 null; a later cell with the same number replaces the earlier
     * one.
     */
    public void addCell(OLECellBean cell) {
        short index = cell.getCellNum();
        if (index >= cells.size()) {
            cells.setSize(index + 1);
        }
        cells.setElementAt(cell, index);
        notifyObservers(new CellHolder(cell));
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    public int getFirstCol() {
        return firstCol;
    }

    public void setFirstCol(short firstCol) {
        this.firstCol = firstCol;
    }

    public int getLastCol() {
        return lastCol;
    }

    public void setLastCol(short lastCol) {
        this.lastCol = lastCol;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSheet(OLESheetBean sheet) {
        this.sheet = sheet;
    }

    public int getRowHeight(Font f) {
        return sheet.computeRowHeight(height, f);
    }
}
