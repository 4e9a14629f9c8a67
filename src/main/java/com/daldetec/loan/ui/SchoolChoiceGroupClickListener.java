/*
 * Swallows every group click in the school-choice expandable list by returning true, so tapping a
 * group header does not expand or collapse it.
 */
package com.daldetec.loan.ui;

import android.view.View;
import android.widget.ExpandableListView;

class SchoolChoiceGroupClickListener implements ExpandableListView.OnGroupClickListener {

  final SchoolChoiceActivity activity;

  SchoolChoiceGroupClickListener(SchoolChoiceActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
    return true;
  }
}
