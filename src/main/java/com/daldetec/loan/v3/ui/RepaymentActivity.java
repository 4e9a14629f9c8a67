/*
 * Current-month repayment screen that loads the repayment summary on creation; the nav button
 * reloads the available balance. Submitting a direct repayment, fetching the withhold bank card,
 * computing the withhold fee and confirming the withhold are package-level methods. They read the
 * shared fields listingOrderId, repaymentAmount, bankAccountId and payInfo, which must be set
 * before each call.
 */
package com.daldetec.loan.v3.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldetec.loan.R;
import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.loan.dialog.WithholdDialog;
import com.daldetec.loan.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 我要还款页面.
 */
public class RepaymentActivity extends BaseActivity implements View.OnClickListener {


    TextView repaymentMoneyView, timeCountView, currentListMoneyView, withdrawDateView, waitRepaymentCountView, nextDateView;

    View repaymentLayout;
    View noRepaymentLayout;

    SimpleDateFormat cnDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Used only for the Date parameter of submitLoanRepayment, in the device's default time zone.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    /**
     * Request state read by the submit, fee and withhold calls. repaymentAmount is sent as Money
     * and as Amount, so it must be set beforehand.
     */
    int listingOrderId;
    double repaymentAmount, balance;
    String bankAccountId;
    /**
     * Supplies the fee and the validation code to confirmRepayment, so it must be non-null by
     * then.
     */
    WithholdDialog payInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ppd_v3_activity_repayment);
        findViewById(R.id.nav_repayment_btn).setOnClickListener(this);
        repaymentMoneyView = (TextView) findViewById(R.id.repayment_money);
        timeCountView = (TextView) findViewById(R.id.time_count);
        currentListMoneyView = (TextView) findViewById(R.id.current_list_money);
        withdrawDateView = (TextView) findViewById(R.id.withdraw_date);
        waitRepaymentCountView = (TextView) findViewById(R.id.wait_repayment_count);
        nextDateView = (TextView) findViewById(R.id.next_date);
        repaymentLayout = findViewById(R.id.repayment_layout);
        noRepaymentLayout = findViewById(R.id.no_repayment_layout);
        initTitleBar();
        initServices();
    }

    @Override
    protected String getTitleText() {
        return "我要还款";
    }

    @Override
    public void onClick(View v) {
        // Any click shows the loading indicator and reloads the balance. The listener is set only
        // on the nav button.
        sessionManager.show(this);
        loadRepaymentDetail();
    }


    final void initServices() {
        Map<String, String> params = new HashMap<String, String>();
        sessionManager.show(this);
        appConfig.request(this, ApiEndpoints.getInstance().getCurrentMonthRepaymentUrl, params, new RepaymentInfoHandler(this), new RepaymentErrorHandler(this));
    }

    private void loadRepaymentDetail() {
        Map map = new HashMap();
        // No loading indicator is shown here because onClick has already shown one.
        appConfig.request(this, ApiEndpoints.getInstance().getAvailableBalanceUrl, map, new RepaymentDetailHandler(this), new RepaymentErrorHandler(this));
    }

    final void submitLoanRepayment() {

        Map paramMap = new HashMap();
        paramMap.put("Date", dateTimeFormat.format(new Date()));
        // The amount is sent as Java's default double text, for example 1500.0, and the order id
        // as a plain integer string.
        paramMap.put("Money", repaymentAmount+"");
        paramMap.put("ListloanOrderId", listingOrderId+"");
        appConfig.request(this, ApiEndpoints.getInstance().justRepaymentUrl, paramMap, new RepaymentDoneHandler(this), new RepaymentErrorHandler(this));
    }

    final void requestBankCardInfo() {
        Map map = new HashMap();
        map.put("BankType", "3");

        sessionManager.show(this);
        // Failures here go to RepaymentFailureHandler instead of RepaymentErrorHandler.
        appConfig.request(RepaymentActivity.this, ApiEndpoints.getInstance().getUserWithholdBanksUrl, map, new BankAccountResponseHandler(this), new RepaymentFailureHandler(this));
    }

    final void queryRepaymentFee() {
        Map map = new HashMap();
        map.put("Amount", String.valueOf(repaymentAmount));
        map.put("FeeType", "v1");

        // The fee calculation passes only a success handler and shows no loading indicator.
        appConfig.request(RepaymentActivity.this, ApiEndpoints.getInstance().calculateWithholdFeeMoneyUrl, map, new RepaymentContentHandler(this));
    }

    final void confirmRepayment() {

        Map params = new HashMap();
        params.put("BankAccountId", bankAccountId);
        params.put("Amount", String.valueOf(repaymentAmount));
        // The fee and validation code are read from payInfo at the moment of the call.
        params.put("Fee", payInfo.getFee());
        params.put("Requestor", "4");
        params.put("ValidationCode", payInfo.getCode());
        params.put("OutTradeNo", "3");
        sessionManager.show(this);
        // Success goes to RepaymentDoneHandler, the same handler that submitLoanRepayment uses.
        appConfig.request(RepaymentActivity.this, ApiEndpoints.getInstance().withholdProcessUrl, params, new RepaymentDoneHandler(this), new RepaymentErrorHandler(this));
    }

}
