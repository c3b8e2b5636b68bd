/*
 * Replaces the base gauge with a centred text label that blinks every 500 ms, driven by a
 * TimerTask on the shared timer for as long as a job is loading. The label shows the loading text
 * and switches to the please-wait text when the user aborts. resetProgress cancels the blink task,
 * and the worker calls it after each job. The static texts are read once, by the first
 * constructor.
 */
package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

public class SiemensLoadingDialog extends LoadingDialog
{
  protected static String loadingLabel = null;
  protected static String pleaseWaitText;
  protected static String currentText;
  protected StringItem    label;
  protected boolean       blinkOn;
  protected SiemensLoadingDialog self      = this;
  protected Timer         timer            = MSViewerMIDlet.getTimer();
  protected TimerTask     blinkTask        = null;

  public SiemensLoadingDialog()
  {
    // This runs after the super constructor has already called appendIndicator, so the first label
    // is built from currentText as it was then. load sets the real text.
    if(loadingLabel == null)
    {
      loadingLabel = MSViewerMIDlet.getResourceString("loading.label"); 
      pleaseWaitText = MSViewerMIDlet.getResourceString("pleaseWait.msg");
    }
  }

  protected void appendIndicator()
  {
    try
    {
      label = new StringItem("",currentText,Item.PLAIN);
      label.setLayout(Item.LAYOUT_TOP | Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER);
      // The spacer centres the label vertically: a 200-pixel form with a 20-pixel font gives
      // (200-20)/2 = 90.
      append(new Spacer(0,(getHeight()-label.getFont().getHeight()) / 2));
      append(label);
      blinkOn = true;
    }
    catch(Exception e)
    {
      MSViewerMIDlet.severe("SiemensLoadingDialog.populate()",e);
    }
  }

  public void load(LoadJob job)
  {
    aborted = false;

    MSViewerMIDlet.getDisplay().setCurrent(this); 
    currentText = loadingLabel;
    // Each tick flips between blank and currentText. currentText is read on every tick, so after
    // abort the please-wait text appears at the next visible phase.
    blinkTask = new TimerTask(){
      public void run(){
        if(blinkOn)
        {
          self.label.setText("");
          blinkOn = false;
        }
        else
        {
          self.label.setText(currentText);
          blinkOn = true;
        }
      }};
      label.setText(currentText);
      blinkOn = true; 
    // The first toggle comes 500 ms after load, then one every 500 ms. A new task is created on
    // each load.
    timer.scheduleAtFixedRate(blinkTask,500,500);
    worker.submit(job);
  }

  /**
   * Overridden so the base gauge, which this class never creates, is not touched.
   */
  public void resetProgress()
  {
    if(blinkTask != null)
    {
      blinkTask.cancel(); 
      blinkTask = null;
    }
  }

  /**
   * The text is switched before the base abort runs, even if that abort is ignored as a repeat.
   */
  public void abort()
  {
    currentText = pleaseWaitText;
    super.abort();
  }
}
