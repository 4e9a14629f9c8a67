/*
 * Signs a user in or up with a mobile number and an SMS code. isLoginMode decides which endpoints
 * are used: sending posts the number and device fingerprint to the login or register SMS URL. A
 * -2002 reply flips the mode and resends, so one tap can end in either flow. Submitting posts the
 * code to the matching verify endpoint, and a zero ResultCode stores the returned tokens and the
 * mobile, then opens QueryUserStatusActivity. A 60-second countdown on the send button starts
 * after each successful send.
 */
package com.daldetec.loan.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldetec.loan.AppContext;
import com.daldetec.loan.R;
import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.loan.auth.SessionStore;
import com.daldetec.loan.v3.ui.HybridWebClientActivity;
import com.daldetec.loan.v3.ui.QueryUserStatusActivity;
import com.daldetec.loan.verify.TextCountDownTimer;
import com.daldetec.maf.util.DeviceUtil;
import com.daldetec.maf.util.MobileFormatter;
import com.daldetec.maf.util.PreferenceUtil;
import com.daldetec.maf.util.ToastUtil;
import com.daldetec.maf.widget.MatchableEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	public static void start(Context context) {
		startWithSource(context, null);
	}

	public static void startWithSource(Context context, String mobile) {
		SessionStore.getInstance().saveMobile(context, mobile);
		context.startActivity(createIntent(context));
	}

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		// NEW_TASK lets a non-activity context start it, and CLEAR_TOP finishes any activities
		// above an existing LoginActivity in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	MatchableEditText mobileEditText;
	EditText smsCodeEditText;
	TextView sendCodeButton;
	TextCountDownTimer countDownTimer;
	String deviceFingerprint;
	/**
	 * True selects the login endpoints and false the register ones; it is read when sending, when
	 * handling send results and on submit.
	 */
	AtomicBoolean isLoginMode = new AtomicBoolean(true);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ppd_activity_login);
		initTitleBar();
		deviceFingerprint = DeviceUtil.getDeviceFingerprint(this);
		mobileEditText = (MatchableEditText) findViewById(R.id.mobile);
		smsCodeEditText = (EditText) findViewById(R.id.sms_code);
		sendCodeButton = (TextView) findViewById(R.id.send_code_btn);
		// 手机号格式
		mobileEditText.setPattern("^1([358479][0-9])\\d{8}$");
		countDownTimer = new TextCountDownTimer(sendCodeButton, 60000L);
		countDownTimer.setFinishText("重新获取验证码");
		countDownTimer.setFormat("(%2ss)后可重新获取");
		fillSavedMobile();
	}

	/** 回填已保存的手机号 */
	private void fillSavedMobile() {
		// Any exception while reading, formatting or showing the saved number leaves the field
		// empty; otherwise the cursor goes after the last character.
		try {
			String currentMobile = SessionStore.getInstance().getOrCreateMobile(this);
			currentMobile = MobileFormatter.format(currentMobile);
			mobileEditText.setText(currentMobile);
			mobileEditText.setSelection(currentMobile.length());
		} catch (Exception e) {
			mobileEditText.setText(null);
		}

	}

	@Override
	protected String getTitleText() {
		return "云借宝";
	}

	@Override
	public void finish() {
		countDownTimer.cancel();
		super.finish();
	}

	public void onSendCodeBtnClick(View view) {
		if (isMobileValid()) {
			// Stays disabled until a send result arrives; every non-success branch of
			// handleSendCodeResult turns it back on.
			view.setEnabled(false);
			sendVerificationCode(mobileEditText.getText().toString());
		}
	}

	public void onSubmitBtnClick(View view) {
		if (isFormValid()) {
			String mobile = mobileEditText.getText().toString();
			String code = smsCodeEditText.getText().toString();
			// The loading dialog is shown before the request, and the mode left by the last code
			// send picks which verify call runs.
			sessionManager.show(this);
			if (isLoginMode.get()) {
				verifyLoginCode(mobile, code);
			} else {
				verifyRegisterCode(mobile, code);
			}
		}
	}

	private boolean isMobileValid() {
		boolean validated = true;
		if (!mobileEditText.initView()) {
			ToastUtil.getInstance().show("请输入正确的手机号");
			validated = false;
		}
		return validated;
	}

	private boolean isFormValid() {
		boolean validated = false;
		if (isMobileValid()) {
			if (TextUtils.isEmpty(smsCodeEditText.getText())) {
				ToastUtil.getInstance().show("请输入验证码");
			} else {
				validated = true;
			}
		}
		return validated;
	}

	public void onServiceProtocolBtnClick(View v) {
		// The base address comes from the loan.pagesUrl system property, with a built-in default
		// when it is unset.
		Intent intent = HybridWebClientActivity.createIntent(this, System.getProperty("loan.pagesUrl", "http://m.lender.example") + "/act/sdk/service_protocol.html");
		intent.putExtra("extra_title", "用户服务协议");
		startActivity(intent);
	}

	public void onLoanProtocolBtnClick(View v) {
		Intent intent = HybridWebClientActivity.createIntent(this, System.getProperty("loan.pagesUrl", "http://m.lender.example") + "/act/sdk/loan_protocol.html");
		intent.putExtra("extra_title", "借入者协议");
		startActivity(intent);
	}

	/** 获取登录验证码 */
	private void requestLoginCode(String mobile) {
		isLoginMode.set(true);
		sendVerificationCode(mobile);
	}

	/** 获取注册验证码 */
	private void requestRegisterCode(String mobile) {
		isLoginMode.set(false);
		sendVerificationCode(mobile);
	}

	/** 请求发送验证码 */
	private void sendVerificationCode(String mobile) {
		sessionManager.show(this);
		Map<String, String> postParams = new HashMap<>(2);
		postParams.put("Mobile", mobile);
		postParams.put("DeviceFP", deviceFingerprint);
		// Both endpoints take the same Mobile and DeviceFP parameters; only the URL changes with
		// the mode. Success and error go to separate listeners that hold this activity.
		appConfig.request(this, isLoginMode.get() ? ApiEndpoints.getInstance().sendSmsAuthCodeUrl : ApiEndpoints
				.getInstance().sendSmsRegisterCodeUrl, postParams, new LoginSuccessListener(this, mobile),
				new LoginErrorListener(this));
	}

	/** 处理发送验证码的结果 */
	void handleSendCodeResult(String mobile, int resultCode, String resultMessage) {
		// For example, in login mode a -2002 reply calls requestRegisterCode, which clears the
		// flag and sends again to the register URL; the same code in register mode switches back
		// to login.
		if (resultCode == 0) {
			// 获取验证码成功
			ToastUtil.getInstance().show("验证码发送成功");
			countDownTimer.start();
			smsCodeEditText.requestFocus();
		} else if (resultCode == -2002) {// 切换登录/注册接口重新获取验证码
			sendCodeButton.setEnabled(true);
			if (isLoginMode.get()) {
				requestRegisterCode(mobile);
			} else {
				requestLoginCode(mobile);
			}
		} else {// 发送验证码错误的情况
			sendCodeButton.setEnabled(true);
			ToastUtil.getInstance().show(resultMessage);
		}

	}

	/** 验证登录验证码 */
	private void verifyLoginCode(String mobile, String code) {
		Map<String, String> postParams = new HashMap<>(2);
		postParams.put("Mobile", mobile);
		postParams.put("DeviceFP", deviceFingerprint);
		postParams.put("SMSAuthCode", code);
		appConfig.request(this, ApiEndpoints.getInstance().smsAuthCodeLoginUrl, postParams, new LoginDataListener(this,
				mobile));
	}

	/** 处理登录结果 */
	void handleLoginResponse(org.json.JSONObject jsonObject, String mobile) {
		// A missing ResultCode defaults to -1 and counts as failure, and the toast falls back to a
		// fixed message when ResultMessage is absent.
		int resultCode = jsonObject.optInt("ResultCode", -1);
		if (resultCode == 0) {
			// 登录成功
			saveSessionAndProceed(jsonObject, mobile);
		} else {// 登录错误或者其他
			ToastUtil.getInstance().show(jsonObject.optString("ResultMessage", "登录失败，请重试"));
		}
	}

	/** 验证注册验证码 */
	private void verifyRegisterCode(String mobile, String code) {
		Map<String, String> postParams = new HashMap<>(2);
		postParams.put("Role", "8");
		postParams.put("Mobile", mobile);
		postParams.put("DeviceFP", deviceFingerprint);
		postParams.put("Code", code);
		appConfig.request(this, ApiEndpoints.getInstance().smsCodeRegisterUrl, postParams,
				new LoginInfoListener(this, mobile));
	}

	void handleRegisterResponse(org.json.JSONObject jsonObject, String mobile) {
		int resultCode = jsonObject.optInt("ResultCode", -1);
		if (resultCode == 0) {
			// 注册成功
			saveSessionAndProceed(jsonObject, mobile);
		} else {// 注册错误或者其他
			ToastUtil.getInstance().show(jsonObject.optString("ResultMessage", "注册失败，请重试"));
		}
	}

	/**
	 * Shared by login and register success: stores the refresh token, open id and access token
	 * under the keys rt, openid and token, with optString giving an empty string for any missing
	 * field, then saves the mobile and moves on.
	 */
	private void saveSessionAndProceed(org.json.JSONObject jsonObject, String mobile) {
		saveStringPref("rt", jsonObject.optString("RefreshToken"));
		saveStringPref("openid", jsonObject.optString("OpenID"));
		saveStringPref("token", jsonObject.optString("AccessToken"));
		SessionStore.getInstance().saveMobile(this, mobile);
		goToQueryStatus();
	}

	private void saveStringPref(String key, String value) {
		PreferenceUtil.putString(AppContext.getContext(), key, value);
	}

	private void goToQueryStatus() {
		// Clears the session store's in-memory state before the status screen starts.
		SessionStore.getInstance().clearMemory(this);
		QueryUserStatusActivity.start(this);
	}
}
