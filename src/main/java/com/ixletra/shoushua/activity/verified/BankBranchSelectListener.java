/*
 * Writes the chosen branch into branchBankText. onProgress receives the picked index into
 * branchList, so that list must still match the picker, and onMessage sets free text directly.
 */
package com.ixletra.shoushua.activity.verified;

import com.ixletra.shoushua.listener.StatusListener;

class BankBranchSelectListener implements StatusListener{
    final ActAddCountsDetiled activity;

    BankBranchSelectListener(ActAddCountsDetiled activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        activity.branchBankText.setText(activity.branchList.get(progress));

    }

    @Override
    public void onMessage(String message) {
        activity.branchBankText.setText(message);
    }
}
