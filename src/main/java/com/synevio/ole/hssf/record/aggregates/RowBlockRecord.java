/*
 * Holds a sheet's row records and writes them in blocks of 32, each followed by its cell rows and
 * a DBCellRecord. Rows come in through addRow, or through readRows scanning a record list.
 * removeRow keeps the size total current but only flags the cached first and last row numbers as
 * stale; getFirstRow and getLastRow rebuild them on the next read. serialize always throws, so
 * output has to go through serializeCells, which takes row bytes from serializeBlock and cell
 * bytes from the supplied CellSerializer. Blocks are cut by the map's iteration order: block n is
 * the rows at iteration indexes 32n to 32n+31.
 */
package com.synevio.ole.hssf.record.aggregates;

import com.synevio.util.collections.RecordList;
import com.synevio.util.collections.RowMap;
import com.synevio.util.collections.RowIterator;
import com.synevio.util.collections.RowTreeMap;
import com.synevio.ole.hssf.record.DBCellRecord;
import com.synevio.ole.hssf.record.Record;
import com.synevio.ole.hssf.record.RowRecord;
import com.synevio.ole.hssf.record.UnknownRecord;

public class RowBlockRecord extends Record {
    /**
     * -1 means no row has been added yet; addRow replaces it with the first row number it sees.
     */
    int firstRow = -1;
    int lastRow = -1;
    /**
     * These flags mark firstRow or lastRow as stale after a removal, so the search only runs when
     * a bound is next read.
     */
    boolean firstRowRemoved = false;
    boolean lastRowRemoved = false;
    RowMap rows = null;
    /**
     * Running total of getRecordSize() over added rows minus removed rows; getRecordSize returns
     * it, so it counts row bytes only, not cells or DBCell records.
     */
    int rowsSize = 0;

    public RowBlockRecord() {
        rows = new RowTreeMap();
    }

    /**
     * The size grows on every call, even when the map already holds a row with the same key, and
     * each bound widens only when the new number lies outside it.
     */
    public void addRow(RowRecord row) {
        this.rowsSize += row.getRecordSize();
        this.rows.put(row, row);
        if ((row.getRowNumber() < this.firstRow)
                || (this.firstRow == -1)) {
            this.firstRow = row.getRowNumber();
        }
        if ((row.getRowNumber() > this.lastRow)
                || (this.lastRow == -1)) {
            this.lastRow = row.getRowNumber();
        }
    }

    /**
     * Removing a bound row does not move the bound here, because the next nearest row is unknown;
     * the getter finds it later. The size is reduced whether or not the row was present.
     */
    public void removeRow(RowRecord row) {
        this.rowsSize -= row.getRecordSize();
        if (this.lastRow == row.getRowNumber()) {
            this.lastRowRemoved = true;
        }
        if (this.firstRow == row.getRowNumber()) {
            this.firstRowRemoved = true;
        }
        this.rows.remove(row);
    }

    /**
     * The lookup key is a fresh RowRecord carrying only the row number. The short cast wraps
     * numbers above 32767 to negative values.
     */
    public RowRecord getRow(int rowNumber) {
        RowRecord key = new RowRecord();
        key.setRowNumber((short) rowNumber);
        return (RowRecord) this.rows.get(key);
    }

    public int getRowCount() {
        return this.rows.size();
    }

    /**
     * Rebuilding the first row calls findFirstRow, which reads getLastRow, so a stale last row is
     * refreshed first.
     */
    public int getFirstRow() {
        if (this.firstRowRemoved) {
            this.firstRow = findFirstRow();
            this.firstRowRemoved = false;
        }
        return this.firstRow;
    }

    public int getLastRow() {
        if (this.lastRowRemoved) {
            this.lastRow = findLastRow();
            this.lastRowRemoved = false;
        }
        return this.lastRow;
    }

    /**
     * Consumes records from offset for as long as each one is in the value section or is an
     * UnknownRecord, keeping only those whose sid is RowRecord.sid. It returns the index of the
     * first record it did not consume, so a caller can resume there. For example, if offset is 3
     * and records 3 to 7 qualify, it returns 8.
     */
    public int readRows(int offset, RecordList records) {
        int i = offset;
        while ((i < records.size())
                && (((Record) records.get(i)).isInValueSection() || ((records
                        .get(i) instanceof UnknownRecord)))) {
            if (((Record) records.get(i)).getSid() == RowRecord.sid)
                addRow((RowRecord) records.get(i));
            i++;
        }
        return i;
    }

    // Rows are written in blocks of 32
    public int getBlockCount() {
        // Rounds up: 70 rows gives 70 / 32 = 2, and the remainder 6 adds a third block.
        int blockCount = this.rows.size() / 32;
        if (this.rows.size() % 32 != 0)
            blockCount++;
        return blockCount;
    }

    public int getBlockSize(int block) {
        return 20 * getRowsInBlock(block);
    }

    /**
     * Only the last block can be partial. With 70 rows, block 2 starts at index 64, its end of 95
     * is clamped to 69, and the result is 6.
     */
    public int getRowsInBlock(int block) {
        int startIndex = block * 32;
        int endIndex = startIndex + 32 - 1;
        if (endIndex >= this.rows.size())
            endIndex = this.rows.size() - 1;
        return endIndex - startIndex + 1;
    }

