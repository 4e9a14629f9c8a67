/*
 * After each change to the area text, recomputes whether the extra-info row and its container
 * show, and whether submit is enabled.
 */
package com.daldetec.loan.framgment;

import android.text.Editable;

import com.daldetec.loan.callback.TextWatcherAdapter;

class ProvinceTextWatcher extends TextWatcherAdapter {
    private final PersonalInfoOtherFragment owner;

    ProvinceTextWatcher(PersonalInfoOtherFragment fragment) {
        owner = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.updateProvinceVisibility();
        owner.updateSubmitEnabled();
    }
}
