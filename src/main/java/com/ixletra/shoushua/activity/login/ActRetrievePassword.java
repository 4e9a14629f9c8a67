/*
 * Password recovery screen. The user enters a phone number, requests an SMS code, then sets and
 * confirms a new password, which is sent with the code and number to reset the password. All views
 * are bound in initData rather than initViews. The codeSent flag gates submission, and until it is
 * set the next button only shows a toast. phoneNumber is captured when the code is requested, so
 * submitNewPassword uses that number rather than the current field text. A PasswordStrengthWatcher
 * bound to this activity listens to the password field, strengthBar is a 0–100 bar, and onDestroy
 * cancels both the timer and any countdown task.
 */
package com.ixletra.shoushua.activity.login;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.ValidationUtils;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.woshua.R;

import java.util.Timer;
import java.util.TimerTask;

public class ActRetrievePassword extends BaseTopActivity {
    private EditText phoneInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private EditText codeInput;
    /**
     * Built during construction with this activity as its argument, before any view is bound.
     */
    private TextWatcher passwordWatcher = new PasswordStrengthWatcher(this);
    /**
     * Assigned only when the obtain-code button is pressed; later edits to the phone field are not
     * picked up until it is pressed again.
     */
    private String phoneNumber;
    private String smsCode;
    Button obtainCodeButton;
    int countdownSeconds = 120;
    long lastSentTime = 0;
    /**
     * Created with the activity and set to null in onDestroy, so code that reaches it after
     * destroy has to check for null.
     */
    Timer countdownTimer = new Timer();
    ProgressBar strengthBar;
    private boolean codeSent = false;
    TimerTask countdownTask;

    @Override
    public String getTopTitle() {
        return "找回密码";
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_act_retrieve_password;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        findViewById(R.id.btn_next).setOnClickListener(this);
        this.phoneInput = (EditText) findViewById(R.id.et_phone);
        this.codeInput = (EditText) findViewById(R.id.edt_Code);
        findViewById(R.id.img_det_phonenumber).setOnClickListener(this);
        this.obtainCodeButton = (Button) findViewById(R.id.btn_obtian);
        this.obtainCodeButton.setOnClickListener(this);
        this.passwordInput = (EditText) findViewById(R.id.edt_passWord);
        this.confirmPasswordInput = (EditText) findViewById(R.id.edt_new_PassWord);
        findViewById(R.id.img_delete_password).setOnClickListener(this);
        findViewById(R.id.img_delete_new_password).setOnClickListener(this);
        this.passwordInput.addTextChangedListener(this.passwordWatcher);
        this.strengthBar = (ProgressBar) findViewById(R.id.pd_psw);
        // The bar runs from 0 to 100 in determinate mode and starts empty, so values passed to
        // setProgress are shown directly.
        this.strengthBar.setMax(100);
        this.strengthBar.setIndeterminate(false);
        this.strengthBar.setProgress(0);
        this.passwordInput.addTextChangedListener(this.passwordWatcher);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_next:
                if (!this.codeSent) {
                    ToastHelper.showUsingUtil(this.context, "请先获取短信验证码");
                } else {
                    submitNewPassword();
                }
                break;
            case R.id.img_det_phonenumber:
                this.phoneInput.setText("");
                break;
            case R.id.img_delete_new_password:
                this.confirmPasswordInput.setText("");
                break;
            case R.id.img_delete_password:
                this.passwordInput.setText("");
                this.strengthBar.setProgress(10);
                break;
            case R.id.btn_obtian:
                this.phoneNumber = this.phoneInput.getText().toString().trim();
                if (!ValidationUtils.isMobileNumber(this.phoneNumber)) {
                    ToastHelper.showShortText(this.context, "请输入正确的手机号码");
                } else {
                    // Set before the request is sent, so the next button unlocks even if the SMS
                    // request later fails.
                    this.codeSent = true;
                    requestSmsCode(this.phoneNumber);
                }
                break;
        }
    }

    /**
     * Reads the phoneNumber field rather than the parameter; when called from onClick, both hold
     * the same value.
     */
    public void requestSmsCode(String phoneNumber) {
        if (!ValidationUtils.isMobileNumber(this.phoneNumber)) {
            ToastHelper.showShortText(this.context, "请输入正确的手机号");
        }
        Dialog loadingDialog = new LoadingDialog(this.context);
        JsonApiRequest request = new JsonApiRequest(this.context,
                ApiUrls.getNewCheckCodeUrl(),
                RequestParams.checkCodeParams(this.phoneNumber),
                new RetrievePasswordSendCallback(this, loadingDialog));
        loadingDialog.show();
        RequestManager.addRequest(request);
    }

    public void createCountdownTask() {

        // A TimerTask cannot be scheduled again after it has run or been cancelled, so each
        // countdown gets a new instance.
        this.countdownTask = new RetrievePasswordCountdownTask(this);
    }

    /**
     * Checks run in order and only the first failure is shown. With both password fields empty,
     * the new-password branch fires first. A non-empty 3-character password skips that branch and
     * is left to ValidationUtils.isPasswordLength.
     */
    public void submitNewPassword() {
        String newPassword = this.passwordInput.getText().toString().trim();
        String confirmPassword = this.confirmPasswordInput.getText().toString().trim();
        this.smsCode = this.codeInput.getText().toString().trim();
        // When reached through onClick, phoneNumber was already checked at the moment codeSent
        // became true; this check covers any other caller of this public method.
        if (!ValidationUtils.isMobileNumber(this.phoneNumber)) {
            ToastHelper.showShortText(this.context, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(this.smsCode)) {
            ToastHelper.showShortText(this.context, "请输入验证码");
        } else if (newPassword.length() < 6 && TextUtils.isEmpty(newPassword)) {
            ToastHelper.showShortText(this.context, "请输入新的密码");
        } else if (TextUtils.isEmpty(confirmPassword)) {
            ToastHelper.showShortText(this.context, "请在次输入密码");
        } else if (!ValidationUtils.isPasswordLength(newPassword)) {
            ToastHelper.showShortText(this.context, "密码由6-20位字母和数字组成!");
        } else if (!newPassword.equals(confirmPassword)) {
            ToastHelper.showShortText(this.context, "请确认两次输入密码一致");
        } else {
            Dialog loadingDialog = new LoadingDialog(this.context);
            JsonApiRequest request = new JsonApiRequest(this.context,
                    ApiUrls.getEditPasswordUrl(),
                    RequestParams.editPasswordParams(this.smsCode, newPassword, this.phoneNumber),
                    new ResetPasswordCallback(this, loadingDialog));
            loadingDialog.show();
            RequestManager.addRequest(request);
        }
    }


    @Override
    protected void onDestroy() {
        // Both fields are set to null after cancelling, and the null checks let this block run
        // without error if they were already cleared.
        super.onDestroy();
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }
        if (this.countdownTask != null) {
            this.countdownTask.cancel();
            this.countdownTask = null;
        }
    }
}
