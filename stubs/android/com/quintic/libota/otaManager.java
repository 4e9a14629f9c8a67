/*
 * Stand-in for the Quintic BLE firmware-update library (com.quintic.libota), which no registry
 * serves. It writes the firmware file in 20-byte packets to the first writable characteristic
 * of the update service, the next packet once the previous write is confirmed
 * (notifyWriteDataCompleted), and counts the progress. A notification from the device whose
 * first byte is not 0 fails the update.
 */
package com.quintic.libota;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

public class otaManager {
    private static final int PACKET = 20;

    private BluetoothLeInterface ble;
    private BluetoothGattCharacteristic chara;
    private byte[] firmware;
    private int sent;
    private int confirmed;
    private volatile boolean failed;
    private long start;

    public otaResult otaStart(String path, BluetoothLeInterface ble) {
        BluetoothGattService service = ble.gatt.getService(bleGlobalVariables.UUID_QUINTIC_OTA_SERVICE);
        if (service == null) {
            return otaResult.OTA_RESULT_FAILED;
        }
        chara = null;
        for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
            if (chara == null && (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0) {
                chara = c;
            }
            if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                ble.gatt.setCharacteristicNotification(c, true);
            }
        }
        try {
            firmware = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return otaResult.OTA_RESULT_FAILED;
        }
        if (chara == null || firmware.length == 0) {
            return otaResult.OTA_RESULT_FAILED;
        }
        this.ble = ble;
        sent = 0;
        confirmed = 0;
        failed = false;
        start = System.currentTimeMillis();
        return writeNext() ? otaResult.OTA_RESULT_SUCCESS : otaResult.OTA_RESULT_FAILED;
    }

    /** The packet counts as sent before the write: its confirmation may come within the write. */
    private synchronized boolean writeNext() {
        int start = sent;
        sent = Math.min(sent + PACKET, firmware.length);
        chara.setValue(Arrays.copyOfRange(firmware, start, sent));
        if (!ble.gatt.writeCharacteristic(chara)) {
            failed = true;
            return false;
        }
        return true;
    }

    public synchronized void notifyWriteDataCompleted() {
        if (ble == null || failed) {
            return;
        }
        confirmed = sent;
        if (sent < firmware.length) {
            writeNext();
        }
    }

    public void otaGetResult(byte[] notify) {
        if (notify[0] != 0) {
            failed = true;
        }
    }

    /**
     * progress: percent, speed (bytes/s), elapsed seconds.
     */
    public synchronized otaResult otaGetProcess(int[] progress) {
        if (failed || ble == null) {
            return otaResult.OTA_RESULT_FAILED;
        }
        long seconds = Math.max(1, (System.currentTimeMillis() - start) / 1000);
        progress[0] = (int) (confirmed * 100L / firmware.length);
        progress[1] = (int) (confirmed / seconds);
        progress[2] = (int) seconds;
        return otaResult.OTA_RESULT_SUCCESS;
    }

    public synchronized void otaStop() {
        ble = null;
    }
}
