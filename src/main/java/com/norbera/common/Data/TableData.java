/*
 * A database row kept as a column-name to string map, filled from a cursor's current row.
 */
package com.norbera.common.Data;

import android.database.Cursor;

import java.util.HashMap;

/** One row of a table, column to value; its key is the first column. */
public class TableData {
	protected final HashMap<String, String> mValues = new HashMap<>();
	protected String mId;

	public void Fill(final Cursor c) {
		// Cleared first, so a reused object never keeps columns of the row it held before.
		mValues.clear();
		for (int i = 0; i < c.getColumnCount(); i++)
			mValues.put(c.getColumnName(i), c.getString(i));
		// The key is read as text whatever the first column's type.
		mId = c.getString(0);
	}

	/**
	 * Returns null for a column the row lacks.
	 */
	public String Get(final String col) {
		return mValues.get(col);
	}

	public String GetId() {
		return mId;
	}

	public String GetTitle() {
		return Get("title");
	}

	public String GetDesc() {
		return Get("description");
	}
}
