/*
 * Swaps the month spinner's term list when the value-added radio choice changes. With value-added,
 * normal users get monthPlansC and others get monthPlansE. Without it, they get monthPlansB and
 * monthPlansD, and the hidden option gives the placeholder-only monthPlansA. The adapter is
 * replaced only when isSameItems reports a different list, so repeating a choice keeps the current
 * selection.
 */
package com.daldetec.loan.v3.ui;

import android.widget.RadioGroup;

import com.daldetec.loan.R;
import com.daldetec.loan.adapter.TermCountAdapter;

class WithdrawalTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final V3WithdrawalsActivity activity;

    WithdrawalTypeChangeListener(V3WithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio changes that arrive before WithdrawalInfoHandler creates monthAdapter are ignored,
        // so no adapter is built from lists that may not be loaded yet.
        if (activity.monthAdapter != null) {
            if (checkedId == R.id.radio_appreciation) {
                if (activity.isNormalUser()) {
                    if (!activity.monthAdapter.isSameItems(activity.monthPlansC)) {
                        activity.monthAdapter = new TermCountAdapter(activity, activity.monthPlansC);
                        // A new adapter resets the spinner to position 0, the placeholder, so the
                        // previous term pick is dropped.
                        activity.monthSpinner.setAdapter(activity.monthAdapter);
                    }
                } else if (!activity.monthAdapter.isSameItems(activity.monthPlansE)) {
                    activity.monthAdapter = new TermCountAdapter(activity, activity.monthPlansE);
                    activity.monthSpinner.setAdapter(activity.monthAdapter);
                }
            } else if (checkedId == R.id.radio_no_appreciation) {
                if (activity.isNormalUser()) {
                    if (!activity.monthAdapter.isSameItems(activity.monthPlansB)) {
                        activity.monthAdapter = new TermCountAdapter(activity, activity.monthPlansB);
                        activity.monthSpinner.setAdapter(activity.monthAdapter);
                    }
                } else if (!activity.monthAdapter.isSameItems(activity.monthPlansD)) {
                    activity.monthAdapter = new TermCountAdapter(activity, activity.monthPlansD);
                    activity.monthSpinner.setAdapter(activity.monthAdapter);
                }
            } else if (checkedId == R.id.hide_appreciation && !activity.monthAdapter.isSameItems(activity.monthPlansA)) {
                activity.monthAdapter = new TermCountAdapter(activity, activity.monthPlansA);
                activity.monthSpinner.setAdapter(activity.monthAdapter);
            }
        }
    }
}
