package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;

class StartAutoScrollCommand extends MenuItem
{
  private final ViewerCanvas viewer;
  StartAutoScrollCommand(ViewerCanvas viewer, String label)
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
