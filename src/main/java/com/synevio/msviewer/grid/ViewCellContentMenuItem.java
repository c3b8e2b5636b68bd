package com.synevio.msviewer.grid;

import com.synevio.msviewer.ui.MenuItem;

/**
 * Menu item "See cell content": the whole text of the selected cell.
 */
class ViewCellContentMenuItem extends MenuItem {
   private final Grid grid;

   ViewCellContentMenuItem(Grid grid, String labelKey) {
      super(labelKey);
      this.grid = grid;
   }

   /**
    * Menu-item counterpart of ViewCellContentCommand; both call showCellEditor().
    */
   public void execute() {
      grid.showCellEditor();
   }
}
