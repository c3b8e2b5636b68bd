/*
 * Menu item that asks the platform to open a URL, showing any failure as an error alert over the
 * viewer.
 */
package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.AlertType;

class OpenLinkMenuItem extends MenuItem
{
  private final ViewerCanvas viewer;

  /**
   * The URL is also the visible label, so execute reads it back through getLabel().
   */
  OpenLinkMenuItem(ViewerCanvas viewer, String url)
  {
    super(url);
    this.viewer = viewer;
  }

  public void execute()
  {
    try
    {
      MSViewerMIDlet.getMidlet().platformRequest(getLabel());
    }
    catch (Exception e)
    {
      MSViewerMIDlet.showAlert("error.label", "platformRequest("+getLabel()+")", e, AlertType.ERROR, ViewerCanvas.ALERT_TIMEOUT, viewer.rootDisplay);
    }
  }
}
