/*
 * Handles the sign-in reply for ActQppdcCredit. On "00" it stores the sign-in fields and a device
 * description in activity.params, sets the global serial number, formats the amount to two
 * decimals and starts the swiper with the card prompt showing. Any other result shows a countdown
 * popup with retCode that ends by finishing the activity; a network error toasts and finishes at
 * once.
 */
package com.ixletra.shoushua.activity.consumption;

import android.os.Build;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.Constants;
import com.ixletra.shoushua.util.CommonUtil;
import com.ixletra.shoushua.util.LoadingDialog;
import com.ixletra.shoushua.util.app.AppInfo;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.view.popup.CountdownPopup;
import com.ixletra.woshua.R;

import org.json.JSONObject;

//签到接口请求回调
class SignInCallback2 implements ResultCallback {

    final ActQppdcCredit activity;
    final LoadingDialog dialog;

    SignInCallback2(ActQppdcCredit activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String payResult, String retCode, JSONObject obj) {

        // Guarded by isShowing, so a dialog that is already closed is not dismissed again.
        if (dialog.isShowing())
            dialog.dismiss();

        if ("00".equals(payResult)) {

            LogUtil.logError("\u7b7e\u5230\u6210\u529f");
            ToastHelper.showUsingUtil(activity.context, "\u7b7e\u5230\u6210\u529f");
            activity.params.put("signin_trans_running", JsonUtils.getString(obj, "signin_trans_running"));
            activity.params.put("batch_no", JsonUtils.getString(obj, "batch_no"));
            activity.params.put("threeK", JsonUtils.getString(obj, "threeK"));

            // Comma-joined: fixed prefix, model, SDK level, release, app version name, then "-1"
            // on the version, e.g. the prefix followed by ",M1,29,10,2.1.0-1".
            String deviceType = "\u5b89\u5353\u624b\u673a," + Build.MODEL + "," + Build.VERSION.SDK
                    + "," + Build.VERSION.RELEASE + "," + AppInfo.getVersionName(activity.context)
                    + "-1";

            activity.params.put("dev_type", deviceType);
            // Constants.serialNo is static, so this value is shared beyond this activity.
            Constants.serialNo = JsonUtils.getString(obj, "serial_no");

            // The swiper receives the amount text as formatted here, and the same text is kept on
            // the activity.
            activity.amountText = CommonUtil.formatDecimal(activity.amountText, 2);

            activity.swiperController.startSwiper(activity.amountText, 60L);
            activity.cardDialog.show();

        } else {
            activity.warningDialog = new CountdownPopup(activity, "\u7b7e\u5230\u5931\u8d25", retCode, new SignInRetryCallback(this));
            activity.warningDialog.show(activity.findViewById(R.id.ll_view));

        }

    }

    @Override
    public void onError(VolleyError httpError, String message) {
        ToastHelper.showShortText(activity.context, message);

        if (dialog.isShowing())
            dialog.dismiss();

        ToastHelper.showShortText(activity.context, "\u4ea4\u6613\u5931\u8d25: \u7b7e\u5230\u9519\u8bef" + message);
        LogUtil.logError("\u9519\u8bef: \u7b7e\u5230\u51fa\u73b0\u95ee\u9898" + message);
        activity.finish();
    }

}
