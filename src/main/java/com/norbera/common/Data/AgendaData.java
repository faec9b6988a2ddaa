/*
 * Named column reads over an agenda row; each returns the column's text as stored, or null when
 * the row lacks that column.
 */
package com.norbera.common.Data;

public class AgendaData extends TableData {
	public String GetParentId() { return Get("parentid"); }

	public String GetCategory() { return Get("category"); }

	public String GetDate() { return Get("date"); }

	public String GetStart() { return Get("start"); }

	public String GetStop() { return Get("stop"); }

	public String GetLocation() { return Get("location"); }

	public String GetSessionNum() { return Get("sessionnum"); }
}
