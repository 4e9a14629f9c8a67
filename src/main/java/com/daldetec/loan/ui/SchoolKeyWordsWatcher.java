/*
 * Runs the area picker's static filter on each edit of the school search field. Typing shows the
 * school screen's match list in place of its group list.
 */
package com.daldetec.loan.ui;

import android.text.Editable;

import com.daldetec.loan.callback.TextWatcherAdapter;

/**
 * Same search behaviour as the area picker's.
 */
class SchoolKeyWordsWatcher extends TextWatcherAdapter {

    final SchoolChoiceActivity activity;

    SchoolKeyWordsWatcher(SchoolChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The activity's match adapter and both list views must be set before the first edit,
        // because filter uses all three.
        AreaSearchTextWatcher.filter(s, activity.matchAdapter, activity.matchListView, activity.groupListView);
    }
}
