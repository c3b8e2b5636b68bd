package com.synevio.msviewer.grid;

import com.synevio.msviewer.ui.ActionCommand;

/**
 * Command "Open sheet": the list of the worksheets.
 */
class AClosure3 extends ActionCommand {
   private final Grid grid;

   AClosure3(Grid grid, String label, int priority) {
      super(label, priority);
      this.grid = grid;
   }

   public void execute() {
      grid.showSheetSelector();
   }
}
