/*
 * Web client variant that can pin a title read from the authTitle preference. It calls
 * sessionManager.show on creation, and calls dismiss when the page reports a title, on finish and
 * on destroy.
 */
package com.daldetec.loan.v3.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.daldetec.maf.util.PreferenceUtil;

/**
 * 设置了authTitle时，标题不随网页动态改变
 */
public class HybridWebClientTitleActivity extends HybridWebClientActivity {

    private String authTitle;

    public static void startWithTitle(Context context, String page) {
        Intent intent = createIntent(context, page);
        intent.setClass(context, HybridWebClientTitleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authTitle = PreferenceUtil.getString(this, "authTitle");
        // titleBar is null when the base onCreate finished early for lack of a page URL; in that
        // case only sessionManager.show still runs.
        if (!TextUtils.isEmpty(authTitle) && null != titleBar) {
            titleBar.setVisibility(View.VISIBLE);
            setTitleText(authTitle);
        }
        sessionManager.show(this);
    }

    @Override
    public void onReceivedTitle(String title) {
        sessionManager.dismiss();
        if (TextUtils.isEmpty(authTitle)) {
            super.onReceivedTitle(title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sessionManager.dismiss();
    }

    @Override
    public void finish() {
        sessionManager.dismiss();
        super.finish();
    }
}
