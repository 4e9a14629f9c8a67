/*
 * Only logs characteristic-read broadcasts with their value in hex; the BlueService it holds is
 * not used here.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.zaldalia.p27.lib.util.DCCharUtils;
import com.zenrebex.anf01.lib.bluetooth4.CharacteristicReceiver;

class CharacteristicReadReceiver extends CharacteristicReceiver {
	final BlueService blueService;
	
	CharacteristicReadReceiver(BlueService blueService){
		this.blueService=blueService;
	}

    @Override
    public void onCharacteristic(String mac, BluetoothGattService service, BluetoothGattCharacteristic ch, byte[] value, int status) {
    	Log.e(BlueService.TAG, "------------CharacteristicReadReceiver-----------");
    	Log.e(BlueService.TAG, "chValue::" + DCCharUtils.showResult16Str(value));
    }
}
