/*
 * CountDownTimer that ticks once a second. On each tick it disables the view and shows the seconds
 * left through the format set by setFormat. On finish it enables the view again and shows the
 * finish text.
 */
package com.daldetec.loan.verify;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TextCountDownTimer extends CountDownTimer {

  private TextView view;
  private String format;
  private String finishText;

  public TextCountDownTimer(TextView textView, long millisInFuture) {
    super(millisInFuture, 1000);
    this.view = textView;
  }

  public void setFormat(String str) {
    this.format = str;
  }

  public void setFinishText(String str) {
    this.finishText = str;
  }

  @Override
  public void onTick(long millisUntilFinished) {

    view.setEnabled(false);
    // Seconds are truncated, so 59800 ms left shows 59. setFormat must be called before the first
    // tick, because String.format throws on a null format.
    view.setText(String.format(format, millisUntilFinished / 1000));
  }

  @Override
  public void onFinish() {

    view.setEnabled(true);
    view.setText(finishText);
  }
}
