package com.synevio.msviewer.document;

import com.synevio.core.event.UpdateEvent;

public class CellRef extends UpdateEvent {
	public Cell cell;
	public CellRef(Cell cell) {
		this.cell = cell;
	}
}
