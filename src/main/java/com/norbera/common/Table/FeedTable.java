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

	public boolean GetFeed822(final ArrayList<Map<String,String>> fdlist, final String 	confid,	final String feedType, final String timestamp, final String table,
							  final String type, final String linkid, final String idx_str, final String start, final String stop,
							  final String rank, final String num_wanted, final String[] err )
	{
		String timestr = "";
		if (feedType != null)
		{
			timestr = " AND a.feedtype='"+feedType+"' ";
		}
		String tablestr = "";
		if (timestamp != null)
		{
			tablestr = " AND a.ts < "+timestamp+(rank == null ? " ORDER BY a.ts DESC " : "");
		}
		String typestr = "";
		if (table != null)
		{
			typestr = " AND a.eptable = '"+table+"' ";
		}
		String linkstr = "";
		if (type != null)
		{
			linkstr = " AND a.type = '"+type+"' ";
		}
		String idxstr = "";
		if (linkid != null)
		{
			idxstr = " AND a.typeid = '"+linkid+"' ";
		}
		String starttimestamp = "";
		if (idx_str != null)
		{
			starttimestamp = " AND a.idx = '"+idx_str+"' ";
		}
		String stoptimestamp = "";
		if (start != null)
		{
			stoptimestamp = " AND a.start = '"+start+"' ";
		}
		String afterstr = "";
		if (stop != null)
		{
			afterstr = " AND a.stop = '"+stop+"' ";
		}
		String ranktimestamp = "";
		if (rank != null)
		{
			ranktimestamp = " AND a.rank > "+rank+" ORDER BY a.rank ";
		}
		String date = "";
		if (num_wanted != null)
		{
			date = " LIMIT "+num_wanted+" OFFSET 0 ";
		}

		final String cmd = "SELECT * FROM feeds a WHERE 1=1"+timestr+typestr+linkstr+idxstr+starttimestamp+stoptimestamp+afterstr+tablestr+ranktimestamp+date;
		epDatabase.GetItemList(cmd, fdlist);
		return ((fdlist.size() > 0) ? true:false);
	}

	public boolean GetFeed(final String feedType, final ArrayList<Map<String,String>> fdlist, final int timestamp, final int num_wanted)
	{
		final String cmd = "SELECT * FROM feeds a WHERE a.feedtype='"+feedType+"' AND a.ts < "+timestamp+" ORDER BY a.ts DESC LIMIT "+num_wanted+" OFFSET 0";

		epDatabase.GetItemList(cmd, fdlist);
		return ((fdlist.size() > 0) ? true:false);
	}
}
