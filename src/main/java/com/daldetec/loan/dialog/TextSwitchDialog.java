/*
 * Builds a non-cancelable dialog whose text view cycles through a string array every
 * intervalMillis. It does this by posting itself to the view and reposting after each step.
 * createDialog must run first, because every other method uses the textView it sets.
 * showTextAfterDelay stops the cycle, shows a fixed message and runs a task later. dismissDialog
 * and the dismiss listener both remove the pending cycle callback.
 */
package com.daldetec.loan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.daldetec.loan.R;

import java.util.concurrent.atomic.AtomicInteger;

public class TextSwitchDialog implements DialogInterface.OnDismissListener, Runnable {

    TextView textView;

    long intervalMillis;

    String[] texts;

    /**
     * Counts up on every step. The modulo in run() turns the count into an array position.
     */
    AtomicInteger index = new AtomicInteger(0);

    public TextSwitchDialog(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public Dialog createDialog(Context context, int textsResId, DialogInterface.OnKeyListener onKeyListener) {
        Dialog dialog = new Dialog(context, R.style.ppd_daldetec_dialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnDismissListener(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(onKeyListener);
        dialog.setContentView(R.layout.ppd_dialog_text_switch);
        textView = (TextView) dialog.findViewById(android.R.id.text1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setBackgroundColor(Color.BLACK);
        int offset = context.getResources().getDimensionPixelOffset(R.dimen.ppd_font_size_14);
        // Horizontal padding is twice the vertical padding. For example, an offset of 14 px gives
        // 28 px left and right and 14 px top and bottom.
        textView.setPadding(offset << 1, offset, offset << 1, offset);
        textView.setTextColor(Color.WHITE);
        texts = context.getResources().getStringArray(textsResId);
        // Posts with zero delay, so the first text appears on the next pass of the message loop.
        startCycling();
        return dialog;
    }

    public void showTextAfterDelay(int textResId, long delayMillis, Runnable task) {
        // Removes only the cycling callback. A DelayedTask posted by an earlier call stays queued
        // and still runs.
        textView.removeCallbacks(this);
        textView.setText(textResId);
        textView.postDelayed(new DelayedTask(this, task), delayMillis);
    }

    public void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            try {
                View v = dialog.findViewById(android.R.id.text1);
                v.removeCallbacks(this);
            } catch (Exception e) {
                Log.e("TextntentHelper", "findViewById", e);
            }
            dialog.dismiss();
        }
        // Runs even when dialog is null. The dismiss listener calls it again, and removing
        // callbacks twice has no further effect.
        onDismiss(null);
    }

    private void startCycling() {
        scheduleNext(0);
    }

    private void scheduleNext(long delayMillis) {
        textView.postDelayed(this, delayMillis);
    }

    @Override
    public void run() {
        // With three texts, counts 0, 1, 2, 3 show entries 0, 1, 2, 0. The array must be
        // non-empty.
        textView.setText(texts[index.getAndIncrement() % texts.length]);
        scheduleNext(intervalMillis);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (textView != null) {
            textView.removeCallbacks(this);
        }
    }
}
