/*
 * Handles the login API result for LoginActivity. On success it dismisses the progress dialog and
 * rejects a null body, or a response_code other than "00", with a toast. It then requires
 * data.ret_code to be "00" before saving the credentials, resetting the UserSession singleton,
 * filling it and SessionConfig from data.user, and opening MainActivity while finishing the login
 * screen. Any other ret_code shows data.rsp_dsc; a network error shows the error message and
 * closes the dialog.
 */
package com.ixletra.shoushua.activity.login;

import android.app.Dialog;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.activity.main.MainActivity;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.model.SessionConfig;
import com.ixletra.shoushua.model.UserSession;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements ResultCallback{

    final LoginActivity activity;
    final Dialog dialog;
    /**
     * Kept so that saveAccount stores the typed credentials only after the server accepts them.
     */
    final String userName;
    final String password;

    LoginResponseListener(LoginActivity act,Dialog progDialog,
                          String account,String pwd){
        activity   = act;
        dialog     = progDialog;
        userName   = account;
        password   = pwd;
    }

    @Override
    public void onSuccess(String url, String tag, JSONObject responseObj) {
        // Dismissed first, so every outcome below, including the early returns and the
        // JSONException path, leaves no dialog on screen.
        LoadingDialog.dismissSafely(dialog, activity);
        try {
            if ( null == responseObj ){
                ToastHelper.showShortText(activity.context, "数据获取失败");
                return;
            }
            // If response_code or message is absent, getString throws JSONException, which is caught
            // below and reported to the user with a toast.
            if ( !"00".equals(responseObj.getString("response_code"))){
                String message = responseObj.getString("message");
                ToastHelper.showShortText(activity.context,message);
                return;
            }

            responseObj.getString("response_code");
            if ("00".equals(responseObj.getString("response_code"))) {
                JSONObject data = JsonUtils.getJSONObject(responseObj, "data");
                if ("00".equals(JsonUtils.getString(data,"ret_code"))) {
                    JSONObject user   = JsonUtils.getJSONObject(data, "user");
                    activity.saveAccount(userName, password);
                    UserSession session = UserSession.getInstance();
                    // Cleared first, then refilled below from this response.
                    session.clear();
                    SessionConfig config = SessionConfig.getInstance();
                    config.setMessage(JsonUtils.getString(user, "msg"));
                    //实名认证状态："0"认证失败   "2"等待审核
                    config.setTrueNameStatus(JsonUtils.getString(user, "true_name_status"));
                    // jsessionid is read from data, not from user; FragmentHome.loadNotice skips
                    // its banner request when this value is empty.
                    session.setJsessionId(JsonUtils.getString(data, "jsessionid"));
                    session.setPhoto(JsonUtils.getString(user, "photo"));
                    session.setIdCard(JsonUtils.getString(user, "man_id_card"));
                    session.setTrueName(JsonUtils.getString(user, "man_name"));
                    // userName is the account typed on the login screen, not a field from the
                    // response.
                    session.setUserName(userName);
                    ToastHelper.showUsingUtil(activity.context,  "登录成功");
                    // finish() follows, so back navigation from MainActivity does not return to
                    // the login screen.
                    activity.startActivity(new Intent(activity.context, MainActivity.class));
                    activity.finish();
                }else{
                    ToastHelper.showUsingUtil(activity.context, JsonUtils.getString(data,"rsp_dsc"));
                }
            }
        }catch ( JSONException ex ){
            ex.printStackTrace();
            ToastHelper.showShortText(activity.context, "数据获取失败");
        }
    }

    @Override
    public void onError(VolleyError e, String message) {
        ToastHelper.showShortText(activity.context,message);
        dialog.dismiss();
    }
}
