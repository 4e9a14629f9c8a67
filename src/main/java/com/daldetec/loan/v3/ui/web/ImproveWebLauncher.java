/*
 * Opens the improve page in HybridWebClientActivity, using the loan.pagesUrl system property as
 * the base and a default host otherwise.
 */
package com.daldetec.loan.v3.ui.web;

import android.content.Context;

import com.daldetec.loan.v3.ui.HybridWebClientActivity;

public class ImproveWebLauncher {
    public static void openImproveHelp(Context ctx) {
        HybridWebClientActivity.start(ctx, System.getProperty("loan.pagesUrl", "https://m.lender.example") + "/act/sdk1.3/improve.html");
    }
}
