/*
 * Reacts to every email edit by showing the clear icon only while the field holds text, then
 * recomputes the area row's visibility and the submit button state, both of which need a non-empty
 * email.
 */
package com.daldetec.loan.framgment;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.daldetec.loan.callback.TextWatcherAdapter;

class EmailTextWatcher extends TextWatcherAdapter {
    private final PersonalInfoOtherFragment owner;

    EmailTextWatcher(PersonalInfoOtherFragment fragment) {
        owner = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            owner.clearEmailIcon.setVisibility(View.GONE);
        } else {
            owner.clearEmailIcon.setVisibility(View.VISIBLE);
        }

        owner.updateAddressVisibility();
        owner.updateSubmitEnabled();
    }
}
