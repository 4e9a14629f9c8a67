/*
 * Returns the chosen area to the caller as the result extra "school_area" and saves it under the
 * same preference key, which the school picker later reads to choose its province.
 */
package com.daldetec.loan.ui;

import android.app.Activity;
import android.content.Intent;

import com.daldetec.loan.AppContext;
import com.daldetec.loan.adapter.OnItemSelectedListener;
import com.daldetec.maf.util.PreferenceUtil;

class AreaSelectCallback implements OnItemSelectedListener {

	final AreaChoiceActivity activity;

	AreaSelectCallback(AreaChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(String str) {
		Intent intent = new Intent();
		intent.putExtra("school_area", str);
		activity.setResult(Activity.RESULT_OK, intent);
		PreferenceUtil.putString(AppContext.getContext(),"school_area", str);
		activity.finish();
	}
}
