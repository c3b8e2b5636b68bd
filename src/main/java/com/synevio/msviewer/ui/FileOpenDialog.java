package com.synevio.msviewer.ui;

import com.tools.logging.core.Level;
import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.msviewer.document.OleDocument;
import com.synevio.msviewer.fs.FileAccess;
import com.synevio.msviewer.fs.FileRoots;

import java.util.Enumeration;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * Lists the documents and subdirectories of currentDirectory. An empty currentDirectory stands for
 * the top level, where the file system roots are listed instead. Paths are joined with '/'.
 */
public class FileOpenDialog extends List implements CommandListener
{
    /**
     * Inside the anonymous ActionCommands, this is the command, so they reach the dialog through
     * screen.
     */
    protected FileOpenDialog screen;
    protected HelpList helpDialog;
    protected OleDocument document = null;

    /** 
     * The directory being listed. The initial value is the
     * "lastDirectory" resource, or the "Documents" folder under the
     * first suitable root, or the first root itself.
     */
    protected String currentDirectory;
    
    /** Icons for the list entries. */
    protected static Image directoryImage = null;
    protected static Image excelFileImage = null;
    protected static Image wordFileImage = null;

    ActionCommand helpCommand;
    ActionCommand spareCommand;
    String helpLabel;
    String spareLabel;
    String resumeFile;
    
