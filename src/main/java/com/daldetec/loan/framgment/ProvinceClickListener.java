/*
 * Opens the province and city picker, LocationChooseDialog, through the fragment's
 * openProvincePicker when the province row is clicked.
 */
package com.daldetec.loan.framgment;

import android.view.View;

class ProvinceClickListener implements View.OnClickListener {
    private final PersonalInfoOtherFragment owner;

    ProvinceClickListener(PersonalInfoOtherFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.openProvincePicker();
    }
}
