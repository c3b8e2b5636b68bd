/*
 * Command that shows the viewer's find dialog, which is created once and then reused for later
 * searches.
 */
package com.synevio.msviewer.ui;

class FindCommand extends ActionCommand
{
  private final ViewerCanvas viewer;

  FindCommand(ViewerCanvas viewer, String label, int mode, int priority)
  {
    super(label, mode, priority);
    this.viewer = viewer;
  }
  public void execute()
  {
    viewer.showFindDialog();
  }
}
