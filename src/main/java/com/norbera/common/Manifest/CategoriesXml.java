/*
 * Reads category colours from an XML file into a name-to-colour map once, when constructed.
 */
package com.norbera.common.Manifest;

import android.util.Xml;

import com.norbera.common.Utils.LogUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

/** The category colours of categories.xml: {@code <category name="..." color="#RRGGBB"/>}. */
public class CategoriesXml {
	private final HashMap<String, String> mColors = new HashMap<>();

	public CategoriesXml(final File file) {
		try (FileInputStream in = new FileInputStream(file)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			// Walks every parser event and keeps only category start tags; if a name repeats, its
			// last colour wins.
			for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
				if (ev == XmlPullParser.START_TAG && parser.getName().equals("category"))
					mColors.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "color"));
			}
		} catch (Exception ex) {
			// Any failure, including a missing file, is logged and leaves the map with the entries
			// read before it, so later lookups fall back.
			LogUtil.e("CategoriesXml", "Exception: " + ex.getLocalizedMessage());
		}
	}

	public String GetCategoryColor(final String name) {
		String color = mColors.get(name);
		// Unknown names get this fixed colour rather than null.
		return color != null ? color : "#888888";
	}
}
