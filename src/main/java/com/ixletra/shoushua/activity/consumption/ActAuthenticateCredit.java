/*
 * Collects the cardholder's name, ID number and phone number, checks them locally and posts them
 * with a bank card number to a pre-authentication endpoint. The bank card number comes from the
 * launching intent and cannot be edited. A second path requests an SMS verification code for the
 * entered phone number. Network replies go to AuthenticateResultListener and SmsSendCallback, and
 * the countdown task goes to SmsCountdownTask; each receives this activity and can reach its
 * package-visible fields. Leaving by the top-left button or the back key returns result code 65540
 * with an empty "result" extra.
 */
package com.ixletra.shoushua.activity.consumption;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.ValidationUtils;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.woshua.R;

import java.util.Timer;
import java.util.TimerTask;

public class ActAuthenticateCredit extends BaseTopActivity {

	private Button nextButton; // 提交信息
	private EditText nameEdit; // 姓名
	private EditText phoneEdit; // 手机
	/**
	 * Filled from the "bankcard" intent extra and then disabled, so the submitted card number is
	 * always the one the caller passed in.
	 */
	private EditText bankcardEdit;
	private EditText securityCodeEdit;
	private EditText idEdit; // 身份证
	/**
	 * Package-visible; after an invalid phone entry it is made unclickable for 1500 ms.
	 */
	Button obtainButton;
	int countdownSeconds = 120;
	long lastSendTime = 0L;

	/**
	 * Cancelled in onDestroy; after cancel() a Timer rejects any new schedule call, so nothing may
	 * schedule on it once the activity is destroyed.
	 */
	Timer timer = new Timer();

	@Override
	public String getTopTitle() {
		return "银行卡认证";
	}

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.activity_authenticate_credit;
	}

	String smsCode;

	@Override
	public void initViews(Bundle savedInstanceState) {
		nextButton = (Button) findViewById(R.id.btn_next);
		nameEdit = (EditText) findViewById(R.id.tv_credit_name);
		idEdit = (EditText) findViewById(R.id.tv_credit_id);
		phoneEdit = (EditText) findViewById(R.id.edt_credit_phone);
		bankcardEdit = (EditText) findViewById(R.id.edt_credit_bankcard);
		securityCodeEdit = (EditText) findViewById(R.id.edt_security_code);
		obtainButton = (Button) findViewById(R.id.btn_obtian);

		// The SMS code starts empty on every view setup.
		smsCode = "";
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// Both buttons route to onClick, which dispatches on the view id.
		obtainButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		findViewById(R.id.tv_msg).setVisibility(View.GONE);
		findViewById(R.id.tv_msg_2).setVisibility(View.GONE);
		String tempNo = getIntent().getStringExtra("bankcard");
		bankcardEdit.setText(tempNo);
		// Disabling here, after setText, keeps the value the intent supplied.
		bankcardEdit.setEnabled(false);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The top-left button behaves exactly like onBackPressed.
		case R.id.img_top_left:
			Intent intent = new Intent();
			intent.putExtra("result", "");
			// ActJHLCredit treats a missing or empty "result" as failed authentication and shows
			// its failure popup.
			setResult(65540, intent);
			finish();
			break;
		case R.id.btn_obtian:
			sendSmsCode();
			break;
		case R.id.btn_next:
			submitCredit();
			break;
		}
	}

	/**
	 * Checks run in the order name, ID number, phone; the first failure shows a toast and nothing
	 * is sent. The card number is not validated, and the last two request parameters are passed as
	 * empty strings.
	 */
	private void submitCredit() {
		String name = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		String cardno = bankcardEdit.getText().toString().trim();
		String cardid = idEdit.getText().toString().trim();
		if (name.equals("")) {
			ToastHelper.showUsingUtil(context, "请输入姓名");
		} else if (!ValidationUtils.isIdCardNumber(cardid)) {
			ToastHelper.showUsingUtil(context, "请输入正确的身份证");
		} else if (!ValidationUtils.isMobileNumber(phone)) {
			ToastHelper.showUsingUtil(context, "请输入正确的手机号");
		} else {
			// 弹出提示窗口
			final Dialog progressDialog = new LoadingDialog(context);
			// Not cancelable, so the user cannot dismiss it while the request is in flight;
			// AuthenticateResultListener receives the dialog and is left to close it.
			progressDialog.setCancelable(false);
			JsonApiRequest request = new JsonApiRequest(context, ApiUrls.getAuthCreditCardPreUrl(),
					RequestParams.bindBankCardParams(cardno, name, cardid, phone, "", ""),
					new AuthenticateResultListener(this, progressDialog));

			progressDialog.show();
			RequestManager.addRequest(request);
		}
	}

	/**
	 * 返回时回传空的认证结果
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("result", "");
		setResult(65540, intent);
		finish();
	}

	/**
	 * 发送短信验证码
	 */
	public void sendSmsCode() {
		// An invalid number only shows a toast; a valid one sends the request with a loading
		// dialog handed to SmsSendCallback.
		String mobile = phoneEdit.getText().toString().trim();
		if (!ValidationUtils.isMobileNumber(mobile)) {
			ToastHelper.showShortText(context, "请输入正确的手机号");
			obtainButton.setClickable(false);
			// Posting to the button runs the reset on the UI thread, which blocks repeated taps
			// for 1.5 seconds.
			obtainButton.postDelayed(new ClickableResetTask(this), 1500);
		} else {
			final Dialog dialog = new LoadingDialog(context);
			JsonApiRequest request = new JsonApiRequest(context, ApiUrls.getNewCheckCodeUrl(),
					RequestParams.checkCodeParams(mobile), new SmsSendCallback(this, dialog));
			dialog.show();
			RequestManager.addRequest(request);
		}
	}

	// 倒计时任务
	TimerTask countdownTask;

	// 创建倒计时任务
	public void createCountdownTask() {
		// Each call replaces the task with a fresh instance, because a TimerTask can be scheduled
		// only once.
		countdownTask = new SmsCountdownTask(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the timer thread so no countdown keeps running after the activity is gone.
		this.timer.cancel();
		super.onDestroy();
	}
}
