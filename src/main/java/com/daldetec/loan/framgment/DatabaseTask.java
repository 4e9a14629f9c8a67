package com.daldetec.loan.framgment;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * A type of task used to perform database queries in background threads.
 */
abstract class DatabaseTask extends AsyncTask {
  /**
   * Keeps the reference to the database. A weak reference is used so that the
   * task does not keep the database alive.
   */
  private WeakReference dbReference;
  /** Callback. */
  private ResultCallback callback;

  /**
   * Creates a task with the providing database.
   * 
   * @param db the SQLite database, kept as a weak reference.
   * @param callback the callback for the result.
   */
  public DatabaseTask(SQLiteDatabase db, ResultCallback callback) {
    dbReference = new WeakReference(db);
    this.callback = callback;
  }

  @Override
  protected void onPostExecute(Object result) {
    // Once the database is collected, no callback fires, so any fallback from doInBackground is
    // dropped as well.
    if (dbReference.get() == null) {
      return;
    } else {
      callback.onResult(result);
    }
  }

  /**
   * Used to return fallback result if the database instance is no longer available.
   * 
   * @return the fallback result.
   */
  protected Object getFallbackResult() {
    return null;
  }

  /**
   * Task body for querying the database. This method is called in a background thread.
   * 
   * @param db database.
   * @return the result to pass to the callback.
   */
  protected abstract Object queryDatabase(SQLiteDatabase db);

  @Override
  protected final Object doInBackground(Object... params) {
    // Read the reference once, so the null check and the query use the same instance.
    SQLiteDatabase db = (SQLiteDatabase) dbReference.get();
    if (db == null) {
      return getFallbackResult();
    } else {
      return queryDatabase(db);
    }
  }
}
