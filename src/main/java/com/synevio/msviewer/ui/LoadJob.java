/*
 * The work unit run by LoadingDialog's worker thread: execute runs on that thread, abort is called
 * when the user cancels, and isCancellable decides whether a cancel command appears.
 */
package com.synevio.msviewer.ui;

public interface LoadJob
{
  public void execute() throws Exception; 
  public void abort();   
  public boolean isCancellable();
}
