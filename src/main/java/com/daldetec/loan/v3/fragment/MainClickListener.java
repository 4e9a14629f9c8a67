/*
 * Click listener shared by MainFragment's three tappable layouts. The repayment layout opens
 * RepaymentActivity directly, and any other view goes to MainFragment.onViewClick for the login
 * and profile checks.
 */
package com.daldetec.loan.v3.fragment;

import android.content.Intent;
import android.view.View;

import com.daldetec.loan.R;
import com.daldetec.loan.v3.ui.RepaymentActivity;

class MainClickListener implements View.OnClickListener {
    final MainFragment owner;

    MainClickListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.repayment_layout) {
            owner.startActivity(new Intent(owner.getActivity(), RepaymentActivity.class));
        } else {
            owner.onViewClick(v);
        }
    }
}
