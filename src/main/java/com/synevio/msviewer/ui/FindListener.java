package com.synevio.msviewer.ui;

/**
 * Back in the dialog arrives as the inherited onCancel; onFind may receive an empty string.
 */
public interface FindListener extends Cancellable {

	/**
	 * called when find is requested. Contains the text to be used for finding
	 * attached.
	 */
	public void onFind(String text);

}
