/*
 * Binds each LocationItem to Android's built-in one-line list row, putting getDisplayText into its
 * text1 view through the base adapter's setItemText.
 */
package com.daldetec.maf.widget;

import android.content.Context;

import com.daldetec.loan.adapter.BaseListAdapter;

/**
 * Shows each LocationItem's display text in a one-line row.
 */
class LocationListAdapter extends BaseListAdapter<LocationItem> {

    LocationListAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    protected void bindItem(int position, LocationItem item) {
        setItemText(android.R.id.text1, item.getDisplayText());
    }
}
