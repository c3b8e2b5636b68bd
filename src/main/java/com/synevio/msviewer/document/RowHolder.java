/*
 * Wraps a Row as an UpdateEvent so it can be passed to update listeners.
 */
package com.synevio.msviewer.document;

import com.synevio.core.event.UpdateEvent;

public class RowHolder extends UpdateEvent {
	public Row row;
	public RowHolder(Row row) {
		this.row = row;
	}
}
