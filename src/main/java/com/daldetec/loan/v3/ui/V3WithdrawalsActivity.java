/*
 * Loan confirmation screen that loads the balance and the rate/term plans on creation. The user
 * enters an amount, picks a term and, depending on user type and status, an appreciation option
 * before submitting. Users whose userStutas is anything but 1 count as normal and are governed by
 * repaymentStatus and appreciationPreset; others by listingStatus and appreciationChoice.
 * updateMonthOptions uses those two branches to decide which options and plans to show, and
 * submitWithdrawal uses the same branches to validate and build the create-listing request.
 * Separate listener and handler classes call back into the package-visible fields and methods.
 */
package com.daldetec.loan.v3.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.daldetec.loan.AppConfig;
import com.daldetec.loan.R;
import com.daldetec.loan.adapter.TermCountAdapter;
import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.loan.core.BalanceManager;
import com.daldetec.loan.core.FeeCalculatorWebView;
import com.daldetec.loan.model.LoanProduct;
import com.daldetec.loan.polling.PollingCoreService;
import com.daldetec.loan.ui.BaseActivity;
import com.daldetec.loan.v3.legacy.LegacyLauncher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认借款页面
 */
public class V3WithdrawalsActivity extends BaseActivity {

    TextView amountText, quickAmountText, monthRepaymentText, arrivalText;

    EditText amountInput;

    RadioGroup appreciationGroup;
    private RadioButton appreciationRadio;
    private RadioButton noAppreciationRadio;
    private RadioButton hideAppreciationRadio;

    private View appreciationLayout, appreciationMsgView;
    Spinner monthSpinner;

    /**
     * updateMonthOptions switches the spinner to plans C or B for normal users with repayment
     * status 1 or 2, and to E or D for other users with listing status 1 or 2.
     */
    List monthPlansA, monthPlansB, monthPlansC, monthPlansD, monthPlansE;
    TermCountAdapter monthAdapter;
    /**
     * maxWithdrawAmount caps the amount at submit time and must be positive for
     * fillSuggestedAmount. The status and appreciation values pick the branches in
     * updateMonthOptions and submitWithdrawal.
     */
    int maxWithdrawAmount, appreciationPreset, appreciationChoice, listingStatus, repaymentStatus;

    /**
     * Read once from the userStutas extra, which defaults to 0. Only 1 marks a user who is not
     * normal.
     */
    private int userStatus;

    FeeCalculatorWebView loanService;

    /**
     * Created in onCreate on the main thread, so delayed runnables posted to it run there.
     */
    private Handler handler;

    /**
     * The three listeners are built at construction with this activity, before any view exists,
     * and are attached in onCreate.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new WithdrawalTypeChangeListener(this);

    AdapterView.OnItemSelectedListener itemSelectedListener = new RateSelectedListener(this);

    TextWatcher amountWatcher = new AmountTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PollingCoreService.cancelNotification(this);
        setContentView(R.layout.ppd_v3_activity_withdrawals);
        LegacyLauncher.launch(this, "page_start_confirmLoan");
        amountText = (TextView) findViewById(R.id.withdrawals_amount_text);
        quickAmountText = (TextView) findViewById(R.id.withdrawals_quick_amount);
        amountInput = (EditText) findViewById(R.id.input_amount);
        // Attached before any programmatic text change, so the text set by fillSuggestedAmount and
        // resetAmountFields also reaches the watcher.
        amountInput.addTextChangedListener(amountWatcher);

        appreciationLayout = findViewById(R.id.appreciation_layout);
        appreciationMsgView = findViewById(R.id.appreciation_msg);
        appreciationGroup = (RadioGroup) findViewById(R.id.appreciation_group);
        appreciationRadio = (RadioButton) findViewById(R.id.radio_appreciation);
        noAppreciationRadio = (RadioButton) findViewById(R.id.radio_no_appreciation);
        hideAppreciationRadio = (RadioButton) findViewById(R.id.hide_appreciation);

        monthSpinner = (Spinner) findViewById(R.id.month_spinner);
        monthSpinner.setOnItemSelectedListener(itemSelectedListener);

        appreciationGroup.setOnCheckedChangeListener(checkedChangeListener);

        monthRepaymentText = (TextView) findViewById(R.id.month_repayment_amount);
        arrivalText = (TextView) findViewById(R.id.arrival_amount);
        // The extra key must match the sender's spelling exactly, or the default 0 makes the user
        // normal.
        userStatus = getIntent().getIntExtra("userStutas", 0);
        handler = new Handler();
        initTitleBar();
        // fillSuggestedAmount needs results from both of these loads: a positive maximum and a
        // non-null monthAdapter.
        initServices();
        loadMonthPlans();
    }

    @Override
    protected String getTitleText() {
        return "借款";
    }

    /**
     * 重置输入框
     */
    final void resetAmountFields() {
        // When text is present, only the text is cleared here. The amounts, term selection and
        // appreciation views are reset only when the input is already empty.
        if (amountInput.length() > 0) {
            amountInput.setText("");
        } else {
            monthRepaymentText.setText("0");
            arrivalText.setText("0");
            if (monthSpinner.getSelectedItemPosition() != 0) monthSpinner.setSelection(0);
            appreciationLayout.setVisibility(View.GONE);
            appreciationMsgView.setVisibility(View.GONE);
        }
    }

