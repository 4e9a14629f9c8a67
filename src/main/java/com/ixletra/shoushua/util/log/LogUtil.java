/*
 * Thin wrapper over android.util.Log: every message is written under the static tag and only when
 * the static enabled flag is set, and the If variants add a per-call condition on top of that
 * flag.
 */
package com.ixletra.shoushua.util.log;

import android.util.Log;

/**
 * 日志相关的类
 */

public class LogUtil {

    /**
     * Defaults to false, so nothing is logged until a caller turns it on.
     */
    public static boolean enabled;
    public static String tag = "woshua";


    public static void logInfo(Object data) {

        if (enabled) {
            // A null value is replaced by a non-null notice string, so the recursive call logs
            // once and stops.
            if (data == null)
                logInfo("标签"+tag+"的打印内容为空！");
            else
                Log.i(tag, data.toString());
        }
    }

    public static void logError(Object data) {
        if (enabled) {
            if (data == null)
                logError("标签"+tag+"的打印内容为空！");
             else
                Log.e(tag, data.toString());
        }
    }

    public static void logInfoIf(Object data, boolean c) {
        if (c)
            logInfo(data);
    }

    public static void logErrorIf(Object data, boolean c) {
        if (c)
            logError(data);
    }
}
