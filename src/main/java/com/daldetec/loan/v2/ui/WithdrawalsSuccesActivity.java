/*
 * Shows a loan-success summary from intent extras, plus the user's bank card fetched from the
 * server. The bank card request starts in onCreate, and BankCardInfoHandler fills bankNameText and
 * bankNumberText when it answers. The back button, the system back key and onBtnClick all end by
 * setting isFirst to false, tracking the page view and opening home.
 */
package com.daldetec.loan.v2.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldetec.loan.R;
import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.loan.ui.BaseActivity;
import com.daldetec.maf.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalsSuccesActivity extends BaseActivity {

	private TextView amountText;
	private TextView monthsText, repaymentText, arrivalText;
	TextView bankNameText, bankNumberText;
	private ImageView backButton2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ppd_v2_activity_withdrawals_succes);
		initTitleBar();
		amountText = (TextView) findViewById(R.id.succes_amount);
		monthsText = (TextView) findViewById(R.id.succes_months);
		repaymentText = (TextView) findViewById(R.id.succes_repayment);
		arrivalText = (TextView) findViewById(R.id.succes_arrival);
		bankNameText = (TextView) findViewById(R.id.succes_bank_name);
		bankNumberText = (TextView) findViewById(R.id.succes_bank_number);

		String amount = getIntent().getStringExtra("amount");
		String months = getIntent().getStringExtra("months");
		String repay = getIntent().getStringExtra("repayment");
		String arrival = getIntent().getStringExtra("arrival");
		initServices();
		// Without an amount extra, the summary texts, the title and the back button listener stay
		// unset. A missing months extra shows as the text null followed by 期.
		if (!TextUtils.isEmpty(amount)) {
			amountText.setText(new StringBuilder().append(amount).append("元").toString());
			monthsText.setText(new StringBuilder().append(months).append("期").toString());
			repaymentText.setText(repay);
			arrivalText.setText(arrival);
			titleName = "借款成功";

			backButton2 = (ImageView) findViewById(R.id.back_btn);
			backButton2.setOnClickListener(new BackClickListener(this));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Super runs first, then the home path. The flag write and page tracking happen on every
		// back press.
		onBtnClick(null);
	}

	@Override
	protected String getTitleText() {
		return "示例金融";
	}

	public void onBtnClick(View view) {
		ToastUtil.putBoolean("isFirst", false);
		trackPageView();
		mafManager.openHome(this);
	}

	private void initServices() {
		Map<String, String> param = new HashMap<String, String>();
		// BankType is sent as the string 3. The progress session shown here is hidden by
		// BankCardInfoHandler.
		param.put("BankType", "3");
		sessionManager.show(this);
		appConfig.request(this, ApiEndpoints.getInstance().getUserWithholdBanksUrl, param, new BankCardInfoHandler(this));
	}
}
