/*
 * Stores one table row as a Vector of cells in column order, so the row itself is the cell list.
 * addCell stamps each new cell with the row number and its column index before appending it, which
 * keeps columns numbered from 0 without gaps. Row height comes from an optional POI row record.
 */
package com.synevio.msviewer.document;

import java.util.Vector;

import javax.microedition.lcdui.Font;


/**
 * A table row object to group related cells into a row.
 *
 */
class TableRow extends Vector implements Row
{
    protected int rowNumber;
    /**
     * Stays null until setRowInfo is called; getRowHeight then returns 20.
     */
    org.apache.poi.hwpf.usermodel.TableRow rowInfo = null;
    
    //==========================================================================
    public TableRow(int rowNumber)
    {
        this.rowNumber = rowNumber;
    }

    //--------------------------------------------------------------------------
    public void setRowInfo(org.apache.poi.hwpf.usermodel.TableRow rowInfo)
    {
        this.rowInfo = rowInfo;
    }

    //--------------------------------------------------------------------------
    public int getFirstCol()
    {
        return 0;
    }

    //--------------------------------------------------------------------------
    public int getLastCol()
    {
        return size() - 1;
    }

    //--------------------------------------------------------------------------
    public Vector getCells()
    {
        // Returns the row itself, so changes made through the returned Vector change the row.
        return this;
    }

    //--------------------------------------------------------------------------
    public Cell getCell(int colNumber)
    {
        try
        {
            // An index outside the row throws, as does an element that is not a Cell; both are
            // caught and turned into null.
            return (Cell) elementAt(colNumber);
        }
        catch (Exception e)
        {
        }

        return null;
    }

    //--------------------------------------------------------------------------
    public int getRowHeight(Font rowFont)
    {
        // default height when no row information is present
        int cellHeight = 20;

        if (rowInfo != null)
        {
            cellHeight = rowInfo.getRowHeight();
            // The sign is dropped, so -450 and 450 give the same height.
            if (cellHeight < 0)
            {
                cellHeight *= -1;
            }

            // Zero falls back to 20; anything else is divided by 30 with integer truncation, e.g.
            // 600 gives 20, 450 gives 15 and any value below 30 gives 0.
            if (cellHeight == 0)
            {
                cellHeight = 20;
            }
            else
            {
                // scale the stored height down for display
                cellHeight = cellHeight / 30;
            }
        }

        return cellHeight;
    }

    //--------------------------------------------------------------------------
    public int getRowNumber()
    {
        return rowNumber;
    }

    //--------------------------------------------------------------------------
    public void addCell(SimpleCell newCell)
    {
        newCell.setRow(rowNumber);
        // The column is the current size, so the first cell added gets column 0, the next 1, and
        // so on.
        newCell.setColumn(size());
        addElement(newCell);
    }    

    //==========================================================================
}
