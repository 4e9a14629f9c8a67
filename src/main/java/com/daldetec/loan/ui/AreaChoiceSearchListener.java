/*
 * Turns a search keyword into a group position through the activity's group adapter, then moves
 * the activity's group list view to that group.
 */
package com.daldetec.loan.ui;

import com.daldetec.loan.custom.view.SearchResultListener;

class AreaChoiceSearchListener implements SearchResultListener {

    final AreaChoiceActivity activity;

    AreaChoiceSearchListener(AreaChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchResult(String keywords) {
        int selectedGroup = activity.groupAdapter.indexOfGroup(keywords);
        activity.groupListView.setSelectedGroup(selectedGroup);
    }
}
