/*
 * Opens a list dialog of marital statuses when the marital-status row is clicked. It loads the
 * same array resource again as strings, so that MaritalItemClickListener can turn the picked index
 * into the exact text shown and write it into the fragment.
 */
package com.daldetec.loan.framgment;

import android.app.AlertDialog;
import android.view.View;

import com.daldetec.loan.R;

class MaritalClickListener implements View.OnClickListener {
    final PersonalInfoOtherFragment owner;

    MaritalClickListener(PersonalInfoOtherFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
        String[] items = owner.getResources().getStringArray(R.array.ppd_marital_status_array);
        builder.setTitle(R.string.ppd_string_personal_info_other_marital_status_spinner_title)
                .setItems(R.array.ppd_marital_status_array, new MaritalItemClickListener(this, items));
        builder.create().show();
    }
}
