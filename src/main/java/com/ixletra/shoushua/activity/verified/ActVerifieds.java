/*
 * Shows the logged-in user's masked personal details and real-name status, then fetches the
 * account limits. initViews finds the text views, and initData fills them from the UserSession
 * singleton and the status code in SessionConfig. queryAccountInfo is called only when that status
 * code is present, and it hands its dialog to LimitsCallback.
 */
package com.ixletra.shoushua.activity.verified;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.model.SessionConfig;
import com.ixletra.shoushua.model.UserSession;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.woshua.R;

import java.util.HashMap;
import java.util.Map;

public class ActVerifieds extends BaseTopActivity {
    @Override
    public String getTopTitle() {
        return "个人信息";
    }

    @Override
    public int getLayoutId(Bundle state) {
        return R.layout.activity_act_verifieds;
    }

    private TextView idCardText;

    TextView dayLimitText;
    TextView oneLimitText;
    private TextView accountText;
    private TextView nameText;
    private TextView typeText;
    private UserSession userInfo;

    @Override
    public void initViews(Bundle state) {
        idCardText = (TextView) findViewById(R.id.tv_verifieds_idcard);
        accountText = (TextView) findViewById(R.id.tv_verifieds_zhanghao);
        nameText = (TextView) findViewById(R.id.tv_verifieds_name);
        typeText = (TextView) findViewById(R.id.tv_verified_type);
      dayLimitText = (TextView)findViewById(R.id.tv_day_trans_limit);
        oneLimitText = (TextView)findViewById(R.id.tv_one_trans_limit);

    }

    @Override
    public void initData(Bundle state) {
        super.initData(state);

        userInfo = ensureLogin();
        // The true name keeps only its first character followed by "**", so any name shows as one
        // character and two asterisks. A null or empty name shows blank.
        if (com.ixletra.shoushua.model.UserSession.getInstance().getTrueName() != null && !com.ixletra.shoushua.model.UserSession.getInstance().getTrueName().equals("")) {
            nameText.setText(com.ixletra.shoushua.model.UserSession.getInstance().getTrueName().substring(0, 1) + "**");
        } else {
            nameText.setText("");
        }
        // The user name keeps its first 4 and last 3 characters around five asterisks, so
        // "13812345678" shows as "1381*****678".
        accountText.setText(com.ixletra.shoushua.model.UserSession.getInstance().getUserName().substring(0, 4) + "*****" + com.ixletra.shoushua.model.UserSession.getInstance().getUserName().substring(com.ixletra.shoushua.model.UserSession.getInstance().getUserName().length() - 3, com.ixletra.shoushua.model.UserSession.getInstance().getUserName().length()));
        // Keeps the first 6 and last 4 characters, so "123456789012345678" becomes
        // "123456****5678". A null ID or one with fewer than 6 characters shows blank.
        if (com.ixletra.shoushua.model.UserSession.getInstance().getIdCard() != null && com.ixletra.shoushua.model.UserSession.getInstance().getIdCard().length() >= 6) {
            idCardText.setText(com.ixletra.shoushua.model.UserSession.getInstance().getIdCard().substring(0, 6) + "****" + com.ixletra.shoushua.model.UserSession.getInstance().getIdCard().substring(com.ixletra.shoushua.model.UserSession.getInstance().getIdCard().length() - 4, com.ixletra.shoushua.model.UserSession.getInstance().getIdCard().length()));
        } else {
            idCardText.setText("");
        }

        SessionConfig sessionConfig = SessionConfig.getInstance();
        // A missing status code shows an empty toast and skips the quota request. A value other
        // than 0 to 3 leaves the status text unchanged but still queries the account.
        if (sessionConfig.getValueB() == null) {
            ToastHelper.showUsingUtil(context, "");
        } else {
            // Status codes: 1 not yet verified, 0 rejected, 3 approved, 2 under review.
            if (sessionConfig.getValueB().equals("1")) {
                typeText.setText("认证状态：您还未实名认证");
            } else if (sessionConfig.getValueB().equals("0")) {
                typeText.setText("认证状态：驳回");
            } else if (sessionConfig.getValueB().equals("3")) {
                typeText.setText("认证状态：审核通过");
            } else if (sessionConfig.getValueB().equals("2")) {
                typeText.setText("认证状态：正在审核");
            }
            queryAccountInfo();
        }
    }

    /**
     * 请求账户信息
     */

    private void queryAccountInfo() {
        // The account name is the only parameter. The dialog is shown after the request is queued
        // and is passed to LimitsCallback together with this activity.
        final Dialog dialog = new LoadingDialog(context);
        Map param = new HashMap();
        param.put("account", UserSession.getInstance().getUserName());
        JsonApiRequest apiRequest = new JsonApiRequest(
                context,
                ApiUrls.getUserQuotaUrl(),
                param,
                new LimitsCallback(this, dialog)
        );
        RequestManager.addRequest(apiRequest);
        dialog.show();
    }
}
