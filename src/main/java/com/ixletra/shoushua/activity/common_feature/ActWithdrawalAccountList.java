/*
 * Lists the logged-in user's bank accounts and offers a confirmed path to change them. Each
 * onResume for a logged-in user clears accountList and calls loadAccounts. Its
 * BankCardQueryCallback fills that same list, swaps the empty layout for the list and refreshes
 * the adapter. The next button asks for confirmation: AuthenticateConfirmListener then opens
 * ActAuthenticateChange, and WithdrawalAccountDismissListener handles the refusal.
 */
package com.ixletra.shoushua.activity.common_feature;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.adapter.BankCardAdapter;
import com.ixletra.shoushua.model.LoginManager;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.woshua.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现账户列表
 */
public class ActWithdrawalAccountList extends BaseTopActivity {

    private LinearLayout emptyLayout;
    Button rightButton2;
    /**
     * Passed to BankCardAdapter, and BankCardQueryCallback appends BankCard items to it. Every
     * change to it is followed by notifyDataSetChanged.
     */
    List accountList = new ArrayList<>();
    private ListView listView;
    BankCardAdapter adapter;



    @Override
    public String getTopTitle() {
        return "银行账户";
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_withdrawal_account_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        listView = (ListView) findViewById(R.id.lv_withdrawal_account);
        rightButton2 = (Button) findViewById(R.id.btn_right);
        adapter = new BankCardAdapter(context, accountList);
        listView.setAdapter(adapter);
        emptyLayout.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setVisibility(View.GONE);
        // Rows are for display only, because disabling the list stops item taps.
        listView.setEnabled(false);
        findViewById(R.id.btn_next).setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (LoginManager.getInstance().isLogin()) {
            // Clearing and notifying before the reload keeps stale or repeated rows off the
            // screen, since the callback appends rather than replaces.
            accountList.clear();
            adapter.notifyDataSetChanged();
            loadAccounts();
        }
    }

    // 显示列表
    public void showAccountList() {
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    public void onAccountLoaded(boolean loaded) {}

    // 加载提现账户
    public void loadAccounts() {

        // ensureLogin() supplies the user name that is sent as the phone number. onResume only
        // reaches this when LoginManager reports a login.
        String phoneNo = ensureLogin().getUserName();
        Dialog dialog = new LoadingDialog(context);
        JsonApiRequest request = new JsonApiRequest(context, ApiUrls.getBankCardListUrl(),
                RequestParams.userQuotaParams(phoneNo), new BankCardQueryCallback(this, dialog));
        // The dialog is shown before the request is queued, and BankCardQueryCallback dismisses it
        // on either outcome.
        dialog.show();
        RequestManager.addRequest(request);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next: {
                //确认修改银行卡信息
                AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage("确定修改银行账户");
                builder.setTitle(null);
                // Confirming leaves this screen on the back stack under ActAuthenticateChange, so
                // returning runs onResume and a fresh load.
                builder.setPositiveButton("确认", new  AuthenticateConfirmListener(this));

                builder.setNegativeButton("否", new WithdrawalAccountDismissListener(this));
                builder.create().show();
                break;
            }
        }
    }
}
