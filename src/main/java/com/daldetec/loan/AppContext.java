package com.daldetec.loan;

import android.content.Context;

/**
 * Holds the application context for the loan module. The facade and every BaseActivity call
 * init; classes that have no context of their own read it through getContext.
 */
public class AppContext {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
