/*
 * Supplies the rows of the Bluetooth reader list in ActP84Credit. Each data item is a DcBleDevice,
 * and its row shows only the device name in tv_deviceName.
 */
package com.ixletra.shoushua.activity.consumption;

import android.content.Context;

import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;
import com.ixletra.shoushua.adapter.base.BaseListAdapter;
import com.ixletra.shoushua.adapter.base.CommonViewHolder;
import com.ixletra.woshua.R;

import java.util.List;

/**
 * Lists the names of the found Bluetooth devices.
 */
class DeviceAdapter extends BaseListAdapter {

    final ActP84Credit activity;

    DeviceAdapter(ActP84Credit activity, Context context, List dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindView(CommonViewHolder holder, Object item) {
        // The base adapter passes plain Objects. The data list must therefore hold only
        // DcBleDevice entries, or this cast throws ClassCastException when the row is bound.
        bindDevice(holder, (DcBleDevice) item);
    }

    public void bindDevice(CommonViewHolder holder, DcBleDevice device) {
        holder.setText2(R.id.tv_deviceName, device.getDeviceName());
    }
}
