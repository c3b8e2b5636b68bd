/*
 * Runs the viewer's MIDlet life cycle and serves as a static hub that the UI reaches through the
 * single instance set in the constructor. Settings are looked up through getResourceString, which
 * checks persistent preferences, JAD properties, system properties and then a locale bundle; the
 * int, boolean and image getters build on it. startApp opens the preferences before setting up
 * logging, then either loads a document passed on the command line or shows the splash or the
 * file-open dialog. Loading runs through the loading dialog with one reusable DocumentLoadTask,
 * whose signal lets a cancel wait until loading ends.
 */
package com.synevio.msviewer;

import com.tools.logging.core.Level;
import com.tools.logging.core.Logger;
import com.tools.logging.core.appender.Appender;
import com.tools.logging.core.appender.ConsoleAppender;
import com.tools.logging.core.appender.file.FileAppender;
import com.siemens.mp.resource.Resource;
import com.synevio.core.FatalException;
import com.synevio.msviewer.document.DocumentBase;
import com.synevio.msviewer.fs.FileAccess;
import com.synevio.msviewer.fs.LocaleBundle;
import com.synevio.msviewer.fs.LocaleInfo;
import com.synevio.msviewer.fs.PersistentResources;
import com.synevio.msviewer.ui.AboutDialog;
import com.synevio.msviewer.ui.DocumentDialog;
import com.synevio.msviewer.ui.FileOpenDialog;
import com.synevio.msviewer.ui.LoadJob;
import com.synevio.msviewer.ui.LoadingDialog;
import com.synevio.msviewer.ui.PropertyListDialog;
import com.synevio.msviewer.ui.QuitAlert;
import com.synevio.msviewer.ui.SendMethodDialog;
import com.synevio.msviewer.ui.Signal;
import com.synevio.msviewer.ui.SplashCanvas;
import com.synevio.msviewer.ui.ViewerCanvas;
import com.synevio.msviewer.ui.YesNoAlert;
import com.synevio.ole.common.format.FormatInfo;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MSViewerMIDlet extends javax.microedition.midlet.MIDlet {

    public static int IRDA = 1;
    public static int BLUETOOTH = 2;
    public static int USB = 3;

    /**
     * Characters read once, when the class loads, from the Siemens resource API, for use as
     * centre-key labels.
     */
    public static char centerIcon = Resource.getCenterKeyIcon(1);
    public static char menuCenterIcon = Resource.getCenterKeyIcon(5);

    /**
     * The running MIDlet. The constructor sets it, startApp sets it again if it is null, and
     * exitDocViewer clears it. Most static getters below dereference it.
     */
    static MSViewerMIDlet instance;
    private static Display display;
    private FileOpenDialog fileOpenDialog = null;
    /**
     * Bundle consulted last by getResourceString, when no other source has the key.
     */
    private static String resourceBundleName = "com.synevio.msviewer.resources.MSViewer";
    protected PersistentResources resources; // application preferences
    protected PropertyListDialog documentInfoDialog = null;
    protected SendMethodDialog sendDialog = null;
    protected AboutDialog aboutDialog = null;
    protected DocumentDialog docDialog = null;

    // runtime environment information
    protected final static int PLATFORM_UNKNOWN = -1;
    protected final static int PLATFORM_SIEMENS = 1;
    protected final static int PLATFORM_NOKIA = 2;
    protected final static int PLATFORM_OTHER = 3;
    /**
     * Cached result of detectPlatform; stays PLATFORM_UNKNOWN until the first isSiemens or isNokia
     * call.
     */
    protected static int platform = PLATFORM_UNKNOWN;
    protected Timer timer;

    /**
     * True until the first lookup that falls through to the locale bundle; that lookup applies the
     * JAD "language" property once.
     */
    static boolean languagePending = true;
    /**
     * Tells the first startApp apart from later calls, such as a resume after pauseApp.
     */
    protected boolean firstStart = true;

    /**
     * Null unless initLogging configured output, so every logging helper below does nothing until
     * then.
     */
    protected static Logger logger = null;

    /**
     * Shown after the fatal-error alert in exitApp; painting it calls exitDocViewer, so the
     * application ends as soon as this screen becomes visible.
     */
    static Displayable exitCanvas = new Canvas() {
        public void paint(Graphics g) {
            exitDocViewer();
        }
    };

    public MSViewerMIDlet() {
        instance = this;
        display = Display.getDisplay(this);
        timer = new Timer();
    }

    public static MSViewerMIDlet getMidlet() {
        return instance;
    }

    public static Display getDisplay() {
        if(display == null)
            display = Display.getDisplay(instance);
        return display;
    }

    /**
     * Returns the first non-null value in this order: persistent preferences, the app property
     * with dots turned into hyphens ("errormsg.timeout" is read as "errormsg-timeout"), the system
     * property, then the locale bundle, with def as its fallback. A null key returns null.
     */
    public static String getResourceString(String key, String def) {
        if (key == null) return null;
        if (instance != null) {
            String r = null;
            if ((instance.resources != null) && ((r = instance.resources.get(key)) != null))
                return r;
            String k = key.replace('.', '-');
            if ((r = instance.getAppProperty(k)) != null)
                return r;
        }
        String r = System.getProperty(key);
        if (r != null) return r;

        // The first lookup that reaches the bundle switches the current locale to a non-empty
        // "language" app property, so this and later bundle reads use it.
        if (languagePending) {
            languagePending = false;
            if ((r = instance.getAppProperty("language")) != null) {
                if (r.length() > 0)
                    LocaleInfo.setCurrent(new LocaleInfo(r));
            }
        }
        return LocaleBundle.getString(resourceBundleName, key, def);
    }

    public static String getResourceString(String key) {
        return getResourceString(key, null);
    }

    /**
     * True only for "true" or "yes" in any case, or exactly "1". A missing key or any other text
     * is false; for example, "on" gives false.
     */
    public static boolean getResourceBoolean(String key) {
        String s = getResourceString(key);
        if ((s == null) || (
            !s.toLowerCase().equals("true") && !s.toLowerCase().equals("yes") && !s.equals("1")
        )) return false;
        return true;
    }

    /**
     * Resolves the platform once. It is Siemens when the "com.siemens.osversion" setting exists,
     * otherwise Nokia when the Nokia DeviceControl class loads. Otherwise it is OTHER;
     * Class.forName throws for a missing class, and the catch maps that to OTHER.
     */
    protected static void detectPlatform() {
        if (platform == PLATFORM_UNKNOWN) {
            if (getResourceString("com.siemens.osversion") != null) {
                platform = PLATFORM_SIEMENS;
                info("platform = SIEMENS");
            }
            else {
                try {
                    Class c = Class.forName("com.nokia.mid.ui.DeviceControl");
                    if (c != null) {
                        platform = PLATFORM_NOKIA;
                        info("platform = NOKIA");
                    }
                    else {
                        platform = PLATFORM_OTHER;
                        info("platform = OTHER");
                    }
                }
                catch(Throwable t) {
                    platform = PLATFORM_OTHER;
                    info("platform = OTHER");
                }
            }
        }
    }

    public static boolean isSiemens() {
        detectPlatform();
        return platform == PLATFORM_SIEMENS;
    }

    public static boolean isNokia() {
        detectPlatform();
        return platform == PLATFORM_NOKIA;
    }

    /**
     * False whenever no logger is configured, so callers can skip building messages.
     */
    public static boolean isLoggable(Level level) {
        return (logger != null) && logger.isLoggable(level);
    }

    public static void fine(String message) {
        if (logger != null)
            logger.debug(message);
    }

    public static void info(String message) {
        if (logger != null)
            logger.info(message);
    }

    public static void warning(String message) {
        if (logger != null)
            logger.warn(message);
    }

    public static void warning(String message, Throwable t) {
        if (logger != null)
            logger.warn(message, t);
    }

    public static void severe(String message) {
        if (logger != null)
            logger.error(message);
    }

    public static void severe(String message, Throwable t) {
        if (logger != null)
            logger.error(message, t);
    }

    /**
     * The "logging" setting chooses the output. If it is absent, the logger is cleared; "off"
     * returns at once and leaves the logger as it was; "console" writes to the console; any other
     * value is used as a log file name, and that file is opened immediately. The level comes from
     * "logging-level" and falls back to ERROR when parsing gives null.
     */
    protected void initLogging() {
        String name;
        if ((name = getResourceString("logging")) != null) {
            if (name.equalsIgnoreCase("off")) // logging turned off
                return;

            logger = Logger.getLogger(MSViewerMIDlet.class);
            Appender appender = null;
            // choose type of the logging
            if (name.equalsIgnoreCase("console")) {
                appender = new ConsoleAppender();
            }
            else {
                // configure file appender
                FileAppender fileAppender;

                appender = fileAppender = new FileAppender();
                fileAppender.setFileName(name);
                fileAppender.open();
            }
            Logger.addAppender(appender);

            Level level = Level.parse(getResourceString("logging-level"));
            if (level == null)
                level = Level.ERROR;
            logger.setLevel(level);
        }
        else
            logger = null;
    }

    /**
     * On the first call, a document path is taken from the second element of the Siemens command
     * line; if that call fails, the exception is ignored and no path is used. Any later call only
     * shows the file-open dialog.
     */
    public void startApp() {
        if (firstStart) {
            firstStart = false;
            if (instance == null) {
                instance = this;
                display = Display.getDisplay(this);
            }

            String fileName = null;
            try {
                String[] command_array = com.siemens.mp.MIDlet.getCommandLine();
                if (command_array.length > 1)
                    fileName = command_array[1];
            }
            catch(Exception e) {}

            // The sample parse is started only when no document was requested, and before
            // preferences and logging are set up.
            if (fileName == null) {
                dummyLoad();
            }

            // Preferences must be open before initLogging, because its settings are read through
            // getResourceString, which checks the preferences first.
            if (resources == null) {
                resources = new PersistentResources();
                resources.open();
            }

            initLogging();
            info("******************");
            info("DocViewer startup");
            info("******************");

            if (fileName != null) {
                info("opening document " + fileName);
                // open document if it's path passed as start parameter
                openDocument(fileName);
            }
            else {
                // The splash receives the file-open dialog, which is created here on first use.
                if (getResourceBoolean("displaySplash")) {
                    SplashCanvas splash = new SplashCanvas(getFileOpenDialog());
                    display.setCurrent(splash);
                }
                else {
                    openFileDialog();
                }
            }
        }
        else {
            openFileDialog();
        }
    }

    public void dummyLoad() {
        try {
            DummyLoadThread th = new DummyLoadThread(this);
            th.start();
        }
        catch(Throwable t) {}
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        if (resources != null) {
            resources.save();
            resources.close();
        }
    }

    /**
     * Asks for confirmation over d; answering Yes ends the application through exitDocViewer.
     */
    public static void quitApp(Displayable d) {
        YesNoAlert alert = new YesNoAlert(d,
            getResourceString("quit.label"),
            getResourceString("areYouSure.label"),
            null,
            AlertType.CONFIRMATION
        ) {
            public void onYes() {
                exitDocViewer();
            }
        };

        display.setCurrent(alert);
    }

    /**
     * Shows a fatal-error alert whose dismissal exits, with exitCanvas as the screen that follows
     * it.
     */
    public static void exitApp() {
        QuitAlert alert = new QuitAlert(
            getResourceString("fatalError.msg"),
            AlertType.ERROR
        ) {
            public void onDismiss() {
                exitDocViewer();
            }
        };

        display.setCurrent(alert, exitCanvas);
    }

    /**
     * Saves and closes the preferences through destroyApp(true), tells the platform the MIDlet is
     * finished, and then clears instance.
     */
    public static void exitDocViewer() {
        severe("exitDocViewer()");

        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }

    /**
     * Passes d both as the screen the alert returns to and as the screen shown after a confirmed
     * delete.
     */
    public static void delFile(Displayable d) {
        DeleteConfirmAlert alert = new DeleteConfirmAlert(d,
            getResourceString("delete.label"),
            getResourceString("areYouSure.label"),
            null,
            AlertType.CONFIRMATION,
            d
        );

        display.setCurrent(alert);
    }

    public static LoadingDialog getLoadingDialog() {
        return LoadingDialog.getInstance();
    }

    /**
     * Load job run by the loading dialog. execute clears the signal, and loadDocument sets it
     * again in its finally block, so the await in abort returns only after loading has finished or
     * failed; abort then refreshes whatever view was built.
     */
    class DocumentLoadTask extends Signal implements LoadJob {
        public void execute() {
            set(false);
            loadDocument(this);
        }

        public boolean isCancellable() {
            return true;
        }

        public void abort() {
            await();
            onDocumentLoadDone(this);
        }
    }

    protected void onDocumentLoadDone(Signal signal) {
        if (documentView != null)
            documentView.refreshView();
    }

    /**
     * Builds the viewer for documentPath, parses the document, and hands both the document and the
     * signal to the viewer. A FatalException exits the application; any other exception shows an
     * error alert that returns to the file-open dialog.
     */
    protected void loadDocument(Signal signal) {
        try {
            documentView = ViewerCanvas.createViewer(documentPath);
            DocumentBase d = DocumentBase.create(documentPath);
            documentView.loadDocument(d, signal);
        }
        catch(FatalException e) {
            exitApp();
        }
        catch (Exception e) {
            String msg_key;
            // An empty FormatInfo.detectedFormat selects the load-error message; any other value
            // selects the unknown-format message.
            if (FormatInfo.detectedFormat.equals("")) {
                msg_key = "fileLoadError.msg";
            } else msg_key = "unknownFileFormat.msg";

            // The alert timeout comes from "errormsg.timeout" and is 0 when that setting is unset
            // or not a number.
            showAlert(msg_key, "doOpenDocument()", e, AlertType.ERROR, getResourceInt("errormsg.timeout"), getFileOpenDialog());
        }
        finally {
            signal.set(true); // a cancel waits for it
        }
    }

    /**
     * documentPath must be set before the task is queued, because loadDocument reads the field
     * instead of taking the path as an argument. The same loadTask instance is reused for every
     * open.
     */
    public void openDocument(String path) {
        try {
            info("open doc[" + path + "]");
            documentPath = path;
            getLoadingDialog().load(loadTask);
        }
        catch(Exception t) {
            showAlert("internalError.msg", "openDocument()" + t, t, AlertType.ERROR, 2000, getFileOpenDialog());
        }
    }

    public void openFileDialogExit() {
        quitApp(getFileOpenDialog());
    }

    /**
     * Creates the dialog on the first request and caches it; returns null once instance has been
     * cleared.
     */
    public static FileOpenDialog getFileOpenDialog() {
        if (instance == null) return null;
        if (instance.fileOpenDialog == null) {
            instance.fileOpenDialog = FileOpenDialog.create();
        }
        return instance.fileOpenDialog;
    }

    public void openFileDialog() {
        display.setCurrent(getFileOpenDialog());
    }

    /**
     * Values go into the preferences that destroyApp saves; nothing is stored if the preferences
     * were never opened.
     */
    public static void addResourceString(String key, String value) {
        if (instance.resources != null) {
            instance.resources.put(key, value);
        }
    }

    /**
     * Stored as decimal text, which getResourceInt parses back.
     */
    public static void addResourceInteger(String key, int value) {
        if (instance.resources != null) {
            instance.resources.put(key, Integer.toString(value));
        }
    }

    public static int getResourceInt(String key) {
        return getResourceInt(key, 0);
    }

    /**
     * Any failure, including text that is not an integer such as "10s", yields def.
     */
    public static int getResourceInt(String key, int def) {
        try {
            String v;
            if ((v = getResourceString(key)) == null)
                return def;
            return Integer.parseInt(v);
        }
        catch (Throwable t) {
            return def;
        }
    }

    /**
     * The setting's value is used as the image resource path. A missing key gives null, and a
     * failed load is logged and also gives null.
     */
    public static Image getResourceImage(String key) {
        Image img = null;
        String s = null;
        try {
            if ((s = getResourceString(key)) == null)
                return null;

            img = Image.createImage(s);
        }
        catch(Exception e) {
            severe("getResourceImage(" + key + "=>" + s + ")", e);
        }
        return img;
    }

    public static void closeDocument() {
        instance.openFileDialog();
    }

    public static PropertyListDialog getDocumentInfoDialog() {
        if (instance.documentInfoDialog == null) {
            instance.documentInfoDialog = new PropertyListDialog();
        }
        return instance.documentInfoDialog;
    }

    public static SendMethodDialog getSendDialog() {
        if (instance == null) return null;
        if (instance.sendDialog == null) {
            instance.sendDialog = new SendMethodDialog();
        }
        return instance.sendDialog;
    }

    public static Timer getTimer() {
        if (instance == null) return null;
        return instance.timer;
    }

    public static AboutDialog getAboutDialog() {
        if (instance.aboutDialog == null) {
            instance.aboutDialog = new AboutDialog();
        }
        return instance.aboutDialog;
    }

    public static DocumentDialog getDocDialog() {
        if (instance.docDialog == null) {
            instance.docDialog = new DocumentDialog();
        }
        return instance.docDialog;
    }

    /**
     * Logs msg, with the throwable appended when one is given, only when ERROR is loggable. It
     * then shows an untitled alert whose text is the resource string for msgKey, and the display
     * moves to nextDisplay when the alert times out or is dismissed.
     */
    public static void showAlert(String msgKey, String msg, Throwable t, AlertType type, int timeout, Displayable nextDisplay) {
        if (isLoggable(Level.ERROR)) {
            if (t != null) {
                severe(msg + t);
            }
            else {
                severe(msg);
            }
        }

        Alert alert = new Alert(
            "",
            getResourceString(msgKey),
            null,
            type
        );

        alert.setTimeout(timeout);
        getDisplay().setCurrent(alert, nextDisplay);
    }

    /**
     * Opens the file only to read its size and compares it with "MaxSizeDocument", which defaults
     * to 0x80000; a size equal to the limit is allowed. Any error while opening or sizing returns
     * false, and the file is closed whenever it was opened.
     */
    public static boolean isDocumentSizeAllowed(String fName) {
        int maxSize = 0;
        FileAccess fa = null;
        try {
            fa = FileAccess.open(fName);
            maxSize = getResourceInt("MaxSizeDocument", 0x80000);

            return (fa.getFileSize() <= maxSize);
        }
        catch (Throwable t) {
            severe("MSViewerMIDlet.isDocumentSizeAllowed() - ", t);
            return false;
        }
        finally {
            try {
                if (fa != null)
                    fa.close();
            }
            catch (Throwable t) {
            }
        }
    }

    /**
     * Path read by loadDocument; openDocument writes it just before loading starts.
     */
    protected String documentPath;
    /**
     * One task shared by all loads, so its signal state carries over from one open to the next.
     */
    DocumentLoadTask loadTask = new DocumentLoadTask();
    /**
     * Viewer built by the latest load; null until a load gets past createViewer. It is refreshed
     * when a load is aborted.
     */
    protected ViewerCanvas documentView = null;
}
