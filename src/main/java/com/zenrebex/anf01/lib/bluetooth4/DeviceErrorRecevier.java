/*
 * Abstract broadcast receiver that forwards an error code, message and device address from
 * DeviceService's extras to onDeviceError. The code defaults to 100 when absent.
 */
package com.zenrebex.anf01.lib.bluetooth4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class DeviceErrorRecevier extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		onDeviceError(intent.getIntExtra(DeviceService.EXTRA_ERROR_CODE, 100),
				intent.getStringExtra(DeviceService.EXTRA_ERROR_MESSAGE),
				intent.getStringExtra(DeviceService.EXTRA_ADDRESS));
	}

	public abstract void onDeviceError(int error, String message, String address);

}
