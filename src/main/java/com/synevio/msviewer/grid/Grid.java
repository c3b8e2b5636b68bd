/*
 * Renders one worksheet of a loaded spreadsheet as a scrollable grid on a MIDP canvas. The canvas
 * handles cell navigation, find, sheet switching and a timer that scrolls long cell text. paint()
 * rebuilds the screen top-down: it resets gridOriginX/gridOriginY to zero, and each band it draws
 * (sheet name bar, selected-cell bar, headers) moves that origin down or right before the cells
 * are placed. computeDisplayableRowsAndColumns() sets firstRow/firstColumn and
 * lastVisibleRow/lastVisibleColumn on each paint, and handleDirectionKey() also reads and adjusts
 * them between paints. ScrollTask ticks on the application timer and asks for repaints, and the
 * selected-cell bar uses its tick count as a character offset.
 */
package com.synevio.msviewer.grid;

import com.synevio.core.event.Observable;
import com.synevio.core.event.UpdateEvent;
import com.synevio.core.event.UpdateListener;
import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.msviewer.document.Cell;
import com.synevio.msviewer.document.DocumentBase;
import com.synevio.msviewer.document.Row;
import com.synevio.msviewer.document.Sheet;
import com.synevio.msviewer.document.SpreadsheetDocument;
import com.synevio.msviewer.fs.LinkScanner;
import com.synevio.msviewer.fs.Point;
import com.synevio.msviewer.ui.ActionCommand;
import com.synevio.msviewer.ui.SelectWorksheetDialog;
import com.synevio.msviewer.ui.Signal;
import com.synevio.msviewer.ui.ViewerCanvas;

import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.tools.logging.core.Level;
import com.synevio.ole.core.io.OleAbortException;

public class Grid extends ViewerCanvas implements UpdateListener {
   /**
    * Starting value of gridBackgroundColor.
    */
   protected static final int defaultBackgroundColor = 0xd0d0d0;

   /**
    * Light gray used as the header background and as the grid-line colour drawBorderLine
    * substitutes for cell edges with no border style.
    */
   protected static final int defaultForegroundColor = 0xc0c0c0;

   protected SpreadsheetDocument workbook;
   protected Sheet currentSheet;

   /**
    * Index of the leftmost column painted; computeDisplayableRowsAndColumns may move it so the
    * selection stays on screen.
    */
   protected int firstRow = 0;
   protected int firstColumn = 0;
   protected int lastVisibleRow = 0;
   protected int lastVisibleColumn = 0;
   protected int defaultBorderWidth = 1;
   protected static final int MAX_CELL_LENGTH = 1536;
   protected static final int SELECTION_BORDER_WIDTH = 7;
   /**
    * Inset between a cell's edge and its text; also added to band and header sizes.
    */
   protected static final int CELL_PADDING = 2;
   /**
    * Spacing around text in the bars and headers; also added once per row in getRowPixelHeight.
    */
   protected static final int CELL_MARGIN = 2;
   /**
    * One pixel on each side of a column, added twice in getColumnPixelWidth.
    */
   protected static final int GRID_LINE_WIDTH = 1;

   protected int gridBackgroundColor = defaultBackgroundColor;
   protected int headerBackgroundColor = defaultForegroundColor;

   protected Font gridFont;
   protected boolean showCellAddress = true;
   protected boolean showSheetName = false;
   protected boolean showCellContents = true;
   protected boolean showHeaders = true;

   /**
    * Zero-based row of the selected cell, kept between 0 and the sheet's last row by
    * handleDirectionKey.
    */
   protected int selectedRow;

   /**
    * Zero-based column of the selected cell, kept below the sheet's column count by
    * handleDirectionKey.
    */
   protected int selectedColumn;

   /**
    * Left edge of the area still free to paint; reset to 0 in paint() and moved right by
    * paintHeaders.
    */
   protected int gridOriginX;

   /**
    * Top of the area still free to paint; reset to 0 in paint() and moved down by each band drawn
    * above the cells.
    */
   protected int gridOriginY;

   /**
    * Height of the column-letter band, computed in paint() from the default font; 0 when headers
    * are hidden.
    */
   protected int headerHeight;

   /**
    * Width of the row-number band, sized in paint() for the widest row number; 0 when headers are
    * hidden.
    */
   protected int headerWidth;

   protected Image excelIcon;

   protected SelectWorksheetDialog sheetSelector;

   protected CellEditor cellEditor;

   protected Overview overview;

   protected Grid selfReference;

   /**
    * Null while no text is scrolling; created by startScrolling and cancelled and cleared by
    * updateScrolling, hideNotify and loadDocument.
    */
   protected ScrollTask scrollTask;

   protected boolean scrollPending;

   protected boolean repaintPending;

   protected int lastRenderedRow;

   /**
    * One clip rectangle shared by saveClip and restoreClip, so those calls must not nest.
    */
   int savedClipX, savedClipY;
   int savedClipHeight, savedClipWidth;

   /**
    * Movement codes passed to handleDirectionKey; its switch has cases for up, down, left and
    * right only.
    */
   protected static final int MOVE_UP = 1;

   protected static final int MOVE_LEFT = 2;

   protected static final int MOVE_PAGE_UP = 3;

   protected static final int MOVE_PAGE_DOWN = 4;

   protected static final int MOVE_RIGHT = 5;

   protected static final int MOVE_DOWN = 6;


   /**
    * Starts with A1 selected, the origin at the canvas corner and no scroll timer.
    */
   public Grid() {
      super();
      selectedRow = 0;
      selectedColumn = 0;
      gridOriginX = 0;
      gridOriginY = 0;
      selfReference = this;
      scrollTask = null;
   }


   // ----------------------------------------------------------------------
   /**
    * Adds the view commands.
    */
   protected void addViewCommands() {
      // The base class commands are added first, so the cell-content item follows them in the
      // menu.
      super.addViewCommands();
      ViewCellContentMenuItem command = new ViewCellContentMenuItem(this, "viewCellContent.label");
      getMenu().addItem(command);
   }

   // ----------------------------------------------------------------------
   /**
    * draws a message saying the selected spreadsheet document is empty.
    * 
    * @param g the Graphics used to paint
    */
   protected void paintEmptyMessage(Graphics g) {
      // The BOTTOM anchor puts the bottom of the text one font height below the vertical centre.
      paintBackground(g);
      String message =
            MSViewerMIDlet.getResourceString("emptySpreadSheetOrWorksheet.msg");
      g.setColor(getForegroundColor());
      g.drawString(message, getWidth() / 2, (getHeight() / 2)
            + (g.getFont().getHeight()), Graphics.BOTTOM | Graphics.HCENTER);
   }

   /**
    * Draws the sheet name at the top and moves gridOriginY below it and its separator line. With a
    * 16-pixel font the origin goes 0 to 2 before the text and 2 to 20 after it. Any exception,
    * such as a missing sheet, is logged, and the origin keeps whatever offset it had already
    * reached.
    */
   protected void paintWorksheetName(Graphics g) {
      try {
         g.setFont(Font.getDefaultFont());
         g.setColor(getForegroundColor());
         gridOriginY += CELL_MARGIN;
         g.drawString(currentSheet.getSheetName(), gridOriginX + CELL_MARGIN,
               gridOriginY, Graphics.TOP | Graphics.LEFT);
         gridOriginY += Font.getDefaultFont().getHeight() + CELL_MARGIN;
         g.drawLine(0, gridOriginY, getWidth(), gridOriginY);
      } catch (Exception e) {
         MSViewerMIDlet.severe("paintWorksheetName() " + e);
      }
   }

   /**
    * Records the current clip so restoreClip can put it back after a band narrows it.
    */
   protected void saveClip(Graphics g) {
      savedClipX = g.getClipX();
      savedClipY = g.getClipY();
      savedClipWidth = g.getClipWidth();
      savedClipHeight = g.getClipHeight();
   }

   protected void restoreClip(Graphics g) {
      g.setClip(savedClipX, savedClipY, savedClipWidth, savedClipHeight);
   }

