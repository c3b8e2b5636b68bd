/*
 * Lists an OleDocument's property names in an implicit list and keeps their values in a parallel
 * Vector at the same indexes. Choosing an entry opens the shared DocumentDialog titled with the
 * name and showing the value, with the size property rounded up to kilobytes. Back returns to the
 * screen given to setReturnTo. setItems fills the list and titles it with the file name after its
 * last slash.
 */
package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.msviewer.document.NameValue;
import com.synevio.msviewer.document.OleDocument;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class PropertyListDialog extends List implements CommandListener 
{
  protected Displayable returnTo;
  /**
   * Index i holds the value for list entry i. Both are cleared and filled together in setItems.
   */
  Vector values = new Vector();
  
  public PropertyListDialog()
  {
    super("",List.IMPLICIT);
     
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
    addCommand(new MenuCommand(MSViewerMIDlet.getResourceString("select.label"),Command.OK,1));
  }

  public void commandAction(Command command, Displayable screen) 
  {
    // Any other command, including the implicit list's select action, shows the selected value.
    if(command.getCommandType() == Command.BACK)
      back();
    else
    {
      String key   = getString(getSelectedIndex());
      String value = values.elementAt(getSelectedIndex()).toString();
      
      // The key is matched against the localized label of the size property.
      if(key.equals(MSViewerMIDlet.getResourceString("size.prop")))
      {
        int fileSizeL = Integer.parseInt(value); 
        int fileSizeK = 0;
        
        // The size is rounded up to whole kilobytes: 2048 gives 2048/1024*1024 = 2048, so 2 KB,
        // while 2049 fails that test and gives 2+1 = 3 KB. Integer.parseInt throws if the value is
        // not a decimal integer.
        if(fileSizeL/1024*1024 == fileSizeL)
          fileSizeK = fileSizeL/1024;        
        else  
          fileSizeK = fileSizeL/1024+1;        
                  
        value = String.valueOf(fileSizeK)+" KB";
      } 
      
      showValue(key,value);
    }
  }

  public void dismiss()
  {
    MSViewerMIDlet.getDisplay().setCurrent(returnTo);
  }

  public void setReturnTo(Displayable returnTo)
  {
    this.returnTo = returnTo;
  }

  public void back()
  {
    MSViewerMIDlet.getDisplay().setCurrent(returnTo);
  }
  
  /**
   * "docs/a.xls" becomes "a.xls". A name ending in '/' or without a slash is returned unchanged.
   */
  public String shortName(String name)
  {
      int cut = name.lastIndexOf('/');
  
      if(cut >=0 && cut != name.length()-1)
        name = name.substring(cut+1);
      
      return name;
  }

  protected final void showValue(String name, String value)
  {
    // deleteAll removes the previous value. Setting returnTo to this list makes both of the
    // dialog's commands come back here.
    DocumentDialog dialog = MSViewerMIDlet.getDocDialog();
    dialog.deleteAll();
    dialog.setTitle(name);
    dialog.append(value);
    dialog.setReturnTo(this);    
    MSViewerMIDlet.getDisplay().setCurrent(dialog);
  }

  public void setItems(OleDocument doc)
  {
    Enumeration e =null;
    values.removeAllElements();
    deleteAll();
    
    e = doc.getPropertyEntries();
    setTitle(shortName(doc.getFileName()));
    
    while(e.hasMoreElements())
    {
      NameValue nv = (NameValue)e.nextElement(); 
      append(nv.name,null);
      values.addElement(nv.value);
    }
  }
}
