/*
 * Holds the single connection state that both link types share, and drives the BLE link through
 * bus events. A Connect event with BLE closes any earlier GATT and connects a new one. The
 * connection callback then starts service discovery, and onServicesDiscovered picks the data
 * service and enables its notifications. postInit then announces BLEInit and, except for D101,
 * BTConnected. The gatt field is guarded by this object's lock, and a disconnect clears it only
 * when it still holds the handle that went down. connected follows the BTConnected and
 * Disconnected events, whichever connector posts them.
 */
package org.scf4a;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import de.greenrobot.event.EventBus;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Connection state shared by the API layer, and the BLE connector: it connects the GATT, enables
 * the notifications of the data service and turns the GATT callbacks into bus events (BLEInit,
 * L0WriteDone/L0WriteFail, L0ReadDone, EventRSSI, Disconnected). The SPP link is
 * com.melvelia.libbluetooth.SppConnectMain.
 */
public class ConnSession {
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Created when the class loads, so the constructor's bus registration happens then, before
     * init has supplied a context.
     */
    private static ConnSession ourInstance = new ConnSession();

    private final Logger log = LoggerFactory.getLogger(getClass().getSimpleName());
    private Context context;
    /**
     * Volatile because bus handlers and GATT callbacks write or read it on threads other than the
     * caller's.
     */
    private volatile Event.ConnectType type = Event.ConnectType.SPP;
    private volatile boolean connected;
    private BluetoothGatt gatt;
    /**
     * Set by onServicesDiscovered and handed on in BLEInit; it is not cleared on disconnect.
     */
    private BluetoothGattCharacteristic writeChara;

    public static ConnSession getInstance() {
        return ourInstance;
    }

    private ConnSession() {
        EventBus.getDefault().register(this);
    }

    /**
     * connectGatt needs a context; SppConnectMain.init hands it over.
     */
    public void init(Context context) {
        // The application context is kept rather than the caller's, so an activity passed in is
        // not held by the singleton.
        this.context = context.getApplicationContext();
        // After uninit has unregistered it, init registers the singleton again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void uninit() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        closeGatt();
    }

    /**
     * The type of the last connection asked for; SPP until then.
     */
    public Event.ConnectType getType() {
        return type;
    }

    public boolean isConnected() {
        return connected;
    }

    public synchronized void onEvent(Event.Connect event) {
        // The type is recorded for SPP connects too, but only a BLE connect opens a GATT here.
        type = event.getType();
        if (event.isBle()) {
            // The previous GATT is closed first, so only one handle is open at a time.
            closeGatt();
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(event.getMac());
            gatt = device.connectGatt(context, false, gattCallback);
        }
    }

    public void onEvent(Event.DisConnect event) {
        if (event.getType() == Event.ConnectType.BLE && gatt != null) {
            // This only asks for the disconnect; closing the handle and posting Disconnected
            // happen in the connection callback.
            gatt.disconnect();
        }
    }

    public void onEvent(Event.BTConnected event) {
        connected = true;
    }

    public void onEvent(Event.Disconnected event) {
        connected = false;
    }

    /**
     * Synchronized with onEvent(Connect) and the disconnect callback, which also read and write
     * gatt.
     */
    private synchronized void closeGatt() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    /**
     * Both connectors post Disconnected; this one for a GATT that went down.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            log.debug("gatt state {} status {}", newState, status);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Services are discovered on every connect; the data service is chosen from the
                // result.
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                g.close();
                // Clears the field only if it still holds this handle, so a late disconnect of an
                // old GATT does not drop a newer connection.
                synchronized (ConnSession.this) {
                    if (g == gatt) {
                        gatt = null;
                    }
                }
                EventBus.getDefault().post(new Event.Disconnected(Event.ErrorCode.DeviceDisConnected));
            }
        }

        /**
         * The data service is the first one with a characteristic to write and one that notifies.
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            // Within a service, the first characteristic with WRITE or WRITE_NO_RESPONSE and the
            // first with NOTIFY are taken; one characteristic may fill both roles. The first
            // service that has both wins.
            for (BluetoothGattService service : g.getServices()) {
                BluetoothGattCharacteristic write = null;
                BluetoothGattCharacteristic notify = null;
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    int p = c.getProperties();
                    if (write == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        write = c;
                    }
                    if (notify == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        notify = c;
                    }
                }
                if (write != null && notify != null) {
                    writeChara = write;
                    g.setCharacteristicNotification(notify, true);
                    BluetoothGattDescriptor config = notify.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                    // Without the config descriptor, no descriptor write follows, so postInit runs
                    // at once instead of from onDescriptorWrite.
                    if (config != null) {
                        config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        g.writeDescriptor(config);
                    } else {
                        postInit(g);
                    }
                    return;
                }
            }
            log.error("no data service on {}", g.getDevice().getAddress());
            // With no data service the link is dropped. The disconnect callback then posts
            // Disconnected.
            g.disconnect();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // The config descriptor is the only one this class writes, so this callback marks that
            // notifications are enabled.
            postInit(g);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                EventBus.getDefault().post(new EventWrite.L0WriteDone());
            } else {
                EventBus.getDefault().post(new EventWrite.L0WriteFail());
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            // The bytes are cloned so that a later notification cannot change the array a
            // subscriber still holds.
            EventBus.getDefault().post(new EventRead.L0ReadDone(c.getValue().clone()));
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            EventBus.getDefault().post(new EventRSSI(rssi));
        }
    };

    /**
     * The D101 reports itself connected only once it has answered the auth request
     * (DatahubInit); any other machine is connected as soon as its data service is ready.
     */
    private void postInit(BluetoothGatt g) {
        BluetoothDevice device = g.getDevice();
        String name = device.getName();
        // Any name containing "D101" counts as D101, while a null name or any other name counts as
        // M2. For example, "D101-4F2A" gives D101 and "M2-7731" gives M2.
        Event.ConnectMachine machine = name != null && name.contains("D101")
                ? Event.ConnectMachine.D101 : Event.ConnectMachine.M2;
        // BLEInit carries the GATT and write characteristic to the subscribers that send data,
        // with the machine as its ordinal.
        EventBus.getDefault().post(new Event.BLEInit(g, writeChara, machine.ordinal()));
        if (machine != Event.ConnectMachine.D101) {
            EventBus.getDefault().post(new Event.BTConnected(name, device.getAddress()));
        }
    }
}
