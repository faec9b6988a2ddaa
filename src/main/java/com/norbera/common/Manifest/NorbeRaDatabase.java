/*
 * SQLite helper of the event database. onCreate runs the bundled schema once, when the database
 * file is first made. The query helpers open a readable connection on each call, log SQL errors
 * and return null or nothing, and close their cursors with try-with-resources, which skips a null
 * cursor.
 */
package com.norbera.common.Manifest;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norbera.common.Data.TableData;
import com.norbera.common.Utils.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/** The event database: the schema comes from assets/schema.sql, the content from the event's SQL. */
public class NorbeRaDatabase extends SQLiteOpenHelper {
	private final Context mContext;

	public NorbeRaDatabase(final Context context) {
		super(context, "norbera.db", null, 1);
		mContext = context;
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		try (InputStream in = mContext.getAssets().open("schema.sql")) {
			// The \A delimiter reads the whole file as one token, which is split at each ';', so
			// the schema may contain ';' only where a statement ends.
			for (String stmt : new Scanner(in, "UTF-8").useDelimiter("\\A").next().split(";")) {
				// Skips the empty piece after the last ';' and any blank stretches.
				if (!stmt.trim().isEmpty())
					db.execSQL(stmt);
			}
		} catch (Exception ex) {
			// Thrown on, so opening the database fails instead of going on with a partial schema.
			throw new IllegalStateException("schema.sql", ex);
		}
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) { }

	public Cursor GetCursor(final String cmd, final String... args) {
		try {
			return getReadableDatabase().rawQuery(cmd, args);
		} catch (Exception ex) {
			LogUtil.e("NorbeRaDatabase", ex.getLocalizedMessage() + ": " + cmd);
			// Callers treat null as no rows.
			return null;
		}
	}

	public String GetValue(final String cmd, final String... args) {
		try (Cursor c = GetCursor(cmd, args)) {
			// Gives the first column of the first row, or null when there are no rows or the query
			// failed.
			return (c != null && c.moveToFirst()) ? c.getString(0) : null;
		}
	}

	public void GetItemList(final String cmd, final ArrayList<Map<String, String>> list, final String... args) {
		try (Cursor c = GetCursor(cmd, args)) {
			// Each row becomes a column-name map in cursor order, appended to list without
			// clearing it.
			while (c != null && c.moveToNext()) {
				Map<String, String> row = new HashMap<>();
				for (int i = 0; i < c.getColumnCount(); i++)
					row.put(c.getColumnName(i), c.getString(i));
				list.add(row);
			}
		}
	}

	/** Fills the list's existing data objects, in order, from cmd + orderBy; returns how many were filled. */
	public int GetItemList(final String cmd, final String orderBy, final int offset, final int limit, final ArrayList<TableData> list) {
		int cnt = 0;
		// Only limit and offset are bound, so cmd and orderBy must contain no ? of their own, and
		// orderBy is appended as raw SQL; for example offset 20 with limit 10 reads rows 21 to 30.
		try (Cursor c = GetCursor(cmd + orderBy + " LIMIT ? OFFSET ?", String.valueOf(limit), String.valueOf(offset))) {
			// Stops at whichever runs out first, the rows or the list's objects, so any extra
			// objects keep their old contents.
			while (c != null && cnt < list.size() && c.moveToNext())
				list.get(cnt++).Fill(c);
		}
		return cnt;
	}

	/** Adds the first column of each row to ids, skipping those already there. */
	public void GetList(final String cmd, final ArrayList<String> ids, final boolean bClear, final String... args) {
		if (bClear)
			ids.clear();
		try (Cursor c = GetCursor(cmd, args)) {
			while (c != null && c.moveToNext()) {
				// Keeps first-seen order; with bClear false, ids already in the list are not added
				// twice.
				if (!ids.contains(c.getString(0)))
					ids.add(c.getString(0));
			}
		}
	}
}
