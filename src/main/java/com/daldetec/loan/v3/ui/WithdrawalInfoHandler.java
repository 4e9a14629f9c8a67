/*
 * Handles the withdrawal setup response. On success it stores the status flags and default
 * choices, parses four rate lists and puts a blank placeholder at index 0 of each. It then creates
 * the fee calculator from the returned page address and gives the spinner a placeholder-only list
 * before refreshing the suggested amount and the term options. A server error toasts the server's
 * message, and a JSON parse failure toasts a fixed text. The session indicator is dismissed first
 * on every path.
 */
package com.daldetec.loan.v3.ui;

import java.util.ArrayList;

import com.alibaba.fastjson.JSON;
import com.daldetec.loan.adapter.TermCountAdapter;
import com.daldetec.loan.callback.ResultCallback;
import com.daldetec.loan.core.FeeCalculatorWebView;
import com.daldetec.loan.model.LoanProduct;

import org.json.JSONException;
import org.json.JSONObject;

class WithdrawalInfoHandler implements ResultCallback {
    final V3WithdrawalsActivity activity;

    WithdrawalInfoHandler(V3WithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int errorCode, String typesResponse) {
        activity.sessionManager.dismiss();
        try {
            JSONObject json = new JSONObject(typesResponse);
            if (errorCode == 0) {
                activity.listingStatus = json.getInt("InitPay");
                activity.repaymentStatus = json.getInt("InitQuickPay");
                activity.appreciationChoice = json.getInt("PayDefault");
                activity.appreciationPreset = json.getInt("QuickPayDefault");
                activity.monthPlansB = JSON.parseArray(json.getString("QuickRates"), LoanProduct.class);
                activity.monthPlansC = JSON.parseArray(json.getString("QuickPayRates"), LoanProduct.class);
                activity.monthPlansD = JSON.parseArray(json.getString("Rates"), LoanProduct.class);
                activity.monthPlansE = JSON.parseArray(json.getString("PayRates"), LoanProduct.class);
                String webUrl = json.getString("RateHtmlUrl");
                // The placeholders keep spinner position 0 empty, so the position-0 check in
                // RateSelectedListener and the selection of 1 in SelectFirstRateRunnable line up
                // with real products.
                activity.monthPlansB.add(0, new LoanProduct());
                activity.monthPlansC.add(0, new LoanProduct());
                activity.monthPlansD.add(0, new LoanProduct());
                activity.monthPlansE.add(0, new LoanProduct());
                activity.loanService = new FeeCalculatorWebView(activity, webUrl);
                // monthPlansA holds only the placeholder and is the list shown while the hidden
                // radio option is checked.
                activity.monthPlansA = new ArrayList();
                activity.monthPlansA.add(new LoanProduct());
                activity.monthAdapter = new TermCountAdapter(activity, activity.monthPlansA);
                activity.monthSpinner.setAdapter(activity.monthAdapter);
                activity.fillSuggestedAmount();
                activity.updateMonthOptions();
                return;
            }
            activity.mafManager.showToast(json.getString("ResultMessage"));
        } catch (JSONException e) {
            activity.mafManager.showToast("数据解析失败...");
        }
    }
}
