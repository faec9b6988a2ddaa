/*
 * Reads rows from the feeds table and the stored feed version through the shared epDatabase helper
 * inherited from EPTable. GetVersion parses a single value, while GetFeed822 and GetFeed build a
 * SELECT from their arguments and fill the caller's list with one map per row.
 */
package com.norbera.common.Table;

import com.norbera.common.Data.FeedsData;
import com.norbera.common.Data.TableData;
import com.norbera.common.Manifest.NorbeRaDatabase;
import com.norbera.common.Utils.LogUtil;

import java.util.ArrayList;
import java.util.Map;

public class FeedTable extends EPTable
{
	public FeedTable(final NorbeRaDatabase database, final String tableName)
	{
		super(database, tableName);
	}

	@Override
	public TableData createDataObject()
	{
		return new FeedsData();
	}

	/**
	 * Passes the version back in current_version[0]; when the value is missing or not a number,
	 * parsing throws, the exception is logged, false is returned and the array is left unchanged.
	 */
	public boolean GetVersion(final int[] current_version)
	{
		String cmd = "SELECT version FROM feed_version";
		final String s = epDatabase.GetValue(cmd);
		try
		{
			current_version[0] = Integer.parseInt(s);
		}
		catch (final Exception ex)
		{
			LogUtil.e("FeedTable","Exception: "+ex.getLocalizedMessage());
			return false;
		}
		return true;
	}

	/**
	 * Each non-null argument adds one AND clause after "WHERE 1=1", so every filter can start with
	 * AND in any combination; feedType "news", timestamp "1000" and num_wanted "10" give "...
	 * WHERE 1=1 AND a.feedtype='news' AND a.ts < 1000 ORDER BY a.ts DESC LIMIT 10 OFFSET 0".
	 */
	public boolean GetFeed822(final ArrayList<Map<String,String>> fdlist, final String 	confid,	final String feedType, final String timestamp, final String table,
							  final String type, final String typeid, final String idx, final String start, final String stop,
							  final String rank, final String num_wanted, final String[] err )
	{
		String feedtypestr = "";
		if (feedType != null)
		{
			feedtypestr = " AND a.feedtype='"+feedType+"' ";
		}
		String timestr = "";
		if (timestamp != null)
		{
			// The time ordering is added only when rank is null, because the rank clause comes
			// later and brings its own ORDER BY; two would make the statement invalid.
			timestr = " AND a.ts < "+timestamp+(rank == null ? " ORDER BY a.ts DESC " : "");
		}
		String tablestr = "";
		if (table != null)
		{
			tablestr = " AND a.eptable = '"+table+"' ";
		}
		String typestr = "";
		if (type != null)
		{
			typestr = " AND a.type = '"+type+"' ";
		}
		String typeidstr = "";
		if (typeid != null)
		{
			typeidstr = " AND a.typeid = '"+typeid+"' ";
		}
		String idxstr = "";
		if (idx != null)
		{
			idxstr = " AND a.idx = '"+idx+"' ";
		}
		String startstr = "";
		if (start != null)
		{
			startstr = " AND a.start = '"+start+"' ";
		}
		String stopstr = "";
		if (stop != null)
		{
			stopstr = " AND a.stop = '"+stop+"' ";
		}
		String rankstr = "";
		if (rank != null)
		{
			rankstr = " AND a.rank > "+rank+" ORDER BY a.rank ";
		}
		String limitstr = "";
		if (num_wanted != null)
		{
			limitstr = " LIMIT "+num_wanted+" OFFSET 0 ";
		}

		final String cmd = "SELECT * FROM feeds a WHERE 1=1"+feedtypestr+tablestr+typestr+typeidstr+idxstr+startstr+stopstr+timestr+rankstr+limitstr;
		epDatabase.GetItemList(cmd, fdlist);
		// True whenever fdlist holds any rows after the query.
		return fdlist.size() > 0;
	}

	/**
	 * Fixed version of the feed query: rows strictly older than timestamp, newest first, at most
	 * num_wanted of them.
	 */
	public boolean GetFeed(final String feedType, final ArrayList<Map<String,String>> fdlist, final int timestamp, final int num_wanted)
	{
		final String cmd = "SELECT * FROM feeds a WHERE a.feedtype='"+feedType+"' AND a.ts < "+timestamp+" ORDER BY a.ts DESC LIMIT "+num_wanted+" OFFSET 0";

		epDatabase.GetItemList(cmd, fdlist);
		return fdlist.size() > 0;
	}
}
