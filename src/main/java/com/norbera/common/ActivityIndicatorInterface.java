/*
 * Start and stop of a busy indicator; EPWebView2 calls them around each page load.
 */
package com.norbera.common;

public interface ActivityIndicatorInterface {
	void startActivityIndicator(String title);

	void stopActivityIndicator();
}
