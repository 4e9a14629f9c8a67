/*
 * Bottom write layer for BLE. setData loads bytes into the stored write characteristic, and
 * write() pushes them through the stored GATT handle, posting L0WriteFail when the platform
 * refuses the write. setBluetoothGatt and setWriteChara must be called before either method, and
 * setIsD101Connect chooses the write type. resetMpos is a separate path that sends a fixed frame
 * on its own thread for a close-device command.
 */
package org.ixnenia.aio;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.melvelia.common.ByteUtils;

import de.greenrobot.event.EventBus;

import org.ixnenia.protocol.PackageUtils;
import org.scf4a.EventWrite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BluetoothGattWriteL0 implements WriteL0 {
    BluetoothGatt mBluetoothGatt;
    BluetoothGattCharacteristic mWriteChara;
    Logger log = LoggerFactory.getLogger(getClass().getSimpleName());
    private int connectedMachine;

    /**
     * Compares only the first two bytes of data, so the array must hold at least two; any other
     * command is logged and ignored. The fixed frame is written on a new thread and reported as
     * L2WriteDone on success, or as L0WriteFail on a refused write or any exception.
     */
    @TargetApi(18)
    public void resetMpos(byte[] data) {
        log.info("reset Mpos instruction {} ", ByteUtils.byteArray2HexStringWithSpace(data));
        if (data[0] == PackageUtils.CMD_MANAGE_CLOSEDEVICE[0] && data[1] == PackageUtils.CMD_MANAGE_CLOSEDEVICE[1]) {
            new Thread(new Runnable() {
                @Override public void run() {

                    try {
                        final byte[] data = new byte[]{
                                (byte) 0x4c,
                                (byte) 0x4b,
                                (byte) 0x00,
                                (byte) 0x05,
                                (byte) 0x2f,
                                (byte) 0xd1,
                                (byte) 0xa0,
                                (byte) 0x01,
                                (byte) 0x01,
                                (byte) 0x03,
                                (byte) 0x58};
                        // The frame goes out with whatever write type the characteristic currently
                        // holds.
                        mWriteChara.setValue(data);
                        log.debug("send data: \n{}", ByteUtils.byteArray2HexStringWithSpace(data));
                        boolean is_current_write_success = mBluetoothGatt.writeCharacteristic(mWriteChara);

                        if (!is_current_write_success) {
                            EventBus.getDefault().post(new EventWrite.L0WriteFail());
                        } else {
                            EventBus.getDefault().post(new EventWrite.L2WriteDone(EventWrite.TYPE.Data));
                        }
                    } catch (Exception E) {
                        log.error("write data fail");
                        EventBus.getDefault().post(new EventWrite.L0WriteFail());
                        E.printStackTrace();
                    }
                }
            }).start();

        }
    }

    public void setBluetoothGatt(BluetoothGatt bluetoothGatt) {
        this.mBluetoothGatt = bluetoothGatt;
    }

    @TargetApi(18)
    @Override
    public void setData(byte[] data) {
        // Only stores the bytes; nothing is sent until write() is called.
        mWriteChara.setValue(data);
    }

    /**
     * Until this is called, connectedMachine is 0, so write() uses write-without-response.
     */
    public void setIsD101Connect(int isconnected) {
        log.debug("connect to machine is : {}", isconnected);
        this.connectedMachine = isconnected;
    }

    public void setWriteChara(BluetoothGattCharacteristic writeChara) {
        this.mWriteChara = writeChara;
    }

    /**
     * Any machine type other than 1 forces write-without-response before each write; for type 1
     * the characteristic keeps its current write type. A false result from writeCharacteristic is
     * both posted as L0WriteFail and returned to the caller.
     */
    @TargetApi(18)
    @Override
    public boolean write() {
        if (1 != connectedMachine) {
            mWriteChara.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        }
        boolean is_current_write_success = mBluetoothGatt.writeCharacteristic(mWriteChara);
        if (!is_current_write_success) {
            EventBus.getDefault().post(new EventWrite.L0WriteFail());
        }
        return is_current_write_success;
    }
}
