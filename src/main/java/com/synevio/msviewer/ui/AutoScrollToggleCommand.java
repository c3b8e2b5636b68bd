/*
 * Command that toggles the viewer's auto scroll, stopping it when it is running and starting it
 * otherwise.
 */
package com.synevio.msviewer.ui;

class AutoScrollToggleCommand extends ActionCommand
{
  private final ViewerCanvas viewer;
  AutoScrollToggleCommand(ViewerCanvas viewer, String label, int priority)
  {
    super(label, priority);
    this.viewer = viewer;
  }
  public void execute()
  {
    if (viewer.autoScrolling)
      viewer.stopAutoScroll();
    else
      viewer.startAutoScroll();
  }
}
