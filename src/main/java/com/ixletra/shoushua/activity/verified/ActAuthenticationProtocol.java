/*
 * Registers a user's identity and bank card. Name, ID number, card number, reserved phone and SMS
 * code are checked locally; validateAndSave then fills authInfo and calls verifyIdentity, which
 * sends the ID number with AuthProtocolCallback handling the reply. queryBankCard and
 * submitAuthentication are not called in this class; they are package-visible, and the callback
 * and listener classes are all given this activity. The phone field is filled from the logged-in
 * session and locked, and requestSmsCode asks the server for a code for that number.
 */
package com.ixletra.shoushua.activity.verified;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.android.volley.toolbox.StringRequest;
import com.ixletra.shoushua.APP;
import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.UrlUtils;
import com.ixletra.shoushua.util.ValidationUtils;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.model.ReceiptInfo;
import com.ixletra.shoushua.model.UserSession;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.woshua.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ActAuthenticationProtocol extends BaseTopActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * 姓名
     */
    private EditText nameEdit;
    /**
     * 身份证号
     */
    private EditText idEdit;
    /**
     * 银行卡号
     */
    private EditText bankCardEdit;
    /**
     * 预留手机号
     */
    private EditText phoneEdit;
    /**
     * 短信验证码
     */
    private EditText codeEdit;
    /**
     * 性别
     */
    private RadioGroup sexGroup;

    Button obtainCodeButton;

    /**
     * Assigned by startCountdown.
     */
    TimerTask countdownTask;

    /**
     * Holds one of two fixed codes set by the sex radio group; the rdb_sexman code is the default.
     */
    private String sexCode;
    /**
     * 身份资料
     */
    ReceiptInfo authInfo;
    /**
     * 银行卡号
     */
    String cardNumber;

    int countdownSeconds = 120;

    long lastClickTime = 0;

    /**
     * Cancelled in onDestroy, after which it accepts no more tasks.
     */
    Timer timer = new Timer();

    @Override
    public String getTopTitle() {
        return "登记个人信息";
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_authentication_protocol;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        nameEdit = (EditText) findViewById(R.id.edt_authen_name);
        idEdit = (EditText) findViewById(R.id.edt_authen_id);
        bankCardEdit = (EditText) findViewById(R.id.edt_authen_bankcard);
        phoneEdit = (EditText) findViewById(R.id.edt_authen_phone);
        codeEdit = (EditText) findViewById(R.id.edt_code);

        sexGroup = (RadioGroup) findViewById(R.id.rdg_sex);
        sexGroup.setOnCheckedChangeListener(this);
        obtainCodeButton = (Button) findViewById(R.id.btn_obtian);
        obtainCodeButton.setOnClickListener(this);

        sexCode = "100340000";

        findViewById(R.id.btn_next).setOnClickListener(this);
		// The phone comes from the session user name and is locked, so requestSmsCode and
		// validateAndSave both check that value.
		phoneEdit.setText(UserSession.getInstance().getUserName());
        phoneEdit.setEnabled(false);

        // The notice opens each time the screen is built.
        showNotice();

        authInfo = new ReceiptInfo();
    }

	private void showNotice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		builder.setMessage("请注意：如果提示信息有误请打电话给银行确认下预留手机号是否正确（接收消费信息的手机号不一定是银行卡预留手机号），每张银行卡每天认证错误次数不能超过3次");
		builder.setTitle(null);
        builder.setPositiveButton("确认", new ProtocolDismissListener(this));
		builder.create().show();
	}

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                validateAndSave();
                break;
            case R.id.btn_obtian:
                requestSmsCode();
                break;
        }
    }

    private void validateAndSave() {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String idCard = idEdit.getText().toString().trim();
        String bankCard = bankCardEdit.getText().toString().trim();
        // Checks stop at the first failure, in the order name, phone, ID number, card number, SMS
        // code. Only when all of them pass is authInfo filled and the ID check sent.
        if (name.equals("")) {
            ToastHelper.showUsingUtil(context, "姓名不能为空");
        } else if (!ValidationUtils.isMobileNumber(phone)) {
            ToastHelper.showUsingUtil(context, "请输入正确的手机号");
        } else if (!ValidationUtils.isIdCardNumber(idCard)) {
            ToastHelper.showUsingUtil(context, "请输入正确的身份证号");
        } else if (!ValidationUtils.isBankCardNumber(bankCard)) {
            ToastHelper.showUsingUtil(context, "请输入正确的银行卡号");
        } else if (codeEdit.getText().toString().equals("")) {
            ToastHelper.showUsingUtil(context,  "验证码不能为空");
        } else {
            authInfo.setName(name);
            authInfo.setPhone(phone);
            authInfo.setCardNo(bankCard);
            authInfo.setIdCard(idCard);
            authInfo.setSex(sexCode);
            // The session user name is stored as well as the phone, and on this screen both hold
            // the same text.
            authInfo.setUserName(UserSession.getInstance().getUserName());
            authInfo.setSmsCode(codeEdit.getText().toString());
            verifyIdentity();
        }

    }

    private void verifyIdentity() {
        Dialog dialog = new LoadingDialog(context).setLoadingText("身份证认证中...");
        // Only the trimmed ID number is sent; the reply goes to AuthProtocolCallback together with
        // the dialog.
        JsonApiRequest request = new JsonApiRequest(context, ApiUrls.getIdCardBeUsedUrl(),
                RequestParams.idCardParams(idEdit.getText().toString().trim()),
                new AuthProtocolCallback(this, dialog));

        dialog.show();
        RequestManager.addRequest(request);
    }

    final void queryBankCard() {
        Dialog dialog = new LoadingDialog(context);
        // The queried card number is kept in a field so it stays available after this call.
        cardNumber = bankCardEdit.getText().toString().trim();
        Map map = new HashMap();
        map.put("cardno", cardNumber);

        // Method 0 is a GET. The URL comes from the woshua.cardInfoUrl system property or a
        // built-in default, and UrlUtils.buildUrl adds cardno to it.
        StringRequest request = new ProtocolRequest(this, 0,
                UrlUtils.buildUrl(System.getProperty("woshua.cardInfoUrl", "https://e.apix.cn/apixcredit/bankcardinfo/bankcardinfo"), map),
                new CardTypeCallback(this, dialog),
                new AuthErrorListener(this, dialog));

        // Keeps Volley's default timeout with a backoff multiplier of 1.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(com.android.volley.DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, -1, 1.0F));

        dialog.show();
        // This request goes straight to APP.apiClient instead of through RequestManager.
        APP.apiClient.add(request);
    }

    final void submitAuthentication() {
        String name = nameEdit.getText().toString().trim();
        phoneEdit.getText().toString().trim();
        String bankCard = bankCardEdit.getText().toString().trim();
        String idCard = idEdit.getText().toString().trim();
        Dialog dialog = new LoadingDialog(context);
        // The user can't dismiss the dialog while the bind request is pending.
        dialog.setCancelable(false);

        // The card, name and ID number are sent, and the other three parameters get fixed values.
        JsonApiRequest request = new JsonApiRequest(context, ApiUrls.getAuthCreditCardPreUrl(),
                RequestParams.bindBankCardParams(bankCard, name, idCard, "", "0", ""),
                new AuthenticationCallback(this, dialog));
        dialog.show();
        RequestManager.addRequest(request);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        switch (id) {
            case R.id.rdb_sexman:
                sexCode = "100340000";
                break;
            case R.id.rdb_woman:
                sexCode = "100340001";
                break;
        }
    }

    public void requestSmsCode() {
        String phone = phoneEdit.getText().toString().trim();
        if (!ValidationUtils.isMobileNumber(phone)) {
            ToastHelper.showShortText(context, "请输入正确的手机号");
            // An invalid number disables the button and posts ReenableButtonTask to run 1.5
            // seconds later.
            obtainCodeButton.setClickable(false);
            obtainCodeButton.postDelayed(new ReenableButtonTask(this), 1500);
        } else {
            Dialog dialog = new LoadingDialog(context);
            JsonApiRequest request = new JsonApiRequest(context, ApiUrls.getNewCheckCodeUrl(),
                    RequestParams.checkCodeParams(phone),
                    new SmsCodeCallback(this, dialog));

            dialog.show();
            RequestManager.addRequest(request);
        }
    }

    public void startCountdown() {
        countdownTask = new CountdownTask(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so no scheduled task outlives the activity.
        this.timer.cancel();
        super.onDestroy();
    }
}
