package com.synevio.ole.hssf.ui;

import com.synevio.core.event.Observable;
import com.synevio.msviewer.document.SheetHolder;

import java.util.Vector;

/**
 * The sheets of a workbook, in the order of its BOUNDSHEET records. Tells its
 * listeners each time a sheet is completely read.
 */
public class OLEWorkbookBean extends Observable {
    private Vector sheets = new Vector();
    // true once the workbook globals are being read
    private boolean active = false;

    public void setActive(boolean active) {
        this.active = active;
    }

    public Vector getSheets() {
        return sheets;
    }

    public void addSheet(OLESheetBean sheet) {
        // The index is the vector size before adding, so sheets are numbered from 0 in the order
        // addSheet is called.
        sheet.setWorkbook(this, sheets.size());
        sheets.addElement(sheet);
    }

    /**
     * Throws ArrayIndexOutOfBoundsException for a number outside 0 to size-1.
     */
    public OLESheetBean getSheet(int sheetNumber) {
        return (OLESheetBean) sheets.elementAt(sheetNumber);
    }

    void sheetEnded(OLESheetBean sheet) {
        notifyObservers(new SheetHolder(sheet));
    }
}
