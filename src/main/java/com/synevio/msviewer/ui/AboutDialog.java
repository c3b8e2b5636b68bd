package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

public class AboutDialog extends Form implements CommandListener
{
  /**
   * Appended as the last item, in the small italic font and below a spacer, so it sits under the
   * contact details.
   */
  protected static final String licenseText           = "This product includes software developed " +
                                                         "by the Apache Software Foundation (http://www.apache.org/)." +
                                                         "Copyright (c) 2001 The Apache Software " +
                                                         "Foundation.  All rights reserved.";

  /**
   * The configured e-mail address with a "mailto:" prefix; the visible hyperlink item shows the
   * bare address.
   */
  protected        String       mailUrl;
  protected        StringItem   versionItem;
  protected        StringItem   buildDateItem;
  protected        StringItem   emailItem;
  protected        MenuCommand   backCommand;
  protected        MenuCommand   infoCommand;
  protected        Displayable  returnTo;
  /**
   * This variable is used to count presses of the info command to detect when we display the internal
   * version
   */
  private int tapCount = 0;
  /**
   * The dialog that shows the internal version.
   */
  private static Alert internalAlert = null;

  /**
   * Exceptions from init are printed and swallowed, so a failed resource lookup leaves the form
   * built only up to the failing step.
   */
  public AboutDialog()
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
    // Shared by the build date, e-mail and license items, and used to size the spacer.
    Font  itemFont = Font.getFont(
      Font.FACE_SYSTEM,
      Font.STYLE_ITALIC,
      Font.SIZE_SMALL
    );
    Image appIcon = null;

    setTitle(MSViewerMIDlet.getResourceString("application.title"));
    appIcon = MSViewerMIDlet.getResourceImage("application.icon");
    ImageItem icon = new ImageItem("",appIcon,Item.LAYOUT_CENTER|ImageItem.LAYOUT_NEWLINE_AFTER,"");

    versionItem  = new StringItem("",MSViewerMIDlet.getResourceString("version.label")+ " " + MSViewerMIDlet.getResourceString("MIDlet-Version"));
    versionItem.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE));
    versionItem.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_NEWLINE_AFTER);

    buildDateItem = new StringItem("",MSViewerMIDlet.getResourceString("build-date"));
    buildDateItem.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_NEWLINE_AFTER);
    buildDateItem.setFont(itemFont);
    
    StringItem copyright = new StringItem("","Copyright (c) 2004, Example Corp, All Rights Reserved.");
    String mailText    = MSViewerMIDlet.getResourceString("application.emailaddress");
    mailUrl    = "mailto:" + mailText;
    emailItem  = new StringItem("",mailText,Item.HYPERLINK);
    emailItem.setFont(itemFont);
    backCommand = new MenuCommand(MSViewerMIDlet.getResourceString("back.label"),Command.BACK,1);  

    addCommand(backCommand);
    addCommand(new MenuCommand(MSViewerMIDlet.getResourceString("ok.label"),Command.OK,1));
    append(versionItem);
    append(buildDateItem);
    append(icon);
    append(copyright);
    append(emailItem);
    // The spacer is five lines of the small font tall; with an 11-pixel font it is 55 pixels.
    append(new Spacer(getWidth(),itemFont.getHeight()*5));
    StringItem licenseItem = new StringItem("",licenseText);
    licenseItem.setFont(itemFont);
    append(licenseItem);
    
    setCommandListener(this);
    // Only this command has type HELP, so commandAction sends it to showInternalVersion. The BACK
    // and OK commands fall through to the default branch.
    infoCommand = new MenuCommand("",Command.HELP,10);
    addCommand(infoCommand);    

  }

  /**
   * commandAction nulls this after it is used, so each showing of the dialog needs a fresh call.
   */
  public void setReturnTo(Displayable returnTo)
  {
    this.returnTo = returnTo;
  }

  /**
   * Counts presses of the info command and displays the internal version on every third one.
   */
  private void showInternalVersion()
  {
    // Presses 1 and 2 only count. Press 3 resets the count to 0 and shows the alert, so presses 6,
    // 9 and so on show it again.
    tapCount++;

    if (tapCount == 3) {
      tapCount = 0;

      // The alert is static, so it is built once and shared by every instance. Its text is fixed
      // from the resources read at that first build.
      if (internalAlert == null) {
        StringBuffer detailText = new StringBuffer();
        detailText.append("build-Version:").append("\n");
        detailText.append(MSViewerMIDlet.getResourceString("build-Version", "x.y.z")).append("\n");
        detailText.append("\n");
        detailText.append("build-date:").append("\n");
        detailText.append(MSViewerMIDlet.getResourceString("build-date","dd.mm.yyy"));

        internalAlert = new Alert("Internal version", detailText.toString(), null, AlertType.INFO);
        internalAlert.setImage(null);
      }

      // The two-argument setCurrent shows the alert and then returns to this form, not to
      // returnTo.
      MSViewerMIDlet.getDisplay().setCurrent(internalAlert, this);
    }
  }

  public void commandAction(Command command, Displayable screen)
  {
    // Dispatch is by command type, not by identity, so any HELP command triggers the counter.
    int type = command.getCommandType();
    
    switch(type){
      case Command.HELP:
        showInternalVersion();
        break;
      default: 
        // Leaving the dialog resets the counter, so the three presses must fall within one visit.
        tapCount = 0;
        MSViewerMIDlet.getDisplay().setCurrent(returnTo);
        returnTo = null;
        break;
    }
  }
}
