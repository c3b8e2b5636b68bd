/*
 * Menu item that makes the viewer current again and then starts its auto scroll.
 */
package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;

class StartAutoScrollMenuItem extends MenuItem
{
  private final ViewerCanvas viewer;
  StartAutoScrollMenuItem(ViewerCanvas viewer, String label)
  {
    super(label);
    this.viewer = viewer;
  }
  public void execute()
  {
    MSViewerMIDlet.getDisplay().setCurrent(viewer.rootDisplay);
    viewer.startAutoScroll();
  }
}
