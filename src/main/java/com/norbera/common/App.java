/*
 * Builds the event manifest and the DataManager over its database once, when the process starts,
 * and hands both out statically.
 */
package com.norbera.common;

import android.app.Application;

import com.norbera.common.Manifest.NorbeRaManifest;

public class App extends Application {
	private static NorbeRaManifest sManifest;
	private static DataManager sData;

	@Override
	public void onCreate() {
		super.onCreate();
		sManifest = new NorbeRaManifest(this);
		// Runs after the manifest because DataManager needs its database; data() returns null
		// until this line has run.
		sData = new DataManager(sManifest.getDatabase());
	}

	public static DataManager data() {
		return sData;
	}

	public static NorbeRaManifest getManifest() {
		return sManifest;
	}
}
