/*
 * A generic form that callers fill with deleteAll and append, as PropertyListDialog.showValue
 * does. Both its back and OK commands return to the screen given to setReturnTo.
 */
package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class DocumentDialog extends Form implements CommandListener 
{
  protected Displayable returnTo;

  public DocumentDialog()
  {
    super(""); 
    try
    {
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
    addCommand(new MenuCommand(MSViewerMIDlet.getResourceString("back.label"),Command.BACK,1));
    addCommand(new MenuCommand(MSViewerMIDlet.getResourceString("ok.label"),Command.OK,1));
  }

  /**
   * Both commands take this path. returnTo is kept after use, so the same target stays until it is
   * set again.
   */
  public void commandAction(Command command, Displayable screen) 
  {
    MSViewerMIDlet.getDisplay().setCurrent(returnTo);
  }

  public void setReturnTo(Displayable returnTo)
  {
    this.returnTo = returnTo; 
  } 
}
