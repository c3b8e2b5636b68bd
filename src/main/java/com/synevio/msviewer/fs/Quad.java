/*
 * Mutable rectangle holding position and size, updated in place through set, reset or copyFrom.
 */
package com.synevio.msviewer.fs;

public class Quad {
	
	public int x, y, width, height;
	
	public Quad() {
		reset();
	}

	public Quad(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	
	public void reset() {
		x = y = width = height = 0;
	}

	public void set(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Copies the four ints, so later changes to other do not affect this one; other must not be
	 * null.
	 */
	public void copyFrom(Quad other) {
		this.x = other.x;
		this.y = other.y;
		this.width = other.width;
		this.height = other.height;
	}
	
	/**
	 * Renders as "[x,y,width,height]", for example "[0,0,10,20]".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		sb.append(x);
		sb.append(",");
		sb.append(y);
		sb.append(",");
		sb.append(width);
		sb.append(",");
		sb.append(height);
		sb.append("]");
		return sb.toString();
	}
}
