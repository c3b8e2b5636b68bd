package com.synevio.msviewer.grid;

import com.synevio.msviewer.ui.ActionCommand;

/**
 * Command "Open sheet": the list of the worksheets.
 */
class OpenSheetCommand extends ActionCommand {
   private final Grid grid;

   OpenSheetCommand(Grid grid, String label, int priority) {
      super(label, priority);
      this.grid = grid;
   }

   /**
    * The grid shows the list; this command only forwards to it.
    */
   public void execute() {
      grid.showSheetSelector();
   }
}
