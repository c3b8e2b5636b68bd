/*
 * Shows a block of text in one StringItem under the application title. The text is set directly or
 * read from a class-path resource with loadResource, and any command returns to the screen given
 * to the constructor.
 */
package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;

import java.io.IOException;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class TextViewerForm extends Form implements CommandListener 
{
  Displayable returnTo;
  StringItem   textItem;
  
  public TextViewerForm(Displayable returnTo)
  {
    super(""); 
    try {
      this.returnTo = returnTo; 
      init();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  } 
  
  private void init() throws Exception
  {
    textItem = new StringItem("","");
    setCommandListener(this);
    addCommand(new MenuCommand(MSViewerMIDlet.getResourceString("back.label"),Command.BACK,1));
    setTitle(MSViewerMIDlet.getResourceString("application.title")); 
    append(textItem);
  }

  public void setText(String text)
  {
    textItem.setText(text);
  }

  public void loadResource(String name) throws IOException
  {
    // getResourceAsStream resolves a name without a leading '/' relative to this class's package.
    // A missing resource yields null, which the InputStreamReader constructor rejects. Characters
    // are decoded with the platform's default encoding.
    InputStreamReader reader = new InputStreamReader(getClass().getResourceAsStream(name));
    int    size = 1024;   
    char[] buffer  = new char[size];
    int    read  = 0;
    StringBuffer text = new StringBuffer();
    
    try {
      for(;;)
      {
        // Reads in 1024-character chunks and appends them in order. A return of -1, or 0, ends the
        // loop.
        read = reader.read(buffer,0,buffer.length);
        if ( read > 0 )
          text.append(buffer,0,read);
        else
          break;
      }
    }
    finally {
      // The reader is closed even if a read throws. The text is set only after a full read, so a
      // failure leaves the previous text shown.
      reader.close();
    }
    setText(text.toString());
  }

  public void commandAction(Command command, Displayable screen) 
  {
    // The only command, Back, returns to the screen given at construction.
    MSViewerMIDlet.getDisplay().setCurrent(returnTo);
  }
}