    /**
     * userStatus 为 1 时不属于普通用户
     */
    final boolean isNormalUser() {
        // Any status other than 1, including the default 0, counts as normal.
        switch(userStatus) {
            case 1:
                return false;
        }
        return true;
    }

    public void initServices() {
        BalanceManager.getInstance().loadBalance(this, new AmountSliderListener(this));
    }

    final void fillSuggestedAmount() {
        // Requires both a positive maximum and loaded plans. For example, a maximum of 5000 fills
        // 5000, puts the cursor at position 4, and one second later a runnable selects the first
        // rate.
        if (maxWithdrawAmount > 0 && monthAdapter != null) {
            String str = String.valueOf(maxWithdrawAmount);
            amountInput.setText(str);
            amountInput.setSelection(str.length());
            handler.postDelayed(new SelectFirstRateRunnable(this), 1000L);
        }
    }

    /**
     * 刷新增值服务选项和可选期限
     */
    final void updateMonthOptions() {

        // The term selection goes back to the first entry before anything else, even when plans
        // are not loaded yet.
        if (monthSpinner.getSelectedItemPosition() != 0) monthSpinner.setSelection(0);

        if (monthAdapter == null) return;

        // For normal users, status 0 shows the appreciation choice preset by appreciationPreset (0
        // the hidden option, 1 yes, 2 no). Statuses 1 and 2 hide it and switch to plans C and B.
        if (userStatus != 1) {
            if (repaymentStatus == 0) {
                appreciationLayout.setVisibility(View.VISIBLE);
                appreciationMsgView.setVisibility(View.VISIBLE);
                switch (appreciationPreset) {
                    case 0:
                        hideAppreciationRadio.setChecked(true);
                        break;
                    case 1:
                        appreciationRadio.setChecked(true);
                        break;
                    case 2:
                        noAppreciationRadio.setChecked(true);
                        break;
                }
            } else if (repaymentStatus == 1) {
                appreciationLayout.setVisibility(View.GONE);
                appreciationMsgView.setVisibility(View.GONE);
                // The adapter is rebuilt only when its list differs, so repeated calls keep the
                // existing adapter.
                if (!monthAdapter.isSameItems(monthPlansC)) {
                    monthAdapter = new TermCountAdapter(this, monthPlansC);
                    monthSpinner.setAdapter(monthAdapter);
                }
            } else if (repaymentStatus == 2) {
                appreciationLayout.setVisibility(View.GONE);
                appreciationMsgView.setVisibility(View.GONE);
                if (!monthAdapter.isSameItems(monthPlansB)) {
                    monthAdapter = new TermCountAdapter(this, monthPlansB);
                    monthSpinner.setAdapter(monthAdapter);
                }
            }
        } else {
            // Other users follow the same pattern, keyed by listingStatus and appreciationChoice
            // and using plans E and D.
            if (listingStatus == 0) {
                appreciationLayout.setVisibility(View.VISIBLE);
                appreciationMsgView.setVisibility(View.VISIBLE);
                switch (appreciationChoice) {
                    case 0:
                        hideAppreciationRadio.setChecked(true);
                        break;
                    case 1:
                        appreciationRadio.setChecked(true);
                        break;
                    case 2:
                        noAppreciationRadio.setChecked(true);
                        break;
                }
            } else if (listingStatus == 1) {
                appreciationLayout.setVisibility(View.GONE);
                appreciationMsgView.setVisibility(View.GONE);
                if (!monthAdapter.isSameItems(monthPlansE)) {
                    monthAdapter = new TermCountAdapter(this, monthPlansE);
                    monthSpinner.setAdapter(monthAdapter);
                }
            } else if (listingStatus == 2) {
                // In this branch the appreciation views are hidden only together with the adapter
                // swap. If plans D are already shown, their visibility is left as it is.
                if (!monthAdapter.isSameItems(monthPlansD)) {
                    appreciationLayout.setVisibility(View.GONE);
                    appreciationMsgView.setVisibility(View.GONE);
                    monthAdapter = new TermCountAdapter(this, monthPlansD);
                    monthSpinner.setAdapter(monthAdapter);
                }
            }
        }
    }

