/*
 * Second step of adding a bank account: the user picks a bank, a region and a branch, then the
 * screen looks up the branch's union code and submits the binding. Bank and branch lists are
 * fetched from the server and shown in SearchListPopup pickers. These pickers are kept until the
 * region or the bank changes. Region picks come back as messages to AreaHandler. Next runs
 * queryUnionCode, whose BankCardCallback copies the view texts into cardInfo and then calls
 * submitAddAccount.
 */
package com.ixletra.shoushua.activity.changebankcard;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.model.ReceiptInfo;
import com.ixletra.shoushua.model.UserSession;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.shoushua.view.popup.RegionPickerPopup;
import com.ixletra.shoushua.view.popup.SearchListPopup;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.woshua.R;

import java.util.List;

/**
 * 添加账户信息页面
 */
public class ActAddCountsDetiledChange extends BaseTopActivity {

    /**
     * The region picker reports its choice by sending a message to handler.
     */
    RegionPickerPopup areaPopup;//城市弹框
    /**
     * Each popup is built once from the list it is first given; null means the list must be loaded
     * again on the next tap.
     */
    SearchListPopup bankPopup;
    SearchListPopup subbranchPopup;

    TextView cityView;//城市
    TextView provinceView;//省份
    TextView districtView;//地区
    TextView bankView;//银行的名称
    TextView subbranchView;//开户支行


    /**
     * Card data received as the serialized "info" extra. submitAddAccount reads the card number
     * and SMS code from it, and BankCardCallback adds the bank and region fields.
     */
    ReceiptInfo cardInfo;

    List bankList;//银行的列表
    List subbranchList; //支行的列表

    /**
     * Created during field setup on the main thread, so AreaHandler's messages are handled there.
     */
    private Handler handler = new AreaHandler(this);
    /**
     * Chooses which popup showPicker opens; onClick sets it just before each call.
     */
    boolean isBankMode;

    @Override
    public String getTopTitle() {
        return "添加账户信息";
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_act_add_counts_detiled;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        districtView = (TextView) findViewById(R.id.edt_district);
        provinceView = (TextView) findViewById(R.id.text_Province);
        bankView = (TextView) findViewById(R.id.tv_bank);
        subbranchView = (TextView) findViewById(R.id.tv_subbranch_bank);
        cityView = (TextView) findViewById(R.id.edt_city);
        districtView = (TextView) findViewById(R.id.edt_district);
        provinceView = (TextView) findViewById(R.id.text_Province);
        cardInfo = (ReceiptInfo) getIntent().getSerializableExtra("info");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        findViewById(R.id.ll_bank).setOnClickListener(this);
        findViewById(R.id.ll_Province).setOnClickListener(this);
        findViewById(R.id.ll_city).setOnClickListener(this);
        findViewById(R.id.ll_district).setOnClickListener(this);
        findViewById(R.id.ll_subbranch_bank).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        areaPopup = new RegionPickerPopup(context, handler);

    }

