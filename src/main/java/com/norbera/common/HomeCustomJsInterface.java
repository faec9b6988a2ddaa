/*
 * Lets page script read and write string values in a private SharedPreferences file.
 */
package com.norbera.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

/** The page's "Android" object: values that the page keeps in the SharedPreferences named. */
public class HomeCustomJsInterface {
	private final SharedPreferences mPrefs;

	public HomeCustomJsInterface(final Context context, final String prefsName) {
		mPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	@JavascriptInterface
	public String Get(final String key) {
		// A key that was never stored reads as "".
		return mPrefs.getString(key, "");
	}

	@JavascriptInterface
	public void Set(final String key, final String value) {
		// apply writes to disk in the background, but a Get right after it already sees the new
		// value.
		mPrefs.edit().putString(key, value).apply();
	}
}
