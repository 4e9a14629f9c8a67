/*
 * Does the same job for ActJHLCredit, using the iBridge BluetoothDeviceItem list. The tapped
 * item's name goes into customerCode and its address into deviceAddress. A connection to that
 * address is then started, scanning stops and the list dialog closes.
 */
package com.ixletra.shoushua.activity.consumption;

import android.view.View;
import android.widget.AdapterView;

import com.ixletra.shoushua.util.log.LogUtil;
import com.renritec.bluetooth.ibridge.BluetoothDeviceItem;

/**
 * Listener for item clicks in the JHL Bluetooth device list dialog.
 */
class JhlDeviceClickListener implements AdapterView.OnItemClickListener {

    final ActJHLCredit activity;

    JhlDeviceClickListener(ActJHLCredit activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.customerCode = ((BluetoothDeviceItem) activity.deviceList.get(position)).getName();
        activity.deviceAddress = ((BluetoothDeviceItem) activity.deviceList.get(position)).getAddress();
        LogUtil.logError("getAddress()=   " + ((BluetoothDeviceItem) activity.deviceList.get(position)).getAddress());
        // Unlike the P84 listener, this calls connect before stopScan, so the scan is still
        // running when the connection begins.
        activity.bluetoothManager.connect(((BluetoothDeviceItem) activity.deviceList.get(position)).getAddress());
        activity.scanning = false;
        activity.bluetoothManager.stopScan();
        activity.bluetoothDialog.dismiss();

        // Tells the user the Bluetooth connection is under way; the dialog was closed first so the
        // notice is not covered by the list.
        activity.showError("正在连接蓝牙...");
    }
}
