/*
 * Recomputes the area row's visibility and the submit button state after any change to the
 * marital-status text, since both require it to be non-empty.
 */
package com.daldetec.loan.framgment;

import android.text.Editable;

import com.daldetec.loan.callback.TextWatcherAdapter;

class MaritalTextWatcher extends TextWatcherAdapter {
    private final PersonalInfoOtherFragment owner;

    MaritalTextWatcher(PersonalInfoOtherFragment fragment) {
        owner = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.updateAddressVisibility();
        owner.updateSubmitEnabled();
    }
}
