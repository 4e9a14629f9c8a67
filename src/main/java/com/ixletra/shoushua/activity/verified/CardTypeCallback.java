package com.ixletra.shoushua.activity.verified;

import android.app.Dialog;

import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

class CardTypeCallback implements com.android.volley.Response.Listener{
    final ActAuthenticationProtocol activity;
    final Dialog dialog;

    CardTypeCallback(ActAuthenticationProtocol activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    /**
     * Only a card of type 借记卡 goes on to submitAuthentication, and other types are refused. Any
     * msg other than 请求成功 means the card was not recognised. Malformed JSON is logged and told to
     * the user the same way, and the dialog is already dismissed by then.
     */
    public void handleResponse(final String response) {
        LogUtil.logError("结果" + response);
        dialog.dismiss();
        final JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            String msg = JsonUtils.getString(jsonObject, "msg");
            if (msg.equals("请求成功")) {
                JSONObject data = JsonUtils.getJSONObject(jsonObject, "data");
                String type = data.getString("cardtype");
                if ("借记卡".equals(type)) {
                    activity.submitAuthentication();
                } else {
                    ToastHelper.showUsingUtil(activity.context, "请使用储蓄卡进行验证");
                }
            } else {
                dialog.dismiss();
                ToastHelper.showUsingUtil(activity.context, "该银行卡未能识别,请联系客服并把拍银行卡照片发给客服");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastHelper.showUsingUtil(activity.context, "该银行卡未能识别,请联系客服并把拍银行卡照片发给客服");
        }
    }
}
