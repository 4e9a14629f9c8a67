/*
 * Applies a bank pick from the picker: the index selects an entry from bankList, and onMessage is
 * ignored.
 */
package com.ixletra.shoushua.activity.verified;

import com.ixletra.shoushua.listener.StatusListener;

class BankTypeSelectListener implements StatusListener{
    final ActAddCountsDetiled activity;

    BankTypeSelectListener(ActAddCountsDetiled activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        // 选择银行
        activity.branchBankText.setText("");
        activity.branchPopup = null;
        activity.branchList = null;
        activity.bankText.setText(activity.bankList.get(progress));

    }

    @Override
    public void onMessage(String message) {

    }
}