   /**
    * Draws the band under the sheet name that shows the selected cell's address and its text. The
    * band is one default-font height plus margin and padding tall, and the clip keeps text from
    * spilling below it. gridOriginY moves below the band either in the address branch, when
    * contents are hidden, or after the contents.
    */
   protected void paintSelectedCellContents(Graphics g) {
      try {
         saveClip(g);
         g.setFont(Font.getDefaultFont());
         g.setColor(getForegroundColor());
         int x = gridOriginX + CELL_MARGIN + CELL_PADDING;
         g.setClip(gridOriginX, gridOriginY, getWidth(), Font.getDefaultFont()
               .getHeight()
               + CELL_MARGIN + CELL_PADDING);

         // The address is drawn first; x then moves past it so the contents start to its right.
         if (showCellAddress) {
            StringBuffer sb = new StringBuffer();

            // convert column to letter like Excel
            if (selectedColumn < 26) {
               sb.append((char) ('A' + selectedColumn));
            } else {
               sb.append((char) ('A' + (selectedColumn / 26) - 1));
               sb.append((char) ('A' + (selectedColumn % 26)));
            }
            sb.append(Integer.toString(selectedRow + 1));
            g
                  .drawString(sb.toString(), gridOriginX + CELL_MARGIN,
                        gridOriginY + CELL_MARGIN, Graphics.TOP | Graphics.LEFT);
            x += Font.getDefaultFont().stringWidth(sb.toString());
            // When contents are hidden this branch is the only place the band height is added to
            // gridOriginY.
            if (!showCellContents) {
               gridOriginY +=
                     Font.getDefaultFont().getHeight() + CELL_MARGIN
                           + CELL_PADDING;
            }
         }
         // A vertical divider separates the address from the contents when both are shown.
         if (showCellAddress && showCellContents) {
            g.drawLine(x, gridOriginY, x, gridOriginY
                  + Font.getDefaultFont().getHeight() + CELL_MARGIN
                  + CELL_PADDING);
         }

         if (showCellContents) {
            Cell cell = currentSheet.getCell(selectedRow, selectedColumn);
            if (cell != null) {
               String contents = cell.getCellValue();
               if (contents != null) {
                  // Newlines become spaces so the whole value fits on the band's single line.
                  contents = contents.replace('\n', ' ');
                  Font font = g.getFont();
                  // Text wider than the room between x and the scroll bar starts the vertical
                  // scroll timer. Once it runs, each tick drops one more leading character: with
                  // verticalTicks 5 the text shows from its sixth character. When the rest fits,
                  // the ticks reset so the next pass starts again from the beginning.
                  if (!autoScrolling) {
                     if (scrollTask == null) {
                        if (font.stringWidth(contents) > getScrollBarX()
                              - (x + CELL_MARGIN)) {
                           startScrolling(false, true);
                        }
                     } else {
                        int offset =
                              scrollTask.getVerticalTicks() % contents.length();
                        contents = contents.substring(offset);
                        if (font.stringWidth(contents) <= getScrollBarX()
                              - (x + CELL_MARGIN)) {
                           scrollTask.resetVerticalTicks();
                        }
                     }
                  }
                  g
                        .drawString(contents, x + CELL_MARGIN, gridOriginY
                              + CELL_MARGIN, Graphics.TOP | Graphics.LEFT);
               }
            }
            // Moves the origin below the band and draws the line that closes it.
            gridOriginY +=
                  Font.getDefaultFont().getHeight() + CELL_MARGIN + CELL_PADDING;
            g.drawLine(0, gridOriginY, getWidth(), gridOriginY);
         }
         // Puts back the clip that saveClip recorded on entry.
         restoreClip(g);
      } catch (Exception e) {
         MSViewerMIDlet.severe("paintSelectedCellContents() " + e);
      }
   }

   /**
    * Works out which columns and rows fit between the header edges and the scroll bars, and keeps
    * the selected cell among them. Widths are summed, one pixel at a time added for each grid
    * line, until the scroll bar edge is reached. If the edge is reached while the selection is
    * still at or beyond the column being measured, the count restarts with the selection as the
    * first column. Rows are handled the same way. For example, with startX 20, endX 100 and
    * 30-pixel columns, the sums are 51, 82 and 113, so columns 0 to 2 are visible.
    */
   protected void computeDisplayableRowsAndColumns(Graphics g) {
      try {

         int startX = gridOriginX + headerWidth;
         int startY = gridOriginY + headerHeight;
         int endX = getScrollBarX();
         int endY = getScrollBarY();
         int accumulatedWidth;
         int accumulatedHeight;
         int defaultWidth;
         lastVisibleColumn = firstColumn;
         lastVisibleRow = firstRow;

         g.setColor(getForegroundColor());

         // make sure currently selected cell is visible
         if (selectedColumn < firstColumn) {
            firstColumn = selectedColumn; // will set lastVisibleColumn correctly
         }

         defaultWidth = currentSheet.getDefaultColumnWidth(gridFont);
         // figure out the number of columns
         lastVisibleColumn = firstColumn;
         for (accumulatedWidth = startX; accumulatedWidth < endX;) {
            // Columns past the sheet's column count are measured at the default width.
            if (lastVisibleColumn < currentSheet.getNumberOfColumns()) {
               accumulatedWidth += getColumnPixelWidth(lastVisibleColumn, gridFont);
            } else {
               accumulatedWidth += defaultWidth;
            }

            ++accumulatedWidth; // add one for line drawn between cells

            // selected column would fall off screen: start again from it
            if (accumulatedWidth >= endX && selectedColumn >= lastVisibleColumn) {
               firstColumn = lastVisibleColumn = selectedColumn;
               accumulatedWidth = startX;
            }

            ++lastVisibleColumn;

         }

         // The loop increments once more after the column that crossed the edge, so the count is
         // stepped back to that column.
         --lastVisibleColumn;

         if (selectedRow < firstRow) {
            firstRow = selectedRow; // will set lastVisibleRow correctly
         }

         // figure out the number of rows
         lastVisibleRow = firstRow;
         for (accumulatedHeight = startY; accumulatedHeight < endY;) {
            // Rows past the sheet's last row use the default height, through
            // getRowPixelHeight(null).
            if (lastVisibleRow <= currentSheet.getLastRow()) {
               accumulatedHeight +=
                     getRowPixelHeight(currentSheet.getRow(lastVisibleRow));
            } else {
               accumulatedHeight += getRowPixelHeight(null);
            }

            ++accumulatedHeight; // add one for line drawn between cells

            // selected row would fall off screen: start again from it
            if (accumulatedHeight >= endY && selectedRow >= lastVisibleRow) {
               firstRow = lastVisibleRow = selectedRow;
               accumulatedHeight = startY;
            }

            ++lastVisibleRow;
         }
      } catch (Exception e) {
         MSViewerMIDlet.severe("computeDisplayableRowsAndColumns() " + e);
      }
   }

   /**
    * Paints the visible cells one column at a time, top to bottom, one pixel apart for the grid
    * line. It stops at the last visible or last existing row and column. A missing row gives a
    * null cell, which paintCell still paints as background and borders. The caller's clip is
    * restored at the end because paintCell changes it for every cell.
    */
   protected void paintGridContents(Graphics g) {
      try {
         int rowIndex;
         int columnIndex;
         g.setFont(gridFont);

         int savedClipX = g.getClipX();
         int savedClipY = g.getClipY();
         int savedClipW = g.getClipWidth();
         int savedClipH = g.getClipHeight();

         // paint cells in displayable range of rows and columns
         int x = gridOriginX;
         for (columnIndex = firstColumn; columnIndex <= lastVisibleColumn
               && columnIndex < currentSheet.getNumberOfColumns(); ++columnIndex) {
            int y = gridOriginY;

            int cellWidth = getColumnPixelWidth(columnIndex, gridFont);

            for (rowIndex = firstRow; rowIndex <= lastVisibleRow
                  && rowIndex <= currentSheet.getLastRow(); ++rowIndex) {
               Row row = currentSheet.getRow(rowIndex);
               Cell cell = null;
               int cellHeight;
               cellHeight = getRowPixelHeight(row);
               if (row != null) {
                  cell = row.getCell(columnIndex);
               }

               paintCell(g, cell,
                  (columnIndex == selectedColumn && rowIndex == selectedRow),
                  x, y, cellWidth, cellHeight);

               // One extra pixel for the horizontal grid line between rows.
               y += cellHeight + 1;
            }

            // One extra pixel for the vertical grid line between columns.
            x += cellWidth + 1;
         }

         g.setColor(getForegroundColor());
         g.setClip(savedClipX, savedClipY, savedClipW, savedClipH);

      } catch (Throwable e) {
         MSViewerMIDlet.severe("printGridContents()", e);
      }
   }

