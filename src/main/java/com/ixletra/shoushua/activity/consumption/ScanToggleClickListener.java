/*
 * Toggles Bluetooth scanning from the discover button, using the activity's scanning flag to pick
 * start or stop and changing the button text to match.
 */
package com.ixletra.shoushua.activity.consumption;

import android.view.View;

//点击搜索、停止
class ScanToggleClickListener implements View.OnClickListener {
    final ActQppdcCredit activity;

    ScanToggleClickListener(ActQppdcCredit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (!activity.scanning) {
            // Starting clears the old results and redraws the list so devices from an earlier scan
            // disappear.
            activity.devices.clear();
            activity.deviceAdapter.notifyDataSetChanged();
            activity.scanning = true;
            activity.discoverButton.setText("\u505c\u6b62");
            activity.swiperController.startScan(null, 30L);

        } else {
            activity.scanning = false;
            activity.discoverButton.setText("\u641c\u7d22");
            activity.swiperController.stopScan();
        }
    }
}
