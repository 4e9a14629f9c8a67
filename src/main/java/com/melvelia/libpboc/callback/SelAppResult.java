package com.melvelia.libpboc.callback;

import com.melvelia.libpboc.Status;

/**
 * The application chosen from the card's list, counted from 1.
 */
public class SelAppResult extends Status {
    private final int index;

    public SelAppResult(int status, int index) {
        super(status);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
