/*
 * Callbacks of an EPWebView2 and its HTML handler: placeholder filling, height changes, finished
 * page loads and whether a urn: link is launched.
 */
package com.norbera.common;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;

public interface BaseEPWebView2Interface {
	/** Adds to original and replace the ##CODE## strings of hashCodeValues that it can fill. */
	boolean HashCodeReplace(HashMap<String, String> hashCodeValues, ArrayList<String> original, ArrayList<String> replace);

	/**
	 * Called with the new pixel height on every size change of the web view.
	 */
	void HeightUpdated(int height);

	void onContentLoadFinished(WebView view, String url);

	/** Whether the web view hands the link urn on to be launched. */
	boolean UseWidget(String urn);
}
