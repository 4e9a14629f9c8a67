/*
 * Makes three separate radio buttons act as one exclusive group: when one becomes checked, the
 * other two are unchecked. Unchecked events change nothing, so any further calls caused by
 * setChecked(false) stop without more changes. Views with other ids are ignored.
 */
package com.daldetec.loan.v2.ui;

import android.widget.CompoundButton;

import com.daldetec.loan.R;

class MarriageRadioListener implements CompoundButton.OnCheckedChangeListener {
	final MarriageActivity activity;
	MarriageRadioListener(MarriageActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

        int id = compoundButton.getId();
        if (id == R.id.marriage_radio_1) {
            if (checked) {
                activity.radioOption2.setChecked(false);
                activity.radioOption3.setChecked(false);
            }
        } else if (id == R.id.marriage_radio_2) {
            if (checked) {
                activity.radioOption1.setChecked(false);
                activity.radioOption3.setChecked(false);
            }
        } else if (id == R.id.marriage_radio_3) {
            if (checked) {
                activity.radioOption1.setChecked(false);
                activity.radioOption2.setChecked(false);
            }
        }
    }
}