   // ---------------------------------------------------------------------
   /**
    * Draws a border line
    * 
    * @param g the Graphics with which to paint
    * @param side the edge of the cell the line belongs to (1 top, 2 bottom,
    *           3 left, 4 right, 5 diagonal up, 6 diagonal down)
    * @param lineColor the line color.
    * @param lineStyle the line style.
    * @param x1 left of line
    * @param y1 top of line
    * @param x2 right of line
    * @param y2 bottom of line
    */
   protected void drawBorderLine(Graphics g, int side, int lineColor,
                                 short lineStyle, int x1, int y1, int x2, int y2) {
      // figure out line style
      g.setColor(lineColor);

      // Stroke chosen for the cases that fall through to the single line drawn below.
      int style;

      // Style 5 draws two parallel lines and returns early: the second line is moved one pixel
      // into the cell (down for the top edge, up for the bottom, right for the left, left for the
      // right). Style 3 is dotted. Style 0 becomes a light-gray solid line, so cells without
      // borders still show the grid. Every other value is drawn as a solid line.
      switch (lineStyle) {
      case 5:
         // drawn as two adjacent lines
         g.setStrokeStyle(Graphics.SOLID);
         g.drawLine(x1, y1, x2, y2);
         switch (side) {
         case 1:
            ++y1;
            ++y2;
            break;
         case 2:
            --y1;
            --y2;
            break;
         case 3:
            ++x1;
            ++x2;
            break;
         case 4:
            --x1;
            --x2;
            break;
         case 5:
            ++y1;
            ++y2;
            break;
         case 6:
            --y1;
            --y2;
            break;
         }

         g.drawLine(x1, y1, x2, y2);

         return;

      case 3:
         style = Graphics.DOTTED;
         break;

      case 0:
         // no border
         lineColor = defaultForegroundColor; // show a grid line
         style = Graphics.SOLID;
         break;

      default:
         style = Graphics.SOLID;

      }

      // draw the line
      g.setColor(lineColor);
      // The stroke goes back to SOLID afterwards so a dotted border does not carry over into later
      // drawing.
      g.setStrokeStyle(style);
      g.drawLine(x1, y1, x2, y2);
      g.setStrokeStyle(Graphics.SOLID);
   }

   // ----------------------------------------------------------------------
   /**
    * Paints the borders of a cell.
    * 
    * @param g the Graphics with which to repaint
    * @param cell the Cell to have its borders painted.
    * @param cellIsSelected true if the cell is selected.
    * @param x the left corner of the cell.
    * @param y the top of the cell.
    * @param width the width of the cell.
    * @param height the height of the cell.
    */
   protected void paintCellBorders(Graphics g, Cell cell,
                                   boolean cellIsSelected, int x, int y,
                                   int width, int height) {
      // The clip is one pixel larger than the cell so the lines at x + width and y + height are
      // not cut off.
      int oldClipX = g.getClipX();
      int oldClipY = g.getClipY();
      int oldClipWidth = g.getClipWidth();
      int oldClipHeight = g.getClipHeight();
      g.setClip(x, y, width + 1, height + 1);
      // With no cell, all four edges keep style 0 and are drawn as grid lines.
      short topStyle = 0;
      short bottomStyle = 0;
      short leftStyle = 0;
      short rightStyle = 0;
      int topColor = getForegroundColor();
      int bottomColor = topColor;
      int leftColor = topColor;
      int rightColor = topColor;
      boolean diagUpBorder = false;
      boolean diagDownBorder = false;

      if (cell != null) {
         topStyle = cell.getTopBorderStyle();
         bottomStyle = cell.getBottomBorderStyle();
         leftStyle = cell.getLeftBorderStyle();
         rightStyle = cell.getRightBorderStyle();
         topColor = cell.getTopBorderColor();
         bottomColor = cell.getBottomBorderColor();
         leftColor = cell.getLeftBorderColor();
         rightColor = cell.getRightBorderColor();
         diagUpBorder = cell.isDiagUpBorder();
         diagDownBorder = cell.isDiagDownBorder();
      }
      // XOR with 0xffffffff inverts each colour channel, for example black 0x000000 becomes white.
      // setColor ignores the high byte that is set as well.
      if (cellIsSelected) {
         topColor ^= 0xffffffff;
         bottomColor ^= 0xffffffff;
         leftColor ^= 0xffffffff;
         rightColor ^= 0xffffffff;
      }

      drawBorderLine(g, 1, topColor, topStyle, x, y, x + width, y);
      drawBorderLine(g, 3, leftColor, leftStyle, x, y, x, y + height);
      drawBorderLine(g, 2, bottomColor, bottomStyle, x, y + height,
         x + width, y + height);
      drawBorderLine(g, 4, rightColor, rightStyle, x + width, y, x
            + width, y + height);

      // The diagonal flags can only be true when a cell exists, so cell is not null here.
      if (diagUpBorder) {
         int diagBorderColor = cell.getDiagBorderColor();
         if (cellIsSelected) {
            diagBorderColor ^= 0xffffffff;
         }
         drawBorderLine(g, 5, diagBorderColor, cell.getDiagBorderStyle(), x, y
               + height, x + width, y);
      }

      if (diagDownBorder) {
         int diagBorderColor = cell.getDiagBorderColor();

         if (cellIsSelected) {
            diagBorderColor ^= 0xffffffff;
         }
         drawBorderLine(g, 6, diagBorderColor, cell.getDiagBorderStyle(), x, y, x
               + width, y + height);
      }
      // Restores the clip the caller had, which paintCell set to the cell interior.
      g.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
   }

   /**
    * Paints one cell: background, borders, link detection and text. Cells whose top-left corner is
    * left of or above the canvas, or past the scroll bars, are skipped entirely. If reading the
    * colours fails, the error is logged and the canvas colours are used instead.
    */
   protected void paintCell(Graphics g, Cell cell, boolean cellIsSelected,
                            int x, int y, int width, int height) {

      if (x > getScrollBarX() || x < 0 || y > getScrollBarY() || y < 0) {
         return;
      }

      try {
         int backgroundColor = getBackgroundColor();
         int foregroundColor = getForegroundColor();
         if (cell != null) {
            try {
               backgroundColor = cell.getBackgroundRGBColor();
               foregroundColor = cell.getFontColor();
               if (MSViewerMIDlet.isLoggable(Level.INFO)) {
                  MSViewerMIDlet.info("retrieved colors for cell["
                        + cell.getRow() + "," + cell.getColumn() + "] fg=0x"
                        + Integer.toHexString(foregroundColor) + ", bg=0x"
                        + Integer.toHexString(backgroundColor) + ", text=["
                        + cell.getCellValue() + "]");
               }
            } catch (Throwable t) {
               MSViewerMIDlet.warning("Cell Colors" + t);
            }
         }
         // The rectangle is moved one pixel in so the fill leaves the grid line at the top and
         // left. paintCellBorders gets the outer rectangle back.
         x += 1;
         y += 1;
         width -= 1;
         height -= 1;

         g.setClip(x, y, width, height);
         // The selected cell is shown by inverting both its background and text colours.
         if (cellIsSelected) {
            backgroundColor ^= 0xffffffff;
            foregroundColor ^= 0xffffffff;
         }
         g.setColor(backgroundColor);
         g.fillRect(x, y, width, height);
         paintCellBorders(g, cell, cellIsSelected, x - 1, y - 1, width + 1, height + 1);

         if (cell != null) {
            String cellValue = cell.getCellValue();
            if (cellValue != null) {

               try {
                  if (cellIsSelected) {
                     String url = null;
                     Point coords;
                     if ((coords = LinkScanner.findUrl(cellValue)) != null) {
                        url =
                              cellValue.substring(coords.x, coords.y)
                                    .toLowerCase();
                        if (url.charAt(0) != 'h' || url.charAt(1) != 't'
                              || url.charAt(2) != 't' || url.charAt(3) != 'p'
                              || url.charAt(4) != ':' || url.charAt(5) != '/'
                              || url.charAt(6) != '/') {
                           url =
                                 new StringBuffer().append("http://")
                                       .append(url).toString();
                        }
                     } else if ((coords = LinkScanner.findPhone(cellValue)) != null) {
                        url =
                              new StringBuffer()
                                    .append("tel:")
                                    .append(cellValue.substring(coords.x,
                                          coords.y)).toString();
                     }
                     if (url != null) {
                        setLink(url);
                     }
                  }
               } catch (Exception e) {
                  MSViewerMIDlet.severe("caught " + e);
               }

               // The text box is inset by CELL_PADDING on the left and top.
               paintCellText(g, cell, foregroundColor, x + CELL_PADDING, y
                     + CELL_PADDING, width - CELL_PADDING, height - CELL_PADDING);
            }
         }
      } catch (Throwable e) {
         MSViewerMIDlet.severe("paintCell() " + e);
      }
   }

