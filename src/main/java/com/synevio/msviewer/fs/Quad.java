package com.synevio.msviewer.fs;

public class Quad {
	
	public int first, second, third, fourth;
	
	public Quad() {
		reset();
	}

	public Quad(int first, int second, int third, int fourth) {
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}
	
	public void reset() {
		first = second = third = fourth = 0;
	}

	public void set(int first, int second, int third, int fourth) {
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}

	public void copyFrom(Quad other) {
		this.first = other.first;
		this.second = other.second;
		this.third = other.third;
		this.fourth = other.fourth;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		sb.append(second);
		sb.append(",");
		sb.append(first);
		sb.append(",");
		sb.append(third);
		sb.append(",");
		sb.append(fourth);
		sb.append("]");
		return sb.toString();
	}
}
