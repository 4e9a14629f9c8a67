/*
 * Base for activities that host fragments and must handle tab selection. It locks the screen to
 * portrait and applies the slide animations. It sets the layout and registers with AppManager
 * before initData. On every resume it checks LoginManager and sends a logged-out user to the login
 * screen.
 */
package com.ixletra.shoushua.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixletra.shoushua.AppManager;
import com.ixletra.shoushua.activity.login.LoginActivity;
import com.ixletra.shoushua.model.LoginManager;
import com.ixletra.woshua.R;

/**
 * 应用程序FragmentActivity的基类
 *
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener, OnTabSelectedListener {

    /**
     * 初始化布局资源
     */
    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    protected Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Portrait is requested before super.onCreate so the activity starts in that orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Unlike BaseActivity, there is no zero-layout check and no initViews step here.
        setContentView(getLayoutId());
        context = this;
        AppManager.getInstance().addActivity(this);

        initData(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning to any such screen while logged out clears the
        // tracked activities and opens login again.
        if (!LoginManager.getInstance().isLoggedIn()) {
            AppManager.getInstance().clearActivities();
            startActivity(new Intent(context, LoginActivity.class));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
