/*
 * Shared access to the event database: table objects created on first request and then reused, the
 * defines, the user profile and a cache of built descriptions. getDefine queries the database on
 * every call, while defines() reads a set of them once into EPDefines.
 */
package com.norbera.common;

import com.norbera.common.Data.UserProfile;
import com.norbera.common.Manifest.NorbeRaDatabase;
import com.norbera.common.Table.EPTable;

import java.util.ArrayList;
import java.util.HashMap;

public class DataManager {
	private final NorbeRaDatabase mDatabase;
	private final HashMap<String, EPTable> mTables = new HashMap<>();
	private final HashMap<String, String> mDescs = new HashMap<>();
	private final UserProfile mUserProfile;
	private EPDefines mDefines;

	public DataManager(final NorbeRaDatabase database) {
		mDatabase = database;
		mUserProfile = new UserProfile(database);
	}

	public synchronized EPTable getTable(final String name) {
		if (!mTables.containsKey(name))
			mTables.put(name, EPTable.CreateTable(mDatabase, name));
		return mTables.get(name);
	}

	/** Read once, on first use: the screens ask for them on every row they build. */
	public synchronized EPDefines defines() {
		if (mDefines == null)
			mDefines = new EPDefines(this);
		// Values changed in the database afterwards are not seen through this object.
		return mDefines;
	}

	public String getDefine(final String name) {
		String val = mDatabase.GetValue("SELECT value FROM defines WHERE name=?", name);
		// A missing define and a null value both come back as "", so callers test for "" only.
		return val == null ? "" : val;
	}

	public UserProfile getUserProfile() {
		return mUserProfile;
	}

	public String getDesc(final String key) {
		// Returns null until setDesc has stored HTML under this key.
		return mDescs.get(key);
	}

	public void setDesc(final String key, final String html) {
		mDescs.put(key, html);
	}

	public String getEventAppVersion() {
		return getDefine("EVENT_APP_VERSION");
	}

	/** Each ##CODE## of props whose define is set is replaced by the define's value. */
	public void HashCodeReplace(final HashMap<String, String> props, final ArrayList<String> orig, final ArrayList<String> repl) {
		// For example, with "DOMAIN" in props and its define set to "x", orig gains "##DOMAIN##"
		// and repl gains "x"; a code with no define adds nothing and stays in the page. The two
		// lists grow together, so their indexes stay paired.
		for (String code : props.keySet()) {
			String val = getDefine(code);
			if (!val.isEmpty()) {
				orig.add("##" + code + "##");
				repl.add(val);
			}
		}
	}
}
