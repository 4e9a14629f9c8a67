package com.daldetec.loan.callback;

import com.b.a.ad;

public interface ObjectCallback {

    /**
     * A single-argument callback, where the argument is named err.
     */
    void onResult(ad err);
}
