/*
 * Hides the progress session, then parses the response and forwards it to onBindResult, whatever
 * the code. Any exception from parsing or from onBindResult is printed and swallowed.
 */
package com.daldetec.loan.v2.ui;

import com.daldetec.loan.callback.ResultCallback;

import org.json.JSONObject;

class BindBankCardResultHandler implements ResultCallback {
	final BindBankCardActivity activity;
	BindBankCardResultHandler(BindBankCardActivity activity) { this.activity = activity; }

    @Override
    public void onResult(int code, String obj) {
        activity.sessionManager.dismiss();
        try {
            JSONObject json = new JSONObject(obj);
            activity.onBindResult(json);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
