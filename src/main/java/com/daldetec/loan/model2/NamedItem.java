/*
 * Parcelable value holding a code, a count and a text; toString returns the text so the item can
 * be shown directly in lists. writeToParcel writes code, count and text in that order, and the
 * Parcel constructor used by CREATOR reads them back in the same order.
 */
package com.daldetec.loan.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class NamedItem implements Parcelable {

    private int code;
    private int count;
    private String text;

    public NamedItem() {
    }


    public NamedItem(int code, int state, String name) {
        this.code = code;
        // The state argument is stored as count.
        this.count = state;
        this.text = name;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeInt(this.count);
        dest.writeString(this.text);
    }

    /**
     * The read order must match writeToParcel exactly, or each field gets another field's value.
     */
    protected NamedItem(Parcel in) {
        this.code = in.readInt();
        this.count = in.readInt();
        this.text = in.readString();
    }

    public static final Creator CREATOR = new ItemCreator();
}
