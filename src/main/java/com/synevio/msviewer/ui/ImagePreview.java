/*
 * Shows one image centred on a black canvas and returns to the given displayable when either of
 * its two commands is chosen. setImage scales an image larger than the screen by writing it to a
 * temporary file with the Siemens image API and reading it back at the fitting size, then
 * repaints. paint draws whatever image setImage left.
 */
package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.msviewer.fs.FileAccess;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImagePreview extends Canvas implements CommandListener {
    Displayable next;
    Image image;

    public ImagePreview(Displayable next) {
        try {
            this.next = next;
            initUi();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initUi() throws Exception {
        setCommandListener(this);

        setTitle(MSViewerMIDlet.getResourceString("application.title"));

        addCommand(new MenuCommand(MSViewerMIDlet.getResourceString("back.label"), Command.BACK, 1));        
        addCommand(new MenuCommand(MSViewerMIDlet.getResourceString("ok.label"), Command.OK, 1));
    }

    public void setImage(Image image) {
        this.image = image;

        // Only an image taller or wider than the canvas is rescaled; smaller ones are drawn at
        // their own size.
        if (image.getHeight() > getHeight() || image.getWidth() > getWidth()) {
            // too large for the screen: scale it through a temporary file
            FileAccess tempFile = null;

            try {
                tempFile = FileAccess.open("0:/Misc/image.tmp");
                // Any leftover temporary file is removed before writing. The finally block removes
                // it again on every exit path, including the early return below.
                if (tempFile.exists()) tempFile.delete();

                try {

                    com.siemens.mp.lcdui.Image.writeImageToFile(image, "0:/Misc/image.tmp", 2);

                } catch (IllegalArgumentException e) {

                    try {
                        // If writing with the first format argument is rejected, the second is
                        // tried; if that also fails, the unscaled image is kept.
                        com.siemens.mp.lcdui.Image.writeImageToFile(image, "0:/Misc/image.tmp", 1);
                    } catch (Exception e2) {
                        this.image = image;
                        repaint();
                        return;
                    }

                }

                double rv = (double) getHeight() / image.getHeight();
                double rh = (double) getWidth() / image.getWidth();

                int targetH, targetW;
                // The smaller of the two ratios is applied to both sides, so the aspect ratio is
                // kept and the result fits the canvas. Example: a 264x264 image on a 132x176
                // canvas gives rv 0.667 and rh 0.5, so the target is 132x132.
                if (rv < rh) {
                    targetH = getHeight();
                    targetW = (int) (image.getWidth() * rv);
                } else {
                    targetW = getWidth();
                    targetH = (int) (image.getHeight() * rh);
                }

                this.image = com.siemens.mp.lcdui.Image.createImageFromFile("0:/Misc/image.tmp", targetW, targetH);
            } catch (Exception e) {
                MSViewerMIDlet.severe("image scaling ", e);
                this.image = image;
            } finally {
                try {
                    tempFile = FileAccess.open("0:/Misc/image.tmp");
                    if (tempFile.exists()) tempFile.delete();
                } catch (Exception e) {
                }
            }
        }

        repaint();
    }

    /**
     * Back and OK behave alike.
     */
    public void commandAction(Command c, Displayable d) {
        MSViewerMIDlet.getDisplay().setCurrent(next);
    }

    public void paint(Graphics g) {
        g.setColor(0x000);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(image, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
    }
}
