package com.synevio.msviewer.ui;

import com.siemens.mp.lcdui.Canvas;
import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.msviewer.document.DocumentBase;
import com.synevio.msviewer.fs.Quad;
import com.synevio.msviewer.ui.doc.DocumentViewer;
import com.synevio.msviewer.grid.Grid;
import com.tools.logging.core.Level;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Abstract base class for document viewer canvases.
 *
 */

public abstract class ViewerCanvas extends Canvas implements CommandListener, FindListener, SendMethodListener
{
  /** Timeout in milliseconds for confirmation alerts. */
  public final static int ALERT_TIMEOUT    = 2000;

  /**
   * Font levels run from FONT_LEVEL_MIN to FONT_LEVEL_MAX; zoomIn and zoomOut never step past
   * them.
   */
  protected final static int FONT_LEVEL_DEFAULT    = 0;
  protected final static int FONT_LEVEL_LARGER     = 1;
  protected final static int FONT_LEVEL_SMALLER    = -1;
  protected final static int FONT_LEVEL_MAX        = 2;
  protected final static int FONT_LEVEL_MIN        = -2;

  protected final static int NO_ACTION             = 0;
  protected final static int KEY_RIGHT_ACTION      = 5;

  /**
   * Used as indices into scrollAreas and gripSizes.
   */
  protected final static int SCROLL_HORIZONTAL     = 0;
  protected final static int SCROLL_VERTICAL       = 1;
  protected final static int MIN_GRIP_SIZE         = 5;

  /** Font level is an int between -2 & +2. */
  protected  int fontLevel;
  /**
   * Shared by all viewers and set once from the platform default font.
   */
  protected static Font baseFont;
  protected Font font;
  protected String link;

  Quad[]            scrollAreas;
  int[]             gripSizes;

  Gauge       progressGauge;

  static String       sendConfirmLabel = MSViewerMIDlet.getResourceString("sendConfirm.label");
  static String       sendConfirmTitle = MSViewerMIDlet.getResourceString("sendConfirm.title");
  static Image        sendConfirmImage = MSViewerMIDlet.getResourceImage("sendConfirm.image");

  /** Background paint color.  All paint operations must use this as the default background color. */
  protected static int     backgroundColor = 0xffffff;
  /** Foreground paint color.  All paint operations must use this as the default foreground color. */
  protected static int     foregroundColor = 0x000000;

  /**
   * One viewer per format, created on first use and reused for every later file of that format.
   */
  protected static ViewerCanvas documentViewer = null;
  protected static ViewerCanvas spreadsheetViewer = null;
  protected static String unknownFormatMessage = MSViewerMIDlet.getResourceString("unknownFileFormat.msg");

  AutoScrollTask      autoScrollTask;
  protected static final int DEFAULT_AUTOSCROLL_INTERVAL = 1500;
  protected static final int AUTOSCROLL_STEP = 250;
  protected int               autoScrollInterval;
  protected boolean           autoScrolling;
  /**
   * Starts true so that only the first viewer constructed reads the FINE level; debugLogging is
   * then fixed for every viewer.
   */
  protected static boolean    loggingInitialized = true;
  protected static boolean    debugLogging       = false;

  /**
   * Method factory to create a concrete viewer subclass from an actual file name.
   * The viewer is chosen based on the filename extension: ".doc" files get the
   * document viewer, ".xls" files get the spreadsheet viewer.  Each viewer is
   * created once and reused.
   *
   * @param   fileName Name of file to view.
   * @return  Return an instance of <code>ViewerCanvas</code>.
   * @throws  Exception if the file format is not supported.
   */
  public static ViewerCanvas createViewer(String fileName) throws Exception
  {
    // The extension match ignores case, and a null name throws NullPointerException.
    if (fileName.toLowerCase().endsWith(".doc"))
    {
      if (documentViewer == null)
        documentViewer = new DocumentViewer();
      return documentViewer;
    }
    else if (fileName.toLowerCase().endsWith(".xls"))
    {
      if (spreadsheetViewer == null)
        spreadsheetViewer = new Grid();
      return spreadsheetViewer;
    }
    // Any other extension, including a name with none, is rejected with the localized message.
    throw new Exception(unknownFormatMessage);
  }

