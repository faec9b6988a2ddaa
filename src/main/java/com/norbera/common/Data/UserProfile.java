/*
 * Reads the attendee's stored values from table userprofile, each addressed by table, type, item
 * id and index.
 */
package com.norbera.common.Data;

import com.norbera.common.Manifest.NorbeRaDatabase;

import java.util.ArrayList;
import java.util.Map;

/** The attendee's stored items (filters, likes, notes, schedule) in table userprofile. */
public class UserProfile {
	private final NorbeRaDatabase mDatabase;

	public UserProfile(final NorbeRaDatabase database) {
		mDatabase = database;
	}

	public UserProfileItem GetItem(final String table, final String type, final String itemid, final String idx) {
		ArrayList<Map<String, String>> rows = new ArrayList<>();
		// The four arguments bind the four ? placeholders in the order written.
		mDatabase.GetItemList("SELECT oper, val FROM userprofile WHERE eptable=? AND type=? AND itemid=? AND idx=?", rows, table, type, itemid, idx);
		// Only the first matching row counts; no match gives null rather than an empty item.
		return rows.isEmpty() ? null : new UserProfileItem(rows.get(0).get("oper"), rows.get(0).get("val"));
	}

	/** Signed in when a user id is stored; the sign-in itself is a service outside this code. */
	public boolean IsLoggedIn() {
		// For example, a row with eptable "user", type "login", itemid "userid" and idx "0" makes
		// this true, whatever its val.
		return GetItem("user", "login", "userid", "0") != null;
	}
}
