package com.synevio.common.util;

import java.util.Vector;

/**
 * List of objects by index; a removed or never set index is absent, and get() of an
 * absent index throws IndexOutOfBoundsException.
 */
public class ObjectList {

	private final Vector items = new Vector();

	public void add(Object item) {
		items.addElement(item);
	}

	/**
	 * Grows the list with null gaps up to index; those gaps count as absent.
	 */
	public void put(int index, Object item) {
		if (index >= items.size())
			items.setSize(index + 1);
		items.setElementAt(item, index);
	}

	public Object get(int index) {
		// Past size() elementAt throws ArrayIndexOutOfBoundsException, a subclass, so both cases
		// throw IndexOutOfBounds.
		Object item = items.elementAt(index);
		if (item == null)
			throw new IndexOutOfBoundsException("no item at " + index);
		return item;
	}

	public void remove(int index) {
		if (index < items.size())
			items.setElementAt(null, index);
	}

	/**
	 * Counts absent slots too; remove() never shrinks the list.
	 */
	public int size() {
		return items.size();
	}
}
