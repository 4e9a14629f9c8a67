package com.daldetec.maf.util;

import com.daldetec.loan.AppContext;

public class EnvUtil {

    /**
     * Width of the default display in pixels.
     */
    public static int getScreenWidth() {
        return AppContext.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
