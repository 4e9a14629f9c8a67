/*
 * Handles the banner response for FragmentHome. It closes the loading dialog, and on code "00"
 * with a non-empty banner_list it rebuilds home.bannerList as OptionItems and refreshes
 * home.bannerView's indicators. Errors show the message and close the dialog.
 */
package com.ixletra.shoushua.activity.main;

import android.app.Dialog;

import com.android.volley.VolleyError;
import com.ixletra.shoushua.ApiUrls;
import com.ixletra.shoushua.model.OptionItem;
import com.ixletra.shoushua.net.JsonUtils;
import com.ixletra.shoushua.net.ResultCallback;
import com.ixletra.shoushua.util.log.LogUtil;
import com.ixletra.shoushua.util.log.ToastHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callback for the swipe banner: fills the banner list from the response.
 */
class HomeBannerCallback implements ResultCallback {
    final FragmentHome home;
    final Dialog dialog;

    HomeBannerCallback(FragmentHome home, Dialog dialog) {
        this.home = home;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String code, String msg, JSONObject result) {
        // Closed first, so it goes away whatever code comes back.
        dialog.dismiss();


        if ("00".equals(code)) {
            LogUtil.logError("刷新轮播图片");
            JSONArray banners = JsonUtils.getJSONArray(result, "banner_list");
            // An empty list leaves the banners already shown in place.
            if (banners.length() <= 0) {
                LogUtil.logError("轮播没有图");
            }else {
                // Cleared only when new entries exist, so old entries are replaced rather than
                // duplicated.
                home.bannerList.clear();
                for (int i = 0; i < banners.length(); i++) {
                    JSONObject pic = JsonUtils.getJSONObjectAt(banners, i);
                    OptionItem ad = new OptionItem();
                    ad.setTypeCode(JsonUtils.getInteger(pic, "id"));
                    ad.setName(JsonUtils.getString(pic, "sort"));
                    // id goes to typeCode and sort to name; the relative img path is prefixed with
                    // ApiUrls.baseUrl to form the value.
                    ad.setValue(ApiUrls.baseUrl + JsonUtils.getString(pic, "img"));

                    LogUtil.logError("img   " + ad.getValue());
                    home.bannerList.add(ad);
                }
                // Called after the list is rebuilt so the indicators match the new count.
                home.bannerView.refreshIndicators();
            }
        }
    }

    @Override
    public void onError(VolleyError error, String msg) {
        // show status
        ToastHelper.showShortText(home.activity, msg);
        dialog.dismiss();
    }
}