   /**
    * Pixel width of a column, measured with gridFont, plus a grid line on each side. It is capped
    * one pixel below the room between the row headers and the scroll bar, so one wide column
    * cannot push every other column off screen. For example, 300 wide with the scroll bar at 230
    * and headers 30 gives 199. It returns 40 when no sheet is loaded.
    */
   protected int getColumnPixelWidth(int columnIndex, Font font) {
      if (currentSheet != null) {
         int w =
               currentSheet.getColumnWidth(columnIndex, gridFont)
                     + GRID_LINE_WIDTH + GRID_LINE_WIDTH;
         int sw = getScrollBarX() - headerWidth;

         if (w > sw) {
            w = sw - 1;
         }

         return w;
      }

      return 40;
   }

   // ----------------------------------------------------------------------
   /**
    * Paints the text of a cell, wrapping it when it does not fit on one line.
    */
   protected void paintCellText(Graphics g, Cell cell, int fontColor, int x,
                                int y, int width, int height) {
      // Draws a cell's text on one line, aligned as the cell asks, and passes the work to
      // paintWrappedCellText when the text has a newline or is wider than the cell. Horizontal
      // alignment is chosen before the wrap check, vertical alignment after it.
      int alignment = 0;
      int cellAlignment;
      int cellX;
      int cellY;

      try {
         String text = cell.getCellValue();
         if ((text == null) || (text.length() <= 0)) {
            return;
         }

         if (cell.isCenterAligned()) {
            alignment |= Graphics.HCENTER;
            cellX = x + width / 2;
         } else if (cell.isRightAligned()) {
            alignment |= Graphics.RIGHT;
            // Right-aligned text is kept 4 pixels off the right edge.
            cellX = (x + width) - 4;
         } else {
            // default to left alignment
            alignment |= Graphics.LEFT;
            cellX = x;
         }

         // The cell's own font is scaled to the current zoom level before measuring, so the wrap
         // decision matches what is drawn.
         g.setFont(scaleFont(cell.getJ2MEFont()));
         g.setColor(fontColor);

         if (text.indexOf('\n') >= 0 || g.getFont().stringWidth(text) > width) {
            paintWrappedCellText(g, cell, fontColor, x, y, width, height);
            return;
         }

         if (cell.isBottomAligned()) {
            alignment |= Graphics.BOTTOM;
            cellY = y + height - 2;
         } else if (cell.isTopAligned()) {
            alignment |= Graphics.TOP;
            cellY = y + 2;
         } else {
            // default to vertical centered text
            alignment |= Graphics.TOP;
            // Centring uses a TOP anchor: with y 10, height 20 and a 12-pixel font, the text top
            // is at 10 + 10 - 6 = 14.
            cellY = y + (height / 2) - ((g.getFont().getHeight() / 2));
         }

         g.drawString(text, cellX, cellY, alignment);
      } catch (Throwable e) {
         MSViewerMIDlet.severe("paintCellText() " + e);
      }
   }

   // ----------------------------------------------------------------------
   /**
    * returns the end position of the next wrapped line, or -1 if there is no
    * more data to wrap
    * 
    * @param font the font used to measure the text
    * @param chars the text to wrap
    * @param startPos the position where the line starts
    * @param maxWidth the maximum pixel width of the line
    * @return the end position of the line, or -1
    */
   public int findLineBreak(Font font, char[] chars, int startPos, int maxWidth) {
      // The result is the exclusive end of the next line, and a separator after the last word that
      // fit is included. wordStart never moves from startPos, so charsWide is the width of the
      // whole line so far, not of one word. For example, with "ab cd ef" and room for five
      // characters, the widths 2 and 5 fit, 8 does not, and the result is 6, so the next line
      // starts at "ef".
      int p;
      int wordStart;
      int charsWide;
      int len;
      int endLine = startPos;

      p = startPos;
      len = chars.length;
      if (startPos >= len) {
         return -1;
      }
      wordStart = startPos;

      // The limit is reduced by padding on both sides before measuring.
      maxWidth -= CELL_PADDING * 2;

      while (true) {
         // find end of next word
         while (p < len && chars[p] > ' ') {
            ++p;
         }
         // got end of next word
         charsWide = font.charsWidth(chars, wordStart, p - wordStart);
         // endLine still equals wordStart only while the first word is being measured. If that
         // word alone is too wide, p backs off one character at a time until the text fits.
         // endLine is set one short because of the increment at the end, so the line breaks in the
         // middle of the word.
         if (endLine == wordStart && charsWide > maxWidth) {
            // the first word is too long to fit, just return all characters
            // that will fit
            for (--p; font.charsWidth(chars, wordStart, p - wordStart) > maxWidth; --p) {
            }
            endLine = p - 1;
            break;
         }
         if (charsWide <= maxWidth) {
            // this word fits, bookmark it
            endLine = p;
         }
         if (charsWide > maxWidth || p >= len) {
            // end of line or end of text
            break;
         }
         // A newline ends the line there. The result points at the newline, which wrapCellText
         // then skips.
         if (chars[p] == '\n') {
            endLine = p - 1;
            break;
         }
         ++p;
      }

      // Moves past the separator after the last fitted word, except when the text is finished.
      if (endLine < len) {
         ++endLine;
      }
      return endLine;
   }
    
   //--------------------------------------------------------------------------
   /**
     * Wraps the text for a cell.
     *
     * @param font the font used to measure the text
     * @param cell the cell with the data
     * @param size to contain the size of the resulting text block, i.e.,
     *             x = widest row, y = total height.
     * @param width the maximum pixel row length.
     * @param height the maximum height in pixel lines.
     */
   protected String wrapCellText(Font font, Cell cell, Point size, int width, int height) {
        // Splits a cell's text into lines joined by '\n' and keeps adding lines until the
        // estimated height reaches the given height. At least one line is always produced. If text
        // is left over, the last three characters become "...". size.x is the widest line found
        // and size.y is lines times font height.
        StringBuffer buffer = new StringBuffer();
        String text = cell.getCellValue();
        int startPoint = 0;
        int endPoint = 0;
        int row = 0;
        int vertSize;
        int rowHeight;
        char[] chars = new char[text.length()];
        text.getChars(0, text.length(), chars, 0);

        rowHeight = font.getHeight();
        // vertSize starts at one font height and grows by height plus margin per line. With height
        // 40, a 12-pixel font and margin 2 it goes 12, 26, 40, so two lines are kept and size.y is
        // 24.
        vertSize = rowHeight;

        // put each wrapped line in the buffer, separated by '\n', and count
        // them
        while (vertSize < height || row < 1) {
            vertSize += rowHeight + CELL_MARGIN;
            endPoint = findLineBreak(font, chars, startPoint, width);
            if (endPoint >= 0) {
                ++row;
                buffer.append(chars, startPoint, endPoint - startPoint);
                int textWidth = font.charsWidth(chars, startPoint, endPoint - startPoint);

                // size.x only grows here; the caller passes a fresh Point for each cell.
                if (textWidth > size.x) {
                    size.x = textWidth;
                }
                if (endPoint >= chars.length) {
                    break;
                } else {
                    buffer.append('\n');
                }
                // A newline that ended the line is skipped so it does not start the next line.
                if (chars[endPoint] == '\n') {
                    ++endPoint;
                }
                startPoint = endPoint;
            } else {
                break;
            }
        }

        // Text remains: the trailing separator is dropped and the last three characters become
        // dots.
        if (endPoint < chars.length) {
            // clean up any end of line characters
            if (buffer.charAt(buffer.length() - 1) == '\n') {
                buffer.setLength(buffer.length() - 1);
            }

            // change end of buffer to '...'
            try {
                buffer.setCharAt(buffer.length() - 1, '.');
                buffer.setCharAt(buffer.length() - 2, '.');
                buffer.setCharAt(buffer.length() - 3, '.');
            } catch (Exception e) {
                // buffer too small to add the '...'
            }
        }

        // Uses plain font height per line, matching the step paintWrappedCellText takes between
        // lines.
        size.y = row * font.getHeight();
        return buffer.toString();
    }

   
   //--------------------------------------------------------------------------
   /**
     * Paints the text associated with a cell.
     *
     * @param g the Graphics with which to repaint
     * @param cell the cell with the data to be wrapped
     * @param fontColor the text color
     * @param width the width of the wrapping limit
     * @param height the total pixel height of the text to paint.
     * @param x the left pixel coord for the text
     * @param y the top pixel coord for the text.
     */
   protected void paintWrappedCellText(Graphics g, Cell cell, int fontColor, int x, int y, int width, int height) {
        // Draws the wrapped block from wrapCellText inside the cell. A block taller than the cell
        // less 4 pixels is pinned to the top so its first lines show. Otherwise it follows the
        // cell's vertical alignment, with centring as the default. Each line is drawn with its own
        // drawString call, one font height below the previous one.
        int baseFlags = 0;
        Point size = new Point();
        String textToPaint = wrapCellText(g.getFont(), cell, size, width, height);
        int py, flags;

        if (size.y > height - 4) {
            py = y + 2;
            flags = baseFlags | Graphics.TOP;
        } else if (cell.isBottomAligned()) {
            py = y + height - 2 - size.y;
            flags = baseFlags | Graphics.TOP;
        } else if (cell.isTopAligned()) {
            py = y + 2;
            flags = baseFlags | Graphics.TOP;
        } else {
            // default to vertical centered text
            py = y + (height / 2) - (size.y / 2);
            flags = baseFlags | Graphics.TOP;
        }

        // drawString() draws one line: each wrapped line goes on its own row
        int px;
        if (cell.isCenterAligned()) {
            flags |= Graphics.HCENTER;
            px = x + (width / 2);
        } else if (cell.isRightAligned()) {
            flags |= Graphics.RIGHT;
            px = (x + width) - 4;
        } else {
            // default to left alignment
            flags |= Graphics.LEFT;
            px = x;
        }

        g.setColor(fontColor);
        int start = 0, end;
        while ((end = textToPaint.indexOf('\n', start)) >= 0) {
            g.drawString(textToPaint.substring(start, end), px, py, flags);
            py += g.getFont().getHeight();
            start = end + 1;
        }
        g.drawString(textToPaint.substring(start), px, py, flags);
    }

