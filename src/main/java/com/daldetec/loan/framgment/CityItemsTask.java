/*
 * Background task that loads the cities of one province from SQLite and wraps each in ItemWrapperA
 * for the location list.
 */
package com.daldetec.loan.framgment;

import android.database.sqlite.SQLiteDatabase;

import com.daldetec.loan.database.RegionQueries;

import java.util.Collections;
import java.util.List;

final class CityItemsTask extends DatabaseTask {
	/** Provincial code */
	final int index;

	CityItemsTask(SQLiteDatabase db, ResultCallback callback, int index) {
		super(db, callback);
		this.index = index;
	}

	@Override
	public Object queryDatabase(SQLiteDatabase db) {
		return queryItemsByIndex(db);
	}

	public List queryItemsByIndex(SQLiteDatabase db) {
		// The int is turned into a query string by concatenation, so 11 becomes "11".
		List cities = RegionQueries.queryCitiesByProvince(db, "" + index);
		return ItemWrapperA.wrapAll(cities);
	}

	@Override
	protected Object getFallbackResult() {
		// An empty list stands in when the database is no longer reachable.
		return Collections.emptyList();
	}

}
