/*
 * Loads area names off the UI thread for AreaChoiceActivity. The background step asks the activity
 * to read areas, keep their names, group them by initial and build index sections. The section
 * titles are published as progress so the side index redraws first. The sections are bound to the
 * lists when the task finishes, which also turns on search and the side bar.
 */
package com.daldetec.loan.ui;

import android.os.AsyncTask;
import android.view.View;

import com.daldetec.loan.custom.view.SideBar;

import java.util.HashMap;
import java.util.List;

public class AreaChoiceLoadTask extends AsyncTask {

	final AreaChoiceActivity activity;

	public AreaChoiceLoadTask(AreaChoiceActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadAreasInBackground((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		bindAreas((List) result);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		updateIndexLetters((String[][]) values);
	}

	protected List loadAreasInBackground(Void... params) {
		List areaList = activity.loadAreasFromDb();
		activity.areaList = activity.extractNames(areaList);
		HashMap groups = activity.groupByInitial(areaList);
		List sectionList = activity.buildIndexSections(groups);
		// Titles go out before the result so the side index can repaint while the sections still
		// wait to be bound.
		publishProgress(new String[][] { activity.toNameArray(sectionList) });
		return sectionList;
	}

	protected void updateIndexLetters(String[]... values) {
		String titles[] = values[0];
		if (activity.sideBar != null && titles != null) {
			SideBar.indexLetters = titles;
			activity.sideBar.postInvalidate();
		}
	}

	protected void bindAreas(List groups) {
		activity.groupAdapter.setGroups(groups);
		activity.sideBar.setVisibility(View.VISIBLE);
		activity.searchEditText.setEnabled(true);
		activity.matchAdapter.setItems(activity.areaList);
	}
}
