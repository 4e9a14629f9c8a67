/*
 * Deprecated launcher whose launch method accepts a context and a type string and does nothing.
 */
package com.daldetec.loan.v3.legacy;

import android.content.Context;

@Deprecated
public class LegacyLauncher {
    public static void launch(Context context, String type) {
    }
}
