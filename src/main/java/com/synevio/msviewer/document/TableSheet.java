/*
 * Builds a Word table row by row and exposes it both as a one-sheet spreadsheet and as a single
 * layout element drawn as an icon. loadTable points the extractor at a paragraph of the current
 * HWPF row. The anonymous TextExtractor turns that paragraph's text into SimpleCell objects,
 * opening a new TableRow on the first cell and dropping runs that fall inside a field code.
 * finishRow commits the row and resets the per-row count. currentRow, currentRowCells, maxColumns
 * and cellIndex are shared, so each row needs loadTable for each of its paragraphs and then
 * finishRow before the next row starts.
 */
package com.synevio.msviewer.document;

import com.synevio.core.event.Observable;
import com.synevio.common.util.ObjectList;
import com.synevio.core.event.UpdateEvent;
import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.msviewer.model.text.TextExtractor;
import com.synevio.msviewer.fs.Point;
import com.synevio.msviewer.ui.Selection;
import com.synevio.msviewer.ui.Signal;
import com.synevio.msviewer.ui.layout.LayoutContainer;
import com.synevio.msviewer.ui.layout.LayoutElement;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.TableCell;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Rows of a Word table, shown as a single sheet and as one layout element.
 */
public class TableSheet extends SpreadsheetDocument implements LayoutElement, Sheet {

	/**
	 * Row of the Word table being read; appendCellText takes its cells in turn by cellIndex.
	 */
	public org.apache.poi.hwpf.usermodel.TableRow hwpfRow = null;
	protected TableCell hwpfCell = null;
	/**
	 * TableCell objects added by addHwpfElement; getColumnWidth reads widths from them by column
	 * index.
	 */
	public ObjectList hwpfElements = new ObjectList();
	protected int cellIndex = 0; // index of the next cell of the table
	/**
	 * Shared by all instances and loaded once, by the first constructor call.
	 */
	protected static Image tableImage;
	protected static Image highlightImage;

	LayoutContainer container;
	/**
	 * Line number given by the layout. paint draws the highlight icon when the painted position's
	 * line equals it.
	 */
	int highlightRow;
	Vector rows;
	TableRow currentRow; // building table one row at a time.
	/**
	 * Widest row seen so far, in cells; it only grows.
	 */
	int maxColumns;
	int currentRowCells; // number of cells in the current row
	boolean highlighted;

	/**
	 * Collects the text runs into the cells of the current row.
	 */
	TextExtractor extractor = new TextExtractor() {

		// Cell receiving text until onCellEnd; null means the next text starts a new cell.
		SimpleCell cell = null;
		ObjectList objectList = new ObjectList();

		// The first text of a cell creates it, takes the next HWPF cell and, if no row is open,
		// starts one. Later text reuses the cell and is appended after a line break. Example: with
		// maxColumns at 3, a fourth new cell in a row raises currentRowCells and maxColumns to 4.
		protected void appendCellText(StringBuffer text, Font font, int fontColor, int backgroundColor, int indent, int align) {
			if (this.cell == null) {
				this.cell = new SimpleCell();
				hwpfCell = hwpfRow.getCell(cellIndex++);
				this.cell.setText(text.toString(), font, fontColor, backgroundColor, indent);
				if (currentRow == null) {
					cellIndex = 0; // restart counting
					currentRow = new TableRow(rows.size());
				}
				currentRow.addCell(this.cell);
				if (++currentRowCells > maxColumns) {
					maxColumns = currentRowCells;
				}
			} else {
				cell.setFont(createFont(hwpfCell.getCharacterRun(0)));
				// Alignment is set only when text joins an existing cell. Run and paragraph ends
				// pass 0, so only onCellEnd's align can give centre or right.
				cell.setAlignment(align);
				this.cell.appendText(text.toString(), font, fontColor, backgroundColor, indent);
			}

		}

		// text is only taken outside of field codes: the fields opened since the one whose code is read (0: none)
		protected int nestingDepth = 0;

		@Override
		public void onRunEnd(CharacterRun run, StringBuffer text, Font font, int fontColor, int backgroundColor, int indent) {
			// Runs inside a field code are dropped; paragraph ends come through here too.
			if (nestingDepth == 0){
				appendCellText(text, font, fontColor, backgroundColor, indent, 0);
			}
		}

		@Override
		public void onParagraphEnd(CharacterRun run, StringBuffer text, Font font, int fontColor, int backgroundColor, int indent) {
			onRunEnd(run, text, font, fontColor, backgroundColor, indent);
		}

		/**
		 * Record cell text and make certain font and alignment follow this cell.
		 */
		@Override
		public void onCellEnd(CharacterRun run, StringBuffer text, Font font, int fontColor, int backgroundColor, int indent,
				int align) {
			// Cell-end text is taken even inside a field code, and the cell is then closed so that
			// the next text opens a new one.
			appendCellText(text, font, fontColor, backgroundColor, indent, align);
			cell = null;
		}

		@Override
		public void onFieldBegin(CharacterRun run, StringBuffer text, Font font, int fontColor, int backgroundColor, int indent) {
			nestingDepth++;
		}

		@Override
		public void onFieldSeparator(CharacterRun run, StringBuffer text, Font font, int fontColor, int backgroundColor, int indent) { 
			// Example: BEGIN, code, SEPARATOR, result, END takes the depth to 1, back to 0 at the
			// separator so the result is kept, and END leaves it at 0.
			if (nestingDepth == 1) { // the hiding field's result follows
				nestingDepth--;
			}
		}

		@Override
		public void onFieldEnd(CharacterRun run, StringBuffer text, Font font, int fontColor, int backgroundColor, int indent) { 
			// Example: BEGIN BEGIN SEPARATOR END SEPARATOR goes 1, 2, 2, 1, 0, so only text after
			// the outer separator is kept.
			if (nestingDepth > 0) { // a field inside the hidden code, or the hiding field without a separator
				nestingDepth--;
			}
		}

	};

