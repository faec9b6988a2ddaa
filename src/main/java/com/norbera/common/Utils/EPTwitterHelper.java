/*
 * Bridges the app's twitter broadcasts to a ToastHandler: one receiver is built in the constructor
 * and then registered or unregistered on the given context.
 */
package com.norbera.common.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.norbera.common.ToastHandler;

/** While registered, the app's twitter messages (ACTION, extra "msg") go to the toast handler. */
public class EPTwitterHelper {
	public static final String ACTION = "com.norbera.common.TWITTER_MESSAGE";
	private final Context mContext;
	private final BroadcastReceiver mReceiver;

	public EPTwitterHelper(final Context context, final ToastHandler handler) {
		mContext = context;
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(final Context c, final Intent intent) {
				handler.displayToast(intent.getStringExtra("msg"), null);
			}
		};
	}

	public void registerReceiver() {
		// Not exported, so only broadcasts from within the app or the system reach it.
		mContext.registerReceiver(mReceiver, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
	}

	public void unregisterReceiver() {
		// The same receiver must have been registered first, or Android throws
		// IllegalArgumentException.
		mContext.unregisterReceiver(mReceiver);
	}
}
