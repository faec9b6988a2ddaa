/*
 * Configures MediaTable for both media and custom pages: the custom table is keyed by customid,
 * any other name by mediaid, and both search title.
 */
package com.norbera.common.Table;

import com.norbera.common.Data.MediaData;
import com.norbera.common.Data.TableData;
import com.norbera.common.Manifest.NorbeRaDatabase;

/** The media items ("media") and the custom HTML pages ("custom"). */
public class MediaTable extends EPTable
{
	protected MediaTable(final NorbeRaDatabase database, final String tableName)
	{
		super(database, tableName);
		tablePrimaryKey = tableName.equals("custom") ? "customid" : "mediaid";
		tableSearchFields.add("title");
	}

	@Override
	public TableData createDataObject()
	{
		return new MediaData();
	}
}
