/*
 * Holds the RSSI reader bound to a connection's GATT handle and passes that handle to the OTA
 * update singleton. When registered on the event bus, a posted BluetoothGatt triggers the same OTA
 * setup, and null handles are skipped.
 */
package org.ixnenia;

import android.bluetooth.BluetoothGatt;

import org.ixnenia.aio.GattRSSI;
import org.ixnenia.aio.OtaUpdateManager;
import org.scf4a.Event;

public class D101Init {
    private GattRSSI rssi = new GattRSSI();

    public GattRSSI getRssi() {
        return rssi;
    }

    public void initD101ota(BluetoothGatt bluetoothGatt) {
        if (bluetoothGatt != null) {
            OtaUpdateManager.getInstance().initBluetoothGatt(bluetoothGatt);
        }
    }

    public void onEventMainThread(BluetoothGatt bluetoothGatt) {
        initD101ota(bluetoothGatt);
    }

    public void setRssi(Event.BLEInit event$BLEInit) {
        this.rssi.setBluetoothGatt(event$BLEInit.getBluetoothGatt());
    }
}
