/*
 * Handles the sign-in reply and, on success, starts the card read. Result 00 stores the device
 * description, sign-in trace, batch number and threeK in params. It also saves the reader address,
 * SN and reader type under keys suffixed with the user name, sets the reader mode and asks the
 * reader for a card. Any other code stores the message in pin and posts 5 to show it. A request
 * error shows the message and finishes the screen.
 */
package com.ixletra.shoushua.activity.consumption;

import android.os.Build;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.util.prefs.SpUtil;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.renritec.jhlblueconn.CardReaderBridge;

import org.json.JSONObject;

class SignInResultCallback implements ResultCallback {

    final ActJHLCredit activity;
    final LoadingDialog dialog;

    SignInResultCallback(ActJHLCredit activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String resultCode, String message, JSONObject data) {
        if(dialog.isShowing()) {
            dialog.dismiss();
        }
        if("00".equals(resultCode)){
            ToastHelper.showUsingUtil(activity.context, "签到成功");
            // dev_type joins a fixed reader label with the phone model, SDK level and Android
            // release, separated by commas.
            activity.params.put("dev_type", "安卓手机+ M60-A,"+ Build.MODEL + "," + Build.VERSION.SDK + ","
                    + android.os.Build.VERSION.RELEASE);
            activity.params.put("signin_trans_running", JsonUtils.getString(data, "signin_trans_running"));
            activity.params.put("batch_no", JsonUtils.getString(data, "batch_no"));
            activity.params.put("threeK", JsonUtils.getString(data, "threeK"));
            // Suffixing each key with the user name keeps one saved reader per account on this
            // phone.
            SpUtil.putValue(activity.context, Constants.deviceMac + activity.ensureLogin().getUserName(),
                    activity.deviceAddress);
            SpUtil.putValue(activity.context, Constants.deviceName + activity.ensureLogin().getUserName(),
                    activity.bodyNo);
            SpUtil.putValue(activity.context, Constants.mposTypeKey + activity.ensureLogin().getUserName(),
                    Constants.M60a);
            Constants.serialNo = JsonUtils.getString(data,"serial_no");
            CardReaderBridge.setMode(8, 1, 1);

            // The amount in cents, rounded to the nearest cent: 9.95 becomes "995". The same string
            // is parsed back for sendMagnCard, so params and the reader get one value.
            activity.params.put("amount", Math.round(activity.amount * 100) + "");

            activity.showError("请按刷卡器提示进行操作...");
            activity.bluetoothManager.sendMagnCard(15000L, Integer
                    .valueOf((String) activity.params.get("amount")).intValue(), 3);

        }else{
            // pin holds the failure text for the alert that message 5 shows.
            activity.pin = message;
            activity.sendHandlerMessage(5);
        }
    }

    @Override
    public void onError(VolleyError error, String message) {
        // The message is toasted twice, first plain and then with the 交易失败 prefix, before the
        // screen finishes.
        ToastHelper.showShortText(activity.context, message);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        ToastHelper.showShortText(activity.context, "交易失败: 签到错误" + message);
        LogUtil.logError("错误: 签到出现问题" + message);
        activity.finish();
    }
}
