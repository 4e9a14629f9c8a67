/*
 * Runs the classic Bluetooth serial link as one shared instance driven by EventBus events.
 * StartScanner and StopScanner control discovery, Connect of the SPP type bonds or connects off
 * the posting thread, and DisConnect closes the link. init must be called first: it registers the
 * receiver for found devices and bond changes and subscribes to the bus, and unRegister undoes
 * both. The socket field holds the one live link. close posts Disconnected only when it actually
 * closed a socket, so a failed connect posts its own.
 */
package com.melvelia.libbluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

import org.scf4a.ConnSession;
import org.scf4a.Event;
import org.scf4a.EventRead;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The SPP connector: scans with the classic discovery, bonds when the device is not bonded yet,
 * opens the RFCOMM socket, hands its output stream to the data layers (SPPInitOutStream) and
 * posts every read of its input stream as L0ReadDone.
 */
public class SppConnectMain {
    /**
     * The standard Serial Port Profile UUID, which RFCOMM uses to find the serial channel on the
     * device.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static SppConnectMain ourInstance = new SppConnectMain();

    private final Logger log = LoggerFactory.getLogger(getClass().getSimpleName());
    private Context context;
    /**
     * volatile because the connect, reader and event threads all read it. It is set only after a
     * successful connect and cleared only in close.
     */
    private volatile BluetoothSocket socket;
    /** device whose bonding was started; it is connected once bonded */
    private volatile BluetoothDevice bonding;

    public static SppConnectMain getInstance() {
        return ourInstance;
    }

    private SppConnectMain() {
    }

    public void init(Context context) {
        // The receiver is registered only when the application context changes, so repeated init
        // calls do not add it twice.
        if (this.context != context.getApplicationContext()) {
            this.context = context.getApplicationContext();
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            this.context.registerReceiver(receiver, filter);
        }
        ConnSession.getInstance().init(context);
        // The check lets init run again without EventBus rejecting a second registration of the
        // same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The context is cleared so that a later init registers the receiver again.
        if (context != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
        close();
    }

    public void onEvent(Event.StartScanner event) {
        BluetoothAdapter.getDefaultAdapter().startDiscovery();
    }

    public void onEvent(Event.StopScanner event) {
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
    }

    /**
     * Runs on an EventBus background thread, so the blocking connect does not hold up the thread
     * that posted the event.
     */
    public void onEventAsync(Event.Connect event) {
        if (event.getType() != Event.ConnectType.SPP) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!adapter.isEnabled()) {
            log.error("bluetooth is off");
            return;
        }
        // Discovery is cancelled first because a running scan slows the RFCOMM connect.
        adapter.cancelDiscovery();
        BluetoothDevice device = adapter.getRemoteDevice(event.getMac());
        // Connects at once when the device is already bonded or createBond returns false. When
        // bonding starts, the receiver connects after the bond completes.
        if (device.getBondState() != BluetoothDevice.BOND_BONDED && device.createBond()) {
            bonding = device;
        } else {
            connect(device);
        }
    }

    public void onEvent(Event.DisConnect event) {
        if (event.getType() == Event.ConnectType.SPP) {
            close();
        }
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                EventBus.getDefault().post(new Event.BackScanResult(device));
            } else if (bonding != null && bonding.equals(device)) {
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                // Any settled state, bonded or failed, ends the wait; only BOND_BONDING keeps the
                // device pending.
                if (state != BluetoothDevice.BOND_BONDING) {
                    bonding = null;
                }
                if (state == BluetoothDevice.BOND_BONDED) {
                    // A new thread is used because connect blocks, and onReceive runs on the main
                    // thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            connect(device);
                        }
                    }).start();
                }
            }
        }
    };

    private void connect(BluetoothDevice device) {
        // The old link is closed first, so its Disconnected is posted before this attempt begins.
        close();
        final BluetoothSocket s;
        BluetoothSocket created = null;
        try {
            s = device.createRfcommSocketToServiceRecord(SPP_UUID);
            created = s;
            s.connect();
            // socket is set only after connect succeeds, so a close during the attempt leaves the
            // half-open socket alone.
            socket = s;
            // Posted ahead of BTConnected, so the stream event goes out before the connection is
            // announced.
            EventBus.getDefault().post(new Event.SPPInitOutStream(s.getOutputStream()));
        } catch (IOException e) {
            log.error("connect {} failed", device.getAddress(), e);
            // Only a socket that was actually created is closed; if socket creation itself throws,
            // created stays null.
            if (created != null) {
                try {
                    created.close();
                } catch (IOException ignored) {
                }
            }
            // Posted here directly because socket was never set, so close would post nothing.
            EventBus.getDefault().post(new Event.Disconnected(Event.ErrorCode.DeviceDisConnected));
            return;
        }
        EventBus.getDefault().post(new Event.BTConnected(device.getName(), device.getAddress()));
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(s);
            }
        }, "spp-read");
        // A daemon thread, so a blocked read does not keep the process from exiting.
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * Posts each read as it comes; FieldLengthReadL1 puts the frames together. A link that drops
     * by itself is reported as Disconnected.
     */
    private void read(BluetoothSocket s) {
        byte[] buffer = new byte[1024];
        try {
            InputStream in = s.getInputStream();
            int n;
            // A return of -1 at end of stream ends the loop. Each chunk is copied because buffer
            // is reused by the next read.
            while ((n = in.read(buffer)) > 0) {
                EventBus.getDefault().post(new EventRead.L0ReadDone(Arrays.copyOf(buffer, n)));
            }
        } catch (IOException e) {
            log.debug("read ended: {}", e.toString());
        }
        // The link is closed only if socket is still s, so an old reader cannot close a newer link
        // that replaced it. After close has already run elsewhere, socket is null and no second
        // Disconnected is posted.
        synchronized (this) {
            if (socket == s) {
                close();
            }
        }
    }

    /**
     * Synchronized with the reader's check, so testing and clearing socket happen as one step.
     */
    private synchronized void close() {
        BluetoothSocket s = socket;
        if (s != null) {
            // Cleared before closing, so the reader, woken by the closed socket, sees that this
            // close already happened.
            socket = null;
            try {
                s.close();
            } catch (IOException e) {
                log.error("close", e);
            }
            EventBus.getDefault().post(new Event.Disconnected(Event.ErrorCode.DeviceDisConnected));
        }
    }
}
