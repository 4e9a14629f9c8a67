package com.daldetec.loan.v3.ui;

import com.daldetec.loan.callback.ResultCallback;
import com.daldetec.maf.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IsNewUser picks the first-run home; a failed reply falls back to the flag stored last time.
 */
class FirstUserResponseListener implements ResultCallback {
    final InitActivity activity;

    FirstUserResponseListener(InitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, String result) {
        boolean first = ToastUtil.getBoolean("isFirst");
        if (status == 0) {
            try {
                first = new JSONObject(result).getBoolean("IsNewUser");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        activity.openMainByFirstRun(first);
    }
}
