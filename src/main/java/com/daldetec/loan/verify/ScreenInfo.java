/*
 * Holds the width and height in pixels in static fields that are 0 until init copies them from the
 * context's display metrics; each later init overwrites them with what it measures.
 */
package com.daldetec.loan.verify;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels, read by init.
 */
public class ScreenInfo {

    public static int screenWidth;
    public static int screenHeight;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
