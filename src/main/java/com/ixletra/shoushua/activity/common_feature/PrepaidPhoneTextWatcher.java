/*
 * Watches the phone input: below 11 characters it clears the attribution label, and from 11
 * characters on it passes the number without spaces to ActPrepaidRecharge.access$1000 after each
 * edit.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.text.Editable;
import android.text.TextWatcher;

// 话费内容获取监听
class PrepaidPhoneTextWatcher implements TextWatcher {
	ActPrepaidRecharge rechargeActivity;

	PrepaidPhoneTextWatcher(ActPrepaidRecharge activity) {
		this.rechargeActivity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The length test uses the raw text with spaces included; only the value passed on has its
		// spaces removed.
		if (rechargeActivity.phoneInput.getText().toString().length() < 11) {
			rechargeActivity.attributionText.setText("");
		} else {
			ActPrepaidRecharge.access$1000(rechargeActivity, rechargeActivity.phoneInput
					.getText().toString().replace(" ", ""));
		}
	}
}
