/*
 * Drives an over-the-air firmware update on a BLE device through an external OTA manager object. A
 * GATT handle must first be supplied via initBluetoothGatt. startUpdate checks the file, the link
 * and the OTA service before it starts, then registers on the event bus. While registered, the
 * instance passes 6- or 8-byte L0 reads and L0 write completions to the manager, and a polling
 * thread posts progress until 100 percent or an error. mStopUpdate is shared between the event
 * handlers and that thread.
 */
package org.ixnenia.aio;

import android.bluetooth.BluetoothGatt;

import com.quintic.libota.BluetoothLeInterface;
import com.quintic.libota.bleGlobalVariables;
import com.quintic.libota.otaManager;
import com.quintic.libota.otaResult;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.ixnenia.protocol.OtaEvent;
import org.scf4a.Event;
import org.scf4a.EventRead;
import org.scf4a.EventWrite;

public class OtaUpdateManager {

    otaManager updateManager;
    private BluetoothGatt mBluetoothGatt;
    private static OtaUpdateManager instance;

    static {
        instance = new OtaUpdateManager();
    }

    /**
     * True whenever no update is running; the polling loop exits once it reads true.
     */
    boolean mStopUpdate;

    public OtaUpdateManager() {
        updateManager = new otaManager();
        mStopUpdate = true;
    }

    public static OtaUpdateManager getInstance() {
        return instance;
    }

    /**
     * Needs a GATT handle and the library's OTA service UUID among the device's discovered
     * services.
     */
    private boolean isOtaServiceSupported() {
        return mBluetoothGatt != null &&
                mBluetoothGatt.getService(bleGlobalVariables.UUID_QUINTIC_OTA_SERVICE) != null;
    }

    private void registEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void startUpdateProgress() {
        mStopUpdate = false;
        new Thread(update).start();
    }

    /**
     * Polls every 300 ms. otaGetProcess fills progress, and indices 0, 1 and 2 go into
     * ProgressInfo as percent, uppPercent and dldPercent. Any result other than success posts
     * ERR_OTHER and stops. The thread unregisters the instance when it leaves the loop.
     */
    Runnable update = new Runnable() {
        @Override
        public void run() {
            int percent;
            int uppPercent;
            int dldPercent;
            final int count = 8;

            final int[] progress = new int[count];
            while (!mStopUpdate) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (Thread.currentThread().isInterrupted()) {
                    continue;
                }
                if (updateManager.otaGetProcess(progress) == otaResult.OTA_RESULT_SUCCESS) {
                    if (progress != null && progress.length > 3) {

                        percent = progress[0];
                        uppPercent = progress[1];
                        dldPercent = progress[2];

                        OtaEvent.ProgressInfo progressInfo = new OtaEvent.ProgressInfo(percent, uppPercent, dldPercent);

                        // Example: progress[0] = 40 posts one RESULT_UPDATING; 100 posts
                        // RESULT_UPDATING, then RESULT_SUCCESS, and stops the manager.
                        if (percent < 100) {
                            EventBus.getDefault().post(new OtaEvent.OtaResult(OtaEvent.ResultCode.RESULT_UPDATING, progressInfo));
                        } else if (percent >= 100) {
                            EventBus.getDefault().post(new OtaEvent.OtaResult(OtaEvent.ResultCode.RESULT_UPDATING, progressInfo));
                            EventBus.getDefault().post(new OtaEvent.OtaResult(OtaEvent.ResultCode.RESULT_SUCCESS, progressInfo));
                            updateManager.otaStop();
                            mStopUpdate = true;
                            break;
                        }
                    }
                } else {
                    EventBus.getDefault().post(new OtaEvent.OtaResult(OtaEvent.ResultCode.ERR_OTHER, null));
                    updateManager.otaStop();
                    mStopUpdate = true;
                    break;
                }
            }
            unregistEvent();
        }
    };

    final void unregistEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void initBluetoothGatt(BluetoothGatt bluetoothGatt) {
        this.mBluetoothGatt = bluetoothGatt;
    }

    public void onEventMainThread(OtaEvent.OtaUpdateEvent ota_update) {
        if (ota_update != null) {
            if (ota_update.getFilePath() != null) {
                startUpdate(ota_update.getFilePath());
            }
        }
    }

    /**
     * Only the DeviceDisConnected code stops the update and clears the handle; other disconnect
     * codes leave both as they are. The polling thread exits on its next check.
     */
    public void onEventMainThread(Event.Disconnected event$Disconnected) {
        if (event$Disconnected.getError().equals(Event.ErrorCode.DeviceDisConnected)) {
            mStopUpdate = true;
            if (null != updateManager) {
                updateManager.otaStop();
                unregistEvent();
            }
            mBluetoothGatt = null;
        }
    }

    /**
     * Only 6- or 8-byte reads are treated as OTA responses; the data is cloned before it is handed
     * over.
     */
    public void onEventMainThread(EventRead.L0ReadDone readDone) {
        final byte[] data;
        if (readDone != null) {
            data = readDone.getData().clone();
            if (data != null && (data.length == 8 || data.length == 6)) {
                updateManager.otaGetResult(data);
            }
        }
    }

    /**
     * Forwards every L0 write completion to the OTA manager while this instance is registered.
     */
    public void onEventMainThread(EventWrite.L0WriteDone writeDone) {
        if (updateManager != null) {
            updateManager.notifyWriteDataCompleted();
        }
    }

    /**
     * Checks run in this order: file, connection, OTA service; each failure posts its own error
     * code and returns. mStopUpdate is cleared before otaStart. If otaStart fails, the flag is
     * restored and the instance unregisters, and no result event is posted.
     */
    public void startUpdate(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            EventBus.getDefault().post(
                    new OtaEvent.OtaResult(OtaEvent.ResultCode.ERR_FILE_NOT_EXIST, null));
            return;
        }

        if (mBluetoothGatt == null) {
            EventBus.getDefault().post(
                    new OtaEvent.OtaResult(OtaEvent.ResultCode.ERR_NOT_CONNECT, null));
            return;
        }

        if (!isOtaServiceSupported()) {
            EventBus.getDefault().post(new OtaEvent.OtaResult(OtaEvent.ResultCode.ERR_NOT_SUPPORT_OTA, null));
            return;
        }
        // A fresh interface object is built for each attempt and bound to the current GATT handle;
        // this local name shadows the static singleton field.
        UpdateInstance instance = new UpdateInstance();
        instance.bleInterfaceInit(mBluetoothGatt);
        registEvent();
        mStopUpdate = false;

        if (updateManager.otaStart(filePath, instance) == otaResult.OTA_RESULT_SUCCESS) {
            startUpdateProgress();
        } else {
            mStopUpdate = true;
            unregistEvent();
        }
    }

    /**
     * Adds nothing to the library base class beyond forwarding bleInterfaceInit.
     */
    static class UpdateInstance extends BluetoothLeInterface {

        @Override
        public boolean bleInterfaceInit(BluetoothGatt gatt) {
            return super.bleInterfaceInit(gatt);
        }
    }
}
