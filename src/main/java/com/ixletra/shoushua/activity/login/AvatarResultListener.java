/*
 * Handles a successful avatar upload response from Volley. It logs the raw body, parses it as JSON
 * and logs the value found under "url". If the body is not valid JSON, only the JSONException
 * stack trace is printed.
 */
package com.ixletra.shoushua.activity.login;

import com.android.volley.Response;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.net.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarResultListener implements Response.Listener<String>{
    final SelectPicActivity activity;

    AvatarResultListener(SelectPicActivity act){
        activity = act;
    }

    @Override
    public void onResponse(String s) {
        LogUtil.logError(s);

        try {
            JSONObject jsonResult = new JSONObject(s);
            String avatarUrl = JsonUtils.getString(jsonResult,"url");
            LogUtil.logError("新头像地址： "+avatarUrl);
        }catch ( JSONException ex ){
            ex.printStackTrace();
        }
    }

}