	protected String documentName;
	protected static final String MARKER = "\2"; // 2 00000010

	/**
	 * The path is empty, so the inherited getDocument finds no matching extension and returns
	 * null. getFileName is overridden to return documentName instead.
	 */
	public TableSheet(String documentName) throws Exception {
		super("");
		this.documentName = documentName;
		container = null;
		highlightRow = 0;
		rows = new Vector();
		currentRow = null; // must be null, so the first cell creates the row.
		maxColumns = 0;
		currentRowCells = 0;
		highlighted = false;
		// Both images are set together, so checking one is enough to load them only once.
		if (tableImage == null) {
			tableImage = MSViewerMIDlet.getResourceImage("table.image");
			highlightImage = MSViewerMIDlet.getResourceImage("table.highlight.image");
		}
	}

	public String getFileName() {
		return this.documentName;
	}

	public void addHwpfElement(final TableCell h) {
		this.hwpfElements.add(h);
	}

	public TableCell hwpfElement(final int i) {
		return (TableCell) this.hwpfElements.get(i);
	}

	public void setContainer(LayoutContainer cont) {
		container = cont;
	}

	public void clearContainer(LayoutContainer cont) {
		if (container == cont) container = null;
	}

	/**
	 * Needs setContainer first. Draws one icon centred horizontally at pos.y, anchored at its top
	 * when forward and at its bottom otherwise. pos.y then moves by the icon height, down when
	 * forward and up otherwise. When last.y equals highlightRow, it draws the highlight icon and
	 * makes this the container's current element.
	 */
	public void paint(Graphics g, Point pos, Point last, Selection select, boolean forward) {
		int x = container.getWidth() / 2;
		int y = pos.y;
		Image toDraw;
		if (last.y == highlightRow) {
			toDraw = highlightImage;
			container.setCurrentElement(this);
			highlighted = true;
		} else {
			if (highlighted) {
				highlighted = false;
			}
			toDraw = tableImage;
		}
		int anchor;
		if (forward) {
			anchor = Graphics.TOP | Graphics.HCENTER;
			pos.y += toDraw.getHeight();
		} else {
			anchor = Graphics.BOTTOM | Graphics.HCENTER;
			pos.y -= toDraw.getHeight();
		}
		g.drawImage(toDraw, x, y, anchor);
	}

	/**
	 * An out-of-range index gives null.
	 */
	public Row getRow(int index) {
		try {
			return (TableRow) rows.elementAt(index);
		} catch (Throwable ex) {
			// index error
			return null;
		}
	}

