/*
 * Hides the progress session and forwards the parsed response to onSendCodeResult. The result code
 * is ignored here, and exceptions from parsing or the callee are printed and dropped.
 */
package com.daldetec.loan.v2.ui;

import com.daldetec.loan.callback.ResultCallback;

import org.json.JSONObject;

class BindBankCardSubmitHandler implements ResultCallback {
	final BindBankCardActivity activity;
	BindBankCardSubmitHandler(BindBankCardActivity activity) { this.activity = activity; }

    @Override
    public void onResult(int code, String obj) {
        activity.sessionManager.dismiss();
        try {
            JSONObject json = new JSONObject(obj);
            activity.onSendCodeResult(json);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
