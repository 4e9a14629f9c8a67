package com.daldetec.loan.custom.view;

import android.content.DialogInterface;

/**
 * A ConfirmDialog with a title, a negative and a positive button and a cancel listener.
 */
public class TipsDialog extends ConfirmDialog {

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setContentText(String content) {
        setMessage(content);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        setLeftButton(text, listener);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        setRightButton(text, listener);
    }

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
    }
}
