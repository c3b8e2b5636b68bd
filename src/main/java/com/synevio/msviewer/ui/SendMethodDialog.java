package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

/**
 * Offers the send methods switched on by boolean resources (IrDA, Bluetooth, USB) as choices and
 * reports the pick to a SendMethodListener as an MSViewerMIDlet constant, or cancels. The labels
 * and images are static and load once when the class initializes. The listener must be set before
 * onSelect or onBack runs.
 */
public class SendMethodDialog extends ChoiceForm 
{
  protected static String   cancelLabel   = MSViewerMIDlet.getResourceString("cancel.label");
  protected static String   sendLabel     = MSViewerMIDlet.getResourceString("send.label");
  protected static String   sendViaLabel  = MSViewerMIDlet.getResourceString("sendVia.label");
  protected static String   irdaLabel      = MSViewerMIDlet.getResourceString("irda.label");
  protected static String   bluetoothLabel = MSViewerMIDlet.getResourceString("bluetooth.label");
  protected static Image    irdaImage     = MSViewerMIDlet.getResourceImage("irda.image");
  protected static Image    bluetoothImage= MSViewerMIDlet.getResourceImage("bluetooth.image");
  protected static String   usbLabel      = MSViewerMIDlet.getResourceString("usb.label");
  protected static Image    usbImage      = MSViewerMIDlet.getResourceImage("usb.image");
  protected MenuCommand      cancelCommand = null;
  protected MenuCommand      sendCommand   = null;
  ChoiceGroup              methodChoice;
  StringItem               methodLabel;
  /**
   * Stays null until setListener is called.
   */
  SendMethodListener       listener = null;

  /**
   * Set the callback that will be called when the user has selected
   * a send method. 
   * @param callback the callback
   */
  public void setListener(SendMethodListener callback)
  { 
    listener = callback;
  }

  /**
   * Adds the enabled send methods and sets the titles.
   */
  protected void onLoad()
  {
    // Methods are appended in the fixed order IrDA, Bluetooth, USB, so with IrDA disabled, index 0
    // is Bluetooth.
    if(MSViewerMIDlet.getResourceBoolean("send.irda"))
      appendItem(irdaLabel);
  
    if(MSViewerMIDlet.getResourceBoolean("send.bluetooth"))
      appendItem(bluetoothLabel);
    
    if(MSViewerMIDlet.getResourceBoolean("send.usb"))
      appendItem(usbLabel);

    setTitle(MSViewerMIDlet.getResourceString("application.title"));  
    setTitleText(sendLabel);
    setSelectLabel(sendLabel);    
  }

  /**
   * Hook for subclasses; does nothing here.
   * @param label - the label of a send method
   */
  public void onMethodSelected(String label)
  {
    
  }  

 
  protected void onSelect(int index)
  {        
    int selected = -1;
    // A negative index gives null, which reaches the unknown branch.
    String item = index < 0 ? null : items[index];
  
    // The comparison is by reference, so it matches only while items holds the same label objects
    // that onLoad appended.
    if(item == irdaLabel)
      selected = MSViewerMIDlet.IRDA;
    else if(item == bluetoothLabel)
      selected = MSViewerMIDlet.BLUETOOTH;
    else if(item == usbLabel)
      selected = MSViewerMIDlet.USB;
    else
    {
      // An unmatched item is logged and treated as a cancel.
      MSViewerMIDlet.severe("ERR: unknown send method[" + index + "]");
      listener.onCancel();
      return;
    }
    
    listener.sendVia(selected);
  }
  
  protected void onBack()
  {
    listener.onCancel();  
  }
}
