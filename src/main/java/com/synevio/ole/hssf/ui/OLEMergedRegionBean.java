/*
 * Holds the bounds of one merged cell range in public fields; the constructor takes each corner's
 * column before its row.
 */
package com.synevio.ole.hssf.ui;

public class OLEMergedRegionBean {
    public int rowFrom;
    public int rowTo;
    public short colFrom;
    public short colTo;


    public OLEMergedRegionBean(short colFrom, int rowFrom, short colTo, int rowTo) {
        this.rowFrom = rowFrom;
        this.colFrom = colFrom;
        this.rowTo = rowTo;
        this.colTo = colTo;
    }
}
