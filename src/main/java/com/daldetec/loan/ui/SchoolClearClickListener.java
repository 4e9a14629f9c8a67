/*
 * Empties the school keyword input by setting its text to null when its view is clicked.
 */
package com.daldetec.loan.ui;

import android.view.View;

class SchoolClearClickListener implements View.OnClickListener {

  final SchoolChoiceActivity activity;

  SchoolClearClickListener(SchoolChoiceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.keyWordsInput.setText(null);
  }
}