  /**
   * Paints a background rectangle in a specified color. This paint operation should be
   * executed first by all Canvas subclasses in their <code>paint()</code>
   * method to avoid side effect paint artifacts such as overlapping text.
   *
   * @param   graphics Current graphics object passed from <code>Canvas.paint()</code>.
   */
  protected void fillBackground(Graphics graphics, int color)
  {
    graphics.setColor(color);
    graphics.fillRect(0, 0, getWidth(), getHeight());
  }

  protected void paintBackground(Graphics graphics)
  {
    fillBackground(graphics, getBackgroundColor());
  }

  /**
   * Creates a basic View Menu.  Use the <code>addViewCommands()</code> method
   * to add the commands to the menu.
   */
  protected Menu getMenu()
  {
    if (menu == null)
      menu = new Menu(this);
    return menu;
  }

  /**
   * Derived classes must implement this method to build their own layout.
   */
  protected abstract void buildLayout();

  /**
   * Adds the font size and auto scroll items to the view menu.
   */
  protected void addViewCommands()
  {
    // The root display is this viewer; PlatformRequestDialog and QuitCommand return to it.
    rootDisplay = this;

    IncreaseFontSizeMenuItem increaseFontSize = new IncreaseFontSizeMenuItem(this, "increaseFontSize.label");
    getMenu().addItem(increaseFontSize);

    DecreaseFontSizeMenuItem decreaseFontSize = new DecreaseFontSizeMenuItem(this, "decreaseFontSize.label");
    getMenu().addItem(decreaseFontSize);

    StartAutoScrollMenuItem autoScroll = new StartAutoScrollMenuItem(this, "autoScroll.label");
    getMenu().addItem(autoScroll);
  }

  public abstract void loadDocument(DocumentBase document, Signal callback) throws Exception;

  Vector          commandList;
  ViewerCanvas    rootDisplay;
  boolean         paintSuspended = false;

  protected boolean fullScreen = false;
  protected Menu menu = null;
  protected FindDialog findDialog = null;
  /**
   * The same Quad is overwritten by every paintScrollBar call.
   */
  private Quad scrollGrip = new Quad();

  public ViewerCanvas()
  {
    // Check for level of logging.
    if (loggingInitialized)
    {
      loggingInitialized = false;
      debugLogging = MSViewerMIDlet.isLoggable(Level.FINE);
    }
    try
    {
      setFullScreenMode(false);
      commandList = new Vector();
      scrollAreas = new Quad[2];
      scrollAreas[0] = new Quad();
      scrollAreas[1] = new Quad();
      gripSizes = new int[2];
      autoScrolling = false;
      // The stored interval is read, falling back to 1500 ms, and written back so that the key is
      // always present.
      autoScrollInterval = MSViewerMIDlet.getResourceInt("autoscroll.interval", DEFAULT_AUTOSCROLL_INTERVAL);
      MSViewerMIDlet.addResourceInteger("autoscroll.interval", autoScrollInterval);
      if (baseFont == null)
        baseFont = Font.getDefaultFont();
      // The font is set before initViewer, so buildLayout already sees the scaled font.
      font = scaleFont(baseFont);
      initViewer();
      addViewCommands();
    }
    catch (Exception e)
    {
      // A failure here is only printed, and the viewer is still returned partly set up.
      System.out.print(e.toString());
      e.printStackTrace();
    }
  }

  private void initViewer() throws Exception
  {
    // Registers the command listener, the Siemens headline icon and the subclass layout.
    setCommandListener(this);
    if (MSViewerMIDlet.isSiemens() && getHeadlineIcon() != null)
      com.siemens.mp.lcdui.Displayable.setHeadlineIcon(this, getHeadlineIcon());
    buildLayout();
    // Remap the center key icon to the menu icon.
    useMenuCenterIcon();
  }

