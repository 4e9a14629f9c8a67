/*
 * Base activity that, on creation, initialises AppContext, fetches the shared toast helper, API
 * client, loading dialog manager and activity stack into fields for subclasses, and pushes itself
 * onto that stack. On destruction it reports to ViewTracker and pops itself. It also wires a
 * common title bar whose text comes from getTitleText, which subclasses override.
 */
package com.daldetec.loan.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldetec.loan.AppContext;
import com.daldetec.loan.R;
import com.daldetec.loan.auth.ApiClient;
import com.daldetec.loan.core.ActivityStack;
import com.daldetec.loan.core.LoadingDialogManager;
import com.daldetec.loan.log.Logger2;
import com.daldetec.loan.verify.ViewTracker;
import com.daldetec.maf.util.ToastUtil;

public class BaseActivity extends FragmentActivity {

    private TextView titleTextView;
    private ImageView backButton;

    /**
     * Evaluated during construction, before onCreate, so a subclass override of getTitleText runs
     * before that subclass's own field initialisers.
     */
    protected String titleName = getTitleText();
    public ToastUtil mafManager;
    public LoadingDialogManager sessionManager;
    protected ApiClient appConfig;
    protected ActivityStack trackingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.init(getApplicationContext());
        Logger2.error("[" + getClass().getSimpleName() + "] onCreate...");
        initServices();
        trackingManager.push(this);
    }

    /**
     * Must run after setContentView, since it looks up views in the inflated layout;
     * setBackClickListener depends on it, as backButton stays null until it has run.
     */
    protected void initTitleBar() {
        titleTextView = (TextView) findViewById(R.id.title_textview);
        titleTextView.setText(getTitleText());
        backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(new BaseBackClickListener(this));
    }

    protected void onBackBtnClick() {
        finish();
    }

    protected void setTitleText(String titleName) {
        // Ignored when the title bar has not been initialised yet.
        if (titleTextView != null) {
            this.titleTextView.setText(titleName);
        }
    }

    protected void setBackClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    protected String getTitleText() {
        return getClass().getSimpleName();
    }

    private void initServices() {
        mafManager = ToastUtil.getInstance();
        appConfig = com.daldetec.loan.auth.ApiClient.getInstance();
        sessionManager = LoadingDialogManager.getInstance();
        trackingManager = ActivityStack.getInstance();
    }

    @Override
    protected void onDestroy() {
        ViewTracker.trackActivity(this);
        super.onDestroy();
        trackingManager.pop(this);
    }

    protected void trackPageView() {
        trackingManager.clear();
    }

}
