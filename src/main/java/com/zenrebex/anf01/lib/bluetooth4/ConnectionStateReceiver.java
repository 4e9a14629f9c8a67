/*
 * Abstract broadcast receiver that reads a device address and a connection state from
 * DeviceService's extras and forwards them to onConnectionStateChanged, using 0 as the state when
 * the extra is absent.
 */
package com.zenrebex.anf01.lib.bluetooth4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class ConnectionStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		onConnectionStateChanged(intent.getStringExtra(DeviceService.EXTRA_ADDRESS),
				intent.getIntExtra(DeviceService.EXTRA_CONNECTION_STATE, 0));
	}

	public abstract void onConnectionStateChanged(String address,
			int connectionState);

}
