package com.daldetec.maf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.List;

/**
 * A list of LocationItems, one text row each.
 */
public class LocationChooseList extends ListView {

    private final LocationListAdapter adapter;

    public LocationChooseList(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new LocationListAdapter(context);
        setAdapter(adapter);
    }

    /**
     * Replaces all rows; null empties the list.
     */
    public void setItems(List locationItems) {
        adapter.setItems(locationItems);
    }

    /**
     * The value wrapped by the row at position.
     */
    public Object getLocationAt(int position) {
        return ((LocationItem) adapter.getItem(position)).getValue();
    }

    public void clearLocations() {
        adapter.clear();
    }
}
