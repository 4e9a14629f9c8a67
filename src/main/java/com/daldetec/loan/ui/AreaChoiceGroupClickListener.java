/*
 * Swallows every group click in the area-choice expandable list by returning true, so tapping a
 * group header does not run the default expand or collapse.
 */
package com.daldetec.loan.ui;

import android.view.View;
import android.widget.ExpandableListView;

class AreaChoiceGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final AreaChoiceActivity activity;

    AreaChoiceGroupClickListener(AreaChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView arg0, View arg1, int groupIndex, long id) {
        return true;
    }
}
