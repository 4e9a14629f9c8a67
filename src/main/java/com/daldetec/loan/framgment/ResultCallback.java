package com.daldetec.loan.framgment;

/**
 * Callback used for retrieving results from background operations. For instance, reading from
 * database in background threads.
 */
public interface ResultCallback {
  /**
   * Runs on the main thread from DatabaseTask.onPostExecute. The result type depends on the task.
   */
  public void onResult(Object result);
}
