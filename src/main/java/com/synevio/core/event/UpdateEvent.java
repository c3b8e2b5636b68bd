package com.synevio.core.event;

/**
 * Something that changed in an Observable; subclasses carry what changed.
 */
public class UpdateEvent {

	/**
	 * Holds no data of its own; subclasses such as SheetHolder carry it.
	 */
	public UpdateEvent() {
	}
}
