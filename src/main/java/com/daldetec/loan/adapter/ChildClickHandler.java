/*
 * Click listener attached to each child row's text. It passes that row's string to the adapter's
 * item-selected listener.
 */
package com.daldetec.loan.adapter;

import android.view.View;

class ChildClickHandler implements View.OnClickListener {

    final String childText;
    final GroupedListAdapter adapter;

    ChildClickHandler(GroupedListAdapter adapter,String childText) {
        this.adapter = adapter;
        this.childText = childText;
    }

    @Override
    public void onClick(View v) {
        // If no listener is set, the click is ignored.
        if(adapter.listener != null)
            adapter.listener.onItemSelected(childText);
    }
}
