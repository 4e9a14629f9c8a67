package com.daldetec.loan.framgment;

import android.text.Editable;

import com.daldetec.loan.callback.TextWatcherAdapter;

/**
 * Enables the front status view only while the text reads "完成", then
 * refreshes the next button.
 */
class FirstFieldWatcher extends TextWatcherAdapter {

    final AvatarAuthFragment owner;

    FirstFieldWatcher(AvatarAuthFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only an exact match enables the view. Extra spaces or other text leave the front status
        // view disabled.
        if ("完成".equals(s.toString())) {
            owner.frontStatusView.setEnabled(true);
        } else {
            owner.frontStatusView.setEnabled(false);
        }
        // Runs on every text change, whatever the text, so the next button follows the new state.
        owner.refreshNextButton();
    }
}
