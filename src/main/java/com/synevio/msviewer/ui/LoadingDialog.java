/*
 * Shows a progress screen with an indefinite gauge while one background LoadWorker thread, started
 * in the constructor, runs the submitted LoadJobs one at a time. getInstance lazily creates a
 * single shared dialog, a SiemensLoadingDialog on Siemens devices. load shows the dialog and hands
 * the job to the worker. Any command aborts, and the aborted flag makes abort act only once per
 * load. The worker adds the cancel command while a cancellable job runs and removes it afterwards.
 */
package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.common.DocumentException;
import com.tools.logging.core.Level;

import java.util.Timer;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Spacer;

public class LoadingDialog extends Form implements CommandListener
{
  /**
   * Created and started once in the constructor. Its run loop has no exit.
   */
  LoadWorker   worker;
  Gauge        gauge;
  MenuCommand   cancelCommand;
  /**
   * Set on the first getInstance call. The subclass chosen then is kept for the rest of the run.
   */
  protected static LoadingDialog instance = null;
  protected boolean aborted = false;

  /**
   * Creates a new instance of <code>LoadingDialog</code>.
   */
  public LoadingDialog()
  {
    super("");
    try {
      init();
      // The worker is created after init, so appendIndicator, which a subclass may override, has
      // already run.
      worker  = new LoadWorker(this);
      worker.start();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  private void init() throws Exception
  {
    setTitle(MSViewerMIDlet.getResourceString("application.title"));
    setCommandListener(this);
    addCommand(new MenuCommand(MSViewerMIDlet.getResourceString("back.label"),Command.BACK,1));
    // The cancel command is only created here. The worker adds it while a cancellable job runs.
    cancelCommand = new MenuCommand(MSViewerMIDlet.getResourceString("cancel.label"),Command.CANCEL,1);
    appendIndicator();
  }

  /**
   * Every command, including Back, aborts the current load.
   */
  public void commandAction(Command c,Displayable screen)
  {
    abort();
  }

  protected void appendIndicator()
  {
    // The spacer is half the form height, which pushes the gauge toward the middle; a 200-pixel
    // form gives a 100-pixel spacer.
    append(new Spacer(getWidth(),getHeight()/2));
    gauge = new Gauge(MSViewerMIDlet.getResourceString("loading.label"),
                      false,
                      Gauge.INDEFINITE,
                      Gauge.INCREMENTAL_UPDATING); 

    append(gauge);
  }
  
  public void load(LoadJob job)
  {
    aborted = false;
    MSViewerMIDlet.getDisplay().setCurrent(this); 
    // For an indefinite incremental gauge this starts the busy display. resetProgress sets it back
    // to idle.
    gauge.setValue(Gauge.INCREMENTAL_UPDATING);
    worker.submit(job);    
  }

  public void resetProgress()
  {
    gauge.setValue(Gauge.INCREMENTAL_IDLE);
  }

  /**
   * Only idles the indicator. It does not change the current screen.
   */
  public void hide()
  {
    resetProgress();
  }

  public static LoadingDialog getInstance()
  {
    if(instance==null)
    { 
      // The subclass is chosen once, on the first call.
      if(MSViewerMIDlet.isSiemens())
          instance = new SiemensLoadingDialog();
      else
          instance = new LoadingDialog();
    }
    return instance;
  }

  public void abort()
  {
    if(MSViewerMIDlet.isLoggable(Level.INFO))
      MSViewerMIDlet.info("LoadingDialog.abort()"+" aborted="+aborted);
    // The second and later calls do nothing until load resets the flag.
    if(aborted == false)
    {
      aborted = true;
      worker.abortJob();
      removeCommand(cancelCommand);
    }
  }

  /**
   * A static nested class, so it reaches the dialog only through the dialog field.
   */
  static class LoadWorker extends Thread
  {
    LoadJob job;
    Timer   timer;
    private final LoadingDialog dialog;


    public LoadWorker(LoadingDialog dialog)
    { 
      super();
      this.dialog = dialog;
      job    = null;
      timer  = null;
      timer = MSViewerMIDlet.getTimer();
    }

    public void run()
    {
      do {
        LoadJob current = null;
        try {
          if(MSViewerMIDlet.isLoggable(Level.FINE))
            MSViewerMIDlet.fine("worker waiting ");
    
          // The wait lasts at most 250 ms, so the loop also polls without a notify. job is read
          // under the same lock that submit and abortJob take.
          synchronized(this){
            if(job == null)
                 wait(250);
            current = job;
          }
        }
        catch(InterruptedException e){}    
        
        if(MSViewerMIDlet.isLoggable(Level.FINE))  
          MSViewerMIDlet.fine("worker wakeup");
    
        if(current!=null)
        {
          if(MSViewerMIDlet.isLoggable(Level.INFO))  
            MSViewerMIDlet.info("doJob() " + current.getClass().getName());
          
          // The command is added from the worker thread, and only while a cancellable job runs.
          if(current.isCancellable())
            dialog.addCommand(dialog.cancelCommand);
          
          try {
            current.execute(); 
          }
          // Out of memory, close the application
          catch(OutOfMemoryError e)
          {
            MSViewerMIDlet.exitApp();
          }
          // A non-recoverable error, close the application
          catch(DocumentException ex){
            MSViewerMIDlet.exitApp();
          }
          // Any other exception, display an alert and a new open dialog
          catch(Throwable e)
          {
            // The alert uses a timeout from the resources and then goes to the file-open dialog
            // instead of back to this one.
            MSViewerMIDlet.showAlert(
              "internalError.msg",
              "LoadingDialog.worker"+ " caught",
              e,
              AlertType.ERROR,
              MSViewerMIDlet.getResourceInt("errormsg.timeout"),
              MSViewerMIDlet.getFileOpenDialog()
            );
          }
          if(MSViewerMIDlet.isLoggable(Level.INFO))
            MSViewerMIDlet.info("job finished ");
          
          // Runs after every job, whether it succeeded, failed or was aborted.
          dialog.resetProgress();
          // The slot is cleared only if it still holds this job. abortJob may have nulled it
          // already, after which a newly submitted job can sit there and must not be dropped.
          synchronized(this){
            if(job == current)
              job = null;
          }
          // The cancel command is removed even for jobs that never added it.
          dialog.removeCommand(dialog.cancelCommand); 
        } 
      }
      while(true);
    }

    /**
     * The slot stays occupied until execute returns, so a job submitted while another is pending
     * or running is silently dropped.
     */
    public synchronized void submit(LoadJob job)
    {
      if(this.job == null)
      {
        this.job = job;
        notify();
      }
    }

    /**
     * Runs on the caller's thread while execute may still be running on the worker, so a job's
     * abort must cope with that overlap. Clearing the slot lets a new submit go through before the
     * old job ends.
     */
    public synchronized void abortJob()
    {
      if(MSViewerMIDlet.isLoggable(Level.INFO) )
        MSViewerMIDlet.info("LoadThread.abortJob()" + " job=" + (job==null?"NULL":job.getClass().getName()));

      if(job != null)
      {
        job.abort();
        job = null;
      }
    }
  }
}
