/*
 * Callback receiving a message to display and a view, which may be null.
 */
package com.norbera.common;

import android.view.View;

public interface ToastHandler {
	void displayToast(String msg, View v);
}
