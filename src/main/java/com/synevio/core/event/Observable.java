/*
 * Keeps a lazily created list of distinct listeners and hands each event to them in the order they
 * were added, passing itself as the source.
 */
package com.synevio.core.event;

import java.util.Vector;

/**
 * Hands each UpdateEvent to the listeners added to it.
 */
public class Observable {

	private Vector listeners = null;

	public Observable() {
	}

	public synchronized void addUpdateListener(UpdateListener listener) {
		if (listeners == null)
			listeners = new Vector();
		if (!listeners.contains(listener))
			listeners.addElement(listener);
	}

	public void notifyObservers(UpdateEvent event) {
		Vector current = listeners;
		if (current == null)
			return;
		for (int i = 0; i < current.size(); i++)
			((UpdateListener) current.elementAt(i)).update(this, event);
	}
}
