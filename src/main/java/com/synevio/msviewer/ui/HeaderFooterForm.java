/*
 * Shows two full-width, button-style text items, a header above a footer, under the application
 * title with a 5-pixel spacer between them. setHeaderFooter replaces both texts and sets the
 * screen to return to, and any command goes back to that screen. The constructor calls the
 * overridable buildLayout, so a subclass override runs before the subclass's own field
 * initializers.
 */
package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

public class HeaderFooterForm extends Form implements CommandListener 
{
  protected Displayable returnTo;
  protected StringItem  headerItem;
  protected StringItem  footerItem;

  
  public HeaderFooterForm()
  {
    super(""); 
    buildLayout();
  } 
  
  protected void buildLayout()
  {
    try
    {
      setTitle(MSViewerMIDlet.getResourceString("application.title"));  
      addCommand(new MenuCommand(MSViewerMIDlet.getResourceString("back.label"),Command.BACK,1));
      addCommand(new MenuCommand(MSViewerMIDlet.getResourceString("ok.label"),Command.OK,1));
      setCommandListener(this);

      // Four spaces are used as placeholder text, and setHeaderFooter substitutes the same text
      // for null, so the items never hold null.
      headerItem = new StringItem("","    ",StringItem.BUTTON);
      headerItem.setLayout(StringItem.LAYOUT_EXPAND);
      append(headerItem);

      append(new Spacer(getWidth(),5));

      footerItem = new StringItem("","    ",StringItem.BUTTON);
      footerItem.setLayout(StringItem.LAYOUT_EXPAND);
      append(footerItem);
    }
    catch(Exception e)
    {
      // A failure here is only logged, and the items created before the failure stay on the form.
      MSViewerMIDlet.severe("HeaderFooter()",e);
    }
  }

  public void setHeaderFooter(String header, String footer, Displayable returnTo)
  {
    this.returnTo = returnTo;

    // A null header or footer shows as blank space instead of clearing the item.
    if(header == null)
      header = "    ";

    if(footer == null)
      footer = "    ";

    headerItem.setText(header);
    footerItem.setText(footer);
  }

  public void commandAction(Command command, Displayable screen) 
  {
    MSViewerMIDlet.getDisplay().setCurrent(returnTo);
  }
}
