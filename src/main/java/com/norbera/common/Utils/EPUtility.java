package com.norbera.common.Utils;

public class EPUtility {
	/** The search text as it may stand inside a quoted SQL string: trimmed, quotes doubled. */
	public static String ConditionSearchTermForQuery(final String text) {
		return text.trim().replace("'", "''");
	}
}
