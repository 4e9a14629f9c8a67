/*
 * Reacts to a term being picked in the month spinner by computing the monthly repayment and the
 * amount received. Position 0 is the placeholder and sets both figures to zero. Any other position
 * reads the typed amount, requires it to be at least 100, picks the value-added flag, and passes
 * the product's term and rates to the fee calculator, whose callback writes the two figures back.
 * Normal users get the flag from repaymentStatus and others from listingStatus, and a status of 0
 * means the radio group decides.
 */
package com.daldetec.loan.v3.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.daldetec.loan.R;
import com.daldetec.loan.model.LoanProduct;

class RateSelectedListener implements AdapterView.OnItemSelectedListener {
    final V3WithdrawalsActivity activity;

    RateSelectedListener(V3WithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // isAdd holds 1 (with value-added), 0 (without) or -1 (no recognized choice), and it
        // reaches calculate as a string.
        int isAdd = 1;
        if (position == 0) {
            activity.monthRepaymentText.setText("0");
            activity.arrivalText.setText("0");
        } else {
            LoanProduct product = (LoanProduct) parent.getAdapter().getItem(position);
            String amount = activity.amountInput.getText().toString();
            // An empty amount does nothing. Non-numeric text sends the spinner back to the
            // placeholder without a calculation.
            if (!TextUtils.isEmpty(amount)) {
                double amountValue;
                try {
                    amountValue = Double.parseDouble(amount);
                } catch (NumberFormatException e) {
                    activity.monthSpinner.setSelection(0);
                    return;
                }
                // For example, 99.5 is rejected and the spinner goes back to the placeholder,
                // while 100 passes.
                if (amountValue < 100.0d) {
                    activity.mafManager.showToast("\u501f\u6b3e\u989d\u5ea6\u4e0d\u80fd\u5c0f\u4e8e100");
                    activity.monthSpinner.setSelection(0);
                    return;
                }
                if (activity.isNormalUser()) {
                    if (activity.repaymentStatus == 0) {
                        int appreciationId = activity.appreciationGroup.getCheckedRadioButtonId();
                        // The hidden radio button means no choice yet: a toast prompts the user
                        // and no calculation runs, but the spinner keeps its selection.
                        if (appreciationId == R.id.hide_appreciation) {
                            activity.mafManager.showToast("\u8bf7\u9009\u62e9\u589e\u503c\u670d\u52a1\u7c7b\u578b");
                            return;
                        } else if (appreciationId == R.id.radio_appreciation) {
                            isAdd = 1;
                        } else if (appreciationId == R.id.radio_no_appreciation) {
                            isAdd = 0;
                        } else {
                            // Covers no checked button (getCheckedRadioButtonId returns -1) or an
                            // unrecognized id.
                            isAdd = -1;
                        }
                    } else if (activity.repaymentStatus == 1) {
                        // Statuses 1 and 2 fix the flag without consulting the radio group.
                        isAdd = 1;
                    } else if (activity.repaymentStatus == 2) {
                        isAdd = 0;
                    } else {
                        isAdd = -1;
                    }
                } else if (activity.listingStatus == 0) {
                    int appreciationId = activity.appreciationGroup.getCheckedRadioButtonId();
                    if (appreciationId == R.id.hide_appreciation) {
                        activity.mafManager.showToast("\u8bf7\u9009\u62e9\u589e\u503c\u670d\u52a1\u7c7b\u578b");
                        return;
                    }
                    if (appreciationId == R.id.radio_appreciation) {
                        isAdd = 1;
                    } else if (appreciationId == R.id.radio_no_appreciation) {
                        isAdd = 0;
                    } else {
                        isAdd = -1;
                    }
                } else if (activity.listingStatus == 1) {
                    isAdd = 1;
                } else if (activity.listingStatus == 2) {
                    isAdd = 0;
                } else {
                    isAdd = -1;
                }
                activity.mafManager.log("加赔", isAdd + "");
                // The raw typed text is sent, not the parsed double, so "100.0" goes out as typed.
                activity.loanService.calculate(amount, product.getTerm(), product.getRate(), product.getServiceRate(), product.getManageRate(), product.getPayRate(), isAdd + "", product.getRateId(), new RateQueryCallback(this));
            }
        }
    }
}
