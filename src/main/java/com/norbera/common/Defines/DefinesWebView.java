/*
 * Declares the callbacks an EPWebView2 handler gets when the view is created and when a page
 * finishes.
 */
package com.norbera.common.Defines;

import android.webkit.WebView;

public class DefinesWebView {
	public interface DefinesWebViewHandler {
		void WebViewCreated(WebView webView);

		void PageFinished(WebView view, String url);
	}
}
