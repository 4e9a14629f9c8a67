/*
 * Loads and groups schools off the UI thread for SchoolChoiceActivity. The background step fills
 * the activity's name list and builds sections. Section titles are published as progress so the
 * side index updates on the UI thread. When the task ends, the sections are bound to the grouped
 * list, search is enabled and the side bar is shown.
 */
package com.daldetec.loan.ui;

import android.os.AsyncTask;
import android.view.View;

import com.daldetec.loan.custom.view.SideBar;

import java.util.HashMap;
import java.util.List;

public class SchoolLoadTask extends AsyncTask {

	final SchoolChoiceActivity activity;

	public SchoolLoadTask(SchoolChoiceActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadSchoolsInBackground((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		bindSchools((List) result);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		updateIndexLetters((String[][]) values);
	}

	/**
	 * Runs on the background thread. A non-null result of buildSectionList goes to
	 * toSectionTitles.
	 */
	protected List loadSchoolsInBackground(Void... params) {
		List schoolList = activity.loadSchoolsFromDb();
		activity.schoolList = activity.toNameList(schoolList);
		HashMap groups = activity.groupByInitial(schoolList);
		List sectionList = activity.buildSectionList(groups);
		if (sectionList != null) {
			publishProgress(new String[][] { activity.toSectionTitles(sectionList) });
		}
		return sectionList;
	}

	protected void updateIndexLetters(String[]... values) {
		String titles[] = values[0];
		if (activity.sideBar != null) {
			// The index letters live in a static field, so every SideBar draws from this array;
			// postInvalidate requests a redraw.
			SideBar.indexLetters = titles;
			activity.sideBar.postInvalidate();
		}
	}

	protected void bindSchools(List groups) {
		activity.groupAdapter.setGroups(groups);
		activity.sideBar.setVisibility(View.VISIBLE);
		activity.keyWordsInput.setEnabled(true);
		activity.matchAdapter.setItems(activity.schoolList);
	}
}
