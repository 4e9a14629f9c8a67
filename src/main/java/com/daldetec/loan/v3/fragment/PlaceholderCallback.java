/*
 * Implements ApiMarker without adding methods; it only keeps a reference to its MainFragment.
 */
package com.daldetec.loan.v3.fragment;

import com.daldetec.loan.callback.ApiMarker;

class PlaceholderCallback implements ApiMarker {
    final MainFragment owner;

    PlaceholderCallback(MainFragment owner) {
        this.owner = owner;
    }
}
