/*
 * Sends a click on its view to the activity's onBackPressed, the same method the system back key
 * calls.
 */
package com.daldetec.loan.ui;

import android.view.View;

class PersonalInfoBackClickListener implements View.OnClickListener {

    final PersonalInfoActivity activity;

    PersonalInfoBackClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
