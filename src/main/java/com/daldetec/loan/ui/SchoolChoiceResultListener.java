/*
 * When a school is picked, returns its name to the caller as the school_name extra with RESULT_OK.
 * It also saves the name under the school_name preference and closes the activity.
 */
package com.daldetec.loan.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.daldetec.loan.AppContext;
import com.daldetec.loan.adapter.OnItemSelectedListener;
import com.daldetec.maf.util.PreferenceUtil;

class SchoolChoiceResultListener implements OnItemSelectedListener {

  final SchoolChoiceActivity activity;

  SchoolChoiceResultListener(SchoolChoiceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemSelected(String schoolName) {
    Intent intent = new Intent();
    intent.putExtra("school_name", schoolName);
    // setResult must come before finish so the caller receives this intent.
    activity.setResult(Activity.RESULT_OK, intent);

    final Context context = AppContext.getContext();
    PreferenceUtil.putString(context, "school_name", schoolName);

    activity.finish();
  }
}
