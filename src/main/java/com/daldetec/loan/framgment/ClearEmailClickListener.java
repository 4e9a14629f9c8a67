/*
 * Empties the fragment's email field on click; the emptied text then fires EmailTextWatcher, which
 * hides the clear icon.
 */
package com.daldetec.loan.framgment;

import android.view.View;

class ClearEmailClickListener implements View.OnClickListener {
    private final PersonalInfoOtherFragment owner;

    ClearEmailClickListener(PersonalInfoOtherFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.emailEdit.setText(null);
    }
}
