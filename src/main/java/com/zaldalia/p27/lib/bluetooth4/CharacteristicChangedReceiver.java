/*
 * Passes characteristic-changed notifications to BlueService.handleData for reply reassembly. A
 * notification is ignored while mDevice is null or when it comes from another address.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.zaldalia.p27.lib.util.DCCharUtils;
import com.zenrebex.anf01.lib.bluetooth4.CharacteristicReceiver;

class CharacteristicChangedReceiver extends CharacteristicReceiver {
	final BlueService blueService;
	
	CharacteristicChangedReceiver(BlueService blueService){
		this.blueService=blueService;
	}

    @Override
    public void onCharacteristic(String mac, BluetoothGattService service, BluetoothGattCharacteristic ch, byte[] value, int status) {
    	DCCharUtils.showLogD(BlueService.TAG, "------------CharacteristicChangedReceiver-----------");
    	DCCharUtils.showLogD(BlueService.TAG, "chValue::" + DCCharUtils.showResult16Str(value));
    	if (blueService.mDevice == null || !mac.equals(blueService.mDevice.getAddress())) {
            return;
        }
    	blueService.handleData(value);
    }
}
