/*
 * Renders scanned Bluetooth readers in a list, one row per item, showing only the device name in
 * tv_deviceName; the base adapter holds the data list and row layout.
 */
package com.ixletra.shoushua.activity.consumption;

import android.content.Context;

import com.renritec.bluetooth.ibridge.BluetoothDeviceItem;
import com.ixletra.shoushua.adapter.base.BaseListAdapter;
import com.ixletra.shoushua.adapter.base.CommonViewHolder;
import com.ixletra.woshua.R;

import java.util.List;

class DeviceListAdapter2 extends BaseListAdapter {

    final ActJHLCredit activity;

    DeviceListAdapter2(ActJHLCredit activity, Context context, List dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindView(CommonViewHolder holder, Object obj) {
        // Every element must be a BluetoothDeviceItem, which is what the scan callback puts into
        // deviceList.
        bindDevice(holder, (BluetoothDeviceItem) obj);
    }

    public void bindDevice(CommonViewHolder holder, BluetoothDeviceItem bluetoothDeviceItem) {
        holder.setText2(R.id.tv_deviceName, bluetoothDeviceItem.getName());
    }


}
