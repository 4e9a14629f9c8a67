/*
 * Handles a successful card lookup response by parsing the JSON body. Only when msg equals the
 * success text and data.cardtype is the debit-card value does it call the activity's
 * submitAuthentication. Any other card type gets a toast asking for a savings card. A different
 * msg or an unparsable body gets a toast saying the card was not recognised.
 */
package com.ixletra.shoushua.activity.changebankcard;

import android.app.Dialog;

import com.android.volley.Response;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;
import com.ixletra.shoushua.net.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AuthResponseListener implements Response.Listener {

    final ActAuthenticateChange activity;

    final Dialog dialog;

    AuthResponseListener(ActAuthenticateChange activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        // Volley delivers an untyped object, and the paired string request supplies the body as a
        // String, so the cast holds.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        LogUtil.logError("结果" + response);
        // The dialog is closed before parsing, so it goes away on every outcome, including the
        // JSONException path.
        dialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            String msg = JsonUtils.getString(json, "msg");
            if (msg.equals("请求成功")) {
                String cardtype = JsonUtils.getJSONObject(json, "data").getString("cardtype");
                if ("借记卡".equals(cardtype)) {
                    // 查询成功直接上传信息进行验证
                    activity.submitAuthentication();
                } else {
                    ToastHelper.showUsingUtil(activity.context, "请使用储蓄卡进行验证");
                }
            } else {
                dialog.dismiss();
                ToastHelper.showUsingUtil(activity.context, "该银行卡未能识别,请联系客服并把拍银行卡照片发给客服");
            }
        } catch (JSONException e) {
            // A body that isn't JSON, or lacks data.cardtype, ends here and is logged; the card is
            // reported as not recognised.
            e.printStackTrace();
            ToastHelper.showUsingUtil(activity.context, "该银行卡未能识别,请联系客服并把拍银行卡照片发给客服");
        }
    }
}
