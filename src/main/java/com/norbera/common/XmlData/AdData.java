/*
 * Fetches an ad's XML from a URL into memory and exposes it through a static getter, showing the
 * activity indicator while the read runs.
 */
package com.norbera.common.XmlData;

import com.norbera.common.ActivityIndicatorInterface;
import com.norbera.common.Utils.LogUtil;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** An ad: the XML that the ad service answers at a URL (stubs/ad.xml stands in for the service). */
public class AdData {
	private final ActivityIndicatorInterface mIndicator;
	private String mXml;

	public AdData(final ActivityIndicatorInterface indicator) {
		mIndicator = indicator;
	}

	public void Request(final String url) {
		mIndicator.startActivityIndicator("");
		// The read blocks the calling thread until done; any failure is logged and leaves mXml as
		// it was, and the indicator is stopped either way.
		try (InputStream in = new URL(url).openStream()) {
			mXml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			LogUtil.e("AdData", "Exception: " + ex.getLocalizedMessage());
		}
		mIndicator.stopActivityIndicator();
	}

	/** The ad's XML, null when none was read. */
	public static String GetAdXml(final AdData adData) {
		return adData.mXml;
	}
}
