package com.synevio.msviewer.fs;

/**
 * Base of the translated bundles: their key/value table is the bundle's content.
 */
public abstract class ResourceTable extends LocaleBundle {

	public abstract Object[][] getContents();

	/**
	 * Subclasses supply only getContents(); the same table also serves as the default.
	 */
	protected Object[][] getDefaultContents() {
		return getContents();
	}
}
