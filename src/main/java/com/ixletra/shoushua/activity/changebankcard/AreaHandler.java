/*
 * Receives region picks for ActAddCountsDetiledChange. It handles only message code 2, whose Map
 * fills the province, city and district views from the keys "provinc", "city" and "district". It
 * also clears the chosen branch; other codes are ignored.
 */
package com.ixletra.shoushua.activity.changebankcard;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

class AreaHandler extends Handler {
    final ActAddCountsDetiledChange activity;

    AreaHandler(ActAddCountsDetiledChange activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            Map data = (Map) msg.obj;
            this.activity.provinceView.setText((CharSequence) data.get("provinc"));
            this.activity.cityView.setText((CharSequence) data.get("city"));
            this.activity.districtView.setText((CharSequence) data.get("district"));
            //当选择地址时清空银行支行
            this.activity.subbranchView.setText("");
        }

    }
}
