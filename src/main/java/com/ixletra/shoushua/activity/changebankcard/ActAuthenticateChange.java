/*
 * First step of changing the bank card. Name, ID number and phone are prefilled from UserSession
 * and locked, and the user enters a card number and an SMS code. Next checks phone, card and code,
 * copies them into cardInfo, then looks the card up with a GET request sent through APP.apiClient.
 * The obtain button requests an SMS code through RequestManager. Results come back to callback
 * classes that hold this activity and a loading dialog.
 */
package com.ixletra.shoushua.activity.changebankcard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

/**
 * 修改银行卡页面
 */
public class ActAuthenticateChange extends BaseTopActivity {
    private EditText nameEdit;//开户名
    private EditText idEdit;//身份证号
    private EditText phoneEdit;//开户人的手机号
    private EditText cardNoEdit;//银行卡号
    private EditText codeEdit;//验证码

    private Button nextButton;//下一步的按钮
    Button getCodeButton;//获取验证码
    int countdown = 120;
    long lastSendTime = 0L;
    /**
     * One timer per activity, cancelled in onDestroy.
     */
    Timer timer = new Timer();
    TimerTask countdownTask;
    /**
     * A fresh ReceiptInfo. validateAndNext fills in the ID number, SMS code and card number before
     * the card lookup.
     */
    ReceiptInfo cardInfo;

    @Override
    public String getTopTitle() {
        return "修改银行卡";
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_changebanbcard;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        nextButton = (Button) findViewById(R.id.btn_next);
        nameEdit = (EditText) findViewById(R.id.tv_credit_name);
        idEdit = (EditText) findViewById(R.id.tv_credit_id);
        idEdit.setEnabled(false);
        phoneEdit = (EditText) findViewById(R.id.edt_credit_phone);
        cardNoEdit = (EditText) findViewById(R.id.edt_credit_bankcard);
        codeEdit = (EditText) findViewById(R.id.edt_security_code);
        getCodeButton = (Button) findViewById(R.id.btn_obtian);

        // The phone comes from the session user name and cannot be edited, so both validation and
        // requestSmsCode check that stored value.
        phoneEdit.setText(UserSession.getInstance().getUserName());
        phoneEdit.setEnabled(false);
        cardInfo = new ReceiptInfo();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        findViewById(R.id.btn_obtian).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);

        idEdit.setText(UserSession.getInstance().getIdCard());//身份证
        nameEdit.setText(UserSession.getInstance().getTrueName());//用户名
        nameEdit.setEnabled(false);//设置为不可编辑
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                validateAndNext();
                break;
            case R.id.btn_obtian:
                requestSmsCode();
                break;
            default:

        }
    }

    private void validateAndNext() {
        String phonestr = phoneEdit.getText().toString();//手机号
        String bankcard = cardNoEdit.getText().toString();//银行卡
        String securitycod = codeEdit.getText().toString();//验证码
        // The checks are nested, so the first failure picks the message. For example, a valid
        // phone with a card failing isBankCardNumber gives the card message, and the code is never
        // checked.
        if (!phonestr.equals("") && ValidationUtils.isMobileNumber(phonestr)) {
            if (!bankcard.equals("") && ValidationUtils.isBankCardNumber(bankcard)) {
                if (securitycod.equals("")) {
                    ToastHelper.showUsingUtil(context, "短信验证码不能为空");
                } else {
                    cardInfo.setIdCard(idEdit.getText().toString());
                    cardInfo.setSmsCode(codeEdit.getText().toString());
                    cardInfo.setCardNo(cardNoEdit.getText().toString());
                    // Passes the card number, which the method receives under the parameter name
                    // tphone.
                    queryBankCardInfo(bankcard);
                }
            } else {
                ToastHelper.showUsingUtil(context, "请输入正确的银行卡号");
            }
        } else {
            ToastHelper.showUsingUtil(context, "请输入正确的手机号");
        }
    }

    /**
     * 提交认证
     */
    final void submitAuthentication() {
        String tname = nameEdit.getText().toString().trim();
        String tphone = UserSession.getInstance().getUserName().trim();
        String tcartcard = cardNoEdit.getText().toString().trim();
        String tidcard = idEdit.getText().toString().trim();
        Dialog dialog = new LoadingDialog(context);
        // Not cancelable, so the user cannot dismiss the dialog while the request is in flight.
        dialog.setCancelable(false);
        JsonApiRequest req = new JsonApiRequest(context, ApiUrls.getAuthCreditCardPreUrl(),
                RequestParams.bindBankCardParams(tcartcard, tname, tidcard, "", "0", ""), new AuthenticateCallback(this, dialog));
        dialog.show();
        RequestManager.addRequest(req);
    }

    /**
     * 查询银行卡信息
     */
    private void queryBankCardInfo(String tphone) {
        Dialog dialog = new LoadingDialog(context);
        // The endpoint can be overridden through the system property woshua.cardInfoUrl; otherwise
        // the built-in default is used.
        String url = System.getProperty("woshua.cardInfoUrl", "https://e.apix.cn/apixcredit/bankcardinfo/bankcardinfo");

        Map<String, String> params = new HashMap();
        params.put("cardno", tphone);

        // Method 0 is Volley's GET; UrlUtils.buildUrl appends the card number as the cardno query
        // parameter.
        StringRequest req = new ApiRequest(this, 0, UrlUtils.buildUrl(url, params),
                new AuthResponseListener(this, dialog), new AuthErrorListener(this, dialog));
        req.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                com.android.volley.DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                -1,
                1f
        )
        );
        dialog.show();
        // Queued on APP.apiClient directly rather than through RequestManager like the other
        // requests here.
        APP.apiClient.add(req);
    }


    /**
     * 获取验证码
     */
    public void requestSmsCode() {
        String phone = phoneEdit.getText().toString().trim();
        // For a phone number that fails the check, the button is made unclickable and
        // EnableButtonRunnable is posted to it after 1500 ms.
        if (!ValidationUtils.isMobileNumber(phone)) {
            ToastHelper.showShortText(context, "请输入正确的手机号");
            getCodeButton.setClickable(false);
            getCodeButton.postDelayed(new EnableButtonRunnable(this), 1500);
            return;
        }
        Dialog dialog = new LoadingDialog(context);
        JsonApiRequest req = new JsonApiRequest(context, ApiUrls.getNewCheckCodeUrl(),
                RequestParams.checkCodeParams(phone), new SendCodeCallback(this, dialog));
        dialog.show();
        RequestManager.addRequest(req);
    }


    /**
     * 倒计时
     */
    public void startCountdown() {
        countdownTask = new CountdownTask(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer discards its scheduled tasks, so none run on its thread after the
        // activity is gone.
        this.timer.cancel();
        super.onDestroy();
    }
}
