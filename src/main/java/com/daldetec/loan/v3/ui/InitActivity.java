/*
 * Startup screen that asks for permissions, verifies the app, starts the API session and routes
 * the user onward. onCreate stores the mobile number from the Intent and asks InitPermissionHelper
 * for permissions; finishRequest, retryInit and retryCheck all run fetchConfig, which shows
 * progress and initializes ApiClient with listeners that wrap an AppVerifyTask. checkAccountState
 * clears stored session data when the passed mobile differs from the stored one, then either
 * queries refresh-token info for that mobile or routes directly. routeAfterLogin sends logged-out
 * users to login, while openMainByFirstRun chooses between NewsMainActivity and MainActivity; both
 * end in finishInit.
 */
package com.daldetec.loan.v3.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.daldetec.loan.AppConfig;
import com.daldetec.loan.AppContext;
import com.daldetec.loan.auth.ApiClient;
import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.loan.auth.SessionStore;
import com.daldetec.loan.ui.LoginActivity;
import com.daldetec.loan.verify.AppVerifyTask;
import com.daldetec.maf.util.ToastUtil;
import com.daldetec.maf.util.InitMonitor;

import java.util.HashMap;

import permissions.dispatcher.PermissionRequest;

public class InitActivity extends DCPermissionRequestActivity {
    String mobile;

    /**
     * A null or empty mobile is stored as an empty string, so readMobileExtra never stores null
     * for this key.
     */
    public static void start(Context context, String mobile) {
        Intent intent = new Intent(context, InitActivity.class);
        // 传入手机号
        intent.putExtra("extra_mobile", TextUtils.isEmpty(mobile) ? "" : mobile);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Returns the login screen's Intent, not one for this activity.
     */
    public static Intent createIntent(Context context) {
        return LoginActivity.createIntent(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readMobileExtra(getIntent());
        InitPermissionHelper.requestPermissions(this);
    }

    void finishRequest() {
        fetchConfig();
    }

    void runPermissionCallback(PermissionRequest listener) {
        showPermissionRationale(listener);
    }

    void retryInit() {
        fetchConfig();
    }

    void retryCheck() {
        fetchConfig();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        InitPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void readMobileExtra(Intent intent) {
        // An Intent without the extra gives an empty mobile, which makes checkAccountState skip
        // the mobile lookup.
        if (intent.hasExtra("extra_mobile")) {
            this.mobile = intent.getStringExtra("extra_mobile");
        } else {
            this.mobile = "";
        }
    }


    private void fetchConfig() {
        // Progress stays visible until finishInit dismisses it.
        sessionManager.show(this);
        runIfActive(this, new AppVerifyTask(AppConfig.verifyKey, new VerifyFinishedCallback(this)));
    }

    /**
     * 完成初始化
     */
    final void finishInit() {
        sessionManager.dismiss();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finishInit runs on destroy as well, dismissing progress; calling finish again here has
        // no further effect.
        finishInit();
    }

    /**
     * 组件活动可用时执行操作
     *
     * @param activity 活动
     * @param runnable 执行的操作
     */
    private void runIfActive(Activity activity, Runnable runnable) {
        // Nothing starts once the activity is finishing; the runnable is handed to
        // SessionReadyListener along with this activity.
        if (activity != null && !activity.isFinishing()) {
            ApiClient.getInstance()
                    .initWithKeys(activity, new SessionReadyListener(this, runnable), new SessionErrorListener(this));
        }
    }

    /**
     * 根据登录状态，来确定跳转页面
     */
    final void routeAfterLogin() {
        InitMonitor.getInstance().stop();
        // A logged-in user stays here and goes to applyPermissionState(false); otherwise login
        // opens with the mobile and this screen closes.
        if (ToastUtil.getInstance().isLoggedIn(this)) {
            this.applyPermissionState(false);
        } else {
            LoginActivity.startWithSource(this, mobile);
            finishInit();
        }
    }


    @Override
    protected void initServices() {
        loadInitData();
    }
    
    // 请求 isFirstUser 接口
    private void loadInitData() {
        // The first-user request is sent with no parameters.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        FirstUserResponseListener responseListener;
        responseListener = new FirstUserResponseListener(this);
        ApiClient.getInstance().request(this,
                ApiEndpoints.getInstance().isFirstUserForAppUrl, paramsMap,
                responseListener, new FirstUserErrorListener(this));
    }

    final void openMainByFirstRun(boolean first) {
        // The flag is saved before the screen choice, so later screens can read it.
        ToastUtil.putBoolean("isFirst", first);
        if (first) {
            Intent intent = new Intent(this, NewsMainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        finishInit();
    }

    // 检测登录状态
    final void checkAccountState() {
        // 根据用户的登陆界面传递的手机号来判断是否需要改变用户信息，
        if (!SessionStore.getInstance().matchesPassedMobile(this, mobile)) {
            SessionStore.getInstance().clearStoredData(this);
            SessionStore.getInstance().savePassedMobile(this, mobile);
        }
        // The lookup runs only for a logged-out user with a known mobile; every other case goes
        // straight to routing.
        if (!SessionStore.getInstance().isLoggedIn(AppContext.getContext())
                && !TextUtils.isEmpty(mobile)) {
            requestMobileInfo();
        } else {
            routeAfterLogin();
        }
    }

    private void requestMobileInfo() {
        HashMap<String, String> params = new HashMap<String, String>(1);
        // Both error and failure paths use RouteAfterLoginListener, so a failed lookup still
        // routes the user.
        params.put("Mobile", mobile);
        ApiClient.getInstance().request(this,
                ApiEndpoints.getInstance().queryRefreshTokenUrl,
                params, new RefreshTokenResponseListener(this), new RouteAfterLoginListener(this));
    }

    /**
     * The client id and key are not sent; they are only passed to AccountExistResponseListener for
     * use after the response.
     */
    void queryAccount(String clientId, String clientKey) {
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("AccountName", mobile);
        ApiClient.getInstance().request(this,
                ApiEndpoints.getInstance().accountExistUrl,
                params, new AccountExistResponseListener(this, clientId, clientKey),
                new RouteAfterLoginListener(this));
    }

    final void checkRole() {
        // Only accounts flagged as no-SMS are registered, with role "8"; success and error share
        // one listener, so routing follows either way.
        if (SessionStore.getInstance().isNoSms(this)) {
            HashMap<String, String> params = new HashMap<String, String>(1);
            params.put("Mobile", mobile);
            params.put("Role", "8");
            ApiClient.getInstance().request(this,
                    ApiEndpoints.getInstance().registerUrl,
                    params, new RouteAfterLoginListener(this), new RouteAfterLoginListener(this));
        } else {
            routeAfterLogin();
        }
    }

    final void sendDismissBroadcast() {
        // Sent through the application context, so receivers outside this activity can get it.
        Intent dismissIntent = new Intent("action_dismiss");
        AppContext.getContext().sendBroadcast(dismissIntent);
    }
}
