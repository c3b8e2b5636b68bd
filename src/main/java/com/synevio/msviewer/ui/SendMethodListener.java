package com.synevio.msviewer.ui;

/**
 * Receives the outcome of SendMethodDialog: sendVia() with IRDA, BLUETOOTH or USB, or onCancel()
 * on Back or an unknown choice.
 */
public interface SendMethodListener extends Cancellable
{
  /**
   * Send the document via the selected communication method
   * @param method the send method, e.g. MSViewerMIDlet.IRDA or MSViewerMIDlet.BLUETOOTH
   */
  public void sendVia(int method);
}
