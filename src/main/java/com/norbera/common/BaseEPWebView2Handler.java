/*
 * Reads one column of one item's row and replaces its ##CODE## placeholders with values supplied
 * by a BaseEPWebView2Interface. GetHTML collects every code it finds into a map, the interface
 * fills parallel original and replacement lists, and one pass of StringUtils.replaceEach applies
 * them. HasHashCode then reports which codes the pages read so far contained.
 */
package com.norbera.common;

import com.norbera.common.Data.TableData;
import com.norbera.common.Table.EPTable;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Gets an item's HTML from its table and fills its ##CODE## strings through the interface. */
public class BaseEPWebView2Handler {
	private final String mTable;
	private final String mUid;
	private final String mField;
	private final BaseEPWebView2Interface mInterface;
	private final HashMap<String, String> mHashCodes = new HashMap<>();

	/** field: the column that holds the HTML; "" for the description. */
	public BaseEPWebView2Handler(final String table, final String uid, final String field, final BaseEPWebView2Interface iface) {
		mTable = table;
		mUid = uid;
		mField = field.isEmpty() ? "description" : field;
		mInterface = iface;
	}

	/**
	 * html and err are one-slot out parameters; the result is false with err set when the row or
	 * its column is missing, and true otherwise, even if no code was replaced.
	 */
	public boolean GetHTML(final String[] html, final String[] err) {
		EPTable table = App.data().getTable(mTable);
		TableData data = table.createDataObject();
		if (!table.GetTableData(mUid, data) || data.Get(mField) == null) {
			err[0] = "No " + mTable + " item " + mUid;
			return false;
		}
		html[0] = data.Get(mField);
		// Only capitals, digits and underscores form a code, so "##Name##" stays as written.
		Matcher m = Pattern.compile("##([A-Z0-9_]+)##").matcher(html[0]);
		// Codes pile up across calls because the map is never cleared.
		while (m.find())
			mHashCodes.put(m.group(1), "");
		ArrayList<String> orig = new ArrayList<>();
		ArrayList<String> repl = new ArrayList<>();
		if (mInterface.HashCodeReplace(mHashCodes, orig, repl))
			html[0] = StringUtils.replaceEach(html[0], orig.toArray(new String[0]), repl.toArray(new String[0]));
		return true;
	}

	public boolean HasHashCode(final String code) {
		return mHashCodes.containsKey(code);
	}
}
