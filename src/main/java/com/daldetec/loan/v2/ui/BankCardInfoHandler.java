/*
 * Handles the bank card response for the withdrawal success screen. It hides the progress session
 * first. On code 0 it shows the first card's bank name and a partly masked card number. JSON
 * errors are only logged.
 */
package com.daldetec.loan.v2.ui;

import com.daldetec.loan.callback.ResultCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BankCardInfoHandler implements ResultCallback {
	final WithdrawalsSuccesActivity activity;
	BankCardInfoHandler(WithdrawalsSuccesActivity activity) { this.activity = activity; }

        @Override
        public void onResult(int code, String data) {
            activity.sessionManager.dismiss();
            try {
                JSONObject json = new JSONObject(data);
                if (code == 0) {
                    JSONArray jsonArray = json.getJSONArray("Content");
                    // Only the first array entry is used. An empty array throws a JSONException,
                    // which the catch below logs.
                    JSONObject item = jsonArray.getJSONObject(0);
                    activity.bankNameText.setText(item.getString("BankName"));
                    String num = item.getString("BankCardNum");

                    char[] chars = num.toCharArray();

                    if (num.length() >= 12) {
                        // For numbers of 12 or more characters, the four characters that start
                        // eight from the end become stars. A 16-digit number has indices 8 to 11
                        // hidden and keeps the first 8 and last 4 digits. Shorter numbers are
                        // shown in full.
                        int start = (num.length() - 8);
                        for (int i = 0; i < 4; i++) {
                            chars[start + i] = '*';
                        }
                    }

                    num = String.valueOf(chars);
                    activity.bankNumberText.setText(num);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
