package com.synevio.msviewer.ui;

import com.siemens.mp.lcdui.Command;
import com.synevio.msviewer.MSViewerMIDlet;

/**
 * Siemens command whose softkey icon defaults to the center icon.
 */
public class MenuCommand extends Command
{
  /**
   * Construct a new menu command. The icon of this type of command
   * will be the default center softkey icon (There is no need to 
   * specify the default icon for every menu command.) 
   * @param name The command name
   * @param type The command type
   * @param priority The command priority
   */
  public MenuCommand(String name,int type,int priority)
  {
    super(name,type,priority,MSViewerMIDlet.centerIcon);
  }

  /**
   * @param name The command name
   * @param type The command type
   * @param priority The command priority
   * @param icon - the softkey icon, e.g.
   * <em>MSViewerMIDlet.centerIcon</em>
   */
  public MenuCommand(String name,int type,int priority,char icon)
  {
    super(name,type,priority,icon);
  }
  
  /**
   * Unlike the first two constructors, this one passes no icon to the superclass.
   */
  public MenuCommand(String shortLabel,String longLabel,int type,int priority)
  {
    super(shortLabel,longLabel,type,priority);
  }

  public MenuCommand(String shortLabel,String longLabel,int type,int priority,char icon)
  {
    super(shortLabel,longLabel,type,priority,icon);
  }
}
