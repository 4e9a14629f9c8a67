/*
 * Animates a TextView's number from a start value to an end value over a set duration. start
 * builds a float ValueAnimator whose TickerUpdateListener hands each animated value back to
 * showValue, which formats it without decimals and writes it to the view while the view still
 * exists.
 */
package com.daldetec.loan.countdown;

import android.animation.ValueAnimator;
import android.os.Build;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

/**
 * Animate the count from min to max.
 */
public class CountUpText {

    /**
     * Pattern with no fraction digits, so DecimalFormat rounds with its default half-even mode:
     * 12.7 shows as 13 and 12.5 as 12.
     */
    final DecimalFormat formatter = new DecimalFormat("########0");

    /**
     * Held weakly so a running animation does not keep the view alive; showValue skips the update
     * once the reference is cleared.
     */
    WeakReference viewRef;
    final Double startValue;
    final Double endValue;
    final long durationMs;

    public CountUpText(TextView view, double endValue, long durationMs, double startValue) {

        this.viewRef = new WeakReference(view);
        this.startValue = startValue;
        this.endValue = endValue;
        this.durationMs = durationMs;
    }

    public CountUpText(TextView view, double endValue, long durationMs) {

        this(view, endValue, durationMs, 0);
    }

    public void start() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ValueAnimator animator = ValueAnimator
                    .ofFloat(startValue.floatValue(), endValue.floatValue())
                    .setDuration(durationMs);
            animator.addUpdateListener(
                            new TickerUpdateListener(this));
            animator.start();

        } else {
            // Without ValueAnimator the count-up is skipped and only the final value is shown.
            showValue(endValue.floatValue());
        }
    }

    final void showValue(float value) {

        final TextView view = (TextView) viewRef.get();
        if (view != null) {
            view.setText(formatter.format(value));
        }
    }

}
