/*
 * Command that quits the application, handing the viewer's root display to the quit routine.
 */
package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;

class QuitCommand extends ActionCommand
{
  private final ViewerCanvas viewer;
  QuitCommand(ViewerCanvas viewer, String label, int priority)
  {
    super(label, priority);
    this.viewer = viewer;
  }
  public void execute()
  {
    MSViewerMIDlet.quitApp(viewer.rootDisplay);
  }
}
