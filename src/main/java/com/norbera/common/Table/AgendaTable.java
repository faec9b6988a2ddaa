/*
 * Configures the agenda table: sessions keyed by sessionid, searched in title and description,
 * with index tables holding each session's personid, metaid3 and mediaid values.
 */
package com.norbera.common.Table;

import com.norbera.common.Data.AgendaData;
import com.norbera.common.Data.TableData;
import com.norbera.common.Manifest.NorbeRaDatabase;

public class AgendaTable extends EPTable
{
	protected AgendaTable(final NorbeRaDatabase database, final String tableName)
	{
		super(database, tableName);
		tablePrimaryKey = "sessionid";
		tableSearchFields.add("title");
		tableSearchFields.add("description");

		// The four AddTable calls pair by position with the field and order entries below; entry 0
		// is the agenda table itself with sessionid, and the personid and mediaid lists come back
		// sorted by position.
		AddTable("agenda");
		AddTable("agenda_speaker_index");
		AddTable("agenda_metadata3_index");
		AddTable("agenda_media_index");

		tablePrimaryDataFieldList.add("sessionid");
		tableOrderByFieldList.add("");

		tablePrimaryDataFieldList.add("personid");
		tableOrderByFieldList.add("position");

		tablePrimaryDataFieldList.add("metaid3");
		tableOrderByFieldList.add("");

		tablePrimaryDataFieldList.add("mediaid");
		tableOrderByFieldList.add("position");
	}

	@Override
	public TableData createDataObject()
	{
		return new AgendaData();
	}

	public boolean GetItemFromId(final String id, final AgendaData data)
	{
		return GetTableData(id, data);
	}
}
