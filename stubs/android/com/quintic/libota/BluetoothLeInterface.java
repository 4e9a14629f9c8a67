/*
 * Stand-in for the Quintic BLE firmware-update library (com.quintic.libota), which no registry
 * serves: the GATT link the update is written over.
 */
package com.quintic.libota;

import android.bluetooth.BluetoothGatt;

public abstract class BluetoothLeInterface {
    BluetoothGatt gatt;

    public boolean bleInterfaceInit(BluetoothGatt gatt) {
        this.gatt = gatt;
        return gatt != null;
    }
}
