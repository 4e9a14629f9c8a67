package com.daldetec.loan.v3.ui;

import com.daldetec.loan.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply to a repayment, from the balance or from the card: on success the screen reloads to
 * show what is still due; otherwise the server's message is shown.
 */
class RepaymentDoneHandler implements ResultCallback {
    final RepaymentActivity activity;

    RepaymentDoneHandler(RepaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, String result) {
        activity.sessionManager.dismiss();
        if (status == 0) {
            activity.mafManager.showToast("还款成功");
            activity.initServices();
            return;
        }
        try {
            activity.mafManager.showToast(new JSONObject(result).getString("ResultMessage"));
        } catch (JSONException e) {
            activity.mafManager.showToast("数据解析失败...");
        }
    }
}
