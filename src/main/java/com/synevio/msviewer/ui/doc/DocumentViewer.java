/*
 * Displays a laid-out Word document and moves a character cursor through it. loadDocument makes
 * this viewer the document's listener, so the document pushes each laid-out row in through add()
 * while it loads. paint draws rows from firstRow down, and the row under the cursor reports a
 * picture, a failed picture or a table through the LayoutContainer setters, which keyPressed acts
 * on for FIRE. Direction keys, auto-scroll and find move the cursor, scrollToCursor keeps its row
 * on screen, and zoom and full screen rebuild the rows through layoutDocument.
 */
package com.synevio.msviewer.ui.doc;

import com.synevio.msviewer.MSViewerMIDlet;
import com.synevio.msviewer.document.DocumentBase;
import com.synevio.msviewer.document.DocumentLayout;
import com.synevio.msviewer.document.TableSheet;
import com.synevio.msviewer.fs.Point;
import com.synevio.msviewer.grid.Grid;
import com.synevio.msviewer.ui.ActionCommand;
import com.synevio.msviewer.ui.ImagePreview;
import com.synevio.msviewer.ui.Selection;
import com.synevio.msviewer.ui.Signal;
import com.synevio.msviewer.ui.ViewerCanvas;
import com.synevio.msviewer.ui.layout.LayoutContainer;
import com.synevio.msviewer.ui.layout.LayoutElement;
import com.synevio.ole.core.io.OleAbortException;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The Word document viewer: the rows laid out by the document, a cursor
 * (x = character, y = row) and a vertical scrollbar.
 */
public class DocumentViewer extends ViewerCanvas implements LayoutContainer
{
  protected DocumentLayout document;
  /** The rows, in the order the document lays them out. */
  protected Vector rows = new Vector();
  protected Point cursor = new Point(0, 0);
  protected int firstRow = 0;
  protected Selection selection = new Selection(new Point(-1, -1), new Point(-1, -1));
  /** Set while painting by the row under the cursor. */
  protected Image image;
  protected boolean loadFailed;
  protected LayoutElement currentElement;
  protected Grid tableViewer;
  protected Image wordIcon;

  public DocumentViewer()
  {
    super();
  }

  /**
   * Menu positions run 1 to 8 in this order, find first and quit last.
   */
  protected void buildLayout()
  {
    int position = 1;
    addFindCommand(position++);
    addIncreaseFontCommand(position++);
    addDecreaseFontCommand(position++);
    addFullScreenCommand(position++);
    addAutoScrollCommand(position++);
    addHeaderFooterCommand(position++);
    addCloseCommand(position++);
    addQuitCommand(position);
  }

  protected Image getHeadlineIcon()
  {
    if (wordIcon == null)
      wordIcon = MSViewerMIDlet.getResourceImage("wordFileImage");
    return wordIcon;
  }

  /**
   * Rows, cursor and scroll position are reset before load() adds the new rows. An abort shows the
   * file dialog again with no document; any other exception goes to the caller.
   */
  public void loadDocument(DocumentBase doc, Signal signal) throws Exception
  {
    try
    {
      document = (DocumentLayout) doc;
      rows.removeAllElements();
      cursor = new Point(0, 0);
      firstRow = 0;
      document.setListener(this);
      setTitle(document.getFileName());
      document.load(signal);
      MSViewerMIDlet.getDisplay().setCurrent(this);
    }
    catch (OleAbortException e)
    {
      MSViewerMIDlet.info("DocumentViewer.loadDocument() aborted");
      document = null;
      rows.removeAllElements();
      MSViewerMIDlet.getDisplay().setCurrent(MSViewerMIDlet.getFileOpenDialog());
    }
  }

  public void refreshView()
  {
    if (document != null)
      document.abortLoad();
  }

  protected DocumentBase getDocumentModel()
  {
    return document;
  }

  // LayoutContainer

  public void add(LayoutElement row)
  {
    rows.addElement(row);
  }

  public int getIndent()
  {
    return scaleFont(baseFont).getHeight();
  }

  public void setImage(Image image)
  {
    this.image = image;
  }

  public void setLoadFailed(boolean failed)
  {
    loadFailed = failed;
  }

  public void setCurrentElement(LayoutElement element)
  {
    currentElement = element;
  }

  // painting and moving

  public void paint(Graphics g)
  {
    paintBackground(g);
    if (document == null || rows.isEmpty())
      return;
    // These are cleared before each paint so that only the row painted under the cursor sets them
    // again; FIRE then acts on whatever this last paint found.
    image = null;
    loadFailed = false;
    currentElement = null;
    setLink(document.getHyperlinkText(cursor));
    Point loc = new Point(0, 0);
    // Each row's paint advances loc.y by its height, so drawing stops at the first row that starts
    // below the screen.
    for (int i = firstRow; i < rows.size() && loc.y < getHeight(); i++)
    {
      g.setColor(getForegroundColor());
      ((LayoutElement) rows.elementAt(i)).paint(g, loc, cursor, selection, true);
    }
    setScrollbarArea(SCROLL_VERTICAL, rows.size(), getScrollBarX(), 0, 5, getHeight());
    paintScrollBar(g, SCROLL_VERTICAL, cursor.y, rows.size());
  }

  protected int getLineLength(int row)
  {
    return ((LayoutElement) rows.elementAt(row)).getEndOffset();
  }

