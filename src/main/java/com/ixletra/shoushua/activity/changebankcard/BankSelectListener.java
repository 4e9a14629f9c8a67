/*
 * Applies a bank choice: the entry of bankList at the chosen position is shown. The branch popup,
 * list and text are cleared, because branches depend on the bank. onMessage is ignored.
 */
package com.ixletra.shoushua.activity.changebankcard;

import com.ixletra.shoushua.listener.StatusListener;

class BankSelectListener implements StatusListener {
    final ActAddCountsDetiledChange activity;

    BankSelectListener(ActAddCountsDetiledChange activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onProgress(int position) {
        this.activity.subbranchPopup = null;
        this.activity.subbranchList = null;
        this.activity.subbranchView.setText("");
        this.activity.bankView.setText((CharSequence)this.activity.bankList.get(position));
    }
}
