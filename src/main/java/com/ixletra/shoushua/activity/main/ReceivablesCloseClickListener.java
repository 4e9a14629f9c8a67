package com.ixletra.shoushua.activity.main;

import android.view.View;

import com.ixletra.shoushua.Constants;

class ReceivablesCloseClickListener implements View.OnClickListener {
    final FragmentReceivables receivables;

    ReceivablesCloseClickListener(FragmentReceivables fragment) {
        this.receivables = fragment;
    }

    @Override
    public void onClick(View view) {
        receivables.settlementDialog.dismiss();
        // The shared static type must be set before startCredit runs; this button picks T1.
        Constants.settlementType = Constants.T1;
        receivables.startCredit();
    }
}
