/*
 * A flag that blocks await callers until set(true). set(false) rearms it, and interrupts are
 * ignored while waiting.
 */
package com.synevio.msviewer.ui;

public class Signal 
{
  protected boolean signaled = false;

  public void await()
  {
    synchronized(this){
      while(signaled==false){
        try {
          wait();
        }
        catch(InterruptedException e){}
      }
    }
  }

  public synchronized void set(boolean status)
  {
    signaled = status;
    notifyAll();
  }
}
