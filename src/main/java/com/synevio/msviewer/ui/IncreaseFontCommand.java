/*
 * Command that raises the viewer's font level by one; at the maximum level the phone vibrates
 * instead.
 */
package com.synevio.msviewer.ui;

class IncreaseFontCommand extends ActionCommand
{
  private final ViewerCanvas viewer;

  IncreaseFontCommand(ViewerCanvas viewer, String label, int priority)
  {
    super(label, priority);
    this.viewer = viewer;
  }
  public void execute()
  {
    viewer.zoomIn();
  }
}
