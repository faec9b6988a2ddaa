/*
 * Web view with JavaScript on, whose client routes link clicks and reports load progress. Links
 * starting with urn: never load in the view; they go to the launch interface when the placeholder
 * interface allows it. Page start and finish drive the activity indicator, finish also reaches the
 * interface and any handler that is set, and size changes report the new height.
 */
package com.norbera.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norbera.common.Defines.DefinesWebView;

/** The app's web view: urn: links go to the launch interface, page loads to the indicator and handlers. */
public class EPWebView2 extends WebView {
	public final LaunchInterface launchInterface;
	private final BaseEPWebView2Interface mInterface;
	private DefinesWebView.DefinesWebViewHandler mHandler;

	public EPWebView2(final Context context, final AttributeSet attrs, final ActivityIndicatorInterface indicator,
			final BaseEPWebView2Interface iface, final LaunchInterface launch) {
		super(context, attrs);
		launchInterface = launch;
		mInterface = iface;
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
				// Other schemes, http included, load inside this view.
				if (!url.startsWith("urn:"))
					return false;
				if (mInterface.UseWidget(url))
					launchInterface.Launch(url);
				// Consumed even when UseWidget refuses, so the view never tries to load a urn.
				return true;
			}

			@Override
			public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
				indicator.startActivityIndicator("");
			}

			@Override
			public void onPageFinished(final WebView view, final String url) {
				indicator.stopActivityIndicator();
				mInterface.onContentLoadFinished(view, url);
				// The handler is optional and stays null until SetHandler is called.
				if (mHandler != null)
					mHandler.PageFinished(view, url);
			}
		});
	}

	public void SetHandler(final DefinesWebView.DefinesWebViewHandler handler) {
		mHandler = handler;
		// The handler learns of the view as soon as it is attached.
		handler.WebViewCreated(this);
	}

	public void LoadHTMLPage(final String html) {
		// Relative paths in the HTML resolve against the app's assets folder.
		loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
	}

	public void Redraw() {
		reload();
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mInterface.HeightUpdated(h);
	}
}
