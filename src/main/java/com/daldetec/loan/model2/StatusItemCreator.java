/*
 * Rebuilds StatusItem objects from a Parcel through StatusItem's Parcel constructor, and makes
 * StatusItem arrays of the requested size.
 */
package com.daldetec.loan.model2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for StatusItem.
 */
final class StatusItemCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new StatusItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new StatusItem[size];
    }
}
