package com.norbera.common;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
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
}
