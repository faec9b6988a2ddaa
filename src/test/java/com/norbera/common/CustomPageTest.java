/*
 * Robolectric tests of the custom HTML page: filling it from urn values, answering its feed
 * requests, pushing feed updates while resumed, launching links and keeping values per page, each
 * starting from the stub event data.
 */
package com.norbera.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomPageTest {
	@Before
	public void load() throws Exception {
		Start.load("stubs/event");
	}

	/**
	 * Shadow of the page's WebView, used to read the last JavaScript the page evaluated.
	 */
	private static ShadowWebView web(final Activity page) {
		return shadowOf(((CustomIntHtmlViewActivity) page).mWebView);
	}

	@Test
	public void openPageFillsCodesAndDataValues() throws Exception {
		// The urn values are URL-decoded and HTML-escaped into the page, so %26 in the speaker
		// value appears as &amp;; an unknown page shows the load error text.
		String html = Start.show(Start.open("urn:custom:data-id:welcome:speaker=Ann%20Lee%20%26%20Co:room=B2"));
		assertTrue(html, html.contains("<p>Android 35 robolectric</p>"));
		assertTrue(html, html.contains("<p>Ann Lee &amp; Co in B2:"));
		assertEquals("Unable to load content", Start.show(Start.open("urn:custom:nopage")));
	}

	/** The first feed text in a GetResponse call, as the page's JavaScript reads it. */
	private static String feedText(final String js) throws Exception {
		// Takes the text from the quote before { up to the quote before , true, then drops each
		// backslash escape so an escaped quote or backslash becomes itself, and reads the first
		// val.
		String json = js.substring(js.indexOf("'{") + 1, js.lastIndexOf("', true")).replaceAll("\\\\(.)", "$1");
		return new JSONObject(json).getJSONArray("val").getJSONObject(0).getString("val");
	}

	@Test
	public void feedBridgeAnswersFromFeedTable() throws Exception {
		CustomIntHtmlViewActivity page = (CustomIntHtmlViewActivity) Start.open("urn:custom:welcome");
		CustomIntHtmlViewActivity.EPFeedListener feeds = page.new EPFeedListener();
		// The four-argument form echoes its arguments as quoted strings before the JSON; the news
		// answer holds Coffee in Hall A but not Doors.
		feeds.Get("loc", "news", 300, 1);
		String js = web(page).getLastEvaluatedJavascript();
		assertTrue(js, js.startsWith("epFeed.GetResponse('loc', 'news', '300', '1', '{") && js.contains("Coffee in Hall A") && !js.contains("Doors"));
		assertTrue(js, js.endsWith("', true);"));
		feeds.Get("loc", "none", 300, 1);
		// A type with no rows answers an empty string and false.
		assertEquals("epFeed.GetResponse('loc', 'none', '300', '1', '', false);", web(page).getLastEvaluatedJavascript());
		// In the long form each null is echoed as '' and the answer ends with true.
		feeds.Get("c", "news", null, null, null, "s1", null, null, null, "1", "5");
		js = web(page).getLastEvaluatedJavascript();
		assertTrue(js, js.startsWith("epFeed.GetResponse('c', 'news', '', '', '', 's1', '', '', '', '1', '5', '5', '{") && js.endsWith("true);"));
		// With undefined as the fifth argument the answer takes the four-argument shape.
		feeds.Get("c", "alert", "300", "1", "undefined", null, null, null, null, null, null);
		js = web(page).getLastEvaluatedJavascript();
		assertTrue(js, js.startsWith("epFeed.GetResponse('c', 'alert', '300', '1', '{") && js.contains("Room change"));
		// A row with a newline, backslash, double quote and apostrophe must come back unchanged
		// through both forms, so the JavaScript quoting is undone exactly.
		Start.sql("INSERT INTO feeds (feedtype, ts, val) VALUES ('note', 100, 'Line 1\nC:\\dir \"x\" it''s')");
		feeds.Get("loc", "note", 300, 1);
		assertEquals("Line 1\nC:\\dir \"x\" it's", feedText(web(page).getLastEvaluatedJavascript()));
		feeds.Get("c", "note", null, null, null, null, null, null, null, null, "5");
		assertEquals("Line 1\nC:\\dir \"x\" it's", feedText(web(page).getLastEvaluatedJavascript()));
	}

	@Test
	public void feedVersionChangeUpdatesPageUntilPaused() throws Exception {
		ActivityController<CustomIntHtmlViewActivity> page = Robolectric.buildActivity(CustomIntHtmlViewActivity.class,
				new Intent().putExtra("uid", "welcome")).setup();
		ShadowWebView web = web(page.get());
		assertEquals("epView.OnResume();", web.getLastEvaluatedJavascript());
		Start.sql("UPDATE feed_version SET version = 2");
		// 15 s is past the 10 s poll, so one poll sees the new version.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals("epFeed.Update();", web.getLastEvaluatedJavascript());
		page.pause();
		assertEquals("epView.OnPause();", web.getLastEvaluatedJavascript());
		// While paused, the version change leaves the last script at OnPause.
		Start.sql("UPDATE feed_version SET version = 3");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals("epView.OnPause();", web.getLastEvaluatedJavascript());
		Start.sql("UPDATE defines SET value = '8.1.9' WHERE name = 'EVENT_APP_VERSION'");
		// The test expects resuming after the missed change, with the app version define altered,
		// to end with Update.
		page.resume();
		assertEquals("epFeed.Update();", web.getLastEvaluatedJavascript());
	}

	@Test
	public void linksLaunchThroughFactory() throws Exception {
		Activity page = Start.open("urn:custom:welcome");
		assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(null, "urn:custom:other"));
		// getNextStartedActivity removes the intent it returns, so each check sees the next launch
		// and the final null shows the unknown urn started nothing.
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(CustomIntHtmlViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("other", next.getStringExtra("uid"));
		assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(null, "urn:agenda:s1"));
		assertEquals(SessionDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(NorbeRaLaunchFactory.LaunchURN(page, "https://example.org/"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
		assertFalse(NorbeRaLaunchFactory.LaunchURN(page, "urn:unknown:1"));
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void pageValuesKeptPerPage() throws Exception {
		((HomeCustomJsInterface) web(Start.open("urn:custom:welcome")).getJavascriptInterface("Android")).Set("seen", "yes");
		assertEquals("yes", ((HomeCustomJsInterface) web(Start.open("urn:custom:welcome")).getJavascriptInterface("Android")).Get("seen"));
		assertEquals("", ((HomeCustomJsInterface) web(Start.open("urn:custom:other")).getJavascriptInterface("Android")).Get("seen"));
	}
}
