package com.ixletra.shoushua.activity.main;

import android.view.View;

import com.ixletra.shoushua.Constants;

class ReceivablesRetryClickListener implements View.OnClickListener {
    final FragmentReceivables receivables;

    ReceivablesRetryClickListener(FragmentReceivables fragment) {
        this.receivables = fragment;
    }

    @Override
    public void onClick(View view) {
        receivables.settlementDialog.dismiss();
        // The shared static type must be set before startCredit runs; this button picks T0.
        Constants.settlementType = Constants.T0;
        receivables.startCredit();
    }
}
