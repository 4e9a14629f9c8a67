/*
 * Home screen with a month spinner and a button that asks the server for the next setup step.
 * Pending polling work is opened both on create and when the activity gets a new Intent. The
 * request shows progress and hands the response to NewUserSetupListener. Back only records a page
 * view.
 */
package com.daldetec.loan.v3.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import com.daldetec.loan.R;
import com.daldetec.loan.adapter.MonthOptionAdapter;
import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.loan.core.PersonalInfoNavigator;
import com.daldetec.loan.polling.PollingCoreService;
import com.daldetec.loan.ui.BaseActivity;
import com.daldetec.loan.v3.legacy.LegacyLauncher;

import java.util.HashMap;

/**
 * 首页
 */
public class NewsMainActivity extends BaseActivity {

    PersonalInfoNavigator dataManager = PersonalInfoNavigator.getInstance();

    private Spinner monthSpinner;

    private long lastTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ppd_v3_activity_news_main);
        initTitleBar();
        monthSpinner = (Spinner) findViewById(R.id.month_spinner);
        monthSpinner.setAdapter(new MonthOptionAdapter(this));
        // Called here and in onNewIntent, so an Intent reaching an existing instance also opens
        // pending polling.
        PollingCoreService.openPendingPolling(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PollingCoreService.openPendingPolling(this);
    }

    /**
     * 请求下一步
     */
    private void requestNews() {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Progress shows before the empty-parameter request; NewUserSetupListener receives the
        // response.
        sessionManager.show(this);

        NewUserSetupListener responseListener = new NewUserSetupListener(this);

        appConfig.request(this, ApiEndpoints.getInstance().newUserSetupUrl,
                paramsMap, responseListener);
    }

    @Override
    protected String getTitleText() {
        return "易借通";
    }

    public void onBtnClick(View view) {
        // The click event is logged before the request is sent.
        LegacyLauncher.launch(this, "click_loan_mian");
        requestNews();
    }

    @Override
    public void onBackPressed() {
        // Back records a page view instead of leaving the screen.
        initServices();
    }

    public void initServices() {
        this.trackPageView();
    }
}