  /**
   * This method is called by the platform UI when a command is invoked.
   */
  public void commandAction(Command command, Displayable displayable)
  {
    try
    {
      // Any running auto scroll is stopped before a command runs, so a toggle command always finds
      // it stopped.
      if (autoScrolling)
        stopAutoScroll();
      ((ActionCommand)command).execute();
    }
    catch (Throwable e)
    {
      // Throwable also catches the ClassCastException raised for a command that is not an
      // ActionCommand.
      MSViewerMIDlet.severe("Viewer.commandAction("+command.getLabel()+") ", e);
    }
  }

  /**
   *  Set the title of the window.
   */
  public void setWindowTitle(String title)
  {
    setTitle(title);
  }
  
  public void setLink(String url)
  {
    link = url;
  }
  
  public String getLink()
  {
    return link;
  }

  /**
   * Sets the current app display to this viewers menu.
   */
  public void showMenu()
  {
    MSViewerMIDlet.getDisplay().setCurrent(getMenu());
  }

  /**
   * Displays the "are you sure" confirmation.
   */
  public void showLinkConfirm()
  {
    String title = MSViewerMIDlet.getResourceString("application.title");
    String text  = MSViewerMIDlet.getResourceString("areYouSure.label");
    PlatformRequestDialog areYouSure = new PlatformRequestDialog(this, this, title, text, null, AlertType.INFO);
    MSViewerMIDlet.getDisplay().setCurrent(areYouSure, this);
  }

  /**
   * Handles navigation keys, auto scroll speed, the Siemens menu key and
   * the star key for full screen.
   */
  public void keyPressed(int keyCode)
  {
    if (MSViewerMIDlet.isLoggable(Level.INFO))
      MSViewerMIDlet.info("Viewer.keyPressed(keyCode="+keyCode+", keyName="+getKeyName(keyCode) +", gameCode=" + getGameAction(keyCode) + ")");
    // Allow Siemens menu key.
    if (MSViewerMIDlet.isSiemens() && keyCode == -12)
    {
      if (autoScrolling)
        stopAutoScroll();
      onMenuKey();
      return;
    }

    // While auto scroll runs, direction keys change its interval and FIRE stops it, instead of
    // navigating or following a link.
    switch (getGameAction(keyCode))
    {
    case UP:
    case LEFT:
      if (!autoScrolling)
        handleDirectionKey(getGameAction(keyCode));
      else
        speedUpAutoScroll();
      return;
    case RIGHT:
    case DOWN:
      if (!autoScrolling)
        handleDirectionKey(getGameAction(keyCode));
      else
        slowAutoScroll();
      return;
    case FIRE:
      if (!autoScrolling)
        showLinkConfirm();
      else
        stopAutoScroll();
      return;
    }
    // Reached only when the key maps to none of the game actions above.
    switch (keyCode)
    {
    case KEY_STAR:
      toggleFullScreen();
      return;
    }
    super.keyPressed(keyCode);
  }
 

  /**
   * Sets a <code>Paint</code> block to prevent async events from accessing
   * critical methods and internal variables while a redraw is taking place.
   *
   * @see isPaintSuspended
   * @see requestRepaint
   */
  protected synchronized void setPaintSuspended(boolean suspended)
  {
    paintSuspended = suspended;
  }

  /**
   * Returns the current Paint suspension state.
   *
   * @see setPaintSuspended
   * @see requestRepaint
   */
  protected synchronized boolean isPaintSuspended()
  {
    return paintSuspended;
  }

  /**
   * Callers should use this method instead of repaint() to avoid unwanted overlapping
   * repaints.
   *
   * @see setPaintSuspended
   * @see isPaintSuspended
   */
  public void requestRepaint()
  {
    // A request made while painting is suspended is dropped, not queued.
    if (paintSuspended)
      return;
    repaint();
  }

  /**
   * Same direction handling as keyPressed, but repeats of FIRE, star and the Siemens menu key go
   * straight to the superclass.
   */
  protected void keyRepeated(int keyCode)
  {
    int action = getGameAction(keyCode);
    if (debugLogging)
      MSViewerMIDlet.severe("keyRepeated("+getKeyName(keyCode)+")");
    switch (action)
    {
      case UP:
      case LEFT:
        if (!autoScrolling)
          handleDirectionKey(action);
        else
          speedUpAutoScroll();
        return;
      case RIGHT:
      case DOWN:
        if (!autoScrolling)
          handleDirectionKey(action);
        else
          slowAutoScroll();
        return;
    }
    super.keyRepeated(keyCode);
  }

