/*
 * Background task that reads every province from SQLite and wraps each in ItemWrapperC for the
 * location list.
 */
package com.daldetec.loan.framgment;

import android.database.sqlite.SQLiteDatabase;

import com.daldetec.loan.database.RegionQueries;

import java.util.Collections;
import java.util.List;

/**
 * Task to retrieve all provinces.
 */
final class ProvinceItemsTask extends DatabaseTask {

  ProvinceItemsTask(SQLiteDatabase db, ResultCallback callback) {
    super(db, callback);
  }

  @Override
  public Object queryDatabase(SQLiteDatabase db) {
    return queryItems(db);
  }

  public List queryItems(SQLiteDatabase db) {
    List provinces = RegionQueries.queryAllProvinces(db);
    return ItemWrapperC.wrapAll(provinces);
  }

  @Override
  protected Object getFallbackResult() {
    // An empty list stands in when the database is no longer reachable, so callers never get null.
    return Collections.emptyList();
  }
}
