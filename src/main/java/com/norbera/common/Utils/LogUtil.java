/*
 * Thin wrappers over android.util.Log that turn a null message into the text "null".
 */
package com.norbera.common.Utils;

import android.util.Log;

public class LogUtil {
	public static void e(final String tag, final String msg) { Log.e(tag, String.valueOf(msg)); }

	public static void i(final String tag, final String msg) { Log.i(tag, String.valueOf(msg)); }
}
