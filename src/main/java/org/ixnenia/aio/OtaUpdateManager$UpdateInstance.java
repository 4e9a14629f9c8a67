package org.ixnenia.aio;

import android.bluetooth.BluetoothGatt;

import com.f.a.a_2;

class OtaUpdateManager$UpdateInstance extends a_2 {

    /**
     * Adds nothing beyond the superclass call. startUpdate passes the current GATT.
     */
    @Override
    public boolean bleInterfaceInit(BluetoothGatt gatt) {
        return super.bleInterfaceInit(gatt);
    }
}