   // ----------------------------------------------------------------------
   /**
    * draws the grid lines of the visible rows and columns.
    * 
    * @param g the Graphics with which to paint
    */
   protected void paintGridLines(Graphics g) {
      // Draws plain separators for the visible rows and columns, clipped to the area left of and
      // above the scroll bars. Each line is placed by summing row heights and column widths from
      // the grid origin.
      g.setColor(getForegroundColor());
      g.setClip(0, 0, getScrollBarX(), getScrollBarY());
      g.drawLine(gridOriginX, gridOriginY, getScrollBarX(), gridOriginY);

      for (int rowIndex = firstRow, accumulatedHeight = gridOriginY; rowIndex <= lastVisibleRow; ++rowIndex) {
         accumulatedHeight +=
               getRowPixelHeight(currentSheet.getRow(rowIndex));
         g.drawLine(gridOriginX, accumulatedHeight, getScrollBarX(),
               accumulatedHeight);
      }

      g.drawLine(gridOriginX, gridOriginY, gridOriginX, getScrollBarY());

      for (int columnIndex = firstColumn, accumulatedWidth = gridOriginX; columnIndex <= lastVisibleColumn; ++columnIndex) {
         accumulatedWidth += getColumnPixelWidth(columnIndex, gridFont);
         g
               .drawLine(accumulatedWidth, gridOriginY, accumulatedWidth,
                     getScrollBarY());
      }
   }

   /**
    * Pixel height of a row: its height for gridFont, or the sheet default when row is null, plus
    * one margin and two paddings. A 14-pixel row becomes 20. It is capped at the scroll bar
    * position so one tall row fits the view.
    */
   protected int getRowPixelHeight(Row row) {
      int charHeight;
      int size;

      if (row != null) {
         charHeight = row.getRowHeight(gridFont);
      } else {
         charHeight = currentSheet.getDefaultRowHeight(gridFont);
      }

      size = charHeight + CELL_MARGIN + CELL_PADDING + CELL_PADDING;
      if (size > getScrollBarY()) {
         size = getScrollBarY();
      }
      return size;
   }

   /**
    * Fills the header strips and draws the column letters across the top and row numbers down the
    * left, starting at firstColumn and firstRow. Both loops have no fixed end: they stop once a
    * label or separator would fall outside the canvas. Columns and rows past the sheet get
    * separators but no label. Finally the grid origin is moved past both header strips so the
    * cells start inside them.
    */
   protected void paintHeaders(Graphics g) {
      try {

         int origColor = g.getColor();

         g.setColor(getForegroundColor());
         // draw a horizontal line separating header from document
         g.drawLine(gridOriginX, gridOriginY, getWidth(), gridOriginY);

         // make the header area the chosen background color
         g.setColor(headerBackgroundColor);
         g.fillRect(gridOriginX, gridOriginY, headerWidth, getHeight()
               - gridOriginY); // down left
                               // side
         g.fillRect(gridOriginX, gridOriginY + 1, getWidth(), headerHeight); // across

         int x = gridOriginX + headerWidth;
         int y = gridOriginY + CELL_MARGIN;

         g.setColor(getForegroundColor());
         g.setFont(Font.getDefaultFont());

         // paint the top header letters (add 1 to the default width of horizontal
         // lines)
         int lastColumnIndex = currentSheet.getNumberOfColumns();
         int defaultWidth = currentSheet.getDefaultColumnWidth(gridFont);
         int columnWidth;

         g.drawLine(x, gridOriginY, x, gridOriginY + headerHeight);
         for (int columnIndex = firstColumn;; ++columnIndex) {
            if (columnIndex < lastColumnIndex) {
               columnWidth = getColumnPixelWidth(columnIndex, gridFont);
               if (x + columnWidth / 2 > getWidth()) {
                  // no point in drawing header for off-screen column
                  break;
               }
               // Each column letter is clipped to its own column so a narrow column does not draw
               // over its neighbours.
               g.setClip(x - 1, gridOriginY - 1, columnWidth + 2, headerHeight + 2);

               // convert column to letter like Excel
               if (columnIndex < 26) {
                  g.drawChar((char) ('A' + columnIndex), x + columnWidth / 2, y,
                        Graphics.TOP | Graphics.HCENTER);
               } else {
                  // Two-letter labels use the same arithmetic as the selected-cell bar: 27 gives
                  // "AB". They are written into a shared char array so no string is made per
                  // label.
                  columnLabelChars[0] = (char) ('A' + (columnIndex / 26) - 1);
                  columnLabelChars[1] = (char) ('A' + (columnIndex % 26));
                  g.drawChars(columnLabelChars, 0, 2, x + columnWidth / 2, y,
                        Graphics.TOP | Graphics.HCENTER);
               }
            } else {
               // columns past the sheet only get their separator lines
               columnWidth = defaultWidth;
            }

            x += columnWidth + 1;
            g.drawLine(x, gridOriginY, x, gridOriginY + headerHeight);

            if (x > getWidth()) {
               // don't bother goign past end of screen
               break;
            }
         }

         // paint the left header row numbers
         y = gridOriginY + headerHeight;
         x = gridOriginX + CELL_MARGIN;

         int halfFontHeight = (Font.getDefaultFont().getHeight()) / 2;
         int lastRow = (currentSheet.getLastRow());
         int rowHeight;

         // The clip is reset before the row numbers, which set their own clip for each row.
         g.setClip(0, 0, getWidth(), getHeight());
         g.drawLine(gridOriginX, y, getWidth(), y);
         for (int rowIndex = firstRow;; ++rowIndex) {
            rowHeight = getRowPixelHeight(currentSheet.getRow(rowIndex));
            // only rows of the sheet get a number
            if (rowIndex <= lastRow) {
               // Centres the number in the row: with y 30, row height 20, margin 2 and a 16-pixel
               // font, yy is 30 + 11 - 8 = 33.
               int yy = (y + ((rowHeight + (CELL_MARGIN)) / 2)) - (halfFontHeight);
               if (yy > getHeight()) {
                  break;
               }
               String rowNumStr = Integer.toString(rowIndex + 1);
               g.setClip(gridOriginX - 1, y, headerWidth + 2, rowHeight + 2);
               g
                     .drawString(rowNumStr, x, yy, Graphics.TOP
                           | Graphics.LEFT);
            }
            y += rowHeight + 1;
            g.drawLine(gridOriginX, y, gridOriginX
                  + headerWidth, y);
            if (y > getHeight()) {
               break;
            }
         }

         g.drawLine(gridOriginX + headerWidth, gridOriginY, gridOriginX
               + headerWidth, getHeight());
         // paint() set the header sizes to 0 when headers are hidden, so without headers the
         // origin stays where the bars left it.
         gridOriginX += headerWidth;
         gridOriginY += headerHeight;

         g.setColor(origColor);

      } catch (Throwable e) {
         MSViewerMIDlet.severe("paintHeaders()", e);
      }
   }

