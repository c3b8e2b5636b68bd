package com.synevio.msviewer.ui;

class IncreaseFontSizeCommand extends MenuItem
{
  private final ViewerCanvas viewer;
  IncreaseFontSizeCommand(ViewerCanvas viewer, String label)
  {
    super(label);
    this.viewer = viewer;
  }
  public void execute()
  {
    viewer.zoomIn();
  }
}
