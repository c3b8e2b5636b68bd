/*
 * Draws a miniature map of the grid's current sheet and moves a marked cell over it. show() copies
 * the grid's selected cell in, the direction keys move it within the sheet's rows and columns, and
 * back() writes it to the grid's selection before showing the grid again.
 */
package com.synevio.msviewer.grid;

import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.msviewer.document.Cell;
import com.synevio.msviewer.document.Sheet;
import com.synevio.msviewer.ui.MenuCommand;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * The "General view" of a sheet: one small square per cell, dark where the
 * cell holds a value. The direction keys move the marked cell; FIRE or Back
 * return to the grid with that cell selected.
 */
class Overview extends Canvas implements CommandListener {
   protected static final int MIN_CELL_SIZE = 4;

   private final Grid grid;
   private int row;
   private int column;

   Overview(Grid grid) {
      this.grid = grid;
      setTitle(MSViewerMIDlet.getResourceString("generalView.label"));
      addCommand(new MenuCommand(MSViewerMIDlet.getResourceString("back.label"), Command.BACK, 1));
      setCommandListener(this);
   }

   public void show() {
      row = grid.selectedRow;
      column = grid.selectedColumn;
      MSViewerMIDlet.getDisplay().setCurrent(this);
   }

   /**
    * Largest square that fits every column across and every row down, but never below
    * MIN_CELL_SIZE: on a 240 by 300 screen with 30 columns and 100 rows, min(8, 3) is 3, so 4 is
    * used and part of the sheet is off screen.
    */
   protected int getCellSize(Sheet sheet) {
      int size = Math.min(getWidth() / Math.max(1, sheet.getNumberOfColumns()),
            getHeight() / Math.max(1, sheet.getNumberOfRows()));
      return Math.max(size, MIN_CELL_SIZE);
   }

   protected void paint(Graphics g) {
      Sheet sheet = grid.currentSheet;
      int size = getCellSize(sheet);
      // Whole cells only, and these counts set how far the view shifts: with size 4 and a height
      // of 300, 75 rows fit, so a mark on row 80 starts the drawing at row 6 and lands on the last
      // visible row.
      int visibleRows = getHeight() / size;
      int visibleColumns = getWidth() / size;
      // keep the marked cell on the screen
      int firstRow = Math.max(0, row - visibleRows + 1);
      int firstColumn = Math.max(0, column - visibleColumns + 1);

      g.setColor(0xffffff);
      g.fillRect(0, 0, getWidth(), getHeight());
      for (int r = firstRow; r <= sheet.getLastRow() && r < firstRow + visibleRows; r++) {
         for (int c = firstColumn; c < sheet.getNumberOfColumns() && c < firstColumn + visibleColumns; c++) {
            int x = (c - firstColumn) * size;
            int y = (r - firstRow) * size;
            Cell cell = sheet.getCell(r, c);
            if (cell != null && cell.getCellValue().length() > 0) {
               g.setColor(0x606060);
               g.fillRect(x, y, size, size);
            }
            g.setColor(0xc0c0c0);
            g.drawRect(x, y, size, size);
            // The marked cell gets a two-pixel red frame inside its square.
            if (r == row && c == column) {
               g.setColor(0xff0000);
               g.drawRect(x, y, size - 1, size - 1);
               g.drawRect(x + 1, y + 1, size - 3, size - 3);
            }
         }
      }
   }

   protected void keyPressed(int keyCode) {
      Sheet sheet = grid.currentSheet;
      switch (getGameAction(keyCode)) {
      case UP:
         if (row > 0) row--;
         break;
      case DOWN:
         if (row < sheet.getLastRow()) row++;
         break;
      case LEFT:
         if (column > 0) column--;
         break;
      case RIGHT:
         if (column < sheet.getNumberOfColumns() - 1) column++;
         break;
      case FIRE:
         back();
         return;
      }
      repaint();
   }

   protected void back() {
      grid.selectedRow = row;
      grid.selectedColumn = column;
      MSViewerMIDlet.getDisplay().setCurrent(grid);
   }

   public void commandAction(Command command, Displayable screen) {
      back();
   }
}
