/*
 * Response handler for the avatar account update. It always closes the loading dialog first. On
 * code "00" it writes mine.avatarUrl into the session's photo and loads that photo; other codes
 * and network errors show the message.
 */
package com.ixletra.shoushua.activity.main;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.log.ToastHelper;

import org.json.JSONObject;

class MineUploadCallback implements ResultCallback {
    final FragmentMine mine;
    final Dialog dialog;

    MineUploadCallback(FragmentMine mine, Dialog dg) {
        this.mine = mine;
        dialog = dg;
    }

    @Override
    public void onSuccess(String code, String msg, JSONObject result) {
        dialog.dismiss();

        if ("00".equals(code)) {
            ToastHelper.showShortText(mine.activity, "头像修改成功");
            // The session keeps the new photo, so a later refreshUserInfo shows it too.
            mine.ensureLogin().setPhoto(mine.avatarUrl);
            // Loads from the session value just written, which is the same url as mine.avatarUrl.
            mine.loadAvatar(mine.ensureLogin().getPhoto());
        } else {
            ToastHelper.showShortText(mine.activity, msg);
        }
    }

    @Override
    public void onError(VolleyError error, String msg) {
        ToastHelper.showShortText(mine.activity, msg);
        dialog.dismiss();
    }
}
