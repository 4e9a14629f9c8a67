/*
 * Lets one button both start and stop the reader scan in ActP84Credit. The activity's scanning
 * flag decides which action runs, and the button is relabelled "停止" or "搜索" to match.
 */
package com.ixletra.shoushua.activity.consumption;

import android.view.View;

/**
 * Toggle Bluetooth device scanning.
 */
class ScanToggleListener implements View.OnClickListener {

    final ActP84Credit activity;

    ScanToggleListener(ActP84Credit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.scanning) {
            // Old results are cleared, and the adapter is told, so the list does not carry devices
            // over from an earlier scan.
            activity.devices.clear();
            activity.deviceAdapter.notifyDataSetChanged();
            activity.scanning = true;
            activity.discoverButton.setText("停止");
            activity.swiperController.startScan(null, 120L);
        } else {
            activity.scanning = false;
            activity.discoverButton.setText("搜索");
            activity.swiperController.stopScan();
        }
    }
}
