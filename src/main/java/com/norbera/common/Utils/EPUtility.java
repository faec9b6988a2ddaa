package com.norbera.common.Utils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;

public class EPUtility {
	/** The search text as it may stand inside a quoted SQL string: trimmed, quotes doubled. */
	public static String ConditionSearchTermForQuery(final String text) {
		return text.trim().replace("'", "''");
	}

	/** For "urn:TYPE:SUBTYPE:v0:v1:...", fills values with v0, v1, ...; false for another kind of urn. */
	public static boolean ParseURN(final String urn, final String type, final String subtype, final ArrayList<String> values) {
		String[] parts = urn.split(":");
		if (parts.length < 3 || !parts[0].equals("urn") || !parts[1].equals(type) || !parts[2].equals(subtype))
			return false;
		values.clear();
		values.addAll(Arrays.asList(parts).subList(3, parts.length));
		return true;
	}

	/** Splits "name=value", the value URL-decoded. */
	public static boolean ParseURNValue(final String str, final String[] name, final String[] value) {
		int eq = str.indexOf('=');
		if (eq < 1)
			return false;
		name[0] = str.substring(0, eq);
		value[0] = URLDecoder.decode(str.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8);
		return true;
	}

	/** Compares dotted versions such as "8.1.0": result[0] is below, at or above 0; false if one is no version. */
	public static boolean CompareAppVersions(final String a, final String b, final int[] result) {
		try {
			String[] pa = a.split("\\."), pb = b.split("\\.");
			result[0] = 0;
			for (int i = 0; i < Math.max(pa.length, pb.length) && result[0] == 0; i++)
				result[0] = Integer.compare(i < pa.length ? Integer.parseInt(pa[i]) : 0, i < pb.length ? Integer.parseInt(pb[i]) : 0);
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}
}
