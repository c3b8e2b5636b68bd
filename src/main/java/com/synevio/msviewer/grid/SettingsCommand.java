/*
 * Opens a form of three check boxes that mirror the grid's display options. The form is built on
 * first use and reused; each run re-reads the grid's current settings, so choices left with Back
 * are not kept the next time.
 */
package com.synevio.msviewer.grid;

import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.msviewer.ui.ActionCommand;
import com.synevio.msviewer.ui.MenuCommand;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Command "Settings": a form to show or hide the cell info line, the row and
 * column headers and the sheet name. OK applies the choices, Back drops them.
 */
class SettingsCommand extends ActionCommand implements CommandListener {
   private final Grid grid;
   private Form form;
   private ChoiceGroup choices;

   SettingsCommand(Grid grid, String label, int priority) {
      super(label, priority);
      this.grid = grid;
   }

   public void execute() {
      // Form and choices are created together, so choices is set whenever form is.
      if (form == null) {
         form = new Form(getLabel());
         choices = new ChoiceGroup("", Choice.MULTIPLE);
         choices.append(MSViewerMIDlet.getResourceString("showCellInfo.label"), null);
         choices.append(MSViewerMIDlet.getResourceString("showRowCol.label"), null);
         choices.append(MSViewerMIDlet.getResourceString("showSheetName.label"), null);
         form.append(choices);
         form.addCommand(new MenuCommand(MSViewerMIDlet.getResourceString("ok.label"), Command.OK, 1));
         form.addCommand(new MenuCommand(MSViewerMIDlet.getResourceString("back.label"), Command.BACK, 1));
         form.setCommandListener(this);
      }
      // One box stands for both the cell address and the cell contents, so it is checked when
      // either of them is shown.
      choices.setSelectedIndex(0, grid.isShowCellAddress() || grid.isShowCellContents());
      choices.setSelectedIndex(1, grid.isShowHeaders());
      choices.setSelectedIndex(2, grid.isShowSheetName());
      MSViewerMIDlet.getDisplay().setCurrent(form);
   }

   public void commandAction(Command command, Displayable screen) {
      // OK writes the first box to both the address and the contents setting; the form's other
      // command, Back, only returns to the grid.
      if (command.getCommandType() == Command.OK) {
         grid.setShowCellAddress(choices.isSelected(0));
         grid.setShowCellContents(choices.isSelected(0));
         grid.setShowHeaders(choices.isSelected(1));
         grid.setShowSheetName(choices.isSelected(2));
      }
      MSViewerMIDlet.getDisplay().setCurrent(grid);
   }
}
