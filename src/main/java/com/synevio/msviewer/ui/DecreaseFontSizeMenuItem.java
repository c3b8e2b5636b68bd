/*
 * Menu item that makes the viewer's font one level smaller, like the matching command.
 */
package com.synevio.msviewer.ui;

class DecreaseFontSizeMenuItem extends MenuItem
{
  private final ViewerCanvas viewer;
  DecreaseFontSizeMenuItem(ViewerCanvas viewer, String label)
  {
    super(label);
    this.viewer = viewer;
  }
  public void execute()
  {
    viewer.zoomOut();
  }
}
