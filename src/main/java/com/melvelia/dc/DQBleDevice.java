/*
 * Wraps the BluetoothDevice of a found reader and returns the same object that was given to the
 * constructor.
 */
package com.melvelia.dc;

import android.bluetooth.BluetoothDevice;

/**
 * A reader found by the scan.
 */
public class DQBleDevice {
    private final BluetoothDevice bluetoothDevice;

    public DQBleDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }
}
