/*
 * Confirmation dialog that differs from ConfirmDialogFragment only in its schedule-specific
 * positive and negative button labels. Pass this class to ConfirmDialogFragment.show to use it.
 */
package com.daldetec.loan.v3.fragment.dialog;

import com.daldetec.loan.R;

public class ScheduleConfirmDialogFragment extends ConfirmDialogFragment {

    @Override
    public CharSequence getPositiveButtonText() {
        return getString(R.string.ppd_dialog_schedule_btn_positive);
    }

    @Override
    public CharSequence getNegativeButtonText() {
        return getString(R.string.ppd_dialog_schedule_btn_negative);
    }

}
