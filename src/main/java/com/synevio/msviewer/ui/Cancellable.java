/*
 * Callback contract for screens that let the user cancel an action.
 */
package com.synevio.msviewer.ui;

public interface Cancellable {
	public void onCancel();
}
