/*
 * Login screen that allows sign-in only after a location fix and an app-version check. initData
 * wires the click handlers, builds the loading dialogs, marks LoginManager active, restores the
 * saved account, registers UpdateListener and starts a single battery-saving location request.
 * Location fixes are forwarded to LocationHandler through handler, and UpdateListener clears
 * loginAllowed when the server version differs. onClick checks locationReady, locationGranted and
 * loginAllowed in that order before calling login. login validates the inputs and then queues a
 * JsonApiRequest, passing the progress dialog and the entered credentials to
 * LoginResponseListener.
 */
package com.ixletra.shoushua.activity.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pgyersdk.update.PgyUpdateManager;
import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.activity.base.BaseActivity;
import com.ixletra.shoushua.model.LoginManager;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.shoushua.util.ListDialogBuilder;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.ValidationUtils;
import com.ixletra.shoushua.util.app.AppInfo;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.util.prefs.SpUtil;
import com.ixletra.woshua.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity implements AMapLocationListener {
    /**
     * The trailing comment belongs to userNameEdit; ipEdit holds the server base URL, which the
     * user can edit and which is copied back on every login tap.
     */
    private EditText userNameEdit, passwordEdit, ipEdit; // 手机号
    private Dialog loginProgressDialog;
    private CheckBox savePasswordCheckBox;
    /**
     * Mirrors the "isavepwd" preference; only loadSavedAccount writes it, while saveAccount reads
     * the checkbox directly.
     */
    private boolean savePassword;       // 是否保存用户名密码
    private AMapLocationClient locationClient = null;//定位发起端
    private AMapLocationClientOption locationOption = null;//定位参数
    Map<String, String> locationInfo;
    /**
     * Shown in place of logging in while no location fix has been marked ready.
     */
    Dialog loadingDialog;
    /**
     * UpdateListener clears this when the server version name differs from currentVersion; while
     * it is false, the login button shows the update dialog instead of logging in.
     */
    boolean loginAllowed = true;
    /**
     * Both start false and nothing in this class sets them true, so the login button stays blocked
     * until other code changes them.
     */
    boolean locationReady = false, locationGranted = false;
    /**
     * Installed version name, set in initUpdateCheck and compared by UpdateListener with the
     * server's version name.
     */
    String currentVersion;
    /**
     * Set by UpdateListener when it builds the forced update dialog.
     */
    AlertDialog.Builder updateDialogBuilder;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login_1;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        this.passwordEdit = (EditText) this.findViewById(R.id.edt_passWord);
        this.userNameEdit = (EditText) this.findViewById(R.id.edt_userName);
        this.ipEdit = (EditText) this.findViewById(R.id.tv_ip);
        this.savePasswordCheckBox = (CheckBox) this.findViewById(R.id.cb_save);
        // Prefills the editable server address with the current static base URL.
        this.ipEdit.setText(ApiUrls.baseUrl);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        this.findViewById(R.id.img_clear_phone).setOnClickListener(this);
        this.findViewById(R.id.text_forgetPWD).setOnClickListener(this);// 找回密码
        this.findViewById(R.id.btn_login).setOnClickListener(this);  // 登陆
        this.findViewById(R.id.img_clear_phone).setOnClickListener(this);
        this.findViewById(R.id.text_register).setOnClickListener(this);
        this.findViewById(R.id.text_forgetPWD).setOnClickListener(this);
        // loadingDialog is the location-wait dialog used by onClick; login() builds its own
        // progress dialog for each attempt.
        this.loadingDialog = new LoadingDialog(this.context).setLoadingText("正在获取位置信息,请稍后登录");
        this.loginProgressDialog = new LoadingDialog(this.context).setLoadingText("登录中...");
        this.locationReady = false;

        LoginManager.getInstance().setActive(true);
        this.loadSavedAccount();
        this.initUpdateCheck();
        this.startLocation();
    }

    @Override
    public void onClick(View view) {
        if (view == null) return;
        switch (view.getId()) {
            case R.id.img_clear_phone:
                this.userNameEdit.setText("");
                break;
            case R.id.btn_login:
                // The static base URL is replaced on every tap before any check, so a newly typed
                // address stays in effect even when the checks below block the login.
                ApiUrls.baseUrl = this.ipEdit.getText().toString().trim();
                // Checks run in a fixed order: with no fix yet the waiting dialog is shown; with
                // location denied a notice appears; with an outdated version the update dialog
                // appears. Only when all three pass is login() called.
                if (!locationReady) {
                    loadingDialog.show();
                    break;
                }
                if (!locationGranted) {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("登录失败，本产品需要获取您的位置信息才可以进行下一步操作")
                            .setNegativeButton("确定", new DismissClickListener(this))
                            .show();
                    break;
                }
                if (loginAllowed) this.login();
                else showUpdateDialog();
                break;
            case R.id.text_forgetPWD: // 忘记密码
                startActivity(new Intent(context, ActRetrievePassword.class));
                break;
            case R.id.text_register:
                startActivity(new Intent(this, ActReigsterInfo.class)); // 注册
                break;
        }
    }

    /**
     * currentVersion is set before registering because UpdateListener compares against it when a
     * result arrives.
     */
    private void initUpdateCheck() {
        this.currentVersion = AppInfo.getVersionName(this.context);
        PgyUpdateManager.register(this, new UpdateListener(this));
    }

    /**
     * Restores both fields only when a name and a password are both stored. If the checkbox was
     * unchecked at the last successful save, saveAccount stored an empty password, so both fields
     * stay blank even though the name was saved.
     */
    private void loadSavedAccount() {
        final String loginName_ = (String) SpUtil.getValue(this.context, "oneUserName", "");
        final String passWord_ = (String) SpUtil.getValue(this.context, "onePassWord", "");
        this.savePassword = (Boolean) SpUtil.getValue(this.context, "isavepwd", false);
        this.savePasswordCheckBox.setChecked(this.savePassword);

        if (!TextUtils.isEmpty(passWord_) && !TextUtils.isEmpty(loginName_)) {
            this.userNameEdit.setText(loginName_);
            // Places the cursor after the restored phone number.
            this.userNameEdit.setSelection(loginName_.length());
            this.passwordEdit.setText(passWord_);
        }
    }

    /**
     * Non-cancelable update prompt; OpenUrlClickListener handles its positive button.
     */
    private AlertDialog showUpdateDialog() {
        final List<String> messages = new ArrayList<>();
        messages.add("您使用的不是最新版本，请务必将应用升级到最新版本，否则无法正常使用");
        final ListDialogBuilder builder = new ListDialogBuilder(this.context, "更新提示", true, messages, new OpenUrlClickListener(this));
        builder.setCancelable(false);
        builder.setPositiveText("前往升级");
        builder.create().show();
        return builder.create();
    }

    /**
     * Inputs are trimmed before validation. A name that fails the mobile-number check, or a
     * password that fails the length check, only shows a toast, and no request or dialog follows.
     */
    private void login() {
        final String userName = this.userNameEdit.getText().toString().trim();
        final String password = this.passwordEdit.getText().toString().trim();
        final Dialog progressDialog = new LoadingDialog(this.context).setLoadingText("正在登录");

        if (!ValidationUtils.isMobileNumber(userName)) {
            ToastHelper.showShortText(this.context, "帐号必须是11位纯数字手机号!");
        } else if (!ValidationUtils.isPasswordLength(password)) {
            ToastHelper.showShortText(this.context, "密码由6-20位任何字符或数字组成!");
        } else {
            final JsonApiRequest request = new JsonApiRequest(this.context,
                    ApiUrls.getLoginUrl(), RequestParams.loginParams(userName, password),
                    new LoginResponseListener(this, progressDialog, userName, password)
            );
            // The dialog is shown before the request is queued; it is passed to
            // LoginResponseListener along with the credentials.
            progressDialog.show();

            RequestManager.addRequest(request);
        }
    }

    /**
     * The account name is stored every time. The password is stored only when the checkbox is
     * ticked and is otherwise overwritten with an empty string. The checkbox state goes to
     * "isavepwd" so that loadSavedAccount can restore it.
     */
    public void saveAccount(String account, String password) {
        SpUtil.putValue(LoginActivity.this.context, "oneUserName", account);
        boolean savePassword = this.savePasswordCheckBox.isChecked();

        if (savePassword) SpUtil.putValue(LoginActivity.this.context, "onePassWord", password);
        else SpUtil.putValue(LoginActivity.this.context, "onePassWord", "");

        SpUtil.putValue(LoginActivity.this.context, "isavepwd", savePassword);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the location client and clears both references when the activity is destroyed.
        if (this.locationClient != null) {
            this.locationClient.onDestroy();
            this.locationClient = null;
            this.locationOption = null;
        }
    }

    // 高德定位======= 高德定位======= 高德定位======= 高德定位======= 高德定位

    private void startLocation() {
        // The client is built from the application context. All option settings are made before
        // setLocationOption hands them to the client and startLocation begins the one-shot
        // request.
        this.locationClient = new AMapLocationClient(getApplicationContext());
        this.locationOption = new AMapLocationClientOption();
        this.locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        this.locationClient.setLocationListener(this);
        this.locationOption.setOnceLocation(true);
        this.configLocationOption();
        this.locationClient.setLocationOption(this.locationOption);
        this.locationClient.startLocation();
    }

    private void configLocationOption() {
        // Asks for an address with the fix and turns off cached results. For this one-shot request
        // it also asks for the latest fix.
        this.locationOption.setNeedAddress(true);
        this.locationOption.setLocationCacheEnable(false);
        this.locationOption.setOnceLocationLatest(true);
        if (this.locationInfo == null) {}
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        // A null location is dropped. A non-null fix is sent to handler as message what=1 with the
        // location in obj, so LocationHandler does the processing.
        if (loc != null) {
            final Message msg = handler.obtainMessage();
            msg.obj = loc;
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * Field initializer, so handler exists from construction on, before startLocation can trigger
     * onLocationChanged.
     */
    Handler handler = new LocationHandler(this);
}
