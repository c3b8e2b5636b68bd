/*
 * Confirmation alert whose Yes answer deletes the entry currently selected in the file-open dialog
 * and then switches the display to the screen passed as yesDisplayable.
 */
package com.synevio.msviewer;

import com.synevio.msviewer.ui.YesNoAlert;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

class DeleteConfirmAlert extends YesNoAlert {
    private final Displayable yesDisplayable;

    DeleteConfirmAlert(Displayable d, String title, String alertText, Image icon, AlertType type, Displayable yesDisplayable) {
        super(d, title, alertText, icon, type);
        this.yesDisplayable = yesDisplayable;
    }

    public void onYes() {
        MSViewerMIDlet.getFileOpenDialog().deleteSelected();
        MSViewerMIDlet.getDisplay().setCurrent(yesDisplayable);
    }
}
