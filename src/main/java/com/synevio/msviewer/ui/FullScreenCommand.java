/*
 * Command that flips the viewer between full screen and normal mode, then notifies the subclass
 * and repaints.
 */
package com.synevio.msviewer.ui;

class FullScreenCommand extends ActionCommand
{
  private final ViewerCanvas viewer;
  FullScreenCommand(ViewerCanvas viewer, String label, int priority)
  {
    super(label, priority);
    this.viewer = viewer;
  }
  public void execute()
  {
    viewer.toggleFullScreen();
  }
}
