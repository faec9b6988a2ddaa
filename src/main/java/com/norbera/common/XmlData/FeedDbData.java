/*
 * A process-wide Observable that polls the feed table's version every 10 s on the main thread and
 * notifies observers once per change.
 */
package com.norbera.common.XmlData;

import android.os.Handler;
import android.os.Looper;

import com.norbera.common.App;
import com.norbera.common.Table.FeedTable;

import java.util.Observable;

/** Watches feed_version while its timer runs and tells its observers when the feeds change. */
public class FeedDbData extends Observable {
	static final long POLL_MS = 10000;
	private static FeedDbData sInstance;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private int mVersion;

	private final Runnable mPoll = new Runnable() {
		@Override
		public void run() {
			int[] version = new int[1];
			// A failed version read neither notifies nor moves the baseline; setChanged is needed
			// or notifyObservers does nothing.
			if (GetFeedTable().GetVersion(version) && version[0] != mVersion) {
				mVersion = version[0];
				setChanged();
				notifyObservers();
			}
			mHandler.postDelayed(this, POLL_MS);
		}
	};

	public static synchronized FeedDbData Get() {
		if (sInstance == null)
			sInstance = new FeedDbData();
		return sInstance;
	}

	public FeedTable GetFeedTable() {
		return (FeedTable) App.data().getTable("feeds");
	}

	public void StartTimer() {
		int[] version = new int[1];
		// The current version is the baseline, so starting does not notify, and an unreadable
		// version counts as 0; removing first keeps a second start from running two polls.
		mVersion = GetFeedTable().GetVersion(version) ? version[0] : 0;
		mHandler.removeCallbacks(mPoll);
		mHandler.postDelayed(mPoll, POLL_MS);
	}

	public void StopTimer() {
		mHandler.removeCallbacks(mPoll);
	}
}
