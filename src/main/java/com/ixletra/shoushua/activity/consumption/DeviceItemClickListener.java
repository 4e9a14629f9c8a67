/*
 * When a reader is tapped in the list, records it on ActP84Credit, stops scanning and starts
 * connecting. The device name goes into pinBlock and the address into savedDevice, which
 * SignInCallback later saves under the user's name once sign-in succeeds.
 */
package com.ixletra.shoushua.activity.consumption;

import android.view.View;
import android.widget.AdapterView;

import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;

/**
 * handle device selection from the list
 */
class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    final ActP84Credit activity;

    DeviceItemClickListener(ActP84Credit activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.pinBlock = ((DcBleDevice) activity.devices.get(position)).getDeviceName();
        activity.savedDevice = ((DcBleDevice) activity.devices.get(position)).getAddress();
        // The scan is stopped before connecting. scanning is also cleared, so the next tap on
        // ScanToggleListener's button starts a new scan instead of stopping one.
        activity.swiperController.stopScan();
        activity.scanning = false;
        activity.swiperController.connectDevice(((DcBleDevice) activity.devices.get(position)).getAddress(), 15L);
        activity.deviceListDialog.dismiss();
        activity.showMessage("正在连接，请稍等...");
    }
}
