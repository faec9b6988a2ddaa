/*
 * Maps a link to an Intent and starts it, returning false for anything it does not recognise.
 */
package com.norbera.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.norbera.common.Utils.EPUtility;

import java.util.ArrayList;

/** Opens what a URN names: a custom page, a session's detail, or a web address in a browser. */
public class NorbeRaLaunchFactory {
	public static boolean LaunchURN(final Activity activity, final String urn) {
		final String[] parts = urn.split(":");
		// kind is the second part only for "urn:" links with at least three parts; "urn:agenda"
		// alone gives "".
		final String kind = (parts.length > 2 && parts[0].equals("urn")) ? parts[1] : "";
		final Intent intent;
		// Checked first; web addresses split into other parts, so they would never match a kind.
		if (urn.startsWith("http:") || urn.startsWith("https:")) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urn));
		} else if (kind.equals("custom")) {
			intent = new Intent(activity, CustomIntHtmlViewActivity.class);
			ArrayList<String> values = new ArrayList<>();
			if (EPUtility.ParseURN(urn, "custom", "data-id", values) && !values.isEmpty()) {
				intent.putExtra("uid", values.get(0));
				intent.putExtra("data", urn);
			} else {
				// Without a data-id, the third part is the uid: "urn:custom:faq" opens the page
				// "faq".
				intent.putExtra("uid", parts[2]);
			}
		} else if (kind.equals("agenda")) {
			// For example, "urn:agenda:42" opens the detail of session 42.
			intent = new Intent(activity, SessionDetailActivity.class).putExtra("uid", parts[2]);
		} else {
			return false;
		}
		activity.startActivity(intent);
		return true;
	}
}
