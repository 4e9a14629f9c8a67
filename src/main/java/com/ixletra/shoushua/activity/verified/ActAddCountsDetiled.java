/*
 * Collects where a receiving bank account is held: bank, province, city, district and branch, each
 * picked from a popup. The bank list and branch list are fetched from the server on first need
 * through BankTypeCallback and BankBranchCallback, and the popups that showPicker builds are kept
 * and reused after that. Region picks come back through AreaHandler, which is handed to the region
 * picker. The next button checks the picks, then sends the branch name to the bank union code
 * endpoint, and BankInfoCallback takes the reply.
 */
package com.ixletra.shoushua.activity.verified;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.model.ReceiptInfo;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.shoushua.view.popup.RegionPickerPopup;
import com.ixletra.shoushua.view.popup.SearchListPopup;
import com.ixletra.woshua.R;

import java.util.List;

public class ActAddCountsDetiled extends BaseTopActivity {
    /**
     * 所在省份
     */
    TextView provinceText;
    /**
     * 所在城市
     */
    TextView cityText;
    /**
     * 所在区县
     */
    TextView districtText;
    /**
     * 区域选择对话
     */
    RegionPickerPopup areaPopup;
    /**
     * 选择银行popup
     */
    SearchListPopup bankPopup;
    /**
     * 选择支行popup
     */
    SearchListPopup branchPopup;

    /**
     * 银行卡信息
     */
    ReceiptInfo bankInfo;
    /**
     * 所属银行
     */
    TextView bankText;
    /**
     * 开户支行
     */
    TextView branchBankText;
    /**
     * 选择银行
     */
    List<String> bankList;
    /**
     * 选择支行
     */
    List<String> branchList;
    /**
     * 选择银行标识
     */
    boolean isBankSelected;

    /**
     * Handed to RegionPickerPopup in initData, so region picks reach this activity through it.
     */
    private Handler handler = new AreaHandler(this);

    @Override
    public String getTopTitle() {
        return "收款账户";
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_act_add_counts_detiled;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        districtText = (TextView) findViewById(R.id.edt_district);
        provinceText = (TextView) findViewById(R.id.text_Province);
        bankText = (TextView) findViewById(R.id.tv_bank);
        branchBankText = (TextView) findViewById(R.id.tv_subbranch_bank);
        cityText = (TextView) findViewById(R.id.edt_city);
        districtText = (TextView) findViewById(R.id.edt_district);
        provinceText = (TextView) findViewById(R.id.text_Province);

        Intent intent = getIntent();
        // The "info" extra is read once here; if it is absent, bankInfo stays null.
        bankInfo = (ReceiptInfo) intent.getSerializableExtra("info");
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
        // Created once and reused for the province, city and district rows alike.
        areaPopup = new RegionPickerPopup(context, handler);
    }

    /**
     * isBankSelected decides which popup to show. The list and title are used only when that popup
     * is first built, so a cached popup keeps its original list. The branch popup also shows its
     * search box.
     */
    final void showPicker(List bankList, String title) {
        if (isBankSelected) {
            if (bankPopup == null) {
                bankPopup = new SearchListPopup(this, bankList, title, new BankTypeSelectListener(this));
            }
            bankPopup.showAtLocation((View) findViewById(R.id.ly_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            if (branchPopup == null) {
                branchPopup = new SearchListPopup(this, bankList, title, new BankBranchSelectListener(this));
            }
            branchPopup.setSearchVisible(true);
            branchPopup.showAtLocation((View) findViewById(R.id.ly_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // City and province are read on every click, though only the branch and next cases use
        // them.
        String city = cityText.getText().toString().trim();
        String province = provinceText.getText().toString().trim();
        switch (v.getId()) {
            case R.id.ll_bank:
                // No bank popup yet means the list has not been fetched, so the first click
                // requests it instead of showing a picker.
                if (bankPopup == null) {
                    requestBankList();
                }else{
                    isBankSelected = true;
                    showPicker(bankList, "开户银行");
                }
                break;
            case R.id.ll_Province:
                areaPopup.showAtLocation((View) findViewById(R.id.ly_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Dropping the branch popup and list makes the next branch click fetch branches
                // again for the new region.
                branchPopup = null;
                branchList = null;
                break;
            case R.id.ll_city:
                areaPopup.showAtLocation((View) findViewById(R.id.ly_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                branchPopup = null;
                branchList = null;
                break;
            case R.id.ll_district:
                areaPopup.showAtLocation((View) findViewById(R.id.ly_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                branchPopup = null;
                branchList = null;
                 break;
            case R.id.ll_subbranch_bank:
                // Checks run in the order bank, city, province. The first missing one is reported
                // and the branch request is skipped.
                if (bankText.getText().toString().equals("")) {
                    com.ixletra.shoushua.util.log.ToastHelper.showUsingUtil(context, "请先选择所属银行");
                } else if (TextUtils.isEmpty(city)) {
                    com.ixletra.shoushua.util.log.ToastHelper.showShortText(context, "请先选择所属的城市");
                } else if (TextUtils.isEmpty(province)) {
                    com.ixletra.shoushua.util.log.ToastHelper.showShortText(context, "请先选择开户省份");
                } else{
                    if (branchPopup == null) {
                        requestBranchList();
                    }else {
                        isBankSelected = false;
                        showPicker(branchList, "开户支行");
                    }
                }
                break;
            case R.id.btn_next:
                // The validation order is city, province, branch; the district is not checked.
                if (TextUtils.isEmpty(city)) {
                    com.ixletra.shoushua.util.log.ToastHelper.showShortText(context, "请选择所属的城市");
                } else if (TextUtils.isEmpty(province)) {
                    com.ixletra.shoushua.util.log.ToastHelper.showShortText(context, "请选择开户省份");
                } else if (TextUtils.isEmpty(branchBankText.getText().toString())) {
                    com.ixletra.shoushua.util.log.ToastHelper.showShortText(context, "请选择开户支行");
                } else {
                    submitInfo();
                }
            default:
                break;
        }
    }

    private void submitInfo() {
        Dialog dialog = new LoadingDialog(context);
        // Only the branch text is sent, and the callback receives this activity and the loading
        // dialog.
        JsonApiRequest request = new JsonApiRequest(context, ApiUrls.getBankUnionCodeUrl(),
                RequestParams.bankUnionCodeParams(branchBankText.getText().toString()), new BankInfoCallback(this, dialog));
        // The dialog is shown before the request is queued.
        dialog.show();
        RequestManager.addRequest(request);
    }

    private void requestBankList() {
        Dialog dialog = new LoadingDialog(context);
        JsonApiRequest request = new JsonApiRequest(context, ApiUrls.getListBanksUrl(), RequestParams.emptyParams(),
                new BankTypeCallback(this, dialog));

        dialog.show();
        RequestManager.addRequest(request);
    }

    private void requestBranchList() {
        Dialog dialog = new LoadingDialog(context);
        // Branches are queried by the bank, province and city texts exactly as they appear on
        // screen.
        JsonApiRequest request = new JsonApiRequest(context, ApiUrls.getBankBranchesUrl(),
                RequestParams.bankBranchesParams(bankText.getText().toString(), provinceText.getText().toString(), cityText.getText().toString()),
                new BankBranchCallback(this, dialog));

        dialog.show();
        RequestManager.addRequest(request);
    }
}
