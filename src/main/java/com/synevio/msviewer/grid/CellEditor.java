/*
 * Read-only text box for a cell's full text: Grid opens it, setText fills it, and its only
 * command, Back, shows the grid again.
 */
package com.synevio.msviewer.grid;

import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.msviewer.ui.MenuCommand;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Shows the whole text of a cell (up to Grid.MAX_CELL_LENGTH characters);
 * Back returns to the grid.
 */
class CellEditor extends TextBox implements CommandListener {
   private final Grid grid;

   CellEditor(Grid grid) {
      super(MSViewerMIDlet.getResourceString("viewCellContent.label"), "",
            Grid.MAX_CELL_LENGTH, TextField.ANY | TextField.UNEDITABLE);
      this.grid = grid;
      addCommand(new MenuCommand(MSViewerMIDlet.getResourceString("back.label"), Command.BACK, 1));
      setCommandListener(this);
   }

   public void setText(String text) {
      // A TextBox throws IllegalArgumentException when given more characters than its maximum
      // size, so longer text is cut to Grid.MAX_CELL_LENGTH first.
      if (text.length() > Grid.MAX_CELL_LENGTH) {
         text = text.substring(0, Grid.MAX_CELL_LENGTH);
      }
      super.setString(text);
   }

   /**
    * Back is the only command added, so any command returns to the grid.
    */
   public void commandAction(Command command, Displayable screen) {
      MSViewerMIDlet.getDisplay().setCurrent(grid);
   }
}
