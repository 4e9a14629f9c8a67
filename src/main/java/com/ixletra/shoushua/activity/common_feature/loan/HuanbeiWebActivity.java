/*
 * Loads a web page whose address and title come from the launching Intent's web_url and web_title
 * extras, in a WebView configured by initData. TitleChromeClient forwards the page's own title to
 * the activity, and the top-left button returns to the borrowing screen. On destroy the WebView is
 * hidden and its destruction is put off: a one-shot Timer runs ClearWebTimerTask after the
 * zoom-controls timeout. That task posts WebDestroyRunnable to the UI thread, which destroys the
 * view and clears the field.
 */
package com.ixletra.shoushua.activity.common_feature.loan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.activity.base.WebPageClient;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.woshua.R;

import java.util.Timer;
import java.util.TimerTask;

public class HuanbeiWebActivity extends BaseTopActivity {

    /**
     * Package-visible so that ClearWebTimerTask and WebDestroyRunnable can read it and set it to
     * null; once nulled, later checks skip it.
     */
    WebView webView;


    @Override
    public String getTopTitle() {
        return "页面";
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_web;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        webView = (WebView) findViewById(R.id.webView);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);


        webView.getSettings().setCacheMode(0);// 设置缓存模式

        webView.getSettings().setJavaScriptEnabled(true);
        // 是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        //设置可以支持缩放
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);

        //可以读取文件缓存(manifest生效)
        webView.getSettings().setAllowFileAccess(true);
        //自适应屏幕
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        //开启支持 localStorage
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new TitleChromeClient(this));


        // titleView comes from BaseTopActivity and takes the heading from the extra before
        // loading; TitleChromeClient can later set the activity title from the page.
        titleView.setText(getIntent().getStringExtra("web_title"));
        String url = getIntent().getStringExtra("web_url");

        LogUtil.logError("url : " + url);
        webView.loadUrl(url);

    }

    @Override
    public void onClick(View v) {
        // super.onClick is not called, so any handling in the base class is skipped for every
        // view. The top-left button starts a new borrowing screen and finishes this one.
        switch (v.getId()) {
            case R.id.img_top_left:
                startActivity(new Intent(context, ActBorrowtAtTime.class));
                finish();
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);// 隐藏显示的页面

            // The delay is the platform's zoom-controls timeout, which matches the built-in zoom
            // controls turned on just above.
            long defaultDelayMillis = ViewConfiguration.getZoomControlsTimeout();
            Log.i("time==", defaultDelayMillis + "");

            final Timer timer = new Timer();
            final TimerTask clearTask = new ClearWebTimerTask(this);
            // The wrapper cancels the Timer in a finally block, so the Timer's thread ends after
            // this single run even if clearTask throws.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        clearTask.run();
                    } finally {
                        timer.cancel();
                    }
                }
            }, defaultDelayMillis);

        }
    }


}
