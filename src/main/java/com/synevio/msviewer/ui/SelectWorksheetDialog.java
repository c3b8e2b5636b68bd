/*
 * Lists a spreadsheet's sheet names. Choosing one calls Grid.selectSheet with the list index and
 * returns to the grid, while Back returns without a change. Each command is an anonymous
 * ActionCommand whose execute carries its behavior, and commandAction only casts and runs it,
 * logging any Throwable. setSheets must refill the list before it is shown.
 */
package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.msviewer.document.SpreadsheetDocument;
import com.synevio.msviewer.grid.Grid;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class SelectWorksheetDialog extends List implements CommandListener
{
  Grid listener;

  public SelectWorksheetDialog(Grid callback)
  {
    super("",List.IMPLICIT);
    this.listener = callback;
    try {
      init();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  private void init() throws Exception
  {
    setCommandListener(this);
    String menuText = MSViewerMIDlet.getResourceString("openSheet.label");
    // The title keeps only the text before the first '(', so "Open sheet (F5)" becomes "Open sheet
    // " with the trailing space kept.
    int    firstparen  = menuText.indexOf('(');
 
    if(firstparen >= 0)
      menuText = menuText.substring(0,firstparen);

    setTitle(menuText); 
    addCommand(new ActionCommand(MSViewerMIDlet.getResourceString("back.label"),Command.BACK,ActionCommand.defaultPriority)
    {
      public void execute()
      {
        MSViewerMIDlet.getDisplay().setCurrent(listener);
      }});

    // Installing this as the select command makes the implicit list deliver it on selection, so
    // the cast in commandAction holds.
    setSelectCommand(new ActionCommand(MSViewerMIDlet.getResourceString("select.label"))
    {
      public void execute()
      {
       listener.selectSheet(getSelectedIndex());
       MSViewerMIDlet.getDisplay().setCurrent(listener);
      }});
  }

  public void setSheets(SpreadsheetDocument doc)
  {
    deleteAll();

    // The list index equals the sheet index, which the select command passes on to selectSheet.
    for(int i=0; i< doc.getSheetCount();i++)
      append(doc.getSheet(i).getSheetName(),null);
  }

  public void commandAction(Command command, Displayable screen)
  {
    // Only ActionCommands are added, so the cast is expected to succeed. Any failure in execute is
    // logged, and the screen stays as it was.
    try {
      ((ActionCommand)command).execute();
    }
    catch(Throwable e){
    MSViewerMIDlet.severe("SelectWorksheetDialog.commandAction("+command.getLabel()+")",e);
    }

  }
}
