/*
 * Returning true from onTouch tells Android the event is handled, so it is not passed on for any
 * further handling.
 */
package com.daldetec.loan.framgment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event.
 */
class BlockTouchListener implements View.OnTouchListener {
  final LocationChooseDialog owner;

  BlockTouchListener(LocationChooseDialog owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionevent) {
    return true;
  }
}
