package com.daldetec.loan.v3.ui;

import android.app.AlertDialog;

import com.android.volley.VolleyError;
import com.daldetec.loan.callback.ObjectCallback;

/**
 * A request of the borrow screen failed: the loading dialog closes and a notice is shown. Closing
 * the notice, by its button or by cancelling, reloads the balance.
 */
class WithdrawalErrorHandler implements ObjectCallback {
    final V3WithdrawalsActivity activity;

    WithdrawalErrorHandler(V3WithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(VolleyError err) {
        activity.sessionManager.dismiss();
        new AlertDialog.Builder(activity)
                .setMessage("网络请求失败，请稍后重试")
                .setPositiveButton("确定", new DismissClickListener(this))
                .setOnCancelListener(new DismissCancelListener(this))
                .show();
    }
}
