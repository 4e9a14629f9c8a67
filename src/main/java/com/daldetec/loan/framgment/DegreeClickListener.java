/*
 * Opens a list dialog of degree choices when the degree row is clicked, and lets
 * DegreeItemClickListener copy the picked entry into the degree text.
 */
package com.daldetec.loan.framgment;

import android.app.AlertDialog;
import android.view.View;

import com.daldetec.loan.R;

class DegreeClickListener implements View.OnClickListener {
    final PersonalInfoOtherFragment owner;

    DegreeClickListener(PersonalInfoOtherFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
        // The same array resource feeds both the dialog rows and this String[], so a picked index
        // maps to the exact string the dialog showed.
        String[] degrees = owner.getResources().getStringArray(R.array.ppd_degree_all_array);
        builder.setTitle(R.string.ppd_school_roll_spinner_adapter_title)
                .setItems(R.array.ppd_degree_all_array, new DegreeItemClickListener(this, degrees));
        builder.create().show();
    }
}
