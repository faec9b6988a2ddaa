/*
 * Configures the maps table keyed by location; it adds no search fields, so the base search over
 * its fields matches no rows.
 */
package com.norbera.common.Table;

import com.norbera.common.Data.MapsData;
import com.norbera.common.Data.TableData;
import com.norbera.common.Manifest.NorbeRaDatabase;

/** The map locations, keyed by location name. */
public class MapsTable extends EPTable
{
	protected MapsTable(final NorbeRaDatabase database, final String tableName)
	{
		super(database, tableName);
		tablePrimaryKey = "location";
	}

	@Override
	public TableData createDataObject()
	{
		return new MapsData();
	}
}