	public int getRowCount() {
		return rows.size();
	}

	/**
	 * Height of the normal icon, which paint uses as the step for the non-highlighted case.
	 */
	public int getHeight() {
		return tableImage.getHeight();
	}

	/**
	 * The line number the container assigns doubles as the row that paint compares against.
	 */
	public void setLineNumber(int rowNumber) {
		highlightRow = rowNumber;
	}

	public int getLineNumber() {
		return highlightRow;
	}

	public Image getIcon() {
		return null;
	}

	public void clearContainer() {
		container = null;
	}
	
	public int getSpan() {
		return 1;
	}

	/**
	 * Returns the one-character marker rather than any cell text.
	 */
	public String getText() {
		return MARKER;
	}

	/**
	 * Extracts the cells of the given range into the current row.
	 */
	public void loadTable(HWPFDocument hwpf, org.apache.poi.hwpf.usermodel.TableRow hwpfRow, Paragraph range)
			throws Exception {
		// A new TableRow is made only when none is open, so several paragraphs of one row feed the
		// same row. Row info and the cellIndex reset happen only on that first call, and only when
		// hwpfRow is non-null.
		this.hwpfRow = hwpfRow;
		if (currentRow == null) {
			currentRow = new TableRow(rows.size());
			if (this.hwpfRow != null){
				this.currentRow.setRowInfo(this.hwpfRow);
				this.cellIndex=0; // restart
			}
		}
		extractor.extract(hwpf, range);
	}

	// adds the current row to the table.
	public void finishRow() {
		// A row is committed even if no cell opened it, so each TableRow's number equals its index
		// in rows.
		if (this.currentRow == null) {
			this.currentRow = new TableRow(this.rows.size());
		}
		this.rows.addElement(this.currentRow);
		this.currentRow = null; // needed to know new row must be created on 1st cell in next row.
		// Reset so the next row's count starts from zero when compared against maxColumns.
		this.currentRowCells = 0;
	}

	public boolean isTableElement() {
		return true;
	}

	/**
	 * number of cells in the widest row.
	 */
	public int getNumberOfColumns() {
		return maxColumns;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("TableLine: cols=");
		buf.append(Integer.toString(this.maxColumns));
		buf.append(", rows=");
		buf.append(Integer.toString(this.rows.size()));
		return buf.toString();
	}

	public int indexOf(String key, int stop) {
		return -1;
	}

	public int getEndOffset() {
		return 0;
	}

	@Override
	public int getSheetCount() {
		return 1;
	}

	@Override
	public Sheet getSheet(int s) {
		return this;
	}

	@Override
	public void abortLoad() {
		// nothing needed
	}

	@Override
	public String getFooterText(Object sheet) {
		return "";
	}

	@Override
	public String getHeaderText(Object sheet) {
		return "";
	}

	@Override
	public boolean load(Signal callback) {
		return true;
	}

	@Override
	public int getNumberOfRows() {
		return this.rows.size();
	}

	@Override
	public int getLastRow() {
		// Gives -1 when there are no rows.
		return this.rows.size()-1;
	}

	@Override
	public String getSheetName() {
		// The class name serves as the sheet name, since there is only one sheet.
		return this.getClass().getName();
	}

	@Override
	public int getSheetNumber() {
		return 0;
	}

	@Override
	public boolean isPrintGridLines() {
		return true;
	}

	@Override
	public int getColumnWidth(int col, Font font) {
		// Width of the col-th added HWPF cell divided by 40, e.g. 1440 gives 36; the font is not
		// used.
		return hwpfElement(col).getWidth() / 40;
	}

	@Override
	public int getDefaultColumnWidth(Font font) {
		return 40;
	}

	@Override
	public int getDefaultRowHeight(Font font) {
		return 32;
	}

	/**
	 * Any index error, in the row or the column, gives null.
	 */
	@Override
	public Cell getCell(int irow, int icol) {
		try {
			return ((TableRow)rows.elementAt(irow)).getCell(icol);
		} catch (Throwable ex){}
		return null;
	}

	@Override
	public boolean isEnded() {
		// The sheet counts as complete at once, matching load, which returns true without doing
		// any work.
		return true;
	}

	@Override
	public void update(Observable source, UpdateEvent arg) {
	}

}
