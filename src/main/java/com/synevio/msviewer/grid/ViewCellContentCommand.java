package com.synevio.msviewer.grid;

import com.synevio.msviewer.ui.ActionCommand;

/**
 * Command "See cell content": the whole text of the selected cell.
 */
class ViewCellContentCommand extends ActionCommand {
   private final Grid grid;

   ViewCellContentCommand(Grid grid, String label, int priority) {
      super(label, priority);
      this.grid = grid;
   }

   /**
    * Same action as ViewCellContentMenuItem: the grid shows the cell editor.
    */
   public void execute() {
      grid.showCellEditor();
   }
}
