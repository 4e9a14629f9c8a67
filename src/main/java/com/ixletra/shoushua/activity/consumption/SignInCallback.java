/*
 * Handles the reply to the sign-in request that comes before a P84 card payment. On "00" it copies
 * signin_trans_running, batch_no and threeK into the activity's params and saves the chosen reader
 * under keys ending in the user name. It also records dev_type and the global serial number, then
 * starts the card reader for the amount and shows the card dialog. Any other code shows a
 * countdown popup that finishes the activity, and a network error finishes it at once.
 */
package com.ixletra.shoushua.activity.consumption;

import android.os.Build;

import com.ixletra.woshua.R;
import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.app.AppInfo;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.util.prefs.SpUtil;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.view.popup.CountdownPopup;

import org.json.JSONObject;

/**
 * sign in
 */
class SignInCallback implements ResultCallback {

    final ActP84Credit activity;
    final LoadingDialog progressDialog;

    SignInCallback(ActP84Credit activity, LoadingDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(String errorCode, String message, JSONObject jsonObj) {
        // The loading dialog is closed whatever the result, so the card dialog or popup shown next
        // is not left under it.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if ("00".equals(errorCode)) {
            LogUtil.logError("签到成功");
            ToastHelper.showUsingUtil(activity.context, "签到成功");
            activity.params.put("signin_trans_running", JsonUtils.getString(jsonObj, "signin_trans_running"));
            activity.params.put("batch_no", JsonUtils.getString(jsonObj, "batch_no"));
            activity.params.put("threeK", JsonUtils.getString(jsonObj, "threeK"));

            // The address, merchantNo and P84 model are keyed by user name. Each login on this
            // phone therefore remembers its own reader.
            SpUtil.putValue(activity.context, Constants.deviceMac + activity.ensureLogin().getUserName(), activity.savedDevice);
            SpUtil.putValue(activity.context, Constants.deviceName + activity.ensureLogin().getUserName(), activity.merchantNo);
            SpUtil.putValue(activity.context, Constants.mposTypeKey + activity.ensureLogin().getUserName(), Constants.P84);
            // dev_type is one comma-joined string: the fixed phone label, then Build.MODEL, the
            // SDK level and the Android release, then the app version name with "-1p84" appended.
            activity.params.put("dev_type", "安卓手机," + Build.MODEL + "," + Build.VERSION.SDK + "," + Build.VERSION.RELEASE + "," + AppInfo.getVersionName(activity.context) + "-1p84");
            // Constants.serialNo is a static field. Any code that reads it later sees this reply's
            // serial_no until another sign-in overwrites it.
            Constants.serialNo = JsonUtils.getString(jsonObj, "serial_no");

            activity.swiperController.setSwiperParameters(1, 2);
            // The reader is started only after params has been filled, so the sign-in fields are
            // already present when the card is read.
            activity.swiperController.startSwiper(activity.amountText, 30L);
            activity.cardDialog.show();
        } else {
            // Code "113" gets a fixed message saying this device number does not match the
            // account; every other code shows the server's message.
            String displayMessage = errorCode.equals("113") ? "此设备号与账户不符，请更换设备进行重新签到" : message;
            // SignInRetryListener dismisses this popup and finishes the activity when the
            // countdown completes, so a failed sign-in ends the payment.
            activity.warningDialog = new CountdownPopup(activity, "签到失败", displayMessage, new SignInRetryListener(this));
            activity.warningDialog.show(activity.findViewById(R.id.ll_view));
        }
    }

    @Override
    public void onError(com.android.volley.VolleyError error, String message) {
        // Two toasts are shown: the raw message, and then the same message after the "交易失败: 签到错误"
        // prefix.
        ToastHelper.showShortText(activity.context, message);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ToastHelper.showShortText(activity.context, "交易失败: 签到错误" + message);
        LogUtil.logError("错误: 签到出现问题" + message);
        // Any network failure during sign-in ends the payment screen.
        activity.finish();
    }
}
