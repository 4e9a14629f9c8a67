/*
 * Registration screen. The user enters a mobile number, requests an SMS code, types the code and a
 * password, then submits. onClick sends the next button to validateAndSubmit, the obtain-code
 * button to requestSmsCode, and the agreement text to a WebActivity showing a bundled HTML page.
 * Each network call builds its own LoadingDialog, shows it, and passes it with this activity to
 * the request's callback. createCountdownTask builds a RegisterCountdownTask bound to this
 * activity, and countdownTimer is cancelled in onDestroy.
 */
package com.ixletra.shoushua.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.activity.base.WebActivity;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.ValidationUtils;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.woshua.R;

import java.util.Timer;
import java.util.TimerTask;

public class ActRegister extends BaseTopActivity {
    private EditText usernameInput;
    private EditText securityCodeInput;
    private EditText passwordInput;
    TextView obtainCodeButton;
    private CheckBox agreementCheckBox;
    TimerTask countdownTask;
    /**
     * Package-private, like lastSentTime and countdownTimer, so classes in this package such as
     * the callbacks and countdown task can read and change them; starts at 120.
     */
    int countdownSeconds = 120;
    long lastSentTime = 0;
    /**
     * One Timer per activity; after the cancel in onDestroy it can no longer schedule tasks.
     */
    Timer countdownTimer = new Timer();

    @Override
    public String getTopTitle() {
        return "注册";
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_register;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        this.usernameInput = (EditText) findViewById(R.id.edt_username);
        this.passwordInput = (EditText) findViewById(R.id.edt_password);
        this.securityCodeInput = (EditText) findViewById(R.id.edt_security_code);
        this.agreementCheckBox = (CheckBox) findViewById(R.id.cb_protocol);
        this.obtainCodeButton = (TextView) findViewById(R.id.btn_obtian);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        findViewById(R.id.btn_next).setOnClickListener(this);
        this.usernameInput.setOnClickListener(this);
        this.passwordInput.setOnClickListener(this);
        this.securityCodeInput.setOnClickListener(this);
        this.obtainCodeButton.setOnClickListener(this);
        findViewById(R.id.textView2).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_next:
                validateAndSubmit();
                break;
            case R.id.btn_obtian:
                requestSmsCode();
                break;
            case R.id.textView2:
                // Loads a page from the app's assets folder, passing the URL and title to
                // WebActivity under the web_url and web_title extra keys.
                startActivity(new Intent(context, WebActivity.class)
                        .putExtra("web_url", "file:///android_asset/registerDelegate.html")
                        .putExtra("web_title", "用户服务协议"));
                break;
        }
    }

    public void validateAndSubmit() {
        String username = this.usernameInput.getText().toString().trim();
        String securityCode = this.securityCodeInput.getText().toString().trim();
        String password = this.passwordInput.getText().toString().trim();
        // Checks run in order and only the first failure is shown. Example: a valid number, code
        // "1234" and a 5-character password stop at the length check, before
        // ValidationUtils.isPasswordLength is consulted.
        if (!ValidationUtils.isMobileNumber(username)) {
            ToastHelper.showShortText(this.context, "输入正确的手机号");
        } else if (securityCode.equals("")) {
            ToastHelper.showShortText(this.context, "请输入短信验证码");
        } else if (password.length() < 6 || password.length() > 20) {
            ToastHelper.showShortText(this.context, "密码不能少于6位数");
        } else if (!ValidationUtils.isPasswordLength(password)) {
            ToastHelper.showShortText(this.context, "密码由6-20位任意字母或数字组成!");
        } else {
            submitRegistration(username, securityCode, password);
        }
    }

    public void submitRegistration(String username, String securityCode, String password) {
        // A new dialog for each submission; RegisterCallback receives it along with this activity.
        Dialog loadingDialog = new LoadingDialog(this.context);
        JsonApiRequest request = new JsonApiRequest(this.context, ApiUrls.getRegisterUrl(),
                RequestParams.registerParams(username, securityCode, password, "13"),
                new RegisterCallback(this, loadingDialog));
        loadingDialog.show();
        RequestManager.addRequest(request);
    }

    public void requestSmsCode() {
        String username = this.usernameInput.getText().toString().trim();
        if (!ValidationUtils.isMobileNumber(username)) {
            ToastHelper.showShortText(this.context, "请输入正确的手机号");
            // For an invalid number the button stops taking clicks, and EnableResendRunnable is
            // posted to run on the UI thread 1500 ms later, so taps in that window do nothing.
            this.obtainCodeButton.setClickable(false);
            this.obtainCodeButton.postDelayed(new EnableResendRunnable(this), 1500);
        } else {
            Dialog loadingDialog = new LoadingDialog(this.context);
            JsonApiRequest request = new JsonApiRequest(this.context,
                    ApiUrls.getNewCheckCodeUrl(),
                    RequestParams.checkCodeParams(username),
                    new SendCodeCallback(this, loadingDialog));
            loadingDialog.show();
            RequestManager.addRequest(request);
        }
    }

    /**
     * A Java TimerTask can be scheduled only once, so each countdown needs a fresh task, which
     * replaces the previous one in countdownTask.
     */
    public void createCountdownTask() {
        this.countdownTask = new RegisterCountdownTask(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer drops any scheduled countdown task, so it does not keep running
        // after the activity is destroyed.
        this.countdownTimer.cancel();
        super.onDestroy();
    }
}