   /**
    * Timer task that counts ticks for each enabled direction and asks the grid to repaint on each
    * tick. Horizontal ticks map to REPAINT_VERTICAL and vertical ticks to REPAINT_ALL, and both
    * are ORed when both run. All counters and flags are read and changed under the task's monitor.
    */
   static class ScrollTask extends TimerTask {
      protected boolean scrollingHorizontal;

      protected boolean scrollingVertical;

      protected int horizontalTicks;

      protected int verticalTicks;

      private final Grid grid;


      public ScrollTask(Grid grid, boolean scrollHorizontal,
                        boolean scrollVertical) {
         super();
         this.grid = grid;
         this.scrollingHorizontal = scrollHorizontal;
         this.scrollingVertical = scrollVertical;
         this.horizontalTicks = 0;
         this.verticalTicks = 0;
      }

      /**
       * The counters change under the task's monitor, but requestRepaint is called after it is
       * released, so the task never holds its own lock while taking the grid's.
       */
      public void run() {
         int paintMode = REPAINT_NONE;
         synchronized (this) {
            if (scrollingHorizontal) {
               ++horizontalTicks;
               paintMode = REPAINT_VERTICAL;
            }

            if (scrollingVertical) {
               ++verticalTicks;
               paintMode |= REPAINT_ALL;
            }
         }

         if (paintMode != REPAINT_NONE) {
            grid.requestRepaint(paintMode);
         }
      }

      public synchronized int getVerticalTicks() {
         return verticalTicks;
      }

      public synchronized int getHorizontalTicks() {
         return horizontalTicks;
      }

      /**
       * Enabling resets the count, so scrolled text starts again from its first character.
       */
      public synchronized void enableHorizontal() {
         horizontalTicks = 0;
         scrollingHorizontal = true;
      }

      public synchronized void enableVertical() {
         verticalTicks = 0;
         scrollingVertical = true;
      }

      /**
       * Disabling also clears the count; updateScrolling cancels the task once neither direction
       * is on.
       */
      public synchronized void disableHorizontal() {
         horizontalTicks = 0;
         scrollingHorizontal = false;
      }

      public synchronized void disableVertical() {
         verticalTicks = 0;
         scrollingVertical = false;
      }

      public synchronized boolean isScrolling() {
         if (scrollingVertical || scrollingHorizontal)
            return true;
         return false;
      }

      public synchronized void resetHorizontalTicks() {
         horizontalTicks = 0;
      }

      public synchronized void resetVerticalTicks() {
         verticalTicks = 0;
      }

   }

   /**
    * Covers the screen in the foreground colour and draws the loading text in the background
    * colour, which inverts the normal scheme. The text is read from resources once and kept in a
    * static field.
    */
   protected void paintLoading(Graphics g) {

      if ( MSViewerMIDlet.isLoggable(Level.INFO)) {
      MSViewerMIDlet.info("worksheet "
            + (currentSheet.getSheetNumber())
            + " not complete - paintLoading()");
      }
      fillBackground(g, getForegroundColor());
      if (loadingText == null) {
         loadingText =
               MSViewerMIDlet.getResourceString("loading.label");
      }

      int x = getWidth() / 2;
      int y = (getHeight() / 2) - (g.getFont().getHeight() / 2);
      g.setColor(getBackgroundColor());
      g.drawString(this.loadingText, x, y, Graphics.HCENTER | Graphics.TOP);

   }

   /**
    * Paints the whole canvas in a fixed order. It clears the link, handles the no-workbook and
    * still-loading cases, resets the origin, and sets the header sizes and gridFont. It then draws
    * the bars, computes the visible range, draws the headers, sets the scroll bar strips and
    * paints the cells. Each step relies on the gridOriginX/gridOriginY left by the one before it.
    * Any exception is logged and the rest of the frame is skipped.
    */
   public void paint(Graphics g) {
      try {

         // The menu extra item and the link are cleared on each pass; painting the selected cell
         // sets the link again.
         getMenu().removeExtraItem();
         // the selected cell sets its link again when painted
         setLink(null);

         if ((workbook == null) || (currentSheet == null)) {
            paintEmptyMessage(g);
            return;
         }

         if ( MSViewerMIDlet.isLoggable(Level.INFO)) {
            MSViewerMIDlet.info("Grid.paint() currentWorksheet="
               + currentSheet.getSheetName() + ", rows="
               + currentSheet.getNumberOfRows() + ", cols="
               + currentSheet.getNumberOfColumns());
         }

         paintBackground(g);

         if (! currentSheet.isEnded()) {
            // - maybe sheet not yet loaded
            paintLoading(g);
            return;
         }

         // Origin is top-left point of grid
         gridOriginX = 0;
         gridOriginY = 0;
         // gridFont is recomputed each time so font size changes take effect on the next paint.
         gridFont = scaleFont(baseFont);

         // compute width/height of left/top header panels
         if (isShowHeaders()) {
            // The header width fits the largest row number: a last row index of 999 is shown as
            // "1000", and the width is that string's width plus 4.
            String str = Integer.toString(currentSheet.getLastRow() + 1);
            headerWidth =
                  CELL_MARGIN + CELL_PADDING
                        + Font.getDefaultFont().stringWidth(str);
            headerHeight = CELL_MARGIN + CELL_PADDING + Font.getDefaultFont().getHeight();
         } else {
            headerWidth = 0;
            headerHeight = 0;
         }
         // Full-screen mode leaves out the name and selected-cell bars, so the grid starts higher.
         if (!fullScreen) {
            if (showSheetName) {
               paintWorksheetName(g);
            }
            if (showCellContents || showCellAddress) {
               paintSelectedCellContents(g);
            }
         }

         // compute range of displayable rows and columns
         computeDisplayableRowsAndColumns(g);

         // paint headers
         if (showHeaders) {
            paintHeaders(g);
         }

         // An empty sheet still gets its headers but no scroll bars or cells.
         if ((currentSheet.getNumberOfColumns() <= 0)
               || (currentSheet.getNumberOfRows() <= 0)) {
            return;
         }

         // Both scroll bars are 5-pixel strips, one down the right edge below the bars and one
         // along the bottom right of the row headers. Their thumbs follow the selected row and
         // column out of the sheet's totals.
         setScrollbarArea(SCROLL_VERTICAL, (currentSheet.getNumberOfRows()),
            (getWidth() - 5), gridOriginY, 5, (getHeight() - gridOriginY - 5));
         setScrollbarArea(SCROLL_HORIZONTAL, (currentSheet.getNumberOfColumns()),
            (gridOriginX), (getHeight() - 5), (getWidth()
                  - gridOriginX - 5), 5);

         // paint grid contents
         paintGridContents(g);
         paintScrollBar(g, SCROLL_VERTICAL, selectedRow, (currentSheet.getNumberOfRows()));
         paintScrollBar(g, SCROLL_HORIZONTAL, selectedColumn, (currentSheet
               .getNumberOfColumns()));
      } catch (Exception e) {
         MSViewerMIDlet.severe("Grid.paint() caught " + e);
      }

   }

   /**
    * Shows a newly opened spreadsheet. Any running scroll timer is stopped and the zoom and sheet
    * index are reset. The listener is registered before load(signal) so update events raised
    * during loading reach update(). After loading, the view starts at the first sheet with A1
    * selected and the grid is shown. A load aborted with OleAbortException clears the document and
    * returns to the file-open dialog; other exceptions reach the caller.
    */
   public void loadDocument(DocumentBase document, Signal signal)
         throws Exception {
      try {
         workbook = (SpreadsheetDocument) document;
         if (scrollTask != null) {
            scrollTask.cancel();
         }
         scrollTask = null;
         fontLevel = FONT_LEVEL_DEFAULT;
         sheetIndex = 0;
         workbook.setUpdateListener(this);

         getMenu().removeExtraItem();

         workbook.load(signal);
         currentSheet = workbook.getSheet(0);

         firstRow = 0;
         firstColumn = 0;
         selectedColumn = selectedRow = 0;

         setTitle(workbook.getFileName());

         MSViewerMIDlet.getDisplay().setCurrent(this);

      } catch (OleAbortException e) {
         MSViewerMIDlet.info("showDocument() aborted");
         workbook = null;
         currentSheet = null;
         MSViewerMIDlet.getDisplay()
               .setCurrent(MSViewerMIDlet.getFileOpenDialog());
      }
   }

