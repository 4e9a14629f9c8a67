/*
 * Shows a payment confirmation screen before a card is swiped. The amount, the fee and the amount
 * to charge come from intent extras, and the real name and platform account come from UserSession.
 * On load it also sends a bank card list query whose reply goes to BankCardListCallback together
 * with this activity. The bank and card-number views are found here but not filled in this class.
 * Pressing next opens ActP84Credit and forwards only the amount.
 */
package com.ixletra.shoushua.activity.consumption;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.model.UserSession;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.woshua.R;

public class ActDeterminePayment extends BaseTopActivity {

	private TextView amountView; // 总金额
	private TextView nameView; // 姓名
	private TextView accountView; // 平台号
	private TextView feeView; // 手续费
	private TextView creditAccountView;
	TextView bankView;
	TextView bankcardView;

	/**
	 * Read in initData for the name and account shown on screen.
	 */
	private UserSession paymentInfo;

	private String amount;

	@Override
	public String getTopTitle() {
		return "确认收款";
	}

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.activity_determine_payment;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		amountView = (TextView) findViewById(R.id.tv_determine_amount);
		nameView = (TextView) findViewById(R.id.tv_determine_name);
		accountView = (TextView) findViewById(R.id.tv_determine_account);
		feeView = (TextView) findViewById(R.id.tv_determine_fee);
		creditAccountView = (TextView) findViewById(R.id.tv_determine_credit_account);
		bankView = (TextView) findViewById(R.id.tv_determine_bank);
		bankcardView = (TextView) findViewById(R.id.tv_determine_bankcard);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		findViewById(R.id.btn_next).setOnClickListener(this);
		paymentInfo = UserSession.getInstance();
		// Kept as a string and forwarded unchanged to ActP84Credit.
		amount = getIntent().getStringExtra("amount");
		amountView.setText(amount);

		// 用户实名
		nameView.setText(paymentInfo.getTrueName());

		// 平台账号
		accountView.setText(paymentInfo.getUserName());

		// The request runs asynchronously, so the fee and charge views below are filled without
		// waiting for it.
		submitPaymentQuery();

		// 交易手续费
		feeView.setText(getIntent().getStringExtra("customer_fee"));

		// 应刷卡金额
		creditAccountView.setText(getIntent().getStringExtra("customer_amount"));

	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; only btn_next is handled here.
		super.onClick(v);
		switch (v.getId()) {
		// 确认收款
		case R.id.btn_next:
			Intent intent = new Intent(context, ActP84Credit.class);
			// The "customer_fee" and "customer_amount" extras are not forwarded.
			intent.putExtra("amount", amount);
			startActivity(intent);
			break;
		}
	}

	public void submitPaymentQuery() {
		// The logged-in user name serves as the customer id, and the loading dialog goes to the
		// callback so the reply can close it.
		String customerId = ensureLogin().getUserName();
		Dialog dialog = new LoadingDialog(context);
		JsonApiRequest request = new JsonApiRequest(context, ApiUrls.getBankCardListUrl(),
				RequestParams.userQuotaParams(customerId), new BankCardListCallback(this, dialog));
		dialog.show();
		RequestManager.addRequest(request);
	}
}
