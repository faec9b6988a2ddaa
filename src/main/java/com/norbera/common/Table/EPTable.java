/*
 * Holds one event-database table's configuration and builds SQL over it and its index tables.
 * Subclasses set the key, search fields and index tables in their constructors. Callers then add
 * selectors and optionally call Search, build the query with BuildIdListQuery and pass
 * GetQueryArgs with it to the database. Selectors and search ids stay on the instance and apply to
 * every later query until changed. GetTableData, GetIndexList and GetItemIdsFromSearch run their
 * own queries directly.
 */
package com.norbera.common.Table;

import android.database.Cursor;

import com.norbera.common.Data.TableData;
import com.norbera.common.Manifest.NorbeRaDatabase;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One table of the event database with its index tables. The index tables are added with AddTable
 * in step with tablePrimaryDataFieldList (the field each one holds) and tableOrderByFieldList.
 */
public class EPTable
{
	protected final NorbeRaDatabase epDatabase;
	private final String mTableName;

	protected String tablePrimaryKey = "id";
	protected String tableOrderField = "";
	protected String tableOrderField2 = "";
	protected String tableSearchField = "";
	protected boolean orderNoCase = false;
	protected int maxRowsToStore = 50;
	protected int searchMaxRowsToStore = 50;

	protected ArrayList<String> tableQuickSearchFields = new ArrayList<>();
	protected ArrayList<String> tablePrioritySearchFields = new ArrayList<>();
	protected ArrayList<String> tableSearchFields = new ArrayList<>();
	protected ArrayList<String> tableFilterableFieldList = new ArrayList<>();
	protected ArrayList<String> tablePrimaryDataFieldList = new ArrayList<>();
	protected ArrayList<String> tableAlternateNameFieldList = new ArrayList<>();
	protected ArrayList<String> tableOrderByFieldList = new ArrayList<>();
	protected ArrayList<TableData> tableDataList = new ArrayList<>();
	protected ArrayList<TableData> searchTableDataList = new ArrayList<>();

	private final ArrayList<String> mTableList = new ArrayList<>();
	private final ArrayList<String[]> mSelectors = new ArrayList<>();
	private final ArrayList<String> mQueryArgs = new ArrayList<>();
	/**
	 * null means no search is active; an empty list means a search found nothing.
	 */
	private ArrayList<String> mSearchIds = null;

	protected EPTable(final NorbeRaDatabase database, final String tableName)
	{
		epDatabase = database;
		mTableName = tableName;
	}

	/**
	 * Maps a table name to its configured subclass; "media" and "custom" share MediaTable, and any
	 * other name yields null.
	 */
	public static EPTable CreateTable(final NorbeRaDatabase database, final String name)
	{
		switch (name)
		{
			case "speakers": return new SpeakerTable(database, name);
			case "members": return new MemberTable(database, name);
			case "agenda": return new AgendaTable(database, name);
			case "maps": return new MapsTable(database, name);
			case "media":
			case "custom": return new MediaTable(database, name);
			case "feeds": return new FeedTable(database, name);
			default: return null;
		}
	}

	public String getTableName()
	{
		return mTableName;
	}

	protected void AddTable(final String name)
	{
		mTableList.add(name);
	}

	/** Restricts the id lists to the rows whose index table for field holds value. */
	public void AddSelector(final String field, final String value)
	{
		mSelectors.add(new String[] { field, value });
	}

	public boolean SelectorsEmpty()
	{
		return mSelectors.isEmpty();
	}

	/** Keeps only the ids found by text in the id lists; an empty text drops the search. */
	public int Search(final String text)
	{
		mSearchIds = null;
		if (text == null || text.equals(""))
		{
			return 0;
		}
		mSearchIds = new ArrayList<>();
		return GetItemIdsFromSearch(text, tableSearchFields, mSearchIds);
	}

	/** The values for the ? of the last query built, in order. */
	public String[] GetQueryArgs()
	{
		return mQueryArgs.toArray(new String[0]);
	}

	protected void SelectId(final String key, final String[] cmd)
	{
		cmd[0] += "SELECT a." + key;
	}

