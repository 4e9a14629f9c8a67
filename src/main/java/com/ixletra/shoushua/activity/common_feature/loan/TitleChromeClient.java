/*
 * Chrome client that holds the HuanbeiWebActivity and copies each title the page reports into it
 * through setTitle, after the default handling has run.
 */
package com.ixletra.shoushua.activity.common_feature.loan;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {

    final HuanbeiWebActivity activity;

    TitleChromeClient(HuanbeiWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.setTitle(title);
    }
}
