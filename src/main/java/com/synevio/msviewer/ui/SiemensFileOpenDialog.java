/*
 * Keeps file browsing inside the folder named by the "com.siemens.mp.systemfolder.misc" resource.
 * It replaces the base start directory and lists only the folder's .xls and .doc files and
 * subdirectories, without a ".." entry. It adds a Back command that climbs through
 * parentDirectory, which refuses to go above the system folder.
 */
package com.synevio.msviewer.ui;

import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.msviewer.fs.FileAccess;

import java.util.Enumeration;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;

/**
 * Application open-file dialog that starts in the documents directory of the
 * Siemens system folder and lists Excel and Word files.
 */
public class SiemensFileOpenDialog extends FileOpenDialog {

	protected static String systemFolder = MSViewerMIDlet.getResourceString("com.siemens.mp.systemfolder.misc");

	/**
	 * The listing starts at the system folder itself; the documents subfolder beneath it is only
	 * created if missing.
	 */
	protected void selectStartDirectory() {
		currentDirectory = systemFolder;
		StringBuffer path = new StringBuffer(systemFolder);
		if (!systemFolder.endsWith("/")) {
			path.append('/');
		}
		path.append(MSViewerMIDlet.getResourceString("documents.directory"));
		checkDirectory(path.toString(), true);
	}

	/**
	 * The base constructor calls this override; systemFolder is static, so it is already set by
	 * then.
	 */
	protected void initCommands() throws Exception {
		addCommand(new ActionCommand(MSViewerMIDlet.getResourceString("back.label"), Command.BACK, ActionCommand.defaultPriority) {
			int clickCount = 0;

			public void execute() {
				clickCount++;
				// The first press compares against the bare folder and later presses against the
				// folder with a trailing slash, the form the base parentDirectory returns. At the
				// folder itself nothing happens.
				if ((clickCount == 1 && !currentDirectory.equals(systemFolder)) || (clickCount > 1 && !currentDirectory.equals(systemFolder + "/"))) {
					currentDirectory = parentDirectory();
					refresh();
				}
			}
		});

		// The title is set before super.initCommands, whose refresh is this class's override and
		// sets no title, so this title stays.
		setTitle(MSViewerMIDlet.getResourceString("application.title"));

		super.initCommands();
	}


	protected void refresh() {
		Enumeration children;
		String child;
		FileAccess current = null;

		try {
			deleteAll();
			current = FileAccess.open(currentDirectory);
			// build up display
			for (children = current.list(); children.hasMoreElements();) {
				child = (String) children.nextElement();
				String lowerCaseChild = child.toLowerCase();
				if (lowerCaseChild.endsWith(".xls")) {
					append(child, excelFileImage);
				} else if (lowerCaseChild.endsWith(".doc")) {
					append(child, wordFileImage);
				} else if (isDirectory(child, true)) {
					append(child, directoryImage);
				}
			}
		} catch (Throwable e) {
			Alert alert = new Alert("Error", e.toString(), null, AlertType.ERROR);
			alert.setTimeout(Alert.FOREVER);
			MSViewerMIDlet.severe("FileOpenDialog.listFiles()", e);
			// something nasty has happened, display error message
			if (MSViewerMIDlet.getDisplay() != null) {
				MSViewerMIDlet.getDisplay().setCurrent(alert);
			}
		}
	}

	protected String parentDirectory() {
        // Either spelling of the system folder is its own parent, so Back cannot leave it.
        if (currentDirectory.endsWith("/") && currentDirectory.substring(0, currentDirectory.length() - 1).equals(systemFolder)) {
            return currentDirectory;
        }
        if (currentDirectory.equals(systemFolder)) {
            return currentDirectory;
        }
        return super.parentDirectory();
	}
}