   /**
    * Asks the workbook to abort its load; does nothing when no workbook is set.
    */
   public void refreshView() {

      if ( MSViewerMIDlet.isLoggable(Level.INFO)) {
      MSViewerMIDlet.info("Grid.abortShowDocument() document="
               + (workbook == null ? "NULL" : workbook.getFileName()));
      }
      if (workbook != null) {
         MSViewerMIDlet.info("Grid.abortShowDocument()");
         workbook.abortLoad();
      }

   }

   /**
    * Reads a reference such as "B12" into a zero-based column in ref.x and row in ref.y, ignoring
    * case. Two letters give (first + 1) * 26 + second, so "AB" is 27, which matches the headers.
    * What follows the letters must parse as an integer, so "hello" fails. On failure both fields
    * become -1 and false is returned.
    */
   protected boolean parseCellReference(String s, Point ref) {
      ref.y = 0;
      ref.x = 0;

      s = s.toLowerCase();

      char c = s.length() > 0 ? s.charAt(0) : ' ';
      if (c >= 'a' && c <= 'z') {
         ref.x = c - 'a';

         c = s.length() > 1 ? s.charAt(1) : ' ';
         if (c >= 'a' && c <= 'z') {
            ref.x = (ref.x + 1) * 26 + (c - 'a');
            s = s.substring(2);
         } else {
            s = s.substring(1);
         }
         try {
            ref.y = Integer.parseInt(s) - 1;
            return true;
         } catch (Exception e) {
         }
      }
      ref.x = ref.y = -1;
      return false;
   }

   /**
    * Case-insensitive substring test on one cell. text must already be lowercase, which searchFrom
    * ensures. A missing cell or value never matches.
    */
   protected boolean cellContains(String text, int row, int col) {
      boolean found = false;

      Cell cell = currentSheet.getCell(row, col);
      if (cell != null) {
         String cellValue = cell.getCellValue();
         if (cellValue != null) {
            if (cellValue.toLowerCase().indexOf(text) >= 0) {
               found = true;
            }
         }
      }
      return found;
   }

