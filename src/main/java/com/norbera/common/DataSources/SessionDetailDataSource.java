/*
 * Builds a session's detail rows in display order inside the constructor: optional sub-session
 * banner, track banner, title, time and location, handout buttons, description, optional ad,
 * media, optional comment row, then speakers. Media and speakers come from the agenda's index
 * lists and are looked up in their own tables. Comments are counted and read straight from table
 * messages.
 */
package com.norbera.common.DataSources;

import com.norbera.common.App;
import com.norbera.common.Data.AgendaData;
import com.norbera.common.Data.TableData;
import com.norbera.common.MessageInfo;
import com.norbera.common.Table.AgendaTable;
import com.norbera.common.Table.EPTable;
import com.norbera.common.View.EPItemViews.TYPE;

import java.util.ArrayList;
import java.util.Map;

/** The rows of a session's detail; none when the session does not exist. */
public class SessionDetailDataSource extends EPDetailDataSource {
	public SessionDetailDataSource(final String id) {
		super("agenda", id);
		// The cast needs the table factory to return an AgendaTable for "agenda".
		AgendaTable agenda = (AgendaTable) App.data().getTable("agenda");
		AgendaData session = new AgendaData();
		if (!agenda.GetItemFromId(id, session))
			return;
		// Only a session with a non-empty parent id gets the sub-session banner.
		if (session.GetParentId() != null && !session.GetParentId().equals(""))
			AddRow(TYPE.SESSION_BANNER_SUBSESSION, session);
		AddRow(TYPE.SESSION_BANNER_TRACK, session);
		AddRow(TYPE.SESSION_DETAIL_TITLE, session);
		AddRow(TYPE.SESSION_DETAIL_TIME_LOC, session);
		AddRow(TYPE.SESSION_DETAIL_HANDOUT, session);
		AddRow(TYPE.SESSION_DETAIL_DESCRIPTION, session);
		// The ad row appears once AD_URL has any non-empty value.
		if (!App.data().getDefine("AD_URL").equals(""))
			AddRow(TYPE.DETAIL_AD, session);
		AddIndexRows(TYPE.MEDIA_AD, "media", "mediaid");
		// The && stops early, so the comment count is queried only when commenting is on; the
		// define must be exactly "true".
		if (App.data().getDefine("EP_USERPROFILE_ENABLE_COMMENTING").equals("true") && fetchComments() > 0)
			AddRow(TYPE.DETAIL_COMMENT, session);
		AddIndexRows(TYPE.SPEAKER, "speakers", "personid");
	}

	/** A row for each item of table that the session's index for field lists, in its order. */
	private void AddIndexRows(final TYPE type, final String table, final String field) {
		ArrayList<String> ids = new ArrayList<>();
		// Fills ids with the item ids listed under field for this session.
		App.data().getTable("agenda").GetIndexList(getDetailId(), field, ids);
		EPTable items = App.data().getTable(table);
		for (String itemId : ids) {
			TableData data = items.createDataObject();
			// Ids whose item is missing from the table are skipped, so the row count can be lower
			// than the index count.
			if (items.GetTableData(itemId, data))
				AddRow(type, data);
		}
	}

	/** How many comments the session has. */
	public int fetchComments() {
		// COUNT(*) comes back as text and is parsed; for example "3" gives 3.
		return Integer.parseInt(App.getManifest().getDatabase().GetValue("SELECT COUNT(*) FROM messages WHERE eptable=? AND itemid=?",
				getDetailTable(), getDetailId()));
	}

	/** The session's newest comment, null when it has none. */
	public MessageInfo getMessageInfo() {
		ArrayList<Map<String, String>> rows = new ArrayList<>();
		// Sorting newest first by ts with LIMIT 1 means only the latest comment is read.
		App.getManifest().getDatabase().GetItemList("SELECT messageid, author, text FROM messages WHERE eptable=? AND itemid=? ORDER BY ts DESC LIMIT 1",
				rows, getDetailTable(), getDetailId());
		return rows.isEmpty() ? null : new MessageInfo(Integer.parseInt(rows.get(0).get("messageid")), rows.get(0).get("author"), rows.get(0).get("text"));
	}
}