  protected void onMenuKey()
  {
  }

  /**
   * This method is called by the platform UI when a navigation key is invoked.
   * Derived classes should implement the appropriate handling of the navigation
   * keyCodes.
   */
  protected abstract void handleDirectionKey(int action);

  public void showSendDialog()
  {
    SendMethodDialog sendDialog = MSViewerMIDlet.getSendDialog();
    sendDialog.onMethodSelected(getTitle());
    sendDialog.setListener(this);
    MSViewerMIDlet.getDisplay().setCurrent(sendDialog);
  }

  public void showFindDialog()
  {
    if (findDialog == null)
      findDialog = new FindDialog();
    findDialog.setListener(this);
    MSViewerMIDlet.getDisplay().setCurrent(findDialog);
  }

  public void onCancel()
  {
    MSViewerMIDlet.getDisplay().setCurrent(this);
  }

  public void sendVia(int transport)
  {
    // Dismisses itself after ALERT_TIMEOUT and then shows this canvas.
    Alert confirm = new Alert(sendConfirmTitle, sendConfirmLabel, sendConfirmImage, AlertType.CONFIRMATION);
    confirm.setTimeout(ALERT_TIMEOUT);
    MSViewerMIDlet.getDisplay().setCurrent(confirm, this);
  }

  protected void setBackgroundColor(int color)
  {
    // The color is static, so setting it changes the background of every viewer.
    backgroundColor = color;
  }

  protected void setForegroundColor(int color)
  {
    foregroundColor = color;
  }

  protected int getBackgroundColor()
  {
    return backgroundColor;
  }

  protected int getForegroundColor()
  {
    return foregroundColor;
  }

  public void zoomIn()
  {
    // At the limit the level stays, the device vibrates for 500 ms and this canvas is made current
    // again.
    if (fontLevel == FONT_LEVEL_MAX)
    {
      MSViewerMIDlet.getDisplay().vibrate(500);
      MSViewerMIDlet.getDisplay().setCurrent(this);
    }
    else
    {
      // The font field is not rescaled here; subclasses react in onFontSizeChanged.
      fontLevel++;
      onFontSizeChanged();
      repaint();
    }
  }

  /** Called when fontLevel changes. */
  protected void onFontSizeChanged()
  {
  }

  /**
   * Returns <code>font</code> scaled to the current font level.
   */
  public Font scaleFont(Font font)
  {
    // The same Font object is returned at the default level.
    if (fontLevel == FONT_LEVEL_DEFAULT)
      return font;
    int face, style, size;
    face = font.getFace();
    style = font.getStyle();
    size = font.getSize();
    switch (fontLevel)
    {
      // Both extreme levels force one size whatever the base size is.
      case FONT_LEVEL_MAX:
        size = Font.SIZE_LARGE;
        break;
      case FONT_LEVEL_LARGER:
        // A base size already at SIZE_LARGE is kept as is.
        switch (size)
        {
          case Font.SIZE_SMALL:
          {
            size = Font.SIZE_MEDIUM;
            break;
          }
          case Font.SIZE_MEDIUM:
          {
            size = Font.SIZE_LARGE;
            break;
          }
        }
        break;
      case FONT_LEVEL_SMALLER:
        // A base size already at SIZE_SMALL is kept as is.
        switch (size)
        {
          case Font.SIZE_LARGE:
          {
            size = Font.SIZE_MEDIUM;
            break;
          }
          case Font.SIZE_MEDIUM:
          {
            size = Font.SIZE_SMALL;
            break;
          }
        }
        break;
      case FONT_LEVEL_MIN:
        size = Font.SIZE_SMALL;
        break;
      // A level outside -2..2 is logged and leaves the font unchanged.
      default:
      {
        MSViewerMIDlet.severe("currentFontSize: unknown Value");
        return font;
      }
    }
    return Font.getFont(face, style, size);
  }

