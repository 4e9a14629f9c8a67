/*
 * Toast shortcuts that show nothing while the static enabled flag is false, except
 * showNetworkError, which always shows a fixed long message. showUsingUtil goes through
 * ToastUtil's single shared Toast instead of creating a new one for each call.
 */
package com.ixletra.shoushua.util.log;

import android.content.Context;
import android.widget.Toast;

/**
 * 辅助Toast的小类
 *
 */

public class ToastHelper {

    public static boolean enabled = true;

    public static void showShort(Context context, CharSequence text) {
        if (enabled)
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showShortText(Context context, CharSequence text) {
        if (enabled)
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }


    public static void showWithDuration(Context context, CharSequence text, int duration) {

        if (enabled)
            Toast.makeText(context, text, duration).show();
    }

    //复用同一个Toast，连续点击时不会重复弹出
    public static void showUsingUtil(Context context, CharSequence text) {

        // The text is cast to String, so a CharSequence of another type throws ClassCastException
        // here.
        if (enabled)
            ToastUtil.showToast(context,(String) text, Toast.LENGTH_SHORT);
    }


    public static void showNetworkError(Context context){
        Toast.makeText(context, "网络请求失败" + "," + "请检查网络或者稍后重试", Toast.LENGTH_LONG).show();
    }

}
