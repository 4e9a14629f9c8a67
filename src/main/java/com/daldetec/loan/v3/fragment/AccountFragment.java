/*
 * Account screen that shows the user's name and mobile, the maximum and available amounts, and
 * buttons for repayment, progress and logout. onCreateView binds the views and starts the balance
 * load, and AccountAmountListener fills in the amount fields. onResume shows the cached name and
 * mobile. When either is blank it requests user details instead, and AccountInfoListener stores
 * and shows them. These listeners write to the package-private text views and prefs directly, so
 * the views must be bound before any callback arrives.
 */
package com.daldetec.loan.v3.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldetec.loan.R;
import com.daldetec.loan.auth.ApiEndpoints;
import com.daldetec.loan.core.BalanceManager;
import com.daldetec.loan.framgment.BaseFragment2;
import com.daldetec.loan.v3.ui.ProgressActivity;
import com.daldetec.loan.v3.ui.RepaymentActivity;
import com.daldetec.maf.util.PreferenceStore;
import com.daldetec.maf.util.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

public class AccountFragment extends BaseFragment2 implements View.OnClickListener {
    TextView nameText;
    TextView mobileText;
    TextView maxAmountText;
    TextView amountText;

    /**
     * Shared with AccountInfoListener, which saves the fetched name and mobile here so later
     * resumes skip the request.
     */
    PreferenceStore prefs = PreferenceStore.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ppd_v3_fragment_account, null);
        view.findViewById(R.id.account_repayment_btn).setOnClickListener(this);
        view.findViewById(R.id.account_progress_btn).setOnClickListener(this);
        view.findViewById(R.id.exit_btn).setOnClickListener(this);

        nameText = (TextView) view.findViewById(R.id.account_name);
        mobileText = (TextView) view.findViewById(R.id.account_mobile);
        maxAmountText = (TextView) view.findViewById(R.id.account_maxamount);
        amountText = (TextView) view.findViewById(R.id.account_amount);

        // The balance is requested only when the view is created, not on each resume, so the
        // amounts refresh only when the view is recreated.
        loadUserInfo();
        return view;
    }

    private void loadUserInfo() {
        BalanceManager.getInstance().loadBalance(getActivity(), new AccountAmountListener(this));
    }


    @Override
    public void onResume() {
        super.onResume();

        // trim() makes a whitespace-only value count as empty. For example, a stored " " name
        // triggers a fetch.
        String name = prefs.getString("name").trim();
        String mobile = prefs.getString("mobile").trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile)) {
            fetchUserInfo();
        } else {
            nameText.setText(String.format("Hi,%s", name));
            mobileText.setText(mobile);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.account_repayment_btn) {
            startActivity(new Intent(getActivity(), RepaymentActivity.class));
        } else if (id == R.id.account_progress_btn) {
            startActivity(new Intent(getActivity(), ProgressActivity.class));
        } else if (id == R.id.exit_btn) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // LogoutClickListener does the logout work. The negative button has a null listener,
            // so it only closes the dialog.
            builder.setPositiveButton("确定", new LogoutClickListener(this));
            builder.setNegativeButton("取消", null);
            builder.setMessage("是否退出登录?");
            builder.show();
        }
    }


    private void fetchUserInfo() {
        Map maps = new HashMap();
        // The user id comes from PreferenceUtil, a different store from prefs, which holds the
        // name and mobile.
        maps.put("UserId", PreferenceUtil.getString(getActivity(), "userid"));
        // AccountInfoListener dismisses this dialog when the result arrives.
        loadingDialog.show(getActivity());
        loanManager.request(getActivity(), ApiEndpoints.getInstance().getUserDetailUrl, maps, new AccountInfoListener(this));
    }
}
