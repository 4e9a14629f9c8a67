package com.daldetec.maf.widget;

/**
 * One row of a LocationChooseList: wraps a value and says how it is shown.
 */
public abstract class LocationItem {

    private final Object value;

    public LocationItem(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public abstract String getDisplayText();
}
