package org.scf4a;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.io.OutputStream;

/**
 * Connection events posted on the default EventBus between the API layer, the connectors
 * (ConnSession for BLE, SppConnectMain for SPP) and the data layers.
 */
public class Event {

    public enum ConnectType {
        USB, BLE, SPP, SPI
    }

    /**
     * The ordinal is the machine number that BLEInit carries: 1 is the D101.
     */
    public enum ConnectMachine {
        M2, D101
    }

    public enum ErrorCode {
        DeviceDisConnected
    }

    /**
     * Asks the connector of the given type to connect to a device.
     */
    public static class Connect {
        private final String mac;
        private final ConnectType type;
        private final boolean isBle;

        public Connect(String mac, ConnectType type, boolean isBle) {
            this.mac = mac;
            this.type = type;
            this.isBle = isBle;
        }

        public String getMac() {
            return mac;
        }

        public ConnectType getType() {
            return type;
        }

        public boolean isBle() {
            return isBle;
        }
    }

    public static class DisConnect {
        private final ConnectType type;

        public DisConnect(ConnectType type) {
            this.type = type;
        }

        public ConnectType getType() {
            return type;
        }
    }

    public static class StartScanner {
    }

    public static class StopScanner {
    }

    public static class BackScanResult {
        private final BluetoothDevice device;

        public BackScanResult(BluetoothDevice device) {
            this.device = device;
        }

        public BluetoothDevice getDevice() {
            return device;
        }
    }

    public static class Connecting {
    }

    public static class BTConnected {
        private final String name;
        private final String mac;

        public BTConnected(String name, String mac) {
            this.name = name;
            this.mac = mac;
        }

        public String getName() {
            return name;
        }

        public String getMac() {
            return mac;
        }
    }

    public static class Disconnected {
        private final ErrorCode error;

        public Disconnected(ErrorCode error) {
            this.error = error;
        }

        public ErrorCode getError() {
            return error;
        }
    }

    /**
     * An SPP link is up: the data layers write the frames to this stream.
     */
    public static class SPPInitOutStream {
        private final OutputStream outStream;

        public SPPInitOutStream(OutputStream outStream) {
            this.outStream = outStream;
        }

        public OutputStream getOutStream() {
            return outStream;
        }
    }

    /**
     * A BLE link is up and its services are known: the data layers write to writeChara.
     */
    public static class BLEInit {
        private final BluetoothGatt bluetoothGatt;
        private final BluetoothGattCharacteristic writeChara;
        private final int connectedMachine;

        public BLEInit(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic writeChara, int connectedMachine) {
            this.bluetoothGatt = bluetoothGatt;
            this.writeChara = writeChara;
            this.connectedMachine = connectedMachine;
        }

        public BluetoothGatt getBluetoothGatt() {
            return bluetoothGatt;
        }

        public BluetoothGattCharacteristic getWriteChara() {
            return writeChara;
        }

        public int getConnectedMachine() {
            return connectedMachine;
        }

        public BluetoothDevice getDevice() {
            return bluetoothGatt.getDevice();
        }
    }
}
