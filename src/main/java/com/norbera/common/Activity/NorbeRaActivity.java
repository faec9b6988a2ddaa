/*
 * Base screen type whose tab hooks do nothing unless a subclass overrides them; by default every
 * screen holds back the manifest update prompt.
 */
package com.norbera.common.Activity;

import android.app.Activity;

/** Base of the app's screens; a tab host calls onTabResume / onTabPause as its tabs change. */
public class NorbeRaActivity extends Activity {
	/** Whether this screen holds back the prompt to load an updated event. */
	protected boolean blockManifestUpdatePrompt() {
		return true;
	}

	protected void onTabResume() { }

	protected void onTabPause() { }
}
