/*
 * Static helpers that format the current time, epoch-millisecond strings, decimals and
 * thousand-separated amounts, mask the middle of a string, convert dp to pixels, and show or
 * dismiss dialogs and a Toast. Each method works on its own arguments, and the static Toast is the
 * only shared state the methods touch: it is created on the first showToast call and reused by
 * later calls. The dialog helpers log through LogUtil instead of acting when the dialog is in the
 * wrong state.
 */
package com.ixletra.shoushua.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.format.Time;
import android.util.TypedValue;
import android.widget.Toast;

import com.ixletra.shoushua.util.log.LogUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
@SuppressWarnings("deprecation")
public class CommonUtil {
    private static CommonUtil instance = null;
    /**
     * Toast组件
     */
    private static Toast toast = null;
    /**
     * 缓存字符串
     */
    private static final String[] strings = new String[9];
    private static int cacheIndex = 0;
    private static long lastTime = 0;

    /**
     * 获取当前时间，格式化成yyyy-MM-dd HH:mm:ss，也可以指定缩写参数
     *
     * @param pat 参数(year/month/day/hour/minute/second/date其中任一,也可以置空，返回yyyy-MM-dd HH:mm:ss格式)
     */
    public static String formatNow(String pat) {
        // Time.month counts from 0, so 1 is added wherever a month is printed; no field is
        // zero-padded, so hour 9, minute 5, second 3 prints as 9:5:3.
        String time = "";
        Time t = new Time();
        t.setToNow();
        // A null or unrecognised pat falls through to the default full date-time form, because
        // null is mapped to the empty string before the switch.
        switch (pat == null ? "" : pat) {
            case "year":
                time = t.year + "";
                break;
            case "month":
                time = (t.month + 1) + "";
                break;
            case "day":
                time = t.monthDay + "";
                break;
            case "hour":
                time = t.hour + "";
                break;
            case "minute":
                time = t.minute + "";
                break;
            case "second":
                time = t.second + "";
                break;
            case "date":
                time = t.year + "-" + (t.month + 1) + "-" + t.monthDay;
                break;
            default:
                time = t.year + "-" + (t.month + 1) + "-" + t.monthDay + " "
                        + t.hour + ":" + t.minute + ":" + t.second;
                break;
        }
        return time;
    }

    /**
     * One Toast is built with the first caller's application context and then reused, so a new message
     * replaces the one on screen instead of queueing.
     */
    public static void showToast(Context context, String showTxt) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), showTxt, Toast.LENGTH_LONG);
        } else {
            toast.setText(showTxt);
        }
        toast.show();
    }


    /**
     * dismiss对话框
     *
     * @param dialog
     */
    public static void dismissDialog(Dialog dialog) {
        // The dialog must not be null, since isShowing is called on it directly; a dialog that is
        // not showing is left alone and only an error is logged.
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else
            LogUtil.logError("mProDialog没在运行");
    }
    /**
     * 弹出ProgressDialog
     *
     * @param dialog
     */
    public static void showDialog(Dialog dialog) {
        // Skipping show when the dialog is already visible avoids showing it twice; a null dialog
        // is logged rather than shown.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        } else {
            LogUtil.logError("mProDialog null/在运行");
        }
    }

    /**
     * 把毫秒值字符串转成 yy-MM-dd  HH:mm:ss 格式
     *
     * @param inputTime
     * @return
     */
    @SuppressWarnings("unused")
    public static String formatDateShort(String inputTime) {
        String format = null;
        // inputTime must be a decimal count of milliseconds since the epoch; a non-numeric or null
        // string makes Long.valueOf throw. The result uses the device's default time zone.
        Date date = new Date(Long.valueOf(inputTime).longValue());
        SimpleDateFormat formatter = new SimpleDateFormat("yy-MM-dd  HH:mm:ss");
        format = formatter.format(date);
        return format;
    }

    /**
     * 把毫秒值字符串转成 yyyyMMddHHmmss 格式
     *
     * @param inputTime
     * @return
     */
    public static String formatDateCompact(String inputTime) {
        String format = null;
        Date date = new Date(Long.valueOf(inputTime).longValue());
        // The fourteen-digit pattern has no separators, so the output sorts in time order as plain
        // text.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        format = formatter.format(date);
        return format;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, int dip) {
        // The cast truncates the fraction, so 3 dp at a density of 1.5 gives 4.5 and returns 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, context.getResources().getDisplayMetrics());
    }

    /**
     * 格式化Decimal
     * decimalPoint保留几位小数点
     *
     * @return
     */
    public static String formatDecimal(String data, int decimalPoint) {
        // A null data returns the empty string; any other string that is not a number makes
        // parseDouble throw.
        String result = "";
        if (data == null) {
            return result;
        }
        // The integer pattern has no grouping, so no commas appear; with decimalPoint 2 the
        // pattern becomes ############0.00, turning "3.14159" into "3.14" and "5" into "5.00".
        String s = "############0";
        if (decimalPoint != 0) {
            s += ".";
            for (int i = 0; i < decimalPoint; i++) {
                s += "0";
            }
        }
        DecimalFormat df = new DecimalFormat(s);
        result = df.format(Double.parseDouble(data)) + "";
        return result;
    }


    /**
     * 格式化输出金额–格式化输出金额分割数字 提供千分位逗号
     *
     * @param data 传入需要格式化的金额
     * @return
     */
    public static String formatThousands(String data) {
        String integer = "";
        String decimal = "";
        String result = "";
        // Only the integer part is grouped: for "1234567.89" the decimal ".89" is kept aside and
        // data becomes "1234567". data must not be null.
        if (data.contains(".")) {
            String[] plus = data.split("\\.");
            decimal = "." + plus[1];
            data = plus[0];
        }
        // Working on the reversed digits lets groups of three be taken from the units end:
        // "7654321" becomes "765,432,1", which reverses to "1,234,567".
        String value = new StringBuilder(data).reverse().toString();
        for (int i = 0; i < value.length(); i++) {
            if ((i * 3) + 3 > value.length()) {
                integer += value.substring(i * 3, value.length());
                break;
            }
            integer += value.substring(i * 3, (i * 3) + 3) + ",";
        }
        // When the digit count is a multiple of three the loop leaves a trailing comma, for
        // example "654,321," from "123456", and it is removed here before reversing.
        if (integer.endsWith(",")) {
            integer = integer.substring(0, integer.length() - 1);
        }
        integer = new StringBuilder(integer).reverse().toString();
        result = integer + decimal;
        return result;
    }

    /**
     * 保留前prefixLength位和后suffixLength位，中间的字符均变为*号
     *
     * @param text         源字符串
     * @param prefixLength 前几位
     * @param suffixLength 后几位
     * @return
     */
    public static String maskMiddle(String text, int prefixLength, int suffixLength) {
        StringBuffer buffer = new StringBuffer();
        // prefixLength and suffixLength must each be no larger than the text length or substring
        // throws; for "6222021234" with 4 and 4 the result is "6222 ** 1234", with spaces around
        // the stars.
        buffer.append(text.substring(0, prefixLength));
        buffer.append(" ");
        for (int i = 0; i < text.length() - prefixLength - suffixLength; i++) {
            buffer.append("*");
        }
        buffer.append(" ");
        buffer.append(text.substring(text.length() - suffixLength, text.length()));
        return buffer.toString();
    }

}
