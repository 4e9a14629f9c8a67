/*
 * List adapter for the Bluetooth swiper picker: each row shows the device's Bluetooth name in
 * tv_deviceName.
 */
package com.ixletra.shoushua.activity.consumption;

import android.content.Context;

import com.ixletra.shoushua.adapter.base.BaseListAdapter;
import com.ixletra.shoushua.adapter.base.CommonViewHolder;
import com.ixletra.woshua.R;
import com.melvelia.dc.DQBleDevice;

import java.util.List;

/**
 * 显示蓝牙刷卡设备列表
 */
class DeviceListAdapter extends BaseListAdapter {

    final ActQppdcCredit activity;

    DeviceListAdapter(ActQppdcCredit activity, Context context, List list,
                      int res) {
        super(context, list, res);
        this.activity = activity;
    }

    @Override
    public void bindView(CommonViewHolder holder, Object items) {
        // Items are cast to DQBleDevice, so the backing list must contain nothing else.
        bindDevice(holder, (DQBleDevice) items);
    }

    public void bindDevice(CommonViewHolder holder, DQBleDevice item) {
        holder.setText2(R.id.tv_deviceName, item.getBluetoothDevice().getName());
    }

}
