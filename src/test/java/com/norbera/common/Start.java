package com.norbera.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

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

/** The program's start: loads an event content folder into the app and opens -Durn=... as the app would. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/** Runs DIR/event.sql against the event database and copies DIR/categories.xml to the files folder. */
	static void load(final String dir) throws Exception {
		SQLiteDatabase db = App.getManifest().getDatabase().getWritableDatabase();
		for (String stmt : new String(Files.readAllBytes(Paths.get(dir, "event.sql")), StandardCharsets.UTF_8).split(";\n")) {
			if (!stmt.trim().isEmpty())
				db.execSQL(stmt);
		}
		Files.copy(Paths.get(dir, "categories.xml"), new File(RuntimeEnvironment.getApplication().getFilesDir(), "categories.xml").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
	}

	/** Launches urn from a plain activity; the started activity, or null when none was started. */
	@SuppressWarnings("unchecked")
	static Activity open(final String urn) throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		if (!NorbeRaLaunchFactory.LaunchURN(from, urn))
			return null;
		Intent intent = shadowOf(from).peekNextStartedActivity();
		if (intent.getComponent() == null)
			return from;
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** What the screen shows. */
	static String show(final Activity screen) {
		if (screen instanceof CustomIntHtmlViewActivity)
			return shadowOf(((CustomIntHtmlViewActivity) screen).mWebView).getLastLoadDataWithBaseURL().data;
		return "browser: " + shadowOf(screen).getNextStartedActivity().getData();
	}

	@Test
	public void start() throws Exception {
		load(System.getProperty("content", "stubs/event"));
		String urn = System.getProperty("urn", "urn:custom:welcome");
		Activity screen = open(urn);
		System.out.println(screen == null ? "Cannot open " + urn : show(screen));
	}
}