    LoadDocPropertiesJob loadJob = new LoadDocPropertiesJob();
    /** 
     * Construct a new file-open dialog. The dialog has the ability 
     * to switch between similar implementations, depending on 
     * what the device will do.
     * @see #create
     */
    public FileOpenDialog()
    {
        super("Displayable Title",Choice.IMPLICIT);
        this.screen = this;

        // Start at the "Documents" directory.
        this.currentDirectory = MSViewerMIDlet.getResourceString("documents.directory", "Documents");

        // Get a couple of small images.
        if (directoryImage == null)
            directoryImage = loadImage("directoryImage");
        // The icons are static, so they are loaded once and shared. A null from loadImage shows
        // entries without an icon, and the load is retried by the next instance.
        if (wordFileImage == null)
            wordFileImage = loadImage("wordFileImage");
        if (excelFileImage== null)
            excelFileImage = loadImage("excelFileImage");

        // initCommands catches everything itself. It also runs selectStartDirectory, which
        // replaces the default directory set above.
        try { initCommands(); } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Create an instance depending on the device-class. 
     */
    public static FileOpenDialog create()
    {
        if (MSViewerMIDlet.isSiemens())
            return new SiemensFileOpenDialog();
        return new FileOpenDialog();
    }

    /**
     * Try to load a named image and return null if not available.
     * @param resource the resource key of the image path
     * @return null if the image isn't available 
     */
    protected Image loadImage(String resource)
    {
        try
        {
            // Any Throwable, including a missing resource key, is logged and turned into null.
            return Image.createImage(MSViewerMIDlet.getResourceString(resource));
        }
        catch (Throwable e)
        {
            MSViewerMIDlet.severe("FileOpenDialog.loadImage("+MSViewerMIDlet.getResourceString(resource)+") ", e);
            return null;
        }
    }

    /**
     * Initialize the UI and the list of documents.
     */
    protected void initCommands() throws Exception
    {
        try{
            setCommandListener(this);

            // Add the help command to the menu.
            helpLabel = MSViewerMIDlet.getResourceString("help.label");
            helpCommand = new ActionCommand(helpLabel,Command.HELP, ActionCommand.defaultPriority) {public void execute() {showHelp(); }};
            addCommand(helpCommand);


            addCommand(new ActionCommand(MSViewerMIDlet.getResourceString("documentInfo.label")) {public void execute() {showDocumentInfo(); }});
            
            // All dialogs have the "About" and "Quit" options.
            addCommand(new ActionCommand(MSViewerMIDlet.getResourceString("about.label")) {public void execute()  { showAbout();}});
            addCommand(new ActionCommand(MSViewerMIDlet.getResourceString("quit.label")) {public void execute()  { MSViewerMIDlet.quitApp(screen);}});

            // Start at the last place we were looking.
            selectStartDirectory();

            // Display the files.
            refresh();
        } catch (Throwable e){
            System.out.println("HI Fehler");
            e.printStackTrace();
        }
        
    }

    /**
     * Pick the starting directory for file listings. This becomes
     * either the last one used, the "Documents" folder under the
     * first root file, or the first root file itself.
     */
    protected void selectStartDirectory()
    {
        // Start at the last place we were looking. 
        String lastdir = MSViewerMIDlet.getResourceString("lastDirectory");
        // An empty or missing saved directory falls through to the root search.
        if (lastdir != null && lastdir.length() != 0 && checkDirectory(lastdir, false))
        {
            currentDirectory = lastdir;
            return;
        }

        // Otherwise look under each root for the "misc.directory"
        // folder and use (or create) the documents directory inside it.
        // The first root is the fallback.
        String backup = null;
        for (Enumeration e = FileRoots.listRoots(); e.hasMoreElements();)
        {
            String root = (String)e.nextElement();
            // The first root is kept as the fallback. With no roots at all, currentDirectory ends
            // up null.
            if (backup == null)
                backup = root;
            String miscDirectory = root + MSViewerMIDlet.getResourceString("misc.directory");
            if (MSViewerMIDlet.isLoggable(Level.FINE))
                MSViewerMIDlet.fine("looking at root["+miscDirectory+"]"); 
            if (checkDirectory(miscDirectory, false))
            {
                String documentsDirectory = miscDirectory + MSViewerMIDlet.getResourceString("documents.directory");
                // Creation is requested only here. If the documents folder can't be made, the misc
                // folder is used. The search stops at the first root that has the misc folder.
                if (checkDirectory(documentsDirectory, true))
                {
                    currentDirectory = documentsDirectory;
                    return;
                }
                currentDirectory = miscDirectory;
                MSViewerMIDlet.severe("can't create Documents directory");
                return;
            }
        }
        currentDirectory = backup;
    }

    /**
     * Test for the presence (and creation) of a directory.
     * @param name the name of the directory
     * @param create true to tell this method to create the directory
     * if it's not present
     * @return true for success, false for failure 
     */
    protected boolean checkDirectory(String name, boolean create)
    {
        try
        {
            FileAccess directory = FileAccess.open(name);
            // With create false, only existence is tested. With create true, success means mkdir
            // raised nothing; the result is not re-checked. Any exception reads as false.
            if (!create)
                return directory.exists();

            if (!directory.exists())
                directory.mkdir();
            return true;
        }
        catch (Throwable e)
        {
            MSViewerMIDlet.severe("FileOpenDialog.exists() - ", e);
            return false;
        }
    }

    /**
     * Return the parent of the current directory.
     * @return the parent of the current directory 
     */
    protected String parentDirectory()
    {
        // find the last separator
        int i = currentDirectory.length() - 1;
        // "e:/Docs/" and "e:/Docs" both give "e:/", and "e:/" gives "", the root list. The result
        // keeps its trailing '/'.
        if (i < 0)
            return "";
        if (currentDirectory.charAt(i) == '/')
            i--;
        while (i >= 0 && currentDirectory.charAt(i) != '/')
            i--;
        if (i < 0)
            return "";

        // take characters up to and including the separator
        StringBuffer parent = new StringBuffer();
        for (int j = 0; j <= i; j++)
            parent.append(currentDirectory.charAt(j));
        return parent.toString();
    }

    /**
     * Return the currently-selected file-item.
     * @return the currently-selected file-item 
     */
    public String selectedPath()
    {
        int selected = this.getSelectedIndex();
        // An empty list has no selection, so the current directory is returned.
        if (selected < 0)
            return currentDirectory;

        String string = this.getString(selected);
        if (!string.equals(".."))
        {
            if (currentDirectory.endsWith("/"))
                return currentDirectory + string;
		// At the top level the entry is a root name and is used as is. Otherwise it is joined with
		// exactly one '/'.
		if (currentDirectory.length() == 0)
			return string;
            return currentDirectory + "/" + string;
        }
        
        return parentDirectory();
    }

    /**
     * Handle a menu command. A command that is not an ActionCommand
     * and has the SCREEN type opens the selected list-item.
     */
    public void commandAction(Command cmd, Displayable d)
    {
        try
        {
            // Only ActionCommands carry their own action. List.SELECT_COMMAND, of type SCREEN,
            // fails the cast and opens the selection. A ClassCastException raised inside execute()
            // also lands in that handler.
            ActionCommand ac = (ActionCommand)cmd;
            ac.execute();
        }
        catch (ClassCastException x)
        {
            if (cmd.getCommandType() == Command.SCREEN)
                openSelected();
        }
        catch (Throwable e)
        {
            MSViewerMIDlet.severe("command ["+cmd.toString()+"]");
            MSViewerMIDlet.severe("caught ", e);
        }
    }

    /**
     * Open the file or directory represented by the selected list-item.
     */
    public void openSelected()
    {
        String path = selectedPath();
        // An empty path means ".." was chosen at a root, so the root list is shown.
        if (path.length() == 0)
        {
            currentDirectory = path;
            refresh();
        }
        else
		{
			try
			{
				// Anything not reported as a directory, including a path that can't be opened, is
				// treated as a document and size-checked.
				if (isDirectory(path, false))
				{
					currentDirectory = path;
					refresh();
				}
				else
					if (!MSViewerMIDlet.isDocumentSizeAllowed(path))
						MSViewerMIDlet.showAlert("bigSize.msg", "doSelect()", null,AlertType.ERROR, MSViewerMIDlet.getResourceInt("errormsg.timeout"),screen);
					else
					{
						MSViewerMIDlet.getMidlet().openDocument(path);
					}
			} catch (Throwable e){
				e.printStackTrace();
				MSViewerMIDlet.showAlert("internalError.msg", "openSelected()", e, AlertType.ERROR, MSViewerMIDlet.getResourceInt("errormsg.timeout"), screen);
			}
		}

    }

    /**
     * Show (or re-show) this dialog.
     */
    public void show()
    {
        MSViewerMIDlet.getDisplay().setCurrent(this);
    }

    /**
     * Refresh the list of files represented by this dialog.
     */
    protected void refresh()
    {
        try
        {
            this.deleteAll();
            // The directory is saved before listing, so it is reopened next time even if the
            // listing fails.
            MSViewerMIDlet.addResourceString("lastDirectory", currentDirectory);

            // Inside a directory, list its documents and subdirectories.
            if (currentDirectory.length() != 0)
            {
                // Use the current directory as the label for this dialog.
                this.setTitle(currentDirectory);

                // Always display ".." at the top of the list. 
                this.append("..", directoryImage);

                // ".." heads every directory listing, including a root's, where it leads back to
                // the root list.
                FileAccess directory = FileAccess.open(currentDirectory);
				
                for (Enumeration e=directory.list(); e.hasMoreElements(); )
                {
                    String filename = (String)e.nextElement();
                    // Only .xls and .doc files, matched case-insensitively, and subdirectories are
                    // listed. Other files are hidden.
                    String lc = filename.toLowerCase();
                    if (lc.endsWith(".xls"))
                        this.append(filename, excelFileImage);
					else if(lc.endsWith(".doc"))
						this.append(filename, wordFileImage);
                    else if (isDirectory(filename, true))
                        this.append(filename, directoryImage);
                }
            }
            else
            {
                // Use a generic title for the string label.
                this.setTitle(MSViewerMIDlet.getResourceString("filesystems.label"));

                // We're at the root of the file hierarchy, so just show 
                // the currently-accessible filesystem entries.
                for (Enumeration e=FileRoots.listRoots(); e.hasMoreElements(); )
                {
                    this.append((String)e.nextElement(), directoryImage);
                }
            }
        }
        catch (Throwable e)
        {
            // Any failure, including a null currentDirectory, replaces the screen with an alert
            // that stays until dismissed.
            Alert alert = new Alert("Error", e.toString(), null, AlertType.ERROR);
            alert.setTimeout(Alert.FOREVER);
            MSViewerMIDlet.severe("FileOpenDialog.listFiles() ", e);
            if (MSViewerMIDlet.getDisplay() != null)
                MSViewerMIDlet.getDisplay().setCurrent(alert);
        }
    }

    /** 
     * Test to see if the given file is a directory. If "relative"
     * is true, the filename adjoins the current directory.
     * @param filename either a relative or absolute filename 
     * @param relative true if "filename" is relative to "currentDirectory"
     */
    protected boolean isDirectory(String filename, boolean relative)
    {
        try
        {
            // Relative names are joined with a single '/'. Any exception, such as a missing file,
            // yields false.
            if (relative) {
                if (!currentDirectory.endsWith("/")) {           
                    filename = currentDirectory + "/" + filename;
                } else {
                    filename = currentDirectory + filename; 
                }
            }
            FileAccess fa = FileAccess.open(filename);
            return fa.isDirectory();
        }
        catch (Throwable e)
        {
            return false;
        }
    }

     /**
     * Show the properties of the currently-selected document. 
     * Directories get a "not available" alert and documents that are
     * too big an error alert; otherwise the properties are loaded
     * through the loading dialog.
     */
    protected void showDocumentInfo()
    {
        try
        {
            String path = selectedPath();

            if (isDirectory(path, true))
                return;
			
			// Directories have no document properties.
			if (isDirectory(path, false)) {
                Alert alert = new Alert("",MSViewerMIDlet.getResourceString("notAvailable.msg"),null, AlertType.ALARM);
                alert.setTimeout(MSViewerMIDlet.getResourceInt("errormsg.timeout", 2000));
                MSViewerMIDlet.getDisplay().setCurrent(alert,screen);
                return;
			}
			
			if (!MSViewerMIDlet.isDocumentSizeAllowed(path)) {
				MSViewerMIDlet.showAlert("bigSize.msg", "doOpenDocument()",
						null, AlertType.ERROR, MSViewerMIDlet
								.getResourceInt("errormsg.timeout"), screen);
				return;
			}
            // One job instance is reused, so its path must be set before each load.
            loadJob.setDocumentPath(path);
            MSViewerMIDlet.getLoadingDialog().load(loadJob);
        }
        catch (Throwable e) {
            MSViewerMIDlet.showAlert("internalError.msg", "showDocumentInfo()", e, AlertType.ERROR, MSViewerMIDlet.getResourceInt("errormsg.timeout"), screen);
        }
    }
     
     /**
     * Show the help page.
     */
    protected void showHelp()
    {
        // The help list is built on first use and then kept.
        if (helpDialog == null)
        {
            helpDialog = new HelpList(this);
        }

        try
        {
            MSViewerMIDlet.getDisplay().setCurrent(helpDialog);
        }
        catch (Exception e)
        {
            MSViewerMIDlet.severe("FileOpenDialog.doHelp()", e);
        }
    }
    
    /**
     * Open the "resume" document.
     */
    protected void openResumeFile()
    {
        resumeFile = MSViewerMIDlet.getResourceString("resume.file");
        MSViewerMIDlet.getMidlet().openDocument(resumeFile);

    }

    /**
     * Show the "About" dialog and be prepared to 
     * return to this FileOpen dialog.
     */
    protected void showAbout()
    {
        AboutDialog dialog = MSViewerMIDlet.getAboutDialog();
        dialog.setReturnTo(this);
        MSViewerMIDlet.getDisplay().setCurrent(dialog);
    }


    /**
     * Delete the file under the cursor; directories are refused with an alert.
     */
    protected void confirmDelete()
    {
        if (!isDirectory(selectedPath(), false))
            MSViewerMIDlet.delFile(screen);
        else
            MSViewerMIDlet.showAlert("deleteDir.msg", null, null,
                    AlertType.ERROR, MSViewerMIDlet
                            .getResourceInt("errormsg.timeout"), screen);
    }

    /**
     * Delete the file or empty-directory represented by the selected list-item.
     */
    public void deleteSelected()
    {
        try
        {
            FileAccess fa = FileAccess.open(selectedPath());
            fa.delete();
            // The entry is removed only after the file is deleted, so the list stays in step with
            // the disk. On failure the entry remains.
            this.delete(this.getSelectedIndex());
        }
        catch (Throwable e)
        {
            Alert alert = new Alert("Error", e.toString(), null, AlertType.ERROR);
            alert.setTimeout(Alert.FOREVER);
            MSViewerMIDlet.severe("MSViewerMIDlet.deleteFile() ", e);
            if (MSViewerMIDlet.getDisplay() != null)
                MSViewerMIDlet.getDisplay().setCurrent(alert);
        }
    }

    /*
     * Loads a document and shows its properties.
     */
    class LoadDocPropertiesJob implements LoadJob
    {
		String documentPath;
		OleDocument document = null;

		protected boolean aborted = false;
		public void execute() {
			synchronized (this) {
				// The job is reused, so a flag left by an earlier abort is cleared first.
				aborted = false;
			}
			 // Trying to use a non-document (for example, a directory)
	        if (documentPath == null || isDirectory(documentPath, false))
	        	MSViewerMIDlet.getDisplay().setCurrent(screen);
	        try{

				OleDocument document = OleDocument.open(documentPath);
				// A null document returns without switching the display.
				if (document == null)
					return;

				// Abort is checked only after the document has been read. An aborted load is
				// discarded and the list shown again.
				if(!isAborted()) {
					PropertyListDialog dialog = MSViewerMIDlet.getDocumentInfoDialog();
					 // Setting back address to navigate correctly
	                dialog.setReturnTo(MSViewerMIDlet.getFileOpenDialog());
	                dialog.setItems(document);
	                MSViewerMIDlet.getDisplay().setCurrent(dialog);
				} else{
					MSViewerMIDlet.getDisplay().setCurrent(screen);
				}
				
			} catch (Throwable e){
	            MSViewerMIDlet.showAlert("fileLoadError.msg", 
	                    "LoadDocPropertiesJob.doJob()", 
	                    e, 
	                    AlertType.ERROR, 
	                    MSViewerMIDlet.getResourceInt(
	                            "errormsg.timeout"), 
	                    MSViewerMIDlet.getFileOpenDialog());  
			}
		}

		/**
		 * Lets the loading dialog offer cancelling. abort() may come from another thread, hence
		 * the synchronized flag.
		 */
		public boolean isCancellable() {
			return true;
		}

		public void setDocumentPath(String dpath){
			documentPath = dpath;
		}
		public synchronized boolean isAborted(){
			return aborted;
		}
		public synchronized void abort() {
			aborted = true;
		}
    }
}