    /**
     * Advances the iterator startIndex + 1 times so that row ends on the element at startIndex.
     * The cost is linear in the block index.
     */
    public int getFirstRowInBlock(int block) {
        int startIndex = block * 32;
        RowIterator iterator = this.rows.values().iterator();
        RowRecord row = null;
        for (int j = 0; j <= startIndex; j++) {
            row = (RowRecord) iterator.next();
        }
        return row.getRowNumber();
    }

    /**
     * The end index is clamped the same way as in getRowsInBlock, so the last block reports its
     * final real row.
     */
    public int getLastRowInBlock(int block) {
        int endIndex = (block + 1) * 32 - 1;
        if (endIndex >= this.rows.size())
            endIndex = this.rows.size() - 1;
        RowIterator iterator = this.rows.values().iterator();
        RowRecord row = null;
        for (int j = 0; j <= endIndex; j++) {
            row = (RowRecord) iterator.next();
        }
        return row.getRowNumber();
    }

    /**
     * Skips the rows of earlier blocks, then writes at most 32 rows and returns the byte count.
     * The post-increment in the loop test stops it after index endIndex - 1.
     */
    private int serializeBlock(int block, int offset, byte[] data) {
        int startIndex = block * 32;
        int endIndex = startIndex + 32;
        RowIterator iterator = this.rows.values().iterator();
        int pos = offset;
        int index = 0;
        while (index < startIndex) {
            iterator.next();
            index++;
        }
        while ((iterator.hasNext()) && (index++ < endIndex)) {
            RowRecord row = (RowRecord) iterator.next();
            pos += row.serialize(pos, data);
        }
        return pos - offset;
    }

    public int serialize(int offset, byte[] data) {
        throw new RuntimeException(
                "The serialize method that passes in cells should be used");
    }

    /**
     * For each block it writes the rows, then the cells of every row number between the block's
     * first and last row that has cells, then a DBCellRecord. Row numbers inside that range with
     * no row record are still offered to the CellSerializer.
     */
    public int serializeCells(int offset, byte[] data,
                              CellSerializer cells) {
        int pos = offset;
        int blockCount = getBlockCount();
        for (int block = 0; block < blockCount; block++) {
            int blockStart = pos;
            int rowBytes = serializeBlock(block, pos, data);
            pos += rowBytes;
            int firstRowNum = getFirstRowInBlock(block);
            int lastRowNum = getLastRowInBlock(block);
            DBCellRecord dbCell = new DBCellRecord();
            // The first cell offset is the row bytes minus 20. After that, each offset is the byte
            // length of the previous cell row. For example, two rows of 20 bytes give 40 row bytes
            // and a first offset of 20; if that cell row writes 50 bytes, the next offset is 50.
            int cellOffset = rowBytes - 20;
            for (int row = firstRowNum; row <= lastRowNum; row++) {
                if (cells.rowHasCells(row)) {
                    int written = cells.serializeCellRow(row, pos, data);
                    pos += written;
                    dbCell.addCellOffset((short) cellOffset);
                    cellOffset = written;
                }
            }
            // The row offset is the distance from the start of this block's rows to the DBCell
            // record itself.
            dbCell.setRowOffset(pos - blockStart);
            pos += dbCell.serialize(pos, data);
        }
        return pos - offset;
    }

    protected void fillField(byte[] data, short size, int offset) {
    }

    protected void setRecordType(short id) {
    }

    public short getSid() {
        return -1000;
    }

    public int getRecordSize() {
        return this.rowsSize;
    }

    public RowIterator rowIterator() {
        return this.rows.values().iterator();
    }

    /**
     * Steps down from the stale lastRow until getRow finds a row. If none is left, it stops at -1,
     * which then marks the block as empty.
     */
    private int findLastRow() {
        int rowNumber = this.lastRow;
        for (RowRecord row = getRow(rowNumber); (row == null)
                && (rowNumber >= 0); row = getRow(rowNumber)) {
            rowNumber--;
        }
        return rowNumber;
    }

    /**
     * Steps up from the stale firstRow, bounded by getLastRow. For example, if first row 5 was
     * removed and rows 7 to 9 remain, it probes 5, 6 and 7 and returns 7. It returns -1 once it
     * passes the last row.
     */
    private int findFirstRow() {
        int rowNumber = this.firstRow;
        for (RowRecord row = getRow(rowNumber); (row == null)
                && (rowNumber <= getLastRow()); row = getRow(rowNumber))
            rowNumber++;
        if (rowNumber > getLastRow())
            return -1;
        return rowNumber;
    }

    /**
     * Each row is cloned and passed through addRow, so the copy rebuilds its own bounds and size
     * total and starts with no stale flags.
     */
    public Object clone() {
        RowBlockRecord copy = new RowBlockRecord();
        RowIterator iterator = rowIterator();
        while (iterator.hasNext()) {
            RowRecord row = (RowRecord) iterator.next();
            copy.addRow((RowRecord) row.clone());
        }
        return copy;
    }
}
