/*
 * Shows a full-screen splash image and moves to the next displayable after the "splash.timeout"
 * period or when Skip is chosen; Quit leaves the application. showNotify schedules the timeout
 * each time the canvas appears, and hideNotify cancels the timer. proceed cancels any pending task
 * before switching screens.
 */
package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

/** shows the splash screen. A user event triggers
    another screen to be shown later */
public class SplashCanvas extends Canvas implements CommandListener {

    protected Displayable nextDisplayable;

    protected Image splashImage;

    protected StringItem message;

    /**
     * Inside the anonymous command classes, this refers to the command, so the canvas is passed to
     * quitApp through this field.
     */
    protected SplashCanvas canvas = this;

    protected Timer timer = null;
    protected TimerTask timeoutTask;

    public SplashCanvas(Displayable nextDisplayable) {
        try {
            this.nextDisplayable = nextDisplayable;
            initUi();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initUi() throws Exception {
        splashImage = MSViewerMIDlet.getResourceImage("splash.image");

        setCommandListener(this);

        addCommand(new ActionCommand(MSViewerMIDlet.getResourceString("skip.label"), Command.OK, ActionCommand.defaultPriority) {
            public void execute() {
                proceed();
            }
        });

        addCommand(new ActionCommand(MSViewerMIDlet.getResourceString("quit.label"), Command.EXIT, ActionCommand.defaultPriority) {
            public void execute() {
                MSViewerMIDlet.quitApp(canvas);
            }
        });

        setFullScreenMode(true);
    }

    public void commandAction(Command c, Displayable d) {
        // Both commands added by initUi are ActionCommands, so each runs its own execute.
        try {
            ((ActionCommand) c).execute();
        } catch (Throwable e) {
            MSViewerMIDlet.severe("Splash.commandAction()", e);
        }
    }

    protected void proceed() {
        // cancel timer
        if (timeoutTask != null) {
            // Cancelling first keeps a pending timeout from switching screens a second time after
            // Skip.
            timeoutTask.cancel();
            timeoutTask = null;
        }
        // try and go to next screen
        MSViewerMIDlet.getDisplay().setCurrent(nextDisplayable);
    }

    protected void showNotify() {
        if (timer == null)
            timer = new Timer();
        // A fresh task is needed on every showing because a TimerTask cannot be scheduled twice;
        // the timeout is in milliseconds.
        timeoutTask = new TimerTask() {
            public void run() {
                proceed();
            }
        };
        timer.schedule(timeoutTask,
                MSViewerMIDlet.getResourceInt("splash.timeout"));
        // schedule timeout
    }

    public void paint(Graphics g) {
        g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    protected void hideNotify() {
        // the next showNotify() starts a new timer
        if (timer != null) {
            // Timer.cancel also ends the timer's background thread, and clearing the field lets
            // showNotify see that none exists.
            timer.cancel();
            timer = null;
        }
    }
}
