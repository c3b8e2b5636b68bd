package com.synevio.msviewer.ui;

import com.siemens.mp.lcdui.Command;
import com.synevio.msviewer.MSViewerMIDlet;

/**
 * A command that has an attached action.
 */
public abstract class ActionCommand extends Command
{
  /**
   * These are mutable statics. Changing them affects every command built afterwards through the
   * shorter constructors.
   */
  public static int defaultPriority = 1;  
  public static int defaultType     = Command.ITEM;  
    
  /**
   * Construct a new action command. The icon of this type of command
   * will be the default center softkey icon (There is no need to 
   * specify the default icon for every action command.) 
   * @param name The command name
   * @param type The command type
   * @param priority The command priority
   */
  public ActionCommand(String name,int type,int priority)
  {
    // The name is used as both the short and the long label. The icon is always
    // MSViewerMIDlet.centerIcon.
    super(name,
          name,
          type,
          priority,
          MSViewerMIDlet.centerIcon);
  }
  
  public ActionCommand(String name,int priority)
  {
    super(name,
          name,
          defaultType,
          priority,
          MSViewerMIDlet.centerIcon);
  }
    
  public ActionCommand(String name)
  {
    super(name,
          name,
          defaultType,
          defaultPriority,
          MSViewerMIDlet.centerIcon);
  }

  /**
   * Listeners cast the received command to ActionCommand and call this method; see
   * SelectWorksheetDialog.commandAction.
   */
  public abstract void execute();
}
