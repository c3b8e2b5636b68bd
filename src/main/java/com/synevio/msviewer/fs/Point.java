/*
 * Mutable integer x,y pair; toString renders it as "[x,y]", for example "[3,-1]".
 */
package com.synevio.msviewer.fs;

public class Point {
	
	public int x, y;
	
	public Point() {
		x = 0;
		y = 0;
	}
	
	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append('[');
		sb.append(Integer.toString(x));
		sb.append(',');
		sb.append(Integer.toString(y));
		sb.append(']');
		return sb.toString();
	}

}
