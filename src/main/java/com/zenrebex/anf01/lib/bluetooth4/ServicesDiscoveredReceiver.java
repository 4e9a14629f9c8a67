/*
 * Abstract broadcast receiver that reads a device address and a serializable ArrayList of services
 * from DeviceService's extras, converts the list with ParcelableService.createList, and passes
 * both to onServicesDiscovered.
 */
package com.zenrebex.anf01.lib.bluetooth4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public abstract class ServicesDiscoveredReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		onServicesDiscovered(
				intent.getStringExtra(DeviceService.EXTRA_ADDRESS),
				ParcelableService
						.createList((ArrayList) intent
								.getSerializableExtra(DeviceService.EXTRA_SERVICES)));
	}

	public abstract void onServicesDiscovered(String address, List services);

}
