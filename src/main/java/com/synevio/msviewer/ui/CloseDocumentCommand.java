/*
 * Command that closes the viewer's document, which resets its model and stops auto scroll.
 */
package com.synevio.msviewer.ui;

class CloseDocumentCommand extends ActionCommand
{
  private final ViewerCanvas viewer;
  CloseDocumentCommand(ViewerCanvas viewer, String label, int priority)
  {
    super(label, priority);
    this.viewer = viewer;
  }
  public void execute()
  {
    viewer.closeDocument();
  }
}