    private void loadMonthPlans() {
        Map params = new HashMap();
        sessionManager.show(this);
        // Plan results go to WithdrawalInfoHandler and failures to WithdrawalErrorHandler.
        appConfig.request(this, ApiEndpoints.getInstance().ratesUrl, params, new WithdrawalInfoHandler(this), new WithdrawalErrorHandler(this));
    }

    public void onBtnClick(View v) {

        if (v.getId() == R.id.submit_btn) {
            LegacyLauncher.launch(this, "click_immediately_confirmLoan");
            submitWithdrawal();
        }
    }

    private void submitWithdrawal() {
        String str = amountInput.getText().toString();
        // Checks run in order and stop at the first failure: empty or non-numeric text, below 100,
        // above the maximum, then no term selected.
        if (TextUtils.isEmpty(str)) {
            mafManager.showToast("请输入提现金额");
            return;
        }
        double amount;
        try {
            amount = Double.valueOf(str);
        } catch (NumberFormatException e) {
            mafManager.showToast("请输入提现金额");
            return;
        }
        // For example, 99.5 is rejected and 100 passes.
        if (amount < 100) {
            mafManager.showToast("提现金额不能小于100");
            return;
        }
        if (amount > maxWithdrawAmount) {
            mafManager.showToast("提现金额大于当前可提现金额");
            return;
        }

        // Position 0 is treated as the placeholder, matching the resets to 0 elsewhere.
        if (monthSpinner.getSelectedItemPosition() == 0) {
            mafManager.showToast("请选择期数");
            return;
        }
        // The selected item is cast to LoanProduct, so every adapter set here must hold products.
        LoanProduct product = (LoanProduct) monthSpinner.getAdapter().getItem(monthSpinner.getSelectedItemPosition());

        boolean isAppreciationAllowed = true;
        // isAppreciationAllowed starts true. A normal user at repayment status 0 must pick yes or
        // no or sees a toast; status 1 keeps true, and any other status forces false.
        if (isNormalUser()) {
            if (repaymentStatus == 0) {
                int checkedRadioButtonId = appreciationGroup.getCheckedRadioButtonId();
                if (checkedRadioButtonId == R.id.radio_appreciation) isAppreciationAllowed = true;
                else if (checkedRadioButtonId == R.id.radio_no_appreciation)
                    isAppreciationAllowed = false;
                else {
                    mafManager.showToast("请选择增值服务类型");
                    return;
                }
            } else if (repaymentStatus != 1) isAppreciationAllowed = false;
        } else {
            // Other users mirror this on listingStatus, except that a missing choice returns
            // silently without a toast.
            if (listingStatus == 0) {
                int checkedRadioButtonId = appreciationGroup.getCheckedRadioButtonId();
                if (checkedRadioButtonId == R.id.radio_appreciation) isAppreciationAllowed = true;
                else if (checkedRadioButtonId == R.id.radio_no_appreciation)
                    isAppreciationAllowed = false;
                else return;
            } else if (listingStatus != 1) isAppreciationAllowed = false;
        }

        Map params = new HashMap();
        params.put("ClientType", "3");
        // The amount is sent as double text, so an input of 500 becomes 500.0.
        params.put("Amount", String.valueOf(amount));
        params.put("PayType", product.getPayType());
        params.put("Months", String.valueOf(product.getMonths()));
        params.put("Rate", product.getRate());
        // IsPay is sent as the strings True or False.
        params.put("IsPay", isAppreciationAllowed ? "True" : "False");
        params.put("ChannelSource", AppConfig.appChannel);

        // ListingType is 1 for the non-normal user (status 1) and 2 for everyone else.
        if (!isNormalUser()) params.put("ListingType", "1");
        else params.put("ListingType", "2");

        sessionManager.show(this);
        // The handler gets the parsed amount and the chosen product so the success screen can show
        // them.
        appConfig.request(this, ApiEndpoints.getInstance().createListingUrl, params, new WithdrawalResponseHandler(V3WithdrawalsActivity.this, amount, product), new WithdrawalErrorHandler(this));
    }

}
