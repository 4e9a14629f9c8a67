/*
 * Parses the response body as JSON and hands it to showRealName, whatever the code. Unlike the
 * sibling handlers, it does not hide the progress session. Any exception from parsing or from the
 * callee is only logged.
 */
package com.daldetec.loan.v2.ui;

import com.daldetec.loan.callback.ResultCallback;

import org.json.JSONObject;

class BindBankCardJsonHandler implements ResultCallback {
	final BindBankCardActivity activity;
	BindBankCardJsonHandler(BindBankCardActivity activity) { this.activity = activity; }

                @Override
                public void onResult(int error, String obj) {
                    try {
                        JSONObject json = new JSONObject(obj);
                        activity.showRealName(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
