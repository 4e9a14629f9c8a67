/*
 * Recomputes the area row's visibility and the submit button's enabled state after every change to
 * the degree text, since both depend on it being non-empty.
 */
package com.daldetec.loan.framgment;

import android.text.Editable;

import com.daldetec.loan.callback.TextWatcherAdapter;

class DegreeTextWatcher extends TextWatcherAdapter {
    private final PersonalInfoOtherFragment owner;

    DegreeTextWatcher(PersonalInfoOtherFragment fragment) {
        owner = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.updateAddressVisibility();
        owner.updateSubmitEnabled();
    }
}
