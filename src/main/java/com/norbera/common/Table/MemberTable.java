/*
 * Sets up the members table and its four index tables with the same search, sort and filter
 * settings the speakers table uses. Because SpeakerTable's constructor only configures itself when
 * the name is "speakers", this constructor must set every field itself. It then restores any saved
 * metaid filters from the user profile. It inherits the search and query building from
 * SpeakerTable, but its alphabet index reads the members table.
 */
package com.norbera.common.Table;

import android.database.Cursor;
import android.widget.AlphabetIndexer;

import com.norbera.common.App;
import com.norbera.common.Data.MemberData;
import com.norbera.common.Data.UserProfileItem;
import com.norbera.common.Manifest.NorbeRaDatabase;

public class MemberTable extends SpeakerTable
{
	protected MemberTable(final NorbeRaDatabase database, final String tableName)
	{
		super(database, tableName);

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
		orderNoCase = true;

		tableFilterableFieldList.add("metaid1");
		tableFilterableFieldList.add("metaid2");

		// fill out our lists
		AddTable( "members" );
		AddTable( "members_upid_index" );
		AddTable( "members_media_index" );
		AddTable( "members_metadata1_index" );
		AddTable( "members_metadata2_index" );

		// Each of the three lists gets one entry per AddTable call above, in the same order, so
		// all of them stay the same length as the table list; unlike speakers, the upid and media
		// indexes have no order-by field here.
		tablePrimaryDataFieldList.add("personid");
		tableAlternateNameFieldList.add("");
		tableOrderByFieldList.add("");

		tablePrimaryDataFieldList.add("upid");
		tableAlternateNameFieldList.add("");
		tableOrderByFieldList.add("");

		tablePrimaryDataFieldList.add("mediaid");
		tableAlternateNameFieldList.add("");
		tableOrderByFieldList.add("");

		tablePrimaryDataFieldList.add("metaid1");
		tableAlternateNameFieldList.add("");
		tableOrderByFieldList.add("");

		tablePrimaryDataFieldList.add("metaid2");
		tableAlternateNameFieldList.add("");
		tableOrderByFieldList.add("");

		// add the data objects
		for (int i = 0; i < maxRowsToStore; i++)
		{
			tableDataList.add(new MemberData());
		}
		for (int i = 0; i < searchMaxRowsToStore; i++)
		{
			searchTableDataList.add(new MemberData());
		}

		// initial filter
		final UserProfileItem anItem = App.data().getUserProfile().GetItem("members", "filter", "metaid1", "0");
		if (anItem != null)
		{
			if (anItem.GetOper().equals("store"))
			{
				final String fieldStr = anItem.GetVal();
				if ( ! fieldStr.equals("") )
				{
					AddSelector("metaid1", fieldStr);
				}
			}
		}

		final UserProfileItem anItem_dt2 = App.data().getUserProfile().GetItem("members", "filter", "metaid2", "0");
		if (anItem_dt2 != null)
		{
			if (anItem_dt2.GetOper().equals("store"))
			{
				final String fieldStr = anItem_dt2.GetVal();
				if ( ! fieldStr.equals("") )
				{
					AddSelector("metaid2", fieldStr);
				}
			}
		}
	}

	/**
	 * Sorts with UPPER so the order matches the case-insensitive uppercase sections; the leading
	 * space in the alphabet gives a section for names that sort before A. The cursor stays open
	 * because the indexer reads from it.
	 */
	@Override
	public AlphabetIndexer getAlphabetIndexer()
	{
		final Cursor c = epDatabase.GetCursor("SELECT lastname, firstname FROM members ORDER BY UPPER(lastname), UPPER(firstname) ASC");
		final AlphabetIndexer alphaIndexer = new AlphabetIndexer(c, c.getColumnIndex("lastname"), " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
		return alphaIndexer;
	}
}
