/*
 * Yes/no alert that asks before opening the link held by the viewer, and on yes hands that link to
 * the platform.
 */
package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

class PlatformRequestDialog extends YesNoAlert
{
  private final ViewerCanvas viewer;
  
  PlatformRequestDialog(ViewerCanvas viewer, Displayable parent, String title, String text, Image icon, AlertType type)
  {
    super(parent, title, text, icon, type);
    this.viewer = viewer;
  }
  public void onYes()
  {
    try
    {
      MSViewerMIDlet.getMidlet().platformRequest(viewer.rootDisplay.getLink());
    }
    catch (Exception e)
    {
      MSViewerMIDlet.showAlert("error.label", "platformRequest("+viewer.rootDisplay.getLink()+")", e, AlertType.ERROR, ViewerCanvas.ALERT_TIMEOUT, viewer.rootDisplay);
      // Returning here leaves the error alert on screen instead of replacing it with the viewer.
      return;
    }
    // The viewer becomes current again only after a request that threw nothing.
    MSViewerMIDlet.getDisplay().setCurrent(viewer.rootDisplay);
  }
}
