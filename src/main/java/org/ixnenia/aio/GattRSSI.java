/*
 * Asks for a remote RSSI read on the GATT handle given to setBluetoothGatt; the value arrives
 * through GATT callbacks.
 */
package org.ixnenia.aio;

import android.bluetooth.BluetoothGatt;

public class GattRSSI implements RSSI {
    private BluetoothGatt mBluetoothGatt;

    @Override
    public void getRSSI() {
        mBluetoothGatt.readRemoteRssi();
    }

    public void setBluetoothGatt(BluetoothGatt bluetoothGatt) {
        this.mBluetoothGatt = bluetoothGatt;
    }
}
