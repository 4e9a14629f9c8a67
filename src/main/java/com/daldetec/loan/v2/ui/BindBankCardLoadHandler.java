/*
 * Hides the progress session, then parses the response and passes it to showBankList without
 * checking the code. Exceptions from parsing or from showBankList are printed and dropped.
 */
package com.daldetec.loan.v2.ui;

import com.daldetec.loan.callback.ResultCallback;

import org.json.JSONObject;

class BindBankCardLoadHandler implements ResultCallback {
	final BindBankCardActivity activity;
	BindBankCardLoadHandler(BindBankCardActivity activity) { this.activity = activity; }

    @Override
    public void onResult(int code, String obj) {
        activity.sessionManager.dismiss();
        try {
            JSONObject json = new JSONObject(obj);
            activity.showBankList(json);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