    /**
     * 显示银行或支行的选择框
     */
    final void showPicker(List values, String prompt) {
        // Later calls reuse an existing popup and ignore the new values, which is why callers null
        // the popup to force a fresh list.
        if (isBankMode) {
            if (bankPopup == null) {
                bankPopup = new SearchListPopup(this, values, prompt, new BankSelectListener(this));
            }
            bankPopup.showAtLocation((View) findViewById(R.id.ly_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            if (subbranchPopup == null) {
                subbranchPopup = new SearchListPopup(this, values, prompt, new SubbranchSelectListener(this));
            }
            // Shows the first branch as preselected and turns on the search box in the branch
            // picker.
            subbranchView.setText((CharSequence) subbranchList.get(0));
            subbranchPopup.setSearchVisible(true);
            subbranchPopup.showAtLocation((View) findViewById(R.id.ly_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // super handles the header's back button.
        super.onClick(v);
        String city = cityView.getText().toString().trim();
        String province = provinceView.getText().toString().trim();
        switch (v.getId()) {
            case R.id.ll_bank:
                // While bankPopup is null, a tap requests the bank list through BankTypeCallback
                // instead of opening a picker.
                if (bankPopup == null) {
                    this.loadBankList();
                } else {
                    isBankMode = true;
                    this.showPicker(bankList, "开户银行");
                }
                break;
            case R.id.ll_Province:
                // Branches are fetched by bank, province and city, so any region tap drops the
                // branch popup and list. For example, picking a branch and then tapping city makes
                // the next branch tap call loadSubbranchList with the current bank, province and
                // city texts.
                areaPopup.showAtLocation((View) findViewById(R.id.ly_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                subbranchPopup = null;
                subbranchList = null;
                break;
            case R.id.ll_city:
                areaPopup.showAtLocation((View) findViewById(R.id.ly_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                subbranchPopup = null;
                subbranchList = null;
                break;
            case R.id.ll_district:
                areaPopup.showAtLocation((View) findViewById(R.id.ly_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                subbranchPopup = null;
                subbranchList = null;
                break;
            case R.id.ll_subbranch_bank:
                // City is checked before province, so when both are empty only the city message
                // appears.
                if (TextUtils.isEmpty(city)) {
                    ToastHelper.showShortText(context, "请先选择所属的城市");
                } else if (TextUtils.isEmpty(province)) {
                    ToastHelper.showShortText(context, "请先选择开户省份");
                } else if (subbranchPopup == null) {
                    this.loadSubbranchList();
                } else {
                    isBankMode = false;
                    this.showPicker(subbranchList, "开户支行");
                }
                break;
            case R.id.btn_next:
                // District is not required; city, province and branch name are checked in that
                // order before the union-code lookup.
                if (TextUtils.isEmpty(city)) {
                    ToastHelper.showShortText(context, "请选择所属的城市");
                } else if (TextUtils.isEmpty(province)) {
                    ToastHelper.showShortText(context, "请选择开户省份");
                } else if (TextUtils.isEmpty(subbranchView.getText().toString())) {
                    ToastHelper.showShortText(context, "请选择开户支行");
                } else {
                    queryUnionCode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查询支行的联行号
     */
    private void queryUnionCode() {
        // The dialog is shown before the request is queued, and BankCardCallback dismisses it on
        // both success and error.
        Dialog dialog = new LoadingDialog(context);
        JsonApiRequest req = new JsonApiRequest(context, ApiUrls.getBankUnionCodeUrl(),
                RequestParams.bankUnionCodeParams(subbranchView.getText().toString()), new BankCardCallback(this, dialog));
        dialog.show();
        RequestManager.addRequest(req);
    }

    /**
     * 提交账户信息
     */
    final void submitAddAccount() {
        // The true name comes from UserSession. The other fields come from cardInfo, which
        // BankCardCallback fills just before calling this.
        Dialog dialog = new LoadingDialog(context);
        JsonApiRequest req = new JsonApiRequest(
                context,
                ApiUrls.getBindBankCardUrl(),
                RequestParams.bankSaveParams(cardInfo.getCardNo(), UserSession.getInstance().getTrueName(), cardInfo.getSubbranchName(), cardInfo.getBankName(),
                        cardInfo.getProvince(), cardInfo.getCity(), cardInfo.getUnionCode(), cardInfo.getSmsCode()),
                new BankCardChangeCallback(this, dialog)
        );
        dialog.show();
        RequestManager.addRequest(req);
    }

    /**
     * 加载银行列表
     */
    private void loadBankList() {
        Dialog dialog = new LoadingDialog(context);
        JsonApiRequest req = new JsonApiRequest(context, ApiUrls.getListBanksUrl(),
                RequestParams.emptyParams(), new BankTypeCallback(this, dialog));
        dialog.show();
        RequestManager.addRequest(req);

    }

    /**
     * 加载支行列表
     */
    private void loadSubbranchList() {
        Dialog dialog = new LoadingDialog(context);
        // The query uses the displayed text of the bank, province and city views.
        JsonApiRequest req = new JsonApiRequest(context, ApiUrls.getBankBranchesUrl(),
                RequestParams.bankBranchesParams(bankView.getText().toString(), provinceView.getText().toString(), cityView.getText().toString()),
                new BankBranchCallback(this, dialog));
        dialog.show();
        RequestManager.addRequest(req);
    }
}
