/*
 * Parcelable creator for NamedItem. createFromParcel reads one item through NamedItem's Parcel
 * constructor, and newArray returns a NamedItem array of the requested size.
 */
package com.daldetec.loan.model2;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newItemArray(size);
    }

    public NamedItem createItem(Parcel source) {
        return new NamedItem(source);
    }

    public NamedItem[] newItemArray(int size) {
        return new NamedItem[size];
    }

}
