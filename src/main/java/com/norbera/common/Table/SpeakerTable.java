/*
 * Configures the speakers table, its index tables and saved filters, and builds the
 * speaker-specific queries: a name search that uses the full-text table on newer platforms and
 * LIKE patterns otherwise, an organisation search that adds to the same id list, and the id-list
 * query ordered by last and then first name. It also keeps a fixed buffer of SpeakerData objects
 * that it reuses to turn a session's speakers into one comma-separated string.
 */
package com.norbera.common.Table;

import android.database.Cursor;
import android.os.Build;
import android.widget.AlphabetIndexer;

import com.norbera.common.App;
import com.norbera.common.Data.AgendaData;
import com.norbera.common.Data.SpeakerData;
import com.norbera.common.Data.TableData;
import com.norbera.common.Data.UserProfileItem;
import com.norbera.common.Manifest.NorbeRaDatabase;
import com.norbera.common.Utils.EPUtility;

import java.util.ArrayList;

public class SpeakerTable extends EPTable
{
	static final private String TAG = "SpeakerTable";
	// for populating individual speaker data for sessions
	private int mSpeakerListSize = 20; // default value
	/**
	 * Filled only when the table name is "speakers"; for any other name it stays empty.
	 */
	private ArrayList<TableData>	mSpeakerDataList = new ArrayList<>();

	protected SpeakerTable(final NorbeRaDatabase database, final String tableName)
	{
		super(database, tableName);
		// Only the "speakers" table is configured here; subclasses such as MemberTable pass
		// another name and set everything themselves.
		if (tableName.equals("speakers"))
		{
			// set some of our EPtable variables
			tablePrimaryKey = "personid";
			tableOrderField = "lastname";
			tableOrderField2 = "firstname";
			tableSearchField = "lastname";
			tableQuickSearchFields.add("lastname");
			tableQuickSearchFields.add("firstname");
			tablePrioritySearchFields.add("lastname");
			tablePrioritySearchFields.add("firstname");
			tableSearchFields.add("lastname");
			tableSearchFields.add("firstname");
			tableSearchFields.add("title");
			tableSearchFields.add("org");
			tableSearchFields.add("description");

			tableOrderField = "lastname";
			orderNoCase = true;

			tableFilterableFieldList.add("metaid1");
			tableFilterableFieldList.add("metaid2");

			// fill out our lists
			AddTable("speakers");
			AddTable("speakers_upid_index");
			AddTable("speakers_media_index");
			AddTable("speakers_metadata1_index");
			AddTable("speakers_metadata2_index");

			tablePrimaryDataFieldList.add("personid");
			tableAlternateNameFieldList.add("");
			tableOrderByFieldList.add("");

			tablePrimaryDataFieldList.add("upid");
			tableAlternateNameFieldList.add("");
			// The upid and media index tables are ordered by their position column, unlike the
			// others.
			tableOrderByFieldList.add("position");

			tablePrimaryDataFieldList.add("mediaid");
			tableAlternateNameFieldList.add("");
			tableOrderByFieldList.add("position");

			tablePrimaryDataFieldList.add("metaid1");
			tableAlternateNameFieldList.add("");
			tableOrderByFieldList.add("");

			tablePrimaryDataFieldList.add("metaid2");
			tableAlternateNameFieldList.add("");
			tableOrderByFieldList.add("");

			// add the data objects
			for (int i = 0; i < maxRowsToStore; i++)
			{
				tableDataList.add(new SpeakerData());
			}
			for (int i = 0; i < searchMaxRowsToStore; i++)
			{
				searchTableDataList.add(new SpeakerData());
			}
			// for populating individual speaker data for sessions
			for (int i = 0; i < mSpeakerListSize; i++)
			{
				mSpeakerDataList.add(new SpeakerData());
			}
			// initial filter
			final UserProfileItem anItem = App.data().getUserProfile().GetItem("speakers", "filter", "metaid1", "0");
			if (anItem != null)
			{
				if (anItem.GetOper().equals("store"))
				{
					final String fieldStr = anItem.GetVal();
					if (!fieldStr.equals(""))
					{
						AddSelector("metaid1", fieldStr);
					}
				}
			}

			final UserProfileItem anItem_dt2 = App.data().getUserProfile().GetItem("speakers", "filter", "metaid2", "0");
			if (anItem_dt2 != null)
			{
				if (anItem_dt2.GetOper().equals("store"))
				{
					final String fieldStr = anItem_dt2.GetVal();
					if (!fieldStr.equals(""))
					{
						AddSelector("metaid2", fieldStr);
					}
				}
			}
		}
	}

