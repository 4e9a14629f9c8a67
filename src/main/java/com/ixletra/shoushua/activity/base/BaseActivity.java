/*
 * Supplies the shared lifecycle for the app's plain activities. onCreate sets the layout, plays
 * the slide-in animation, stores the context, then calls initViews before initData, so views found
 * in the first are ready for the second, and finally registers the activity with AppManager. A
 * static foreground flag and JPush reporting follow onResume and onPause. ensureLogin sends the
 * user to the login screen when the session id is empty.
 */
package com.ixletra.shoushua.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.ixletra.shoushua.AppManager;
import com.ixletra.shoushua.activity.login.LoginActivity;
import com.ixletra.shoushua.model.UserSession;
import com.ixletra.woshua.R;

/**
 * 应用程序Activity的基类
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    /**
     * Static, so a single flag is shared by every activity. It is set in onResume and cleared in
     * onPause.
     */
    public static boolean isForeground = false;
    public Context context;

    /**
     * 初始化布局资源
     */
    public abstract int getLayoutId(Bundle savedInstanceState);

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId is called twice here, so it should return the same value each time;
        // returning 0 skips setContentView.
        if (getLayoutId(savedInstanceState) != 0) {
            setContentView(getLayoutId(savedInstanceState));
        }
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        context = this;

        initViews(savedInstanceState);

        initData(savedInstanceState);

        AppManager.getInstance().addActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_right_out);
    }


    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        // Uses the context stored in onCreate, which always runs before onResume.
        JPushInterface.onResume(context);
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        JPushInterface.onPause(context);
    }

    /**
     * 未登录时跳转到登录页
     */
    public UserSession ensureLogin() {
        UserSession s = UserSession.getInstance();
        // The session is returned even after redirecting to login, so callers cannot assume a
        // logged-in user from the return value alone.
        if (TextUtils.isEmpty(s.getJsessionId())) {
            if (AppManager.getInstance() != null) {
                AppManager.getInstance().finishAllActivities();
            }
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        }
        return s;
    }

}
