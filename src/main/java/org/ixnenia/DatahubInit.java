/*
 * Wires the transport layers to the event bus whenever a Bluetooth link comes up. A BLE init
 * builds a GATT writer and an SPP init an output-stream writer, and either one becomes the bottom
 * of the WriteL1/WriteL2 chain before the shared reader, session and protocol objects are
 * re-registered. The single instance registers itself on the default EventBus when the class
 * loads, so connection events reach it without any explicit call. The static flags record which
 * link type was set up last and steer requestResetMpos to the matching writer. For machine type 1,
 * an auth request goes out 100 ms after setup, and an OK AuthInfo reply is turned into a
 * BTConnected event.
 */
package org.ixnenia;

import android.bluetooth.BluetoothDevice;

import com.melvelia.common.LogUtils;
import com.melvelia.oaf.device.AuthInfo;
import com.melvelia.libpboc.Status;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import org.ixnenia.aio.BluetoothGattWriteL0;
import org.ixnenia.aio.FieldLengthReadL1;
import org.ixnenia.aio.OutputStreamWriteL0;
import org.ixnenia.aio.WriteL1;
import org.ixnenia.aio.WriteL2;
import org.ixnenia.protocol.CmdMgr;
import org.ixnenia.protocol.MPos;
import org.ixnenia.protocol.PackageUtils;
import org.ixnenia.session.Session;
import org.scf4a.Event;

import rx.Observable;
import rx.functions.Action1;

public class DatahubInit {

    /**
     * Milliseconds between finishing BLE setup and sending the auth request.
     */
    private static final int AUTH_DELAY = 100;
    private static DatahubInit ourInstance = new DatahubInit();
    private BluetoothGattWriteL0 gattwriterl0 = new BluetoothGattWriteL0();
    private WriteL1 writerl1 = new WriteL1();
    private WriteL2 writerl2 = new WriteL2();
    private FieldLengthReadL1 readl1 = new FieldLengthReadL1();
    private Session session = new Session();
    private MPos mPos = new MPos();
    private D101Init d101init;
    private OutputStreamWriteL0 outputStreamWriteL0 = new OutputStreamWriteL0();
    private static boolean is_spp_connected = false;
    private static boolean is_ble_connected = false;
    private PackageUtils packageUtils = new PackageUtils();
    private BluetoothDevice mBluetoothDevice;
    static {
        init();
    }
    private DatahubInit() {
        session.setPackageUtils(packageUtils);
    }

    public static DatahubInit getInstance() {
        return ourInstance;
    }

    private static void init() {
        if (!EventBus.getDefault().isRegistered(ourInstance)) {
            EventBus.getDefault().register(ourInstance);
        }
    }

    /**
     * Uses mBluetoothDevice, which only the BLE init path with machine type 1 assigns, so the name
     * and address come from that connection; any non-OK status is only logged.
     */
    public void onEventMainThread(AuthInfo authInfo) {
        String address = mBluetoothDevice.getAddress();
        if (authInfo.getStatus() == Status.OK) {
            LogUtils.debug("Auth OK");
            EventBus.getDefault().post(new Event.BTConnected(mBluetoothDevice.getName(), address));
        } else {
            LogUtils.error("Auth FAIL");
        }
    }

