/*
 * Opens urn links, closes the screen and runs work on the UI thread.
 */
package com.norbera.common;

public interface LaunchInterface {
	boolean Launch(String urn);

	void Close();

	void executeOnUIThread(Runnable runnable);
}
