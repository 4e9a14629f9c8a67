/*
 * Parcelable pair of an integer status and a message. writeToParcel writes the status and then the
 * message, and the Parcel constructor reads them back in the same order.
 */
package com.daldetec.loan.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusItem implements Parcelable {

    public StatusItem() {
    }

    public StatusItem(int status, String msg) {
        this.status = status;
        this.message = msg;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    private int status;
    private String message;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.message);
    }

    /**
     * Must read in the same order writeToParcel writes: the int first, then the string.
     */
    protected StatusItem(Parcel in) {
        this.status = in.readInt();
        this.message = in.readString();
    }

    public static final Creator CREATOR = new StatusItemCreator();
}