  public void zoomOut()
  {
    if (fontLevel == FONT_LEVEL_MIN)
    {
      MSViewerMIDlet.getDisplay().vibrate(500);
      MSViewerMIDlet.getDisplay().setCurrent(this);
    }
    else
    {
      fontLevel--;
      onFontSizeChanged();
      repaint();
    }
  }

  /** Viewers override this to supply Siemens icon. */
  protected Image getHeadlineIcon()
  {
    return null;
  }

  protected void startAutoScroll()
  {
    Timer timer = MSViewerMIDlet.getTimer();
    // A new task is needed on every start because a cancelled java.util.TimerTask cannot be
    // scheduled again. The first tick comes one interval after the start.
    autoScrollTask = new AutoScrollTask(this);
    autoScrolling = true;
    timer.scheduleAtFixedRate(autoScrollTask, autoScrollInterval, autoScrollInterval);
  }

  protected void stopAutoScroll()
  {
    autoScrolling = false;
    // Can be called with no task running; only the flag changes then.
    if (autoScrollTask != null)
    {
      autoScrollTask.cancel();
      autoScrollTask = null;
    }
  }

  /**
   * Shortens the interval, so ticks come more often; for example 1500 becomes 1250. The guard
   * keeps the period above zero, which scheduleAtFixedRate requires, so at 250 nothing changes.
   */
  protected void slowAutoScroll()
  {
    if (autoScrollInterval > AUTOSCROLL_STEP)
    {
      autoScrollInterval -= AUTOSCROLL_STEP;
      MSViewerMIDlet.addResourceInteger("autoscroll.interval", autoScrollInterval);
      // Restarting reschedules the task with the new period; the new value is also stored.
      stopAutoScroll();
      startAutoScroll();
    }
  }

  /**
   * Lengthens the interval by 250 ms with no upper bound, so ticks come less often, and restarts
   * the timer.
   */
  protected void speedUpAutoScroll()
  {
    autoScrollInterval += AUTOSCROLL_STEP;
    MSViewerMIDlet.addResourceInteger("autoscroll.interval", autoScrollInterval);
    stopAutoScroll();
    startAutoScroll();
  }

  static class AutoScrollTask extends TimerTask
  {
    private final ViewerCanvas viewer;
    AutoScrollTask(ViewerCanvas canvas)
    {
      viewer = canvas;
    }
    public void run()
    {
      viewer.onAutoScrollTick();
    }
  }

  /**
   * Implement this method to handle each auto scroll timer tick.
   * The timer is started by <code>startAutoScroll()</code> with the interval set
   * by <code>autoScrollInterval</code>.
   */
  protected abstract void onAutoScrollTick();

  protected abstract DocumentBase getDocumentModel();

  public void closeDocument()
  {
    if (MSViewerMIDlet.isLoggable(Level.FINE))
      MSViewerMIDlet.fine("Viewer.closeDocument()");
    // The document model must be non-null here.
    getDocumentModel().reset();
    stopAutoScroll();
    MSViewerMIDlet.closeDocument();
  }

  /**
   * The grip length is the area length divided by units, at least MIN_GRIP_SIZE. For example, a
   * height of 100 with 40 units gives 2, raised to 5. Zero units throws, which is logged, and the
   * old grip size is kept.
   */
  protected void setScrollbarArea(int index, int units, int areaX, int areaY, int areaWidth, int areaHeight)
  {
    try
    {
      Quad scrollbar = scrollAreas[index];
      scrollbar.y = areaY;
      scrollbar.x = areaX;
      scrollbar.width = areaWidth;
      scrollbar.height = areaHeight;
      switch (index)
      {
        case SCROLL_HORIZONTAL:
          gripSizes[SCROLL_HORIZONTAL] = scrollbar.width / units;
          if (gripSizes[SCROLL_HORIZONTAL] < MIN_GRIP_SIZE)
            gripSizes[SCROLL_HORIZONTAL] = MIN_GRIP_SIZE;
          break;
        case SCROLL_VERTICAL:
          gripSizes[SCROLL_VERTICAL] = scrollbar.height / units;
          if (gripSizes[SCROLL_VERTICAL] < MIN_GRIP_SIZE)
            gripSizes[SCROLL_VERTICAL] = MIN_GRIP_SIZE;
          break;
      }
    }
    catch (Exception e)
    {
      MSViewerMIDlet.severe("setScrollbarArea "+e);
    }
  }

