/*
 * Turns a search keyword into a group position through the group adapter and moves the school
 * group list view to that group.
 */
package com.daldetec.loan.ui;

import com.daldetec.loan.custom.view.SearchResultListener;

class SchoolChoiceSearchListener implements SearchResultListener {

  final SchoolChoiceActivity activity;

  SchoolChoiceSearchListener(SchoolChoiceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSearchResult(String keywords) {
    int selectedGroup = activity.groupAdapter.indexOfGroup(keywords);
    activity.groupListView.setSelectedGroup(selectedGroup);
  }
}
