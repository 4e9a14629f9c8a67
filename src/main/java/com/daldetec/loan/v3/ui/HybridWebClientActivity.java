/*
 * Hosts a HybridWebView for the URL in the "page" extra and reacts to the page in three ways. URL
 * loads can open another instance or end this one, JS steps trigger native screens or session
 * changes, and bridge messages go to MessageDispatcher. Without a page URL in the intent or the
 * saved state, the activity finishes at once. The title bar starts hidden.
 */
package com.daldetec.loan.v3.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.daldetec.loan.R;
import com.daldetec.loan.auth.SessionStore;
import com.daldetec.loan.custom.view.HybridWebView;
import com.daldetec.loan.custom.view.HybridWebViewListener;
import com.daldetec.loan.js.bridge.JsStepHandler;
import com.daldetec.loan.polling.PollingScheduler;
import com.daldetec.loan.ui.AreaChoiceActivity;
import com.daldetec.loan.ui.BaseActivity;
import com.daldetec.loan.ui.SchoolChoiceActivity;
import com.daldetec.loan.v2.ui.BindBankCardActivity;
import com.daldetec.maf.util.MessageDispatcher;
import com.daldetec.maf.util.PreferenceUtil;

import java.io.ByteArrayInputStream;

public class HybridWebClientActivity extends BaseActivity implements HybridWebViewListener, JsStepHandler {

    /**
     * A single code is shared by every startActivityForResult here, so any of those screens
     * returning RESULT_OK refreshes the page.
     */
    private static final int REQUEST_CODE = 288;

    /**
     * Protected so HybridWebClientTitleActivity can show it. It stays null when onCreate finishes
     * early.
     */
    protected View titleBar;
    private HybridWebView webView;
    private String pageUrl;
    private String pageTitle;

    public static void start(Context context, String page) {
        context.startActivity(createIntent(context, page));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets start() be called from a non-activity context. extra_title is
     * not set here, so pages opened this way show the title the page reports.
     */
    public static Intent createIntent(Context context, String page) {
        Intent intent = new Intent(context, HybridWebClientActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("page", page);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras take priority, and saved state is read only when the intent lacks "page".
        // With neither, the activity closes before any view is set up, which leaves webView and
        // titleBar null.
        boolean create = readStateFromIntent(getIntent()) || readStateFromBundle(savedInstanceState);
        if (!create) {
            finish();
            return;
        }
        setContentView(R.layout.activity_hybrid_web_client);
        initTitleBar();
        webView = (HybridWebView) findViewById(R.id.webView);
        webView.setJsStepHandler((JsStepHandler) this);
        webView.setWebViewListener((HybridWebViewListener) this);
        webView.loadUrl(pageUrl);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar = findViewById(R.id.titlebar);
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected String getTitleText() {
        return "正在加载中...";
    }

    private boolean readStateFromIntent(Intent intent) {
        return readStateFromBundle(intent == null ? null : intent.getExtras());
    }

    protected boolean readStateFromBundle(Bundle b) {
        if (b != null && b.containsKey("page")) {
            pageUrl = b.getString("page");
            pageTitle = b.getString("extra_title");
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("page", pageUrl);
        outState.putString("extra_title", pageTitle);
        super.onSaveInstanceState(outState);
    }

    /**
     * Reloads the page each time the activity returns from being stopped, for example after a
     * screen opened by a step closes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        webView.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onHostResume();
    }

    @Override
    protected void onPause() {
        webView.onHostPause();
        super.onPause();
    }

    @Override
    public void onReceivedTitle(String title) {
        // A non-empty extra_title overrides whatever title the page reports.
        setTitleText(!TextUtils.isEmpty(pageTitle) ? pageTitle : title);
    }

    @Override
    public void onMessage(String key, String value) {
        MessageDispatcher.get(this).handle(value);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The checks run in order. A URL containing "protocol" in any case opens in a new
        // instance, a URL on the app's own site closes this one, and anything else loads in place.
        if (url.toLowerCase().contains("protocol")) {
            start(this, url);
            return true;
        }
        if (isAppSiteUrl(url)) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Loading any resource whose URL contains this host ends the activity. On API 11 and above
        // a short plain-text body replaces the response; below that, returning null lets the
        // request proceed.
        if (url.contains("hm.baidu.com")) {
            finish();
            if (Build.VERSION.SDK_INT >= 11) {
                WebResourceResponse response = new WebResourceResponse("text/plain", "utf-8",
                        new ByteArrayInputStream("认证成功!".getBytes()));
                return response;
            }
        }
        return null;
    }

    private boolean isAppSiteUrl(String url) {
        boolean r = false;
        try {
            r = url.contains("wap.lender.example");
        } catch (Exception ignored) { }
        return r;
    }

    @Override
    public void onStep(String step) {
        // Matching rules differ by step. login, register and bindCard match as substrings; title,
        // noTitle and bankCard ignore case; the rest must match exactly. The first match wins, so
        // "loginTitle" is handled as login, and unknown steps are ignored.
        if (step.contains("login") || step.contains("register")) {
            SessionStore.getInstance().clearStoredData(this);
            SessionStore.getInstance().clearMemory(this);
            QueryUserStatusActivity.start(this);
        } else if (step.contains("bindCard")) {
            setResult(RESULT_OK);
            finish();
        } else if (step.equalsIgnoreCase("title")) {
            titleBar.setVisibility(View.VISIBLE);
        } else if (step.equalsIgnoreCase("noTitle")) {
            titleBar.setVisibility(View.GONE);
        } else if ("polling".equals(step)) {
            PollingScheduler.getInstance().start(this);
        } else if ("qq_auth".equals(step)) {
            startActivityForResult(new Intent(this, QQNumberInputActivity.class), REQUEST_CODE);
        } else if ("choose_school_area".equals(step)) {
            startActivityForResult(new Intent(this, AreaChoiceActivity.class), REQUEST_CODE);
        } else if ("choose_school_name".equals(step)) {
            startActivityForResult(new Intent(this, SchoolChoiceActivity.class), REQUEST_CODE);
        } else if ("ThirdPartyUrl".equals(step)) {
            // Opens the stored authUrl in the titled variant, and does nothing when that
            // preference is empty.
            String authUrl = PreferenceUtil.getString(this, "authUrl");
            if (!TextUtils.isEmpty(authUrl)) {
                HybridWebClientTitleActivity.startWithTitle(this, authUrl);
            }
        } else if (step.equalsIgnoreCase("bankCard")) {
            BindBankCardActivity.start(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for REQUEST_CODE refreshes the page; every other result goes to the base
        // class.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            webView.refresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
