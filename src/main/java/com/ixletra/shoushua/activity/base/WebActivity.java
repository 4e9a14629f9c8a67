/*
 * Shows one web page whose URL and header title arrive as the intent extras "web_url" and
 * "web_title". The WebView is set up with JavaScript, zoom and DOM storage on and file access off.
 * On destroy the WebView is hidden and its destruction waits for the zoom-controls timeout. It
 * then happens on the UI thread through DestroyWebViewTask and DestroyWebViewRunnable.
 */
package com.ixletra.shoushua.activity.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.woshua.R;

import java.util.Timer;
import java.util.TimerTask;

public class WebActivity extends BaseTopActivity implements View.OnClickListener {
    WebView webView = null;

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
        // super binds the header and sets the default title, which the "web_title" extra replaces
        // below; if that extra is absent, the TextView shows empty text.
        super.initData(savedInstanceState);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setDomStorageEnabled(true);//设置可以使用localStorage
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebPageClient(this));
        // A later setWebChromeClient replaces the earlier one, so TitleChromeClient is the client
        // in effect.
        webView.setWebChromeClient(new TitleChromeClient(this));

        titleView.setText(getIntent().getStringExtra("web_title"));
        String url = getIntent().getStringExtra("web_url");
        LogUtil.logInfo("url : " + url);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            // 等缩放控件消失后再销毁WebView
            long delayTime = ViewConfiguration.getZoomControlsTimeout();
            Log.i("time==", delayTime + "");
            // Timer runs on its own thread. The wrapper calls destroyTask there, which posts the
            // real work to the UI thread, and the finally block cancels the timer so its thread
            // ends even if run throws.
            final Timer timer = new Timer();
            final TimerTask destroyTask = new DestroyWebViewTask(this);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        destroyTask.run();
                    } finally {
                        timer.cancel();
                    }
                }
            }, delayTime);

        }
    }


}