	protected void FromSelected(final String[] cmd)
	{
		mQueryArgs.clear();
		cmd[0] += " FROM " + getTableName() + " a";
		for (int i = 0; i < mSelectors.size(); i++)
		{
			// The selector's field must be one in tablePrimaryDataFieldList; its position picks
			// the index table, e.g. metaid3 on agenda joins agenda_metadata3_index as s0 on
			// s0.sessionid=a.sessionid.
			final String index = mTableList.get(tablePrimaryDataFieldList.indexOf(mSelectors.get(i)[0]));
			cmd[0] += " JOIN " + index + " s" + i + " ON s" + i + "." + tablePrimaryKey + "=a." + tablePrimaryKey;
		}
	}

	protected void WhereSelectors(final String[] cmd, final boolean bWhere)
	{
		for (int i = 0; i < mSelectors.size(); i++)
		{
			// Only the first selector opens a WHERE, and only when bWhere is set; each value is
			// bound through a ? and recorded in mQueryArgs in the same order.
			cmd[0] += ((bWhere && i == 0) ? " WHERE " : " AND ") + "s" + i + "." + mSelectors.get(i)[0] + "=?";
			mQueryArgs.add(mSelectors.get(i)[1]);
		}
	}

	protected void WhereIn(final String[] cmd, final boolean bWhere)
	{
		if (mSearchIds != null)
		{
			// One ? per found id, so three ids give IN (?,?,?).
			cmd[0] += (bWhere ? " WHERE a." : " AND a.") + tablePrimaryKey + " IN (" + String.join(",", Collections.nCopies(mSearchIds.size(), "?")) + ")";
			mQueryArgs.addAll(mSearchIds);
		}
	}

	protected void GroupBy(final String[] cmd)
	{
		cmd[0] += " GROUP BY a." + tablePrimaryKey;
	}

	public boolean GetTableData(final String id, final TableData data)
	{
		// A null cursor or no matching row returns false and leaves data untouched; otherwise only
		// the first row is filled.
		try (Cursor c = epDatabase.GetCursor("SELECT * FROM " + getTableName() + " WHERE " + tablePrimaryKey + "=?", id))
		{
			if (c == null || !c.moveToFirst())
			{
				return false;
			}
			data.Fill(c);
			return true;
		}
	}

	/** The values of field in its index table for the row id, in the index table's order. */
	public void GetIndexList(final String id, final String field, final ArrayList<String> list)
	{
		// field must be a registered index field; an empty order entry leaves out the ORDER BY.
		final int i = tablePrimaryDataFieldList.indexOf(field);
		String cmd = "SELECT " + field + " FROM " + mTableList.get(i) + " WHERE " + tablePrimaryKey + "=?";
		if (!tableOrderByFieldList.get(i).equals(""))
		{
			cmd += " ORDER BY " + tableOrderByFieldList.get(i);
		}
		epDatabase.GetList(cmd, list, true, id);
	}

	public TableData createDataObject()
	{
		return new TableData();
	}

	public int GetItemIdsFromSearch(final String searchStr, final ArrayList<String> searchFields, final ArrayList<String> ids)
	{
		final String[] args = new String[searchFields.size()];
		// WHERE 0 lets every field be added with the same OR: title and description give WHERE 0
		// OR title LIKE ? OR description LIKE ? with "%lee%" bound twice, and an empty field list
		// matches no rows.
		String cmd = "SELECT " + tablePrimaryKey + " FROM " + getTableName() + " WHERE 0";
		for (int i = 0; i < args.length; i++)
		{
			cmd += " OR " + searchFields.get(i) + " LIKE ?";
			args[i] = "%" + searchStr + "%";
		}
		epDatabase.GetList(cmd, ids, true, args);
		return ids.size();
	}

	public String GetTitleFromData(final TableData idata)
	{
		return idata.GetTitle();
	}

	public String BuildIdListQuery(final String orderBy)
	{
		final String[] cmd = new String[] { "SELECT a." + tablePrimaryKey + " " };
		// FromSelected must run before the WHERE steps because it clears the arguments they
		// append.
		FromSelected(cmd);
		WhereSelectors(cmd, true);
		// The IN clause opens the WHERE only when no selector did.
		WhereIn(cmd, SelectorsEmpty());
		GroupBy(cmd);
		// For agenda with one metaid3 selector ordered by title this gives SELECT a.sessionid FROM
		// agenda a JOIN agenda_metadata3_index s0 ... WHERE s0.metaid3=? GROUP BY a.sessionid
		// ORDER BY a.title; with orderNoCase it sorts on UPPER(a.title).
		cmd[0] += " ORDER BY " + (orderNoCase ? "UPPER(a." + orderBy + ")" : "a." + orderBy);
		return cmd[0];
	}
}