  protected void paintScrollBar(Graphics g, int orientation, int pos, int max)
  {
    try
    {
      if (MSViewerMIDlet.isLoggable(Level.INFO))
        MSViewerMIDlet.info("paintScrollBar("+(orientation == SCROLL_VERTICAL ? "VERTICAL" : "HORIZONTAL")+" pos="+pos+" max="+max+")");
      Quad scrollbar = scrollAreas[orientation];
      // An area that was never set, or has zero size, paints nothing.
      if (scrollbar.width <= 0 || scrollbar.height <= 0)
        return;

      // The clip is reset so the bar can be drawn outside the content clip.
      g.setClip(0, 0, getWidth(), getHeight());
      // A max of zero throws here; the exception is logged and nothing is painted. For example,
      // pos 30 of max 120 gives 25 percent.
      int p = (100 * pos) / max;
      int grip = gripSizes[orientation];
      // Position of scrollbar to paint.
      int sbMax = 0;
      switch (orientation)
      {
        case SCROLL_HORIZONTAL:
        {
          // For example, 25 percent of width 40 gives 10; with an 8 pixel grip, sbMax is 32, so
          // the grip stays inside the track.
          p = (p * scrollbar.width) / 100;
          // Make sure the grip fits into the scrollbar area
          sbMax = scrollbar.width-grip;
          if (p > sbMax)
            p = sbMax;
          scrollGrip.set(scrollbar.x + p, scrollbar.y, grip, scrollbar.height);
          break;
        }
        case SCROLL_VERTICAL:
        {
          p = (p * scrollbar.height) / 100;
          sbMax = scrollbar.height-grip;
          if (p > sbMax)
            p = sbMax;
          scrollGrip.set(scrollbar.x, scrollbar.y + p, scrollbar.width, grip);
          break;
        }
      }
      g.setColor(getForegroundColor());
      // The whole track is filled with the foreground color, and the grip is drawn over it.
      g.fillRect(scrollbar.x, scrollbar.y, scrollbar.width, scrollbar.height);
      if (MSViewerMIDlet.isLoggable(Level.INFO))
        MSViewerMIDlet.info("paintScrollBar("+(orientation == SCROLL_VERTICAL ? "VERTICAL" : "HORIZONTAL")+", pos="+pos+", max="+max+") grip="+scrollGrip+", area="+scrollbar+", p="+p+", sbMax="+sbMax);
      if (scrollGrip.width > 0 && scrollGrip.height > 0)
      {
        g.setColor(0xdddddd);
        g.fillRect(scrollGrip.x, scrollGrip.y, scrollGrip.width, scrollGrip.height);
        g.setColor(getForegroundColor());
        // drawRect covers width+1 by height+1, so the outline reaches one pixel past the fill on
        // the right and bottom.
        g.drawRect(scrollGrip.x, scrollGrip.y, scrollGrip.width, scrollGrip.height);
      }
    }
    catch (Exception e)
    {
      MSViewerMIDlet.severe("paintScrollBar() "+e);
    }
  }

  /** Returns the right side starting pos for a scrollbar in pixels. */
  protected int getScrollBarX()
  {
    return (getWidth()-5);
  }

  /** Returns the bottom side starting pos for a scrollbar in pixels. */
  protected int getScrollBarY()
  {
    return (getHeight()-5);
  }

  protected void showProgressGauge()
  {
    if (progressGauge == null)
      progressGauge = new Gauge("", false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING);
    progressGauge.setValue(Gauge.CONTINUOUS_RUNNING);
  }

  HeaderFooterForm headerFooterForm;
  /** Displays the header/footer form for the current document. */
  public void showHeaderFooter()
  {
    if (headerFooterForm == null)
      headerFooterForm = new HeaderFooterForm();
    headerFooterForm.setHeaderFooter(getDocumentModel().getHeaderText(getHeaderSource()), getDocumentModel().getFooterText(getFooterSource()), this);
    MSViewerMIDlet.getDisplay().setCurrent(headerFooterForm);
  }

