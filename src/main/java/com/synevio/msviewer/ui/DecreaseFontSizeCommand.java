package com.synevio.msviewer.ui;

class DecreaseFontSizeCommand extends MenuItem
{
  private final ViewerCanvas viewer;
  DecreaseFontSizeCommand(ViewerCanvas viewer, String label)
  {
    super(label);
    this.viewer = viewer;
  }
  public void execute()
  {
    viewer.zoomOut();
  }
}
