/*
 * Called by an Observable for each event, with that Observable as source.
 */
package com.synevio.core.event;

public interface UpdateListener {

	public void update(Observable source, UpdateEvent event);
}
