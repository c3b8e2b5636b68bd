/*
 * Wraps a Cell as an UpdateEvent so it can be passed to update listeners.
 */
package com.synevio.msviewer.document;

import com.synevio.core.event.UpdateEvent;

public class CellHolder extends UpdateEvent {
	public Cell cell;
	public CellHolder(Cell cell) {
		this.cell = cell;
	}
}
