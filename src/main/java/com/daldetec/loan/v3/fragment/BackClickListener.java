package com.daldetec.loan.v3.fragment;

import android.view.View;

/**
 * Forwards a title back-button tap to onBackPressed on the object returned by getActivity().
 */
class BackClickListener implements View.OnClickListener {
    final MainFragment owner;

    BackClickListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().onBackPressed();
    }
}
