/*
 * Forwards each frame of a CountUpText's ValueAnimator to that ticker's showValue.
 */
package com.daldetec.loan.countdown;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;

class TickerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CountUpText ticker;

    TickerUpdateListener(CountUpText ticker) {

        this.ticker = ticker;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onAnimationUpdate(
            ValueAnimator animation) {

        // The animator is built with ofFloat, so the animated value is a Float; it is unboxed
        // before being formatted.
        final float value = ((Float)
                animation.getAnimatedValue()).floatValue();

        ticker.showValue(value);
    }
}