	@Override
	public int GetItemIdsFromSearch(final String searchStr, final ArrayList<String> searchFields, final ArrayList<String> ids)
	{
		// build our search string: full-text table on newer versions, LIKE fallback otherwise
		String cmd;
		String[] args;

		// The full-text branch matches the prefix "smith*" against fullname, while the fallback
		// builds fullname from first and last names and uses two patterns: "% smith%" for a word
		// after a space and "smith%" for the start.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			cmd = "SELECT personid FROM ";
			cmd += getTableName();
			cmd += "_fts WHERE fullname MATCH ?";
			args = new String[] { searchStr + "*" };
			cmd += " ORDER BY UPPER(lastname), UPPER(firstname) ASC LIMIT 50 OFFSET 0 ";
		}
		else
		{
			cmd = "SELECT personid, firstname || ' ' || lastname AS fullname FROM ";
			cmd += getTableName();

			cmd += " WHERE ";
			cmd += "(fullname LIKE ? OR fullname LIKE ? ) ";
			args = new String[] { "% " + searchStr + "%", searchStr + "%" };

			cmd += "ORDER BY UPPER(lastname), UPPER(firstname) ASC LIMIT 50 OFFSET 0";
		}

		// get the ids
		epDatabase.GetList(cmd, ids, true, args);

		// also check for org
		GetItemIdsFromOrg( searchStr , ids );

		return ids.size();
	}

	/**
	 * Appends the primary keys of rows whose org starts with the conditioned term, up to 30 of
	 * them. An empty or null text returns 0; otherwise the result is the size of ids, which
	 * includes anything it already held.
	 */
	int GetItemIdsFromOrg( final String text , final ArrayList<String> ids )
	{
		if (text == null || text.equals(""))
		{
			return 0;
		}
		final String searchStr = EPUtility.ConditionSearchTermForQuery(text);

		// A one-element array so SelectId can append to the same string.
		final String[] cmd = new String[1];

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			cmd[0] = "";
			SelectId(tablePrimaryKey, cmd);
			cmd[0] += " FROM ";
			cmd[0] += getTableName();
			cmd[0] += "_fts ";
			cmd[0] += " a WHERE a.org MATCH '";
			cmd[0] += searchStr;
			cmd[0] += "*' ORDER BY a.org LIMIT 30 OFFSET 0";
		}
		else
		{
			cmd[0] = "";
			SelectId(tablePrimaryKey, cmd);
			cmd[0] += " FROM ";
			cmd[0] += getTableName();
			cmd[0] += " a WHERE a.org LIKE '";
			cmd[0] += searchStr;
			cmd[0] += "%' ORDER BY a.org LIMIT 30 OFFSET 0";
		}
		// A conditioned term of two characters or fewer skips the query, so "ab" adds nothing and
		// only the existing count is returned.
		if (searchStr.length() > 2)
		{
			epDatabase.GetList(cmd[0], ids, false);
		}
		return ids.size();
	}

	// for populating individual speaker data for sessions
	public String GetSpeakersStringForSession(final AgendaData ad)
	{
		String ret = "";
		// Joins the session's index rows to their speakers and orders them by position, so names
		// come out in the order they are listed for the session.
		String cmd = "SELECT b.* FROM agenda_speaker_index a LEFT OUTER JOIN speakers b ON a.personid=b.personid WHERE a.sessionid=";
		cmd += '\'';
		cmd += ad.GetId();
		cmd += '\'';
		cmd += " ORDER BY ";
		cmd += "a.";
		cmd += "position";

		// Reuses the preallocated buffer; cnt is at most its size, 20 by default.
		final int cnt = epDatabase.GetItemList(cmd, "", 0, mSpeakerDataList.size(), mSpeakerDataList);
		for (int i = 0; i < cnt; i++)
		{
			// Two speakers named A and B give "A, B".
			if (i > 0)
			{
				ret += ", ";
			}
			// add the name to the return string
			ret += ((SpeakerData) mSpeakerDataList.get(i)).GetName();
		}
		return ret;
	}

	public AlphabetIndexer getAlphabetIndexer()
	{
		final Cursor c = epDatabase.GetCursor("SELECT lastname, firstname FROM speakers ORDER BY UPPER(lastname), UPPER(firstname) ASC");
		final AlphabetIndexer alphaIndexer = new AlphabetIndexer(c, c.getColumnIndex("lastname"), " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
		return alphaIndexer;
	}

	@Override
	public TableData createDataObject()
	{
		return new SpeakerData();
	}

	@Override
	public String GetTitleFromData(final TableData idata)
	{
		// Expects a SpeakerData; any other TableData would fail the cast.
		return ((SpeakerData) idata).GetName();
	}

	@Override
	public String BuildIdListQuery(final String orderBy)
	{
		final String[] cmd = new String[1];

		// build our select statement
		cmd[0] = "SELECT a.";
		cmd[0] += tablePrimaryKey;
		cmd[0] += " ";

		FromSelected(cmd);
		// Exactly one of the two calls gets true: WhereSelectors when selectors are set, otherwise
		// WhereIn.
		if (!SelectorsEmpty())
		{
			WhereSelectors(cmd, true);
			WhereIn(cmd, false);
		}
		else
		{
			WhereIn(cmd, true);
		}
		GroupBy(cmd);

		// Case-insensitive ordering on the chosen field, with first name as the tie-break, keeps
		// the id list in the same order the alphabet index assumes.
		cmd[0] += " ORDER BY UPPER(a.";
		cmd[0] += orderBy;
		cmd[0] += ")";

		cmd[0] += ", UPPER(a.firstname) ";

		return cmd[0];
	}
}
