package com.daldetec.maf.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Delivers a message that a web page posts to the user.
 */
public class MessageDispatcher {

    private final Context context;

    private MessageDispatcher(Context context) {
        this.context = context;
    }

    public static MessageDispatcher get(Context context) {
        return new MessageDispatcher(context);
    }

    /**
     * An empty message is dropped; others are shown while the screen is still open.
     */
    public void handle(String message) {
        ToastUtil toast = ToastUtil.getInstance();
        if (!TextUtils.isEmpty(message) && toast.canShow(context)) {
            toast.show(message);
        }
    }
}