   /**
    * Scans in reading order: the rest of startRow from startColumn, then whole rows up to endRow -
    * 2, then row endRow - 1 only up to endColumn. The first match becomes the selection. onFind
    * passes the column count as endColumn on the first pass so the last row is searched in full.
    */
   protected boolean searchFrom(String text, int startRow, int startColumn,
                                int endRow, int endColumn) {

      text = text.toLowerCase();
      for (int col = startColumn; col < currentSheet.getNumberOfColumns(); ++col) {
         if (cellContains(text, startRow, col)) {
            selectedRow = startRow;
            selectedColumn = col;
            return true;
         }
      }
      int lastFullRow = endRow - 1;
      int row;

      for (row = startRow + 1; row < lastFullRow; ++row) {
         for (int col = 0; col < currentSheet.getNumberOfColumns(); ++col) {
            if (cellContains(text, row, col)) {
               selectedRow = row;
               selectedColumn = col;
               return true;
            }
         }
      }
      if (row < endRow) {
         for (int col = 0; col < endColumn; ++col) {
            if (cellContains(text, row, col)) {
               selectedRow = row;
               selectedColumn = col;
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Text that parses as a cell reference is treated only as a jump. It is never searched as text,
    * and a reference outside the sheet goes straight to the not-found alert. Otherwise the search
    * starts at the cell after the selection, goes to the end of the sheet, and then wraps from A1.
    * For example, with 10 rows, 5 columns and D4 selected, the first pass covers E4 to the last
    * cell of row 10, and the second covers row 1 to row 4 up to column D.
    */
   public void onFind(String text) {
      int startColumn;
      int startRow;

      Point ref = new Point();
      if (parseCellReference(text, ref)) {
         if (ref.x < currentSheet.getNumberOfColumns() && ref.y >= 0
               && ref.y <= currentSheet.getLastRow()) {
            this.selectedColumn = ref.x;
            this.selectedRow = ref.y;
            MSViewerMIDlet.getDisplay().setCurrent(this);
            return;
         }
      } else {
         startColumn = selectedColumn + 1;
         startRow = selectedRow;
         // Past the last column the search moves to the start of the next row, and past the last
         // row it moves to the top.
         if (startColumn >= currentSheet.getNumberOfColumns()) {
            startColumn = 0;
            startRow++;
            if (startRow > currentSheet.getLastRow()) {
               startRow = 0;
            }
         }
         if (searchFrom(text, startRow, startColumn, currentSheet
               .getLastRow() + 1, currentSheet.getNumberOfColumns())) {
            MSViewerMIDlet.getDisplay().setCurrent(this);
            return;
         }
         // The wrap-around pass is skipped when the first pass already began at A1.
         if (!(startRow == 0 && startColumn == 0)
               && searchFrom(text, 0, 0, startRow + 1, startColumn)) {
            MSViewerMIDlet.getDisplay().setCurrent(this);
            return;
         }
      }

      // When nothing is found, an info alert is shown for the configured timeout (2000 ms by
      // default) and the display then returns to the grid.
      Alert alert =
            new Alert(MSViewerMIDlet.getResourceString("application.title"),
                  MSViewerMIDlet.getResourceString("textNotFound.msg"), null,
                  AlertType.INFO);
      alert.setTimeout(MSViewerMIDlet.getResourceInt("errormsg.timeout",
            2000));
      MSViewerMIDlet.getDisplay().setCurrent(alert, this);
   }

   public void onCancel() {
      MSViewerMIDlet.getDisplay().setCurrent(this);
   }

   protected Image getHeadlineIcon() {
      if (excelIcon == null) {
         excelIcon = MSViewerMIDlet.getResourceImage("excelFileImage");
      }
      return excelIcon;
   }

   /**
    * Menu priorities rise down the list: find 1, font up 2, font down 3, full screen 4, cell
    * content 6, auto scroll 7, overview 8, open sheet 9, properties and header/footer both 10,
    * settings 11, help 12, exit 13. Priority 5 is not used.
    */
   protected void buildLayout() {
      int position = 1;
      addFindCommand(position);
      position++;
      addIncreaseFontCommand(position);
      position++;
      addDecreaseFontCommand(position);
      position++;
      addFullScreenCommand(position);
      position++;
      addCommand(new ViewCellContentCommand(this, MSViewerMIDlet
            .getResourceString("viewCellContent.label"), ++position));
      position++;
      addAutoScrollCommand(position);
      position++;
      addOverviewCommand(position);
      addCommand(new OpenSheetCommand(this, MSViewerMIDlet
            .getResourceString("openSheet.label"), ++position));
      position++;
      addPropertiesCommand(position);
      addHeaderFooterCommand(position);
      addCommand(new SettingsCommand(this, MSViewerMIDlet
            .getResourceString("settings.label"), ++position));
      position++;
      addHelpCommand(position);
      position++;
      addExitCommand(position);
   }

   protected void onMenuKey() {
      closeDocument();
   }

   /**
    * Key 0 opens the sheet list and key 1 opens the overview; both stop auto-scroll first. FIRE is
    * dropped while not auto-scrolling when the selected cell has no link. Every other key goes to
    * the base class.
    */
   public void keyPressed(int keyCode) {
      switch (keyCode) {
      case Canvas.KEY_NUM0:
         if (autoScrolling) {
            stopAutoScroll();
         }
         showSheetSelector();
         break;

      case Canvas.KEY_NUM1:
         if (autoScrolling) {
            stopAutoScroll();
         }
         showOverview();
         break;

      default:
         if (!autoScrolling && getGameAction(keyCode) == FIRE && getLink() == null) {
            // the selected cell holds no link to open
            break;
         }
         super.keyPressed(keyCode);
      }
   }

   /**
    * Moves the selection one step, clamped to the first row and column, the last column and the
    * sheet's last row. Reaching the bottom ends auto-scroll. The text scroll of the old cell is
    * stopped first, so the new cell's text starts unscrolled. The view is then shifted by one row
    * or column, and the next paint's computeDisplayableRowsAndColumns does the full fit.
    */
   protected void handleDirectionKey(int action) {
      updateScrolling(false, true);
      switch (action) {
      case Grid.MOVE_UP:
         if (selectedRow > 0) {
            --selectedRow;
         }
         break;

      case Grid.MOVE_LEFT:
         if (selectedColumn > 0) {
            --selectedColumn;
         }
         break;

      case Grid.MOVE_RIGHT:
         ++selectedColumn;
         if (selectedColumn >= currentSheet.getNumberOfColumns()) {
            --selectedColumn;
         }
         break;

      case Grid.MOVE_DOWN:
         if (selectedRow < currentSheet.getLastRow()) {
            ++selectedRow;
         } else if (autoScrolling) {
            stopAutoScroll();
         }
         break;
      default:
      }

      if (selectedRow > lastVisibleRow) {
         ++firstRow;
      }

      if (selectedColumn > lastVisibleColumn) {
         ++firstColumn;
      }

      if (selectedRow < firstRow) {
         firstRow = selectedRow;
      }

      if (selectedColumn < firstColumn) {
         firstColumn = selectedColumn;
      }
      requestRepaint(REPAINT_HORIZONTAL);
   }

   /**
    * Each auto-scroll tick acts as a down key; at the last row handleDirectionKey stops
    * auto-scroll.
    */
   protected void onAutoScrollTick() {
      handleDirectionKey(MOVE_DOWN);
   }

   /**
    * Ignores indexes outside the workbook and the sheet already shown. A new sheet starts at A1.
    */
   public void selectSheet(int newIndex) {
      if (workbook != null && newIndex >= 0
            && newIndex < workbook.getSheetCount()) {
         Sheet newSheet = workbook.getSheet(newIndex);
         if (currentSheet != newSheet) {
            this.sheetIndex = newIndex;
            currentSheet = newSheet;
            firstRow = 0;
            firstColumn = 0;
            selectedColumn = 0;
            selectedRow = 0;
            requestRepaint(REPAINT_HORIZONTAL);
         }
      }

   }

   public SpreadsheetDocument getWorkbook() {
      return workbook;
   }

   /**
    * The dialog is created once and refilled with the workbook's sheets each time. A failure to
    * preselect the current sheet is ignored so the list still opens.
    */
   protected void showSheetSelector() {
      if (sheetSelector == null) {
         sheetSelector = new SelectWorksheetDialog(this);
      }
      sheetSelector.setSheets(workbook);
      try {
         sheetSelector.setSelectedIndex(sheetIndex, true);
      } catch (Exception e) {

      }
      MSViewerMIDlet.getDisplay().setCurrent(sheetSelector);
   }

   /**
    * Opens the editor on the selected cell's value, or on empty text when that cell does not
    * exist.
    */
   public void showCellEditor() {
      if (cellEditor == null) {
         cellEditor = new CellEditor(this);
      }
      Cell cell = currentSheet.getCell(selectedRow, selectedColumn);
      if (cell != null) {
         cellEditor.setText(cell.getCellValue());
      } else {
         cellEditor.setText("");
      }
      MSViewerMIDlet.getDisplay().setCurrent(cellEditor);
   }

   protected void addOverviewCommand(int priority) {
      addCommand(new ActionCommand(MSViewerMIDlet.getResourceString("generalView.label"), priority) {
         public void execute() {
            showOverview();
         }
      });
   }

   /**
    * The overview screen is created on first use and reused after that.
    */
   protected void showOverview() {
      if (overview == null) {
         overview = new Overview(this);
      }
      overview.show();
   }

   public void setShowCellAddress(boolean showCellAddress) {
      this.showCellAddress = showCellAddress;
      requestRepaint(REPAINT_HORIZONTAL);
   }

   public boolean isShowCellAddress() {
      return showCellAddress;
   }

   public void setShowSheetName(boolean showSheetName) {
      this.showSheetName = showSheetName;
      requestRepaint(REPAINT_HORIZONTAL);
   }

   public boolean isShowSheetName() {
      return showSheetName;
   }

   public void setShowCellContents(boolean showCellContents) {
      this.showCellContents = showCellContents;
      requestRepaint(REPAINT_HORIZONTAL);
   }

   public boolean isShowCellContents() {
      return showCellContents;
   }

   public void setShowHeaders(boolean showHeaders) {
      this.showHeaders = showHeaders;
      requestRepaint(REPAINT_HORIZONTAL);
   }

   public boolean isShowHeaders() {
      return showHeaders;
   }

   public DocumentBase getDocumentModel() {
      return workbook;
   }

   /**
    * Repaints only when the event comes from the sheet being shown, matched by sheet number.
    * Events from other sheets still loading are ignored. The observable is cast to Sheet, and any
    * failure, including no current sheet, is logged.
    */
   public void update(Observable o, UpdateEvent info) {
      try {
         Sheet sheet = (Sheet) o;

         if ( MSViewerMIDlet.isLoggable(Level.INFO)) {
         MSViewerMIDlet.info("Grid.update() sheetNumber="
               + sheet.getSheetNumber() + ", currentsheet="
               + currentSheet.getSheetNumber());
         }
         if (sheet.getSheetNumber() == currentSheet.getSheetNumber()) {

            requestRepaint(REPAINT_HORIZONTAL);
         }

      } catch (Throwable t) {
         MSViewerMIDlet.severe("Grid.update()", t);
      }
   }

   public Object getHeaderSource() {
      return currentSheet;
   }

   public Object getFooterSource() {
      return currentSheet;
   }

   /**
    * Two-character buffer for column labels from AA onward, shared by all grids.
    */
   protected static char[] columnLabelChars = new char[2];

   protected static String loadingText = null;

   /**
    * Index of the sheet shown, used to preselect it in the sheet selector.
    */
   protected int sheetIndex = 0;
   /**
    * Bit values, so ScrollTask can OR horizontal and vertical requests into one mode.
    */
   protected static final int REPAINT_NONE = 0;

   protected static final int REPAINT_HORIZONTAL = 1;

   protected static final int REPAINT_VERTICAL = 2;

   protected static final int REPAINT_ALL = 4;

   /**
    * Mode of the latest request; each request overwrites it rather than adding to it.
    */
   protected int pendingRepaintMode;

   /**
    * While true, requestRepaint drops requests instead of keeping them for later.
    */
   protected boolean repaintSuppressed = false;

   protected synchronized void setPaintSuspended(boolean paintSuspended) {
      repaintSuppressed = paintSuspended;
   }

   /**
    * Synchronized with setPaintSuspended so a request never sees the flag half-changed.
    * REPAINT_NONE asks for nothing.
    */
   protected synchronized void requestRepaint(int mode) {
      if (!repaintSuppressed && mode != REPAINT_NONE) {
         pendingRepaintMode = mode;
         repaint();
      }

   }

   /**
    * Reuses the running task by turning on the requested directions, which also resets their
    * counts. Otherwise a new task is scheduled, first ticking after 3000 ms and then every 1000
    * ms.
    */
   protected void startScrolling(boolean horizontal, boolean vertical) {
      if (scrollTask != null) {
         if (horizontal) {
            scrollTask.enableHorizontal();
         }
         if (vertical) {
            scrollTask.enableVertical();
         }

      } else {
         scrollTask = new ScrollTask(this, horizontal, vertical);
         MSViewerMIDlet.getTimer().schedule(scrollTask, 3000, 1000);
      }
   }

   /**
    * Turns off the given directions and cancels the task once none remain, so startScrolling will
    * schedule a new one later.
    */
   protected void updateScrolling(boolean horizontal, boolean vertical) {
      if (scrollTask != null) {
         if (horizontal) {
            scrollTask.disableHorizontal();
         }
         if (vertical) {
            scrollTask.disableVertical();
         }

         if (!scrollTask.isScrolling()) {
            scrollTask.cancel();
            scrollTask = null;
         }
      }
   }

   /**
    * The timer stops when the canvas is hidden; a long cell starts a new one the next time it is
    * painted.
    */
   protected void hideNotify() {
      if (scrollTask != null) {
         scrollTask.cancel();
         scrollTask = null;
      }

   }

   /**
    * Shows the grid again after a font change, so it repaints at the new size.
    */
   protected void onFontSizeChanged() {
      MSViewerMIDlet.getDisplay().setCurrent(this);
   }

   /**
    * Nothing to do here: paint() reads fullScreen on every pass.
    */
   protected void onFullScreenChanged(boolean isFullScreen) {
   }

}
