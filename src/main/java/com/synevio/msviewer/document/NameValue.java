/*
 * Pairs a summary property's label with its text value for display.
 */
package com.synevio.msviewer.document;

public class NameValue {
	public String name;
	public String value;

	NameValue(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
