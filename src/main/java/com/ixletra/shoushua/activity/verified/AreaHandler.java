/*
 * Applies an area pick to ActAddCountsDetiled on the handler's thread. Only messages whose what is
 * 2 are handled, and their Map obj supplies the province, city and district under the keys
 * "provinc", "city" and "district".
 */
package com.ixletra.shoushua.activity.verified;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

class AreaHandler extends Handler{
    final ActAddCountsDetiled activity;

    AreaHandler(ActAddCountsDetiled activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            Map map = (Map) msg.obj;
            // The branch text is cleared because a branch chosen for the previous area no longer
            // fits the new one.
            activity.branchBankText.setText("");
            activity.provinceText.setText((CharSequence) map.get("provinc"));
            activity.cityText.setText((CharSequence) map.get("city"));
            activity.districtText.setText((CharSequence) map.get("district"));
        }
    }
}