  protected abstract Object getHeaderSource();
  protected abstract Object getFooterSource();

  protected void addFindCommand(int priority)
  {
    addCommand(new FindCommand(this, MSViewerMIDlet.getResourceString("find.label"), Command.HELP, priority));
  }

  protected void addPageCommands(int priority)
  { 
  }

  protected void addIncreaseFontCommand(int priority)
  {
    addCommand(new IncreaseFontCommand(this, MSViewerMIDlet.getResourceString("increaseFontSize.label"), priority));
  }

  protected void addDecreaseFontCommand(int priority)
  {
    addCommand(new DecreaseFontCommand(this, MSViewerMIDlet.getResourceString("decreaseFontSize.label"), priority));
  }

  protected void addAutoScrollCommand(int priority)
  {
    addCommand(new AutoScrollToggleCommand(this, MSViewerMIDlet.getResourceString("autoScroll.label"), priority));
  }

  protected abstract void onFullScreenChanged(boolean flag);
  protected void toggleFullScreen()
  {
    // The flag, the screen mode and the subclass hook must change together before the repaint.
    fullScreen = !fullScreen;
    setFullScreenMode(fullScreen);
    onFullScreenChanged(fullScreen);
    repaint();
  }

  protected void addFullScreenCommand(int priority)
  {
    addCommand(new FullScreenCommand(this, MSViewerMIDlet.getResourceString("fullScreen.label"), priority));
  }

  protected void addOptionalCommands(int priority)
  {
  }

  protected void addCloseCommand(int priority)
  { 
    addCommand(new CloseDocumentCommand(this, MSViewerMIDlet.getResourceString("closeDocument.label"), priority));
  }

  /** Add the Quit command. */
  protected void addQuitCommand(int priority)
  {
    addCommand(new QuitCommand(this, MSViewerMIDlet.getResourceString("quit.label"), priority));
  }

  /** Add the Header/footnote command: the form with the document's header and footer texts. */
  protected void addHeaderFooterCommand(int priority)
  {
    addCommand(new ActionCommand(MSViewerMIDlet.getResourceString("headerFootnote.label"), priority)
    {
      public void execute()
      {
        showHeaderFooter();
      }
    });
  }

  /** Add the Exit command: it quits the application, as Quit does. */
  protected void addExitCommand(int priority)
  {
    // Exit uses the same QuitCommand as Quit, only with another label.
    addCommand(new QuitCommand(this, MSViewerMIDlet.getResourceString("exit.label"), priority));
  }

  /** Add the Help command: the help list, returning to this viewer. */
  protected void addHelpCommand(int priority)
  {
    addCommand(new ActionCommand(MSViewerMIDlet.getResourceString("help.label"), priority)
    {
      public void execute()
      {
        MSViewerMIDlet.getDisplay().setCurrent(new HelpList(ViewerCanvas.this));
      }
    });
  }

  /** Add the Document Info command: the properties of the open document. */
  protected void addPropertiesCommand(int priority)
  {
    addCommand(new ActionCommand(MSViewerMIDlet.getResourceString("documentInfo.label"), priority)
    {
      public void execute()
      {
        PropertyListDialog dialog = MSViewerMIDlet.getDocumentInfoDialog();
        dialog.setReturnTo(ViewerCanvas.this);
        dialog.setItems(getDocumentModel().getDocument());
        MSViewerMIDlet.getDisplay().setCurrent(dialog);
      }
    });
  }

  /** Refreshes the viewable content. */
  public abstract void refreshView();

  protected void openLink(String url)
  {
    OpenLinkMenuItem link = new OpenLinkMenuItem(this, url);
    // Replaces the menu's extra item, so only the last link opened stays in the menu.
    getMenu().setExtraItem(link);
  }

  protected void useCenterIcon()
  {
    setCenterKeyIcon(MSViewerMIDlet.centerIcon);
  }

  protected void useMenuCenterIcon()
  {
    setCenterKeyIcon(MSViewerMIDlet.menuCenterIcon);
  }

}
