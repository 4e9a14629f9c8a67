package com.daldetec.loan.framgment;

import android.text.Editable;

import com.daldetec.loan.callback.TextWatcherAdapter;

/**
 * Enables the hand status view only while the text reads "完成", then
 * refreshes the next button.
 */
class SecondFieldWatcher extends TextWatcherAdapter {

    final AvatarAuthFragment owner;

    SecondFieldWatcher(AvatarAuthFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only an exact match enables the view. Extra spaces or other text leave the hand status
        // view disabled.
        if ("完成".equals(s.toString())) {
            owner.handStatusView.setEnabled(true);
        } else {
            owner.handStatusView.setEnabled(false);
        }
        // Runs on every text change, whatever the text, so the next button follows the new state.
        owner.refreshNextButton();
    }
}