    /**
     * Rebuilds the BLE write path. The previous D101Init subscriber is dropped before a new one is
     * made, so at most one stays registered. Its RSSI reader, fed this event's GATT, becomes the
     * session's RSSI source.
     */
    public void onEventMainThread(Event.BLEInit event$BLEInit) {
        is_spp_connected = false;
        is_ble_connected = true;
        session.reSetMpos();
        if (d101init != null && EventBus.getDefault().isRegistered(d101init)) {
            EventBus.getDefault().unregister(d101init);
        }
        d101init = new D101Init();
        LogUtils.error("connected to machine = {}", event$BLEInit.getConnectedMachine() + "");
        // Only machine type 1 hands the GATT to the OTA manager. The same value reaches the GATT
        // writer below, which picks its write type from it.
        if (1 == event$BLEInit.getConnectedMachine()) {
            d101init.initD101ota(event$BLEInit.getBluetoothGatt());
        }
        d101init.setRssi(event$BLEInit);
        session.setRssi(d101init.getRssi());
        gattwriterl0.setBluetoothGatt(event$BLEInit.getBluetoothGatt());
        gattwriterl0.setWriteChara(event$BLEInit.getWriteChara());
        gattwriterl0.setIsD101Connect(event$BLEInit.getConnectedMachine());
        // Builds the chain bottom-up: L0 into L1, then L1 into L2. The connection-type flag is
        // true here and false on the SPP path.
        writerl1.setL0(gattwriterl0);
        writerl2.setL1(writerl1);
        writerl2.setConnectionType(true);
        // Unregistering first and then registering leaves each pipeline object, including the new
        // d101init, registered exactly once, even if an earlier link left them on the bus.
        unregDatahub();
        regDatahub();
        if (1 == event$BLEInit.getConnectedMachine()) {
            mBluetoothDevice = event$BLEInit.getDevice();
            final String address = mBluetoothDevice.getAddress();
            // The timer fires on RxJava's default computation scheduler, so the auth call runs off
            // the main thread. address is captured now, so the request targets this connection
            // even if a later init replaces mBluetoothDevice.
            Observable.timer(AUTH_DELAY, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    /** request auth info */
                    CmdMgr.getInstance().auth(address);
                }
            });
        }
    }

    /**
     * Only detaches the pipeline subscribers; the writers and link flags keep their last values
     * until the next init event.
     */
    public void onEventMainThread(Event.Disconnected event$Disconnected) {
        unregDatahub();
    }

    /**
     * SPP path: switches packaging to the M2 protocol version and uses the stream writer as L0.
     * d101init is left as it was.
     */
    public void onEventMainThread(Event.SPPInitOutStream event$SPPInitOutStream) {
        is_spp_connected = true;
        is_ble_connected = false;
        session.reSetMpos();
        /** M2 use protocol version  */
        packageUtils.setProtocolVersion(PackageUtils.ProtocolType.M2);
        outputStreamWriteL0.setOut(event$SPPInitOutStream.getOutStream());
        writerl1.setL0(outputStreamWriteL0);
        writerl2.setL1(writerl1);
        writerl2.setConnectionType(false);
        unregDatahub();
        regDatahub();
    }

    /**
     * Each registration is guarded, so repeated calls never double-register; d101init is included
     * only once a BLE init has created one.
     */
    public void regDatahub() {
        if (!EventBus.getDefault().isRegistered(writerl1)) {
            EventBus.getDefault().register(writerl1);
        }
        if (!EventBus.getDefault().isRegistered(writerl2)) {
            EventBus.getDefault().register(writerl2);
        }
        if (!EventBus.getDefault().isRegistered(readl1)) {
            EventBus.getDefault().register(readl1);
        }
        if (!EventBus.getDefault().isRegistered(session)) {
            EventBus.getDefault().register(session);
        }
        if (!EventBus.getDefault().isRegistered(mPos)) {
            EventBus.getDefault().register(mPos);
        }
        if (d101init != null && !EventBus.getDefault().isRegistered(d101init)) {
            EventBus.getDefault().register(d101init);
        }
    }

    /**
     * Sends the reset instruction through the writer for the link type recorded by the last init
     * event; if neither flag is set, nothing is sent.
     */
    public void requestResetMpos(byte[] instruction) {
        // MPOS:1 (Bluetooth)
        if (is_ble_connected && gattwriterl0 != null) {
            gattwriterl0.resetMpos(instruction);
            // MPOS:2 (SPP)
        } else if (is_spp_connected && outputStreamWriteL0 != null) {
            outputStreamWriteL0.resetMpos(instruction);
        }
    }

    /**
     * Detaches only the singleton itself; the pipeline objects stay registered until unregDatahub
     * runs.
     */
    public void uninit() {
        if (EventBus.getDefault().isRegistered(ourInstance)) {
            EventBus.getDefault().unregister(ourInstance);
        }
    }

    /**
     * Counterpart of regDatahub, run before each re-registration and on disconnect.
     */
    public void unregDatahub() {
        if (EventBus.getDefault().isRegistered(writerl1)) {
            EventBus.getDefault().unregister(writerl1);
        }
        if (EventBus.getDefault().isRegistered(writerl2)) {
            EventBus.getDefault().unregister(writerl2);
        }
        if (EventBus.getDefault().isRegistered(readl1)) {
            EventBus.getDefault().unregister(readl1);
        }
        if (EventBus.getDefault().isRegistered(session)) {
            EventBus.getDefault().unregister(session);
        }
        if (EventBus.getDefault().isRegistered(mPos)) {
            EventBus.getDefault().unregister(mPos);
        }
        if (d101init != null) {
            EventBus.getDefault().unregister(d101init);
        }
    }

}
