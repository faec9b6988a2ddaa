/*
 * Owns the event database, created at construction, and the category colours, parsed on first
 * request.
 */
package com.norbera.common.Manifest;

import android.content.Context;

import java.io.File;

/** The event's content: its database and the category colours in the files folder. */
public class NorbeRaManifest {
	private final Context mContext;
	private final NorbeRaDatabase mDatabase;
	private CategoriesXml mCategoriesXml;

	public NorbeRaManifest(final Context context) {
		mContext = context;
		mDatabase = new NorbeRaDatabase(context);
	}

	public NorbeRaDatabase getDatabase() {
		return mDatabase;
	}

	public synchronized CategoriesXml getCategoriesXml() {
		// Parsed once and kept, so later edits to the file are not picked up; synchronized so two
		// threads cannot parse it twice.
		if (mCategoriesXml == null)
			mCategoriesXml = new CategoriesXml(new File(mContext.getFilesDir(), "categories.xml"));
		return mCategoriesXml;
	}
}
