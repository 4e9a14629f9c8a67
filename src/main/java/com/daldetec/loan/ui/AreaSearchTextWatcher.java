package com.daldetec.loan.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.daldetec.loan.adapter.SearchableListAdapter;
import com.daldetec.loan.callback.TextWatcherAdapter;

/**
 * Typing filters the match list and shows it in place of the grouped list; clearing the text
 * brings the grouped list back.
 */
class AreaSearchTextWatcher extends TextWatcherAdapter {

    final AreaChoiceActivity activity;

    AreaSearchTextWatcher(AreaChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        filter(s, activity.matchAdapter, activity.matchListView, activity.groupListView);
    }

    static void filter(Editable s, SearchableListAdapter matchAdapter, View matchList, View groupList) {
        boolean searching = !TextUtils.isEmpty(s);
        matchAdapter.getFilter().filter(s);
        matchList.setVisibility(searching ? View.VISIBLE : View.GONE);
        groupList.setVisibility(searching ? View.GONE : View.VISIBLE);
    }
}
