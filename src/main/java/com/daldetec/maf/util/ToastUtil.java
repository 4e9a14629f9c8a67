/*
 * A singleton bundle of helpers: one reused Toast built on the application context, logging
 * through Logger2, amount and dip formatting, session checks and logout through SessionStore,
 * activity launching, and static boolean and int flags in PreferenceUtil's file. The toast field
 * is the only instance state. show changes its text and duration, and reset drops it so the next
 * message builds a fresh toast. Unlike PreferenceStore, getInt here takes the caller's default.
 */
package com.daldetec.maf.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.daldetec.loan.AppContext;
import com.daldetec.loan.auth.SessionStore;
import com.daldetec.loan.log.Logger2;
import com.daldetec.loan.v3.ui.MainActivity;

import java.text.DecimalFormat;

/**
 * The module's shared helper: toasts, logging, amounts, session state and the module's flags,
 * which live in PreferenceUtil's file.
 */
public class ToastUtil {

    private static ToastUtil instance;

    /**
     * Created on the first show with the application context, so it holds no activity.
     */
    private Toast toast;

    public static synchronized ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    /**
     * Reuses one toast, so a new message replaces the one on screen instead of queueing.
     */
    public void show(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public void showToast(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public void showError(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private void show(String message, int duration) {
        if (toast == null) {
            toast = Toast.makeText(AppContext.getContext(), message, duration);
        } else {
            toast.setText(message);
            toast.setDuration(duration);
        }
        toast.show();
    }

    /**
     * False for a finishing activity, whose messages would no longer be seen.
     */
    public boolean canShow(Context context) {
        // A null context gives false; any context that is not an Activity, such as the
        // application, gives true.
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    /**
     * Lets the message on screen stay: the next show uses a new toast.
     */
    public void reset() {
        toast = null;
    }

    public void log(String tag, String message) {
        Logger2.debug(tag, message);
    }

    /**
     * Two decimals, no grouping: 1234.5 gives "1234.50".
     */
    public String formatAmount(double amount) {
        // A new DecimalFormat on each call, with the device locale's symbols and half-even
        // rounding, so 0.125 gives "0.12".
        return new DecimalFormat("0.00").format(amount);
    }

    public int dip2px(Context context, float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5
        // + 0.5 = 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public boolean isLoggedIn(Context context) {
        return SessionStore.getInstance().isLoggedIn(context);
    }

    public void launch(Context context, Intent intent) {
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; an
        // activity context keeps the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openHome(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP removes the activities above an existing MainActivity in the task instead of
        // stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public void logout() {
        SessionStore.getInstance().logout(AppContext.getContext());
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return PreferenceUtil.getBoolean(AppContext.getContext(), key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceUtil.putBoolean(AppContext.getContext(), key, value);
    }

    public static int getInt(String key, int defValue) {
        return PreferenceUtil.getInt(AppContext.getContext(), key, defValue);
    }

    public static void putInt(String key, int value) {
        PreferenceUtil.putInt(AppContext.getContext(), key, value);
    }
}