  protected void handleDirectionKey(int action)
  {
    if (rows.isEmpty())
      return;
    switch (action)
    {
      case UP:
        if (cursor.y > 0)
          cursor.y--;
        // Clamps x to the last character of the new row, or 0 for an empty one: from x 10 onto a
        // row of 5 characters the cursor lands on x 4.
        cursor.x = Math.min(cursor.x, Math.max(getLineLength(cursor.y) - 1, 0));
        break;
      case DOWN:
        // On the last row DOWN cannot move, so auto-scroll stops there.
        if (cursor.y < rows.size() - 1)
          cursor.y++;
        else if (autoScrolling)
          stopAutoScroll();
        cursor.x = Math.min(cursor.x, Math.max(getLineLength(cursor.y) - 1, 0));
        break;
      case LEFT:
        // LEFT at the start of a row wraps to the last character of the previous row; RIGHT at a
        // row's end wraps to the first of the next.
        if (cursor.x > 0)
          cursor.x--;
        else if (cursor.y > 0)
          cursor.x = Math.max(getLineLength(--cursor.y) - 1, 0);
        break;
      case RIGHT:
        if (cursor.x + 1 < getLineLength(cursor.y))
          cursor.x++;
        else if (cursor.y < rows.size() - 1)
        {
          cursor.y++;
          cursor.x = 0;
        }
        break;
    }
    scrollToCursor();
    repaint();
  }

  /** Makes the first row on screen the one that keeps the cursor row visible. */
  protected void scrollToCursor()
  {
    // Scrolls up at once when the cursor is above the view; scrolling down drops top rows one by
    // one until the rows from firstRow to the cursor fit: with rows 20 high, a screen of 100 and
    // the cursor on row 7, firstRow stops at 3.
    if (cursor.y < firstRow)
      firstRow = cursor.y;
    while (firstRow < cursor.y)
    {
      int height = 0;
      for (int i = firstRow; i <= cursor.y; i++)
        height += ((LayoutElement) rows.elementAt(i)).getHeight();
      if (height <= getHeight())
        break;
      firstRow++;
    }
  }

  protected void onAutoScrollTick()
  {
    handleDirectionKey(DOWN);
  }

  public void keyPressed(int keyCode)
  {
    // While auto-scrolling FIRE goes to the superclass; otherwise it is always consumed here, a
    // table winning over a failed picture and a picture over a link.
    if (!autoScrolling && getGameAction(keyCode) == FIRE)
    {
      if (currentElement instanceof TableSheet)
        showTable((TableSheet) currentElement);
      else if (loadFailed)
        showMessage("cannotDisplayGraphic.msg");
      else if (image != null)
      {
        ImagePreview preview = new ImagePreview(this);
        preview.setImage(image);
        MSViewerMIDlet.getDisplay().setCurrent(preview);
      }
      else if (getLink() != null)
        showLinkConfirm();
      return;
    }
    super.keyPressed(keyCode);
  }

  /** Shows the table as a one-sheet spreadsheet; its Back command returns here. */
  protected void showTable(TableSheet table)
  {
    try
    {
      // One Grid is created on first use and reused for each table; its added Back command returns
      // to this viewer.
      if (tableViewer == null)
      {
        tableViewer = new Grid();
        tableViewer.addCommand(new ActionCommand(MSViewerMIDlet.getResourceString("back.label"), Command.BACK, 1)
        {
          public void execute()
          {
            MSViewerMIDlet.getDisplay().setCurrent(DocumentViewer.this);
          }
        });
      }
      tableViewer.loadDocument(table, new Signal());
    }
    catch (Exception e)
    {
      MSViewerMIDlet.severe("DocumentViewer.showTable()", e);
    }
  }

  protected void showMessage(String key)
  {
    Alert alert = new Alert(MSViewerMIDlet.getResourceString("application.title"),
                            MSViewerMIDlet.getResourceString(key), null, AlertType.INFO);
    // setCurrent(alert, this) comes back to this viewer once the alert's timeout ends.
    alert.setTimeout(MSViewerMIDlet.getResourceInt("errormsg.timeout", 2000));
    MSViewerMIDlet.getDisplay().setCurrent(alert, this);
  }

  /** Moves the cursor to the next match of text after it, wrapping at the end. */
  public void onFind(String text)
  {
    Point from;
    // The search starts one character after the cursor, at the start of the next row at a row's
    // end, or back at (0, 0) after the last row; a y below 0 means no match.
    if (cursor.x + 1 < getLineLength(cursor.y))
      from = new Point(cursor.x + 1, cursor.y);
    else if (cursor.y + 1 < rows.size())
      from = new Point(0, cursor.y + 1);
    else
      from = new Point(0, 0);
    Point found = document.findText(text, from, true);
    if (found.y < 0)
    {
      showMessage("textNotFound.msg");
      return;
    }
    cursor = found;
    scrollToCursor();
    MSViewerMIDlet.getDisplay().setCurrent(this);
  }

  // zoom and full screen lay the document out again, keeping the cursor's place in the text

  protected void layoutDocument()
  {
    if (document == null || rows.isEmpty())
      return;
    // The cursor is handed to the document before the rows are dropped so the new layout can map
    // it to its new row and character; a negative y after the layout falls back to the top.
    document.setCursor(cursor);
    rows.removeAllElements();
    document.layoutDocument();
    cursor = document.getCursor();
    if (cursor.y < 0)
      cursor = new Point(0, 0);
    // Starting firstRow at the cursor row puts that row at the top of the screen, so
    // scrollToCursor leaves it there.
    firstRow = cursor.y;
    scrollToCursor();
  }

  protected void onFontSizeChanged()
  {
    layoutDocument();
    MSViewerMIDlet.getDisplay().setCurrent(this);
  }

  protected void onFullScreenChanged(boolean isFullScreen)
  {
    layoutDocument();
  }

  protected Object getHeaderSource()
  {
    return cursor;
  }

  protected Object getFooterSource()
  {
    return cursor;
  }
}
