/*
 * Builds an AlertDialog from fields a caller fills in first: the message and optional second line
 * are joined into one text, and each button is added only when its text is set. Button clicks go
 * to the caller's listeners, while a cancel by back or outside touch goes to cancelListener.
 * Setters only store values, and onCreateDialog reads them once when the dialog is built.
 */
package com.daldetec.loan.custom.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

/**
 * A message (and an optional smaller second line) with a left and a right button. The texts may be
 * set before or right after show(): the dialog is built when the fragment is.
 */
public class ConfirmDialog extends DialogFragment {

    /**
     * A null title leaves the dialog without a title row.
     */
    String title;
    String message;
    String subMessage;
    String leftText;
    String rightText;
    DialogInterface.OnClickListener leftListener;
    DialogInterface.OnClickListener rightListener;
    DialogInterface.OnCancelListener cancelListener;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSubMessage(String subMessage) {
        this.subMessage = subMessage;
    }

    public void setLeftButton(String text, DialogInterface.OnClickListener listener) {
        leftText = text;
        leftListener = listener;
    }

    public void setRightButton(String text, DialogInterface.OnClickListener listener) {
        rightText = text;
        rightListener = listener;
    }

    /**
     * Before onCreateDialog has run, getDialog is null, so this returns false rather than
     * throwing.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Example: message "A" with subMessage "B" gives "A\nB"; a null or empty subMessage shows
        // message alone.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(TextUtils.isEmpty(subMessage) ? message : message + "\n" + subMessage);
        if (title != null) {
            builder.setTitle(title);
        }
        // A button whose text is null is left out, so a dialog with neither text set has no
        // buttons at all.
        if (leftText != null) {
            builder.setNegativeButton(leftText, leftListener);
        }
        if (rightText != null) {
            builder.setPositiveButton(rightText, rightListener);
        }
        return builder.create();
    }

    /**
     * Called only for a cancel, not for button clicks, so cancelListener sees back presses and
     * outside touches.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }
}
