package com.daldetec.loan.v3.ui;

import android.text.Editable;

import com.daldetec.loan.callback.TextWatcherAdapter;

/**
 * Clearing the amount clears the figures worked out for it.
 */
class AmountTextWatcher extends TextWatcherAdapter {
    final V3WithdrawalsActivity activity;

    AmountTextWatcher(V3WithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            activity.resetAmountFields();
        }
    }
}
