/*
 * Reads user profile items with sub-id "0": whether an item is stored, and a note's text.
 */
package com.norbera.common;

import com.norbera.common.Data.UserProfileItem;

public class UserProfileHelper {
	public static boolean itemExists(final String table, final String type, final String id) {
		UserProfileItem item = App.data().getUserProfile().GetItem(table, type, id, "0");
		return item != null && item.GetOper().equals("store");
	}

	public static String noteGet(final String table, final String id) {
		UserProfileItem item = App.data().getUserProfile().GetItem(table, "note", id, "0");
		// A missing item or value gives an empty string, never null.
		return (item == null || item.GetVal() == null) ? "" : item.GetVal();
	}
}
