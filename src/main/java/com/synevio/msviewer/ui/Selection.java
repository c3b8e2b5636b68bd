/*
 * Two corner points of a selected rectangle; points passed to the setters or the two-Point
 * constructor are copied.
 */
package com.synevio.msviewer.ui;

import com.synevio.msviewer.fs.Point;

/**
 * Encapsulates start & end points that represent a selected Rectangle.
 */
public class Selection
{
  protected Point start;
  protected Point end;

  public Selection()
  {
    start = new Point();
    end = new Point();
  }
  public Selection(Point start, Point end)
  {
    setStart(start);
    setEnd(end);
  }
  /**
   * Rows are stored in each Point's x and columns in its y.
   */
  public Selection(int startRow, int startCol, int endRow, int endCol)
  {
    this.start = new Point(startRow, startCol);
    this.end = new Point(endRow, endCol);
  }
  public void setStart(Point point)
  {
    // Copying the point means later changes to the caller's Point do not move this selection.
    start = new Point(point.x, point.y);
  }
  public void setEnd(Point point)
  {
    end = new Point(point.x, point.y);
  }
  /**
   * The stored Point itself is returned, so changing it changes this selection.
   */
  public Point getStart()
  {
    return start;
  }
  public Point getEnd()
  {
    return end;
  }
  /**
   * Prints y before x for each corner: rows 1..3 and columns 2..4 give "2,1-4,3".
   */
  public String toString()
  {
    StringBuffer b = new StringBuffer();
    b.append(Integer.toString(start.y));
    b.append(',');
    b.append(Integer.toString(start.x));
    b.append('-');
    b.append(Integer.toString(end.y));
    b.append(',');
    b.append(Integer.toString(end.x));
    return b.toString();
  }
}
