package com.ixletra.shoushua.activity.consumption;

import android.view.View;
import android.widget.AdapterView;

import com.ixletra.shoushua.util.log.LogUtil;

/**
 * Listener for item clicks in the JHL Bluetooth device list dialog.
 */
class JhlDeviceClickListener implements AdapterView.OnItemClickListener {

    final ActJHLCredit activity;

    JhlDeviceClickListener(ActJHLCredit activity) {
        this.activity = activity;
    }

    /**
     * The position indexes deviceList, so that list must not change while the dialog is open.
     * Scanning stops and the list closes before the "connecting" notice is shown.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.customerCode = activity.deviceList.get(position).a();
        activity.deviceAddress = activity.deviceList.get(position).b();
        LogUtil.logError("getAddress()=   " + activity.deviceList.get(position).b());
        activity.bluetoothManager.a(activity.deviceList.get(position).b());
        activity.scanning = false;
        activity.bluetoothManager.d();
        activity.bluetoothDialog.dismiss();

        activity.showError("正在连接蓝牙...");
    }
}
