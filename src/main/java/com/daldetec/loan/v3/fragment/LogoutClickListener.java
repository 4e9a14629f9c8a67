/*
 * Runs when the logout dialog's confirm button is pressed. It stops the polling scheduler, clears
 * the pending amount and cancels the polling notification, then starts InitActivity, logs out and
 * finishes the hosting activity.
 */
package com.daldetec.loan.v3.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.daldetec.loan.polling.PollingCoreService;
import com.daldetec.loan.polling.PollingScheduler;
import com.daldetec.loan.v3.ui.InitActivity;

/**
 * 退出登陆确认
 */
class LogoutClickListener implements DialogInterface.OnClickListener {
    final AccountFragment owner;

    LogoutClickListener(AccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PollingScheduler.getInstance().stop(owner.getActivity());
        PollingCoreService.clearPendingAmount(owner.getActivity());
        PollingCoreService.cancelNotification(owner.getActivity());

        Intent intent = InitActivity.createIntent(owner.getActivity());
        owner.statistics.launch(owner.getActivity(), intent);
        owner.statistics.logout();
        // Finished last, after every step that uses the activity as a context.
        owner.getActivity().finish();
    }
}
