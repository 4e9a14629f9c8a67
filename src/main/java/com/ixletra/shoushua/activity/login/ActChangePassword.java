/*
 * Screen where the signed-in user changes their password. initViews binds the three password
 * fields and two buttons. initData routes every clickable view to this activity's onClick and
 * builds one loading dialog that every submission reuses. In onClick, each delete icon clears its
 * own field, and the change button runs the checks in order, stopping at the first failure with a
 * toast. Only when every check passes does submitNewPassword send the original and new password
 * with the session user name, and ChangePasswordCallback receives the reply.
 */
package com.ixletra.shoushua.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.RequestParams;
import com.ixletra.shoushua.activity.base.BaseTopActivity;
import com.ixletra.shoushua.util.CommonUtil;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.ValidationUtils;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.model.UserSession;
import com.ixletra.shoushua.net.JsonApiRequest;
import com.ixletra.shoushua.net.RequestManager;
import com.ixletra.woshua.R;

public class ActChangePassword extends BaseTopActivity {
    private EditText originalPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private Button textingButton;
    private Button changeButton;
    /**
     * Package-private and created once in initData, so ChangePasswordCallback, which gets this
     * activity, can reach the same dialog that submitNewPassword shows.
     */
    LoadingDialog loadingDialog;

    @Override
    public String getTopTitle() {
        return "修改密码";
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_change_password;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        this.originalPasswordInput = (EditText) findViewById(R.id.edt_original);
        this.newPasswordInput = (EditText) findViewById(R.id.edt_chgone);
        this.confirmPasswordInput = (EditText) findViewById(R.id.edt_chgtwo);
        this.textingButton = (Button) findViewById(R.id.bt_texting);
        this.changeButton = (Button) findViewById(R.id.bt_change);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        findViewById(R.id.img_del1).setOnClickListener(this);
        findViewById(R.id.img_del2).setOnClickListener(this);
        findViewById(R.id.img_del3).setOnClickListener(this);
        this.textingButton.setOnClickListener(this);
        this.changeButton.setOnClickListener(this);
        this.loadingDialog = new LoadingDialog(this.context);
        this.loadingDialog.setLoadingText("请稍等。。。");
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_del1:
                this.originalPasswordInput.setText("");
                break;
            case R.id.img_del2:
                this.newPasswordInput.setText("");
                break;
            case R.id.img_del3:
                this.confirmPasswordInput.setText("");
                break;
            case R.id.bt_change:
                // All three values are trimmed, so leading or trailing spaces never count toward
                // the length rules or the equality check.
                String originalPassword = this.originalPasswordInput.getText().toString().trim();
                String newPassword = this.newPasswordInput.getText().toString().trim();
                String confirmPassword = this.confirmPasswordInput.getText().toString().trim();
                // Example: "abc12" has 5 characters and stops here; a 6-character entry moves on
                // to the confirmation check and then to ValidationUtils.isPasswordLength.
                if (newPassword.length() < 6) {
                    ToastHelper.showUsingUtil(this.context, "密码不能少于6位");
                    break;
                } else if (!newPassword.equals(confirmPassword)) {
                    ToastHelper.showUsingUtil(this.context, "两次密码不一致,请重新输入");
                    break;
                } else if (!ValidationUtils.isPasswordLength(newPassword)) {
                    ToastHelper.showShortText(this.context, "密码由6-20位任何字符或数字组成!");
                } else if (passwordsMatch(originalPassword, newPassword, confirmPassword)) {
                    submitNewPassword(originalPassword, newPassword);
                }
                return;
            default:
                break;
        }
    }

    /**
     * The user name comes from the UserSession singleton, so a session must exist before this
     * screen submits; the loading dialog is shown before the request is queued with
     * RequestManager.
     */
    private void submitNewPassword(String originalPassword, String newPassword) {
        String userName = UserSession.getInstance().getUserName();
        JsonApiRequest request = new JsonApiRequest(this.context,
                ApiUrls.getModifyPasswordUrl(),
                RequestParams.modifyPasswordParams(userName, originalPassword, newPassword),
                new ChangePasswordCallback(this));
        CommonUtil.showDialog(this.loadingDialog);
        RequestManager.addRequest(request);
    }

    /**
     * Returns true when the new and confirmation values are equal; otherwise it shows a toast and
     * returns false. The original password is passed in but not examined.
     */
    private boolean passwordsMatch(String originalPassword, String newPassword, String confirmPassword) {
        if (!newPassword.equals(confirmPassword)) {
            ToastHelper.showShort(this, "两次密码不一致");
            return false;
        }
        return true;
    }
}
