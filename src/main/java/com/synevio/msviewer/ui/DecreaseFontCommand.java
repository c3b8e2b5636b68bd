/*
 * Command that lowers the viewer's font level by one; at the minimum level the phone vibrates
 * instead.
 */
package com.synevio.msviewer.ui;

class DecreaseFontCommand extends ActionCommand
{
  private final ViewerCanvas viewer;
  DecreaseFontCommand(ViewerCanvas viewer, String label, int priority)
  {
    super(label, priority);
    this.viewer = viewer;
  }
  public void execute()
  {
    viewer.zoomOut();
  }
}
