/*
 * Menu item that makes the viewer's font one level larger, like the matching command.
 */
package com.synevio.msviewer.ui;

class IncreaseFontSizeMenuItem extends MenuItem
{
  private final ViewerCanvas viewer;
  IncreaseFontSizeMenuItem(ViewerCanvas viewer, String label)
  {
    super(label);
    this.viewer = viewer;
  }
  public void execute()
  {
    viewer.zoomIn();
  }
}
