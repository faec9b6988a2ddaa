/*
 * Rows are appended with AddRow, and the adapter reads count, type and data by child position; the
 * group argument is ignored since there is one group.
 */
package com.norbera.common.DataSources;

import com.norbera.common.Data.TableData;
import com.norbera.common.View.EPItemViews;

import java.util.ArrayList;

/** The rows of a detail screen, all in one group: each row a type and its data. */
public class EPDetailDataSource {
	private final String mTable;
	private final String mId;
	private final ArrayList<EPItemViews.TYPE> mTypes = new ArrayList<>();
	private final ArrayList<TableData> mRows = new ArrayList<>();

	public EPDetailDataSource(final String table, final String id) {
		mTable = table;
		mId = id;
	}

	/**
	 * Types and rows are added together, so index i of each list describes the same row.
	 */
	protected void AddRow(final EPItemViews.TYPE type, final TableData data) {
		mTypes.add(type);
		mRows.add(data);
	}

	public String getDetailTable() { return mTable; }

	public String getDetailId() { return mId; }

	public int getCount() { return mRows.size(); }

	/**
	 * A child outside 0 to getCount() minus one throws IndexOutOfBoundsException.
	 */
	public EPItemViews.TYPE getType(final int group, final int child) { return mTypes.get(child); }

	public TableData getTableData(final int group, final int child) { return mRows.get(child); }

	public String getId(final int group, final int child) { return mRows.get(child).GetId(); }
}
