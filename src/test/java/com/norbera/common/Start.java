/*
 * Loads an event content folder into the app and opens a urn as the app would, then reads back
 * what the screen shows. load runs the folder's event.sql statement by statement and copies
 * categories.xml into the app's files folder, so it must come before open. open launches the urn
 * from a plain activity and then builds the activity named by the started intent. row, rows and
 * text read views from group 0 of the screen's list, and show sums up any screen in one string.
 */
package com.norbera.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/** The program's start: loads an event content folder into the app and opens -Durn=... as the app would. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/** Runs one statement against the event database. */
	static void sql(final String cmd) {
		// execSQL runs one statement per call, which is why load splits the script first.
		App.getManifest().getDatabase().getWritableDatabase().execSQL(cmd);
	}

	/** Runs DIR/event.sql against the event database and copies DIR/categories.xml to the files folder. */
	static void load(final String dir) throws Exception {
		// Splitting on ";\n" means each statement must end with a semicolon at the end of its
		// line.
		for (String stmt : new String(Files.readAllBytes(Paths.get(dir, "event.sql")), StandardCharsets.UTF_8).split(";\n")) {
			// Skips the blank piece left after the final ";\n".
			if (!stmt.trim().isEmpty())
				sql(stmt);
		}
		// REPLACE_EXISTING lets load run more than once in one process.
		Files.copy(Paths.get(dir, "categories.xml"), new File(RuntimeEnvironment.getApplication().getFilesDir(), "categories.xml").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
	}

	/** Launches urn from a plain activity: the screen started, the plain activity holding a browser intent, or null. */
	@SuppressWarnings("unchecked")
	static Activity open(final String urn) throws Exception {
		// The bare activity is only a launch context; its shadow records the intent that LaunchURN
		// starts.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		if (!NorbeRaLaunchFactory.LaunchURN(from, urn))
			return null;
		Intent intent = shadowOf(from).getNextStartedActivity();
		// An intent with no component goes to the browser, so it is kept on the plain activity for
		// show to print its data.
		if (intent.getComponent() == null) {
			from.setIntent(intent);
			return from;
		}
		// The class is loaded by name and built with the intent, so the new screen receives the
		// intent's extras and data.
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static ExpandableListView list(final Activity screen) {
		// Assumes the list is the first child of the content view.
		return (ExpandableListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Row i of a detail screen's list, as the list builds it. */
	static View row(final Activity screen, final int i) {
		// Builds a fresh view for child i of group 0, with no view to reuse.
		return list(screen).getExpandableListAdapter().getChildView(0, i, false, null, list(screen));
	}

	/** The texts that a view shows: a web view's HTML, a group's texts joined by " | ". */
	static String text(final View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString().replace('\n', ' ');
		if (view instanceof WebView)
			return shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
		ArrayList<String> texts = new ArrayList<>();
		// A view that is neither text nor group yields an empty string, because this loop never
		// runs.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			texts.add(text(((ViewGroup) view).getChildAt(i)));
		return String.join(" | ", texts);
	}

	/** The text of each row of a detail screen. */
	static ArrayList<String> rows(final Activity screen) {
		ArrayList<String> rows = new ArrayList<>();
		// Only group 0 is read, matching row.
		for (int i = 0; i < list(screen).getExpandableListAdapter().getChildrenCount(0); i++)
			rows.add(text(row(screen, i)));
		return rows;
	}

	/** What the screen shows. */
	static String show(final Activity screen) {
		if (screen instanceof CustomIntHtmlViewActivity)
			return shadowOf(((CustomIntHtmlViewActivity) screen).mWebView).getLastLoadDataWithBaseURL().data;
		if (screen instanceof SessionDetailActivity)
			return screen.isFinishing() ? "closed" : String.join("\n", rows(screen));
		return "browser: " + screen.getIntent().getData();
	}

	@Test
	public void start() throws Exception {
		// The content folder and urn come from system properties, with the stub folder and welcome
		// page as defaults.
		load(System.getProperty("content", "stubs/event"));
		String urn = System.getProperty("urn", "urn:custom:welcome");
		Activity screen = open(urn);
		System.out.println(screen == null ? "Cannot open " + urn : show(screen));
	}
}
