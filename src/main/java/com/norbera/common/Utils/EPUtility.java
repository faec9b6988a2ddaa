/*
 * Static helpers for parsing urn links and their name=value parts, comparing versions, converting
 * dp, and formatting times and dates, plus the lookup that lists sessions at other locations on a
 * session's map.
 */
package com.norbera.common.Utils;

import android.content.res.Resources;

import com.norbera.common.App;
import com.norbera.common.Data.AgendaData;
import com.norbera.common.Data.TableData;
import com.norbera.common.Manifest.NorbeRaDatabase;
import com.norbera.common.Table.AgendaTable;

import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class EPUtility {
	/** The search text as it may stand inside a quoted SQL string: trimmed, quotes doubled. */
	public static String ConditionSearchTermForQuery(final String text) {
		// Example: "  it's " becomes "it''s".
		return text.trim().replace("'", "''");
	}

	/** For "urn:TYPE:SUBTYPE:v0:v1:...", fills values with v0, v1, ...; false for another kind of urn. */
	public static boolean ParseURN(final String urn, final String type, final String subtype, final ArrayList<String> values) {
		// split drops trailing empty parts; "urn:custom:data-id:welcome:room=B2" with custom and
		// data-id fills values with welcome and room=B2, and on false values is left unchanged.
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
		// eq is -1 without an = and 0 with an empty name, and both return false; only the first =
		// splits, so "room=a%20b+c" gives room and "a b c".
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
			// Missing parts count as 0 and the loop stops at the first difference: 8.1 against
			// 8.1.0 gives 0, and 8.1.9 against 8.1.10 gives below 0 since 9 < 10.
			for (int i = 0; i < Math.max(pa.length, pb.length) && result[0] == 0; i++)
				result[0] = Integer.compare(i < pa.length ? Integer.parseInt(pa[i]) : 0, i < pb.length ? Integer.parseInt(pb[i]) : 0);
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}

	public static int DP(final int dp) {
		// With a density of 2.0, DP(16) is 32.
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	/** "HH:mm" in the device's short time format. */
	public static String GetLocalizedTime2(final String time) {
		try {
			return DateFormat.getTimeInstance(DateFormat.SHORT).format(new SimpleDateFormat("HH:mm", Locale.US).parse(time));
		} catch (Exception ex) {
			// Text that does not parse as HH:mm comes back unchanged; e.g. "14:05" shows as 2:05
			// PM in a US locale.
			return time;
		}
	}

	/** "yyyy-MM-dd" as "Wed, Dec 16". */
	public static String ConvertDateToDayOfWeekPlusShortDate(final String date) {
		try {
			return new SimpleDateFormat("EEE, MMM d", Locale.getDefault()).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
		} catch (Exception ex) {
			// An unparsable date comes back unchanged; day and month names follow the default
			// locale.
			return date;
		}
	}

	/** Each other location on the map of the session's location, followed by the ids of its sessions; those sessions into agendaDataList. */
	public static void getNearMeList(final AgendaData ad, final ArrayList<TableData> agendaDataList, final ArrayList<ArrayList<String>> nearMeList) {
		NorbeRaDatabase db = App.getManifest().getDatabase();
		AgendaTable agenda = (AgendaTable) App.data().getTable("agenda");
		ArrayList<String> locations = new ArrayList<>();
		// The self-join finds locations sharing the session location's mapid, excluding that
		// location itself.
		db.GetList("SELECT b.location FROM maps a JOIN maps b ON a.mapid=b.mapid WHERE a.location=? AND b.location<>a.location", locations, true, ad.GetLocation());
		for (String location : locations) {
			ArrayList<String> near = new ArrayList<>();
			near.add(location);
			db.GetList("SELECT sessionid FROM agenda WHERE location=?", near, false, location);
			// Entry 0 is the location, so the session ids start at index 1, and agendaDataList
			// collects them in the same order across all locations.
			for (String id : near.subList(1, near.size())) {
				AgendaData data = new AgendaData();
				agenda.GetItemFromId(id, data);
				agendaDataList.add(data);
			}
			nearMeList.add(near);
		}
	}
}
