/*
 * Static logging helpers that prefix each message with the caller's file, method and line, read
 * from a stack trace. Every public method checks isEnabled first, so with it returning false
 * nothing is captured or written. recordCaller must run before buildMessage, because buildMessage
 * reads the static fields that recordCaller fills.
 */
package com.daldetec.loan.log;

import android.util.Log;

/**
 * log管理器，isEnabled() 固定返回 false，输出默认关闭
 *
 */

public class Logger2 {
    static String callerFile;
    static String callerMethod;
    static int callerLine;

    public static boolean isEnabled() {
        return false;
    }

    /**
     * 构建输出内容：增加文件名、方法、行数
     */
    private static String buildMessage(String msg) {
        return new StringBuffer().append("[").append(callerFile).append(":").append(callerMethod).append(":")
                .append(callerLine).append("]").append(msg).toString();
    }

    /**
     * 记录调用者信息
     */
    private static void recordCaller(StackTraceElement[] stackTrace) {
        callerFile = stackTrace[1].getFileName();
        callerMethod = stackTrace[1].getMethodName();
        callerLine = stackTrace[1].getLineNumber();
    }

    /**
     * 输出错误信息
     */
    public static void error(String msg) {
        if (isEnabled()) {
            recordCaller(new Throwable().getStackTrace());
            // With no tag given, the caller's file name serves as the log tag.
            Log.e(callerFile, buildMessage(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (isEnabled()) {
            recordCaller(new Throwable().getStackTrace());
            Log.e(tag, buildMessage(msg));
        }
    }

    public static void error(String tag, String msg, Throwable t) {
        if (isEnabled()) {
            // This uses t's own trace, so the location is the caller of the frame where t was
            // created, not the code that called error.
            recordCaller(t.getStackTrace());
            Log.e(tag, buildMessage(msg), t);
        }
    }

    public static void debug(String msg) {
        if (isEnabled()) {
            recordCaller(new Throwable().getStackTrace());
            Log.d(callerFile, buildMessage(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (isEnabled()) {
            recordCaller(new Throwable().getStackTrace());
            Log.d(tag, buildMessage(msg));
        }
    }
}
