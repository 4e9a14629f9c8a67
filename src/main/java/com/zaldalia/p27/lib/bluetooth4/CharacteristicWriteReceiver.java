/*
 * Releases the WriteCharacteristic loop after each chunk, so the next 20-byte chunk is written
 * only after a write broadcast arrives.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import com.zaldalia.p27.lib.util.DCCharUtils;
import com.zenrebex.anf01.lib.bluetooth4.CharacteristicReceiver;

class CharacteristicWriteReceiver extends CharacteristicReceiver {
	final BlueService blueService;
	
	CharacteristicWriteReceiver(BlueService blueService){
		this.blueService=blueService;
	}

    @Override
    public void onCharacteristic(String mac, BluetoothGattService service, BluetoothGattCharacteristic ch, byte[] value, int status) {
    	 Log.e(BlueService.TAG, "------------CharacteristicWriteReceiver-----------");
    	 Log.e(BlueService.TAG, "chValue::" + DCCharUtils.showResult16Str(value));
    	 // notify wakes a single waiter, which is enough because only the write loop waits on
    	 // sendLock.
    	 synchronized (blueService.sendLock) {// 唤醒等待发送完成的线程
				blueService.sendLock.notify();
				return;
    	 } 
    }

}
