/*
 * Drives a card-reader terminal over Bluetooth SPP through a single shared controller. It scans
 * for devices, connects, reads magnetic-stripe and IC cards, gets PIN blocks and MACs, and loads
 * keys, then reports every outcome to one DQSwiperControllerListener. Requests go out through the
 * APIProxy interfaces, and the answers come back on the anonymous callback objects held in fields.
 * Those callbacks share per-transaction state (amount, card type, field 55 data, PIN flag) through
 * instance fields. A card read is a chain of calls: startSwiper, then onReceiveCheckCard, then for
 * IC cards requestPbocStart and onReceivePbocStart, and finally requestGetMagCardData and
 * onReceiveEncryptedMagData. Working keys load in a fixed TAK, TDK, TPK order while
 * importWorkingKey blocks its caller.
 */
package com.melvelia.dc;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.melvelia.common.ByteUtils;
import com.melvelia.common.Des;
import com.melvelia.common.LogUtils;
import com.melvelia.libbluetooth.SppConnectMain;
import com.melvelia.oaf.apiv2.APIProxy;
import com.melvelia.oaf.apiv2.BlueToothOperateInterface;
import com.melvelia.oaf.apiv2.BlueToothOperateListener;
import com.melvelia.oaf.apiv2.CallBackCardInterface;
import com.melvelia.oaf.apiv2.CallBackDeviceInterface;
import com.melvelia.oaf.apiv2.CallBackPCIKeyInterface;
import com.melvelia.oaf.apiv2.CallBackPinpadInterface;
import com.melvelia.oaf.apiv2.RequestCardInterface;
import com.melvelia.oaf.apiv2.RequestDeviceInterface;
import com.melvelia.oaf.apiv2.RequestPCIKeyInterface;
import com.melvelia.oaf.apiv2.RequestPinpadInterface;
import com.melvelia.oaf.card.CardTypeInfo;
import com.melvelia.oaf.card.StartPbocOptionAttribute;
import com.melvelia.oaf.card.magcardinfonew;
import com.melvelia.oaf.device.HWVer;
import com.melvelia.oaf.device.UpdateProgress;
import com.melvelia.oaf.key.PCIKEYResult;
import com.melvelia.oaf.pinpad.PinBlock;
import com.melvelia.oaf.pinpad.PinpadMacData;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.ixnenia.DatahubInit;
import org.scf4a.ConnSession;
import org.scf4a.Event;

public class DQSwiperController implements Serializable {
    /**
     * Result codes passed to the listener's onError. Other callbacks in this class also pass raw
     * numbers to onError, so not every code the listener sees is one of these constants.
     */
    public final static int DCSWIPER_ERROR_OK = 0x0000;
    public final static int DCSWIPER_ERROR_TRANS_REFUSE = 0x07D0;
    public final static int DCSWIPER_ERROR_TRANS_SERVICE_NOTALLOW = 0x07D1;
    public final static int DCSWIPER_ERROR_TRANS_EXCEPTION = 0x07D2;
    public final static int DCSWIPER_ERROR_BLT_SERVICE_NOT_USE = 0x07D3;
    public final static int DCSWIPER_ERROR_PASSWORD_NONE = 0x07D4;

    public final static int DCSWIPER_ERROR_READ_TRACK1 = 0x03EB;
    public final static int DCSWIPER_ERROR_READ_TRACK2 = 0x03EC;
    public final static int DCSWIPER_ERROR_READ_TRACK3 = 0x03ED;
    public final static int DCSWIPER_ERROR_SWIPER_IC = 0x03EE;
    public final static int DCSWIPER_ERROR_TRANSMITING = 0x03EF;
    public final static int DCSWIPER_ERROR_OPERATE_CARD_WRONG = 0x03F0;
    public final static int DCSWIPER_ERROR_OPERATE_CARD_NEED = 0x03F2;

    public final static int DCSWIPER_ERROR_READ_CARDNUMBER = 0x1002;
    public final static int DCSWIPER_ERROR_FAILED = 0x2711;

    /**
     * Static, yet assigned each time the constructor runs. Every method checks it for null before
     * use.
     */
    static BlueToothOperateInterface blueToothOperateInterface;
    /**
     * Keys of the maps handed to onReturnCardInfo and onReturnDeviceInfo.
     */
    public static final String DCSWIPER_RETURN_MAP_KEY_CARDNUMBER = "CARDNUMBER";
    public static final String DCSWIPER_RETURN_MAP_KEY_TRACK1 = "TRACK1";
    public static final String DCSWIPER_RETURN_MAP_KEY_TRACK2 = "TRACK2";
    public static final String DCSWIPER_RETURN_MAP_KEY_TRACK3 = "TRACK3";
    public static final String DCSWIPER_RETURN_MAP_KEY_TRACK2LENGTH = "TRACK2LENGTH";
    public static final String DCSWIPER_RETURN_MAP_KEY_TRACK1LENGTH = "TRACK1LENGTH";
    public static final String DCSWIPER_RETURN_MAP_KEY_TRACK3LENGTH = "TRACK3LENGTH";
    public static final String DCSWIPER_RETURN_MAP_KEY_EXPIRED = "EXPIRED";
    public static final String DCSWIPER_RETURN_MAP_KEY_KSN = "KSN";
    public static final String DCSWIPER_RETURN_MAP_KEY_RANDOM = "RANDOM";
    public static final String DCSWIPER_RETURN_MAP_KEY_NEEDPIN = "NEEDPIN";
    public static final String DCSWIPER_RETURN_MAP_KEY_CRDSQN = "CRDSQN";
    public static final String DCSWIPER_RETURN_MAP_KEY_CARDTYPE = "CARDTYPE";
    public static final String DCSWIPER_RETURN_MAP_KEY_TERMINALSN = "TERMINALSN";
    public static final String DCSWIPER_RETURN_MAP_KEY_ICDATA = "ICDATA";
    public static final String DCSWIPER_RETURN_MAP_KEY_ICCARDFLAG = "ICCARDFLAG";

    /**
     * Dereferenced without a null check in almost every callback and in startScan, stopScan and
     * startSwiper, so it must be set before any scan, connect or card request.
     */
    DQSwiperControllerListener dcSwiperControllerListener;
    /**
     * Devices found by the current scan. startScan clears it, and the discovery callback adds to
     * it once per distinct device name.
     */
    List listDQBleDevice = new ArrayList();

    private RequestDeviceInterface deviceInterface;
    private RequestPinpadInterface requestPinInterface;
    private RequestPCIKeyInterface requestPcikeyInterfaceRequest;
    RequestCardInterface requestCardInterface;

    /**
     * Written by the worker thread that onReceiveUpdateWorkingKey starts and read by
     * importWorkingKey after it wakes. volatile makes the writes visible across those threads.
     */
    volatile boolean boolWorkKeyTak = false;
    volatile boolean boolWorkKeyTdk = false;
    volatile boolean boolWorkKeyTpk = false;

    /**
     * Kept from startSwiper in its dotted form and reused as the authorised amount when an IC card
     * flow starts.
     */
    String money = "0.00";
    String pinBlockString;
    String pinMacString;
    String randomString;
    /**
     * Filled by onReceivePbocStart with the card's TLV data as hex, then filtered by getSort55
     * when the card info map is built.
     */
    String data55 = "";
    /**
     * "00" when the card reported no PIN needed, "01" otherwise. It is set back to "01" after each
     * card result or read error, so the next transaction starts from "01".
     */
    String needPin = "01";
    /**
     * Raw card type from the last onReceiveCheckCard. onReceiveEncryptedMagData uses it to decide
     * whether IC fields go into the result map.
     */
    int type = 0;
    private int pinOuttime = 60;
    String transNumID = "";
    int cardType;
    String[] filterName;


    /**
     * Lazily created by getInstance. The private constructor allows no other instance.
     */
    private static DQSwiperController dqSwiperController = null;

    /**
     * Starts the connection, data and SPP singletons, then gets each request interface from
     * APIProxy, registering this object's callback fields as the receivers.
     */
    private DQSwiperController(Context context) {
        ConnSession.getInstance();
        DatahubInit.getInstance();
        SppConnectMain.getInstance().init(context);

        // The callback objects passed here are instance-field initializers. Java runs those before
        // the constructor body, so none of them is null at this point.
        blueToothOperateInterface = APIProxy.getBlueTooth(blueToothOperateListener);
        deviceInterface = APIProxy.getDevice(callBackDeviceInterface);//获取主功能接口对象
        requestPinInterface = APIProxy.getPin(callBackPinpadInterface);//获取pin接口对象
        requestCardInterface = APIProxy.getCard(callBackCardInterface);
        requestPcikeyInterfaceRequest = APIProxy.getPCIKey(callBackPCIKeyInterface);
    }

    public void setDCSwiperControllerListener(DQSwiperControllerListener dcSwiperControllerListener) {
        this.dcSwiperControllerListener = dcSwiperControllerListener;
    }

    /**
     * The context is used only on the first call. Later calls return the existing instance and
     * ignore their argument.
     */
    public static DQSwiperController getInstance(Context context) {
        if(dqSwiperController == null) {
            dqSwiperController = new DQSwiperController(context);
        }
        return dqSwiperController;
    }

    /*********************************check card*******************************************/
    public void getCloseReadCard() {
        // The result arrives in onReceiveCloseCheckCard, which reports only non-zero results.
        requestCardInterface.requestCloseCheckCard();
    }

    /**
     * Receives connection and discovery events from the Bluetooth layer.
     */
    private BlueToothOperateListener blueToothOperateListener = new BlueToothOperateListener() {
        @Override
        public void onReceiveDeviceConnected() {//收到设备连接后的回调
            // Cancelling the timer here keeps the connect timeout from firing message 1 after a
            // connection has already succeeded.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            dcSwiperControllerListener.onDeviceConnected();
        }

        @Override
        public void onReceiveDeviceDisConnected() {//收到设备断开连接后的回调
            // Setting teststep to 0 and notifying wakes a caller blocked in importWorkingKey. That
            // caller then returns false unless all three key flags were already set.
            synchronized (DQSwiperController.this) {
                teststep = 0;
                DQSwiperController.this.notifyAll();
            }
            dcSwiperControllerListener.onDeviceDisconnected();
        }

        @Override
        public void onReceiveDiscoveredDevice(BluetoothDevice device) {//所有扫描到的蓝牙设备通过此方法返回
            // With a filter, a device passes if its name contains any filter entry as a substring;
            // a device with a null name never passes. Without a filter every device passes.
            boolean boolOk = false;
            if (filterName != null) {
                for (int j = 0; j < filterName.length; j++) {
                    if (device.getName() != null && device.getName().indexOf(filterName[j]) >= 0) {
                        boolOk = true;
                    }
                }
            } else {
                boolOk = true;
            }
            // Duplicates are found by name, not address, so two devices with the same name appear
            // once.
            for (int i = 0; i < listDQBleDevice.size(); i++) {
                if (((DQBleDevice) listDQBleDevice.get(i)).getBluetoothDevice().getName().equals(device.getName())) {
                    boolOk = false;
                    break;
                }
            }

            DQBleDevice bleDevice = new DQBleDevice(device);
            if (boolOk) {
                listDQBleDevice.add(bleDevice);
            }
            // The listener gets the whole list on every discovery, even when this device was
            // filtered out or was a duplicate.
            dcSwiperControllerListener.onDeviceListRefresh(listDQBleDevice);
        }
    };
    /**
     * Receives device-management results. Only device info, set-SN and OTA progress are forwarded
     * to the listener.
     */
    private CallBackDeviceInterface callBackDeviceInterface = new CallBackDeviceInterface() {
        @Override
        public void onReceiveDeviceInfo(HWVer hwVer) {//请求获取信息成功
            Map map = new HashMap();
            // Terminal serial number and KSN are returned under the TERMINALSN and KSN keys.
            map.put(DCSWIPER_RETURN_MAP_KEY_TERMINALSN, hwVer.getMachineIFN());
            map.put(DCSWIPER_RETURN_MAP_KEY_KSN, hwVer.getKsn());
            dcSwiperControllerListener.onReturnDeviceInfo(map);
        }

        @Override
        public void onReceiveGetSn(int result, String sn) {//收到获取流水号后的回调

        }

        @Override
        public void onReceiveSetSn(int result) {//收到设置流水号后的回调
            // The set-SN result code is forwarded through onError, whether it signals success or
            // failure.
            dcSwiperControllerListener.onError(result);
        }

        @Override
        public void onReceiveRondom(byte[] rondom) {//收到请求随机数后的回调

        }

        @Override
        public void onReceiveMposReset(int result) {//收到请求复位设备后的回调

        }

        @Override
        public void onReceiveCloseDevice(int result) {//收到请求设备是否处于待工作状态的回调(即请求设备是否可以断电或进低功耗的回调)

        }

        @Override
        public void onReceiveOTAProgress(UpdateProgress result) {//收到OTA进度的回调
            // Only the progress value is passed on.
            dcSwiperControllerListener.onOTAProgress(result.getProgress());
        }

        @Override
        public void onOTAUpdateStatus(int result) {//设备返回的OTA状态码
        }

        @Override
        public void onReceiveSetBleName(int result) {//蓝牙修改名称成功
        }

        @Override
        public void onReceiveSetBleMac(int result) {//蓝牙修改网络地址成功
        }

        @Override
        public void onReceiveBleAddressAndName(String address, String name) {//获取device蓝牙名称地址成功
        }

        @Override
        public void onReceiveMposBackMain(int result) {
        }

        @Override
        public void onReceiveBatteryState(int state) {//当前电量状态
        }
    };

    private String encryptPin(String pin) {
        dcSwiperControllerListener.onEncryptPin("123456","abcd");
        return "123456";
    }

    /********************************** get working key**********************************************/
    byte[] sendtak;
    byte[] sendtdk;
    byte[] sendtpk;
    /**
     * One timer serves both the scan timeout and the connect timeout. Starting one operation
     * therefore cancels the other's pending timeout.
     */
    Timer timer;

    private class DownloadImageTask extends AsyncTask<String, Void, Integer> {
        protected Integer doInBackground(String... tmp) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return 100;
        }

        protected void onPostExecute(Integer result) {

        }
    }

    /**
     * Built with no Looper argument, so it is bound to the Looper of the thread that created the
     * controller. Timeouts posted from the Timer thread are handled on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Connect timeout: connectDevice posts this when no connection arrived in time.
                case 1: {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    dcSwiperControllerListener.onDeviceConnectedFailed();
                }
                break;

                // Scan timeout: stops scanning, then delivers the final list and the stopped
                // event.
                case 2: {
                    if (blueToothOperateInterface != null) {
                        blueToothOperateInterface.requestStopScannerBlueTooth();
                    }

                    dcSwiperControllerListener.onDeviceListRefresh(listDQBleDevice);

                    dcSwiperControllerListener.onDeviceScanStopped();

                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
                break;
            }
        }
    };

    /**
     * Returns false when no Bluetooth interface is present, otherwise whatever the Bluetooth layer
     * reports.
     */
    public boolean isConnected() {
        if (blueToothOperateInterface != null) {
            return blueToothOperateInterface.requestBlueToothConnectedState();
        }
        return false;
    }

    /**
     * Asks for an SPP connection and arms a timeout given in seconds. For example, 10 schedules
     * message 1 after 10000 ms, unless onReceiveDeviceConnected cancels it first.
     */
    public void connectDevice(String macAddress, long timeout) {
        if (blueToothOperateInterface != null) {
            blueToothOperateInterface.requestConnectBlueTooth(Event.ConnectType.SPP, macAddress, Event.ConnectMachine.M2);
        }

        // Any earlier timer, including a running scan timeout, is cancelled and replaced.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, timeout * 1000);
    }

    public void disconnectDevice() {
        if (blueToothOperateInterface != null) {
            blueToothOperateInterface.requestDisConnectBlueTooth(Event.ConnectType.SPP);
        }
    }

    public void setSwiperParameters(int key, Object value) {

    }

    /**
     * Stores the filter used by the discovery callback, empties the previous results, starts
     * scanning and schedules message 2 after timeout seconds.
     */
    public void startScan(String[] filterName, long timeout) {
        this.filterName = filterName;
        listDQBleDevice.clear();
        if (blueToothOperateInterface != null) {
            blueToothOperateInterface.requestStartScannerBlueTooth();
        }

        dcSwiperControllerListener.onDeviceScanning();

        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(2);
            }
        }, timeout * 1000);
    }

    /**
     * Stops scanning at once, drops any pending timeout and reports the stop. Unlike the scan
     * timeout, it does not deliver a final list refresh.
     */
    public void stopScan() {
        if (blueToothOperateInterface != null) {
            blueToothOperateInterface.requestStopScannerBlueTooth();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        dcSwiperControllerListener.onDeviceScanStopped();
    }

    /**
     * Starts waiting for a card for the given amount. The flow continues in onReceiveCheckCard.
     */
    public void startSwiper(String money, long timeout) {
        this.money = money;
        // Amounts shorter than 4 or longer than 13 characters are ignored, with no request and no
        // listener call.
        if(money.length() <= 13 && money.length() >= 4) {
            // The dot is removed and the digits are left-padded with zeros to 12 characters. For
            // example, "12.34" becomes "1234" and then "000000001234".
            String moneynew = money.replace(".", "");
            if (moneynew.length() == 3) {
                moneynew = "000000000" + moneynew;
            } else if (moneynew.length() == 4) {
                moneynew = "00000000" + moneynew;
            } else if (moneynew.length() == 5) {
                moneynew = "0000000" + moneynew;
            } else if (moneynew.length() == 6) {
                moneynew = "000000" + moneynew;
            } else if (moneynew.length() == 7) {
                moneynew = "00000" + moneynew;
            } else if (moneynew.length() == 8) {
                moneynew = "0000" + moneynew;
            } else if (moneynew.length() == 9) {
                moneynew = "000" + moneynew;
            } else if (moneynew.length() == 10) {
                moneynew = "00" + moneynew;
            } else if (moneynew.length() == 11) {
                moneynew = "0" + moneynew;
            }

            // The timeout is narrowed to int before being passed to the device.
            int timeOut = (int) timeout;
            // The padded digits are converted to BCD by ByteUtils.str2Bcd. The listener hears
            // onWaitingForCardSwipe right after the request is sent.
            requestCardInterface.requestCheckCard(ByteUtils.str2Bcd(moneynew), 7, timeOut);
            dcSwiperControllerListener.onWaitingForCardSwipe();
        }
    }

    public void getDeviceInfo() {
        deviceInterface.requestDeviceInfo();
    }

    public void setSN(String sn) {
        deviceInterface.requestSetSn(sn);
    }

    public void getOTAStart(String fileName) {
        deviceInterface.requestStartOTA(fileName);
    }

    public void getOTACancel() {
        deviceInterface.requestCancelOTA();
    }

    /**
     * Sends the hex key with key type 20 (0x14). The outcome comes back in
     * onReceiveUpdatemanageKey's 0x14 branch.
     */
    public void getLoadKey(String key1) {
        byte[] key = ByteUtils.hexString2ByteArray(key1);
        requestPcikeyInterfaceRequest.requestUpdatemanageKey(20, 0, key.length, key);
    }

    //update tmk
    public void getUpdateTMK(String tmk) {
        // Same request with key type 17 (0x11), answered in the callback's 0x11 branch.
        byte[] key = ByteUtils.hexString2ByteArray(tmk);
        requestPcikeyInterfaceRequest.requestUpdatemanageKey(17, 0, key.length, key);
    }

    public byte[] hexString2ByteArray(String hex) {
        return ByteUtils.hexString2ByteArray(hex);
    }

    public byte[] trides_decrypt(byte[] key, byte[] data) {
        return Des.trides_decrypt(key, data);
    }

    /**
     * Sends the three working keys one after another and blocks the calling thread until the chain
     * ends or the device disconnects. It returns true only if all three were accepted. The key
     * strings are sent as their platform-default bytes, not decoded from hex.
     */
    public boolean importWorkingKey(String tmkTdk, String tmkTpk, String tmkTak) {
        sendtak = tmkTak.getBytes();
        sendtdk = tmkTdk.getBytes();
        sendtpk = tmkTpk.getBytes();
        boolWorkKeyTak = false;
        boolWorkKeyTdk = false;
        boolWorkKeyTpk = false;

        // Starts the chain with the TAK, which sets teststep to TESTSTEP_DOWNTAK. Each callback
        // then requests the next key.
        getWorkKey(0x06);

        synchronized (this) {
            try {
                LogUtils.debug(Thread.currentThread().getName() + "--------->", " wait");
                // The loop re-checks teststep after every wake-up, so a notify that arrives before
                // the chain has finished does not end the wait.
                while (teststep != 0) {
                    wait();
                }
                LogUtils.debug(Thread.currentThread().getName() + "--------->", " continue");
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return false;
            }
        }

        // Non-short-circuit AND over the three flags. Any key that failed, or was never answered
        // before a disconnect, makes the result false.
        if (((boolWorkKeyTak & boolWorkKeyTdk) & (boolWorkKeyTpk)) == false) {
            return false;
        }

        return true;
    }

    Thread t1 = new Thread("t1");
    boolean boolWorkKey = false;
    // TAK
    public static final int TESTSTEP_DOWNTAK = 5;
    // TDK
    public static final int TESTSTEP_DOWNTDK = 4;
    // TPK
    public static final int TESTSTEP_DOWNTPK = 8;
    /**
     * Which key the chain is waiting on: 0 means idle or finished. It also selects the branch in
     * onReceiveUpdateWorkingKey.
     */
    volatile int teststep = 0;

    //tdk & tak & tpk
    public void getWorkKey(final int workKeyIndex) {
        // Each index sets teststep before sending, so the answer is routed to the right branch.
        // Any index other than 0x06, 0x07 or 0x05 sends nothing.
        if (workKeyIndex == 0x06) {//tak
            teststep = TESTSTEP_DOWNTAK;
            requestPcikeyInterfaceRequest.requestUpdateWorkingKey(0x00, 0x00, workKeyIndex, 0, sendtak.length, sendtak);
        } else if (workKeyIndex == 0x07) {//tdk
            teststep = TESTSTEP_DOWNTDK;
            requestPcikeyInterfaceRequest.requestUpdateWorkingKey(0x00, 0x00, workKeyIndex, 0, sendtdk.length, sendtdk);
        } else if (workKeyIndex == 0x05) {//tpk
            teststep = TESTSTEP_DOWNTPK;
            requestPcikeyInterfaceRequest.requestUpdateWorkingKey(0x00, 0x00, workKeyIndex, 0, sendtpk.length, sendtpk);
        }
    }

    /**
     * Receives key-loading results. Management-key results are mapped to listener codes;
     * working-key results drive the import chain.
     */
    private CallBackPCIKeyInterface callBackPCIKeyInterface = new CallBackPCIKeyInterface() {
        @Override
        public void onReceiveUpdatemanageKey(PCIKEYResult pcikeyResult) {
            //getLoadKey result: 0x65 ok, 0x66 failed
            if (pcikeyResult.getKeyType() == 0x14) {
                // Key type 0x14 matches the 20 sent by getLoadKey.
                if (pcikeyResult.getresultstate() == 0) {
                    dcSwiperControllerListener.onError(0x65);
                } else {
                    dcSwiperControllerListener.onError(0x66);
                }
            }
            else if (pcikeyResult.getKeyType() == 0x16) {
                if (pcikeyResult.getresultstate() == 0) {
                } else {

                }
            }
            //getUpdateTMK result: 0x67 ok, 0x68 failed
            else if (pcikeyResult.getKeyType() == 0x11) {
                // Key type 0x11 matches the 17 sent by getUpdateTMK.
                if (pcikeyResult.getresultstate() == 0) {
                    dcSwiperControllerListener.onError(0x67);
                } else {
                    dcSwiperControllerListener.onError(0x68);}
            }
        }

        @Override
        public void onReceiveUpdateWorkingKey(final PCIKEYResult pcikeyResult) {//更新工作密钥
            // The handling runs on a new thread, so the callback thread is not held while the next
            // key request is sent.
            new Thread(new Runnable() {
                public void run() {
                    // TAK answered: request the TDK, then record the TAK result. TDK answered:
                    // request the TPK, then record the TDK result.
                    if (teststep == TESTSTEP_DOWNTAK) {
                        getWorkKey(0x07);
                        if (pcikeyResult.getresultstate() == 0) {
                            boolWorkKeyTak = true;
                        } else {
                            boolWorkKeyTak = false;
                        }
                    } else if (teststep == TESTSTEP_DOWNTDK) {
                        getWorkKey(0x05);
                        if (pcikeyResult.getresultstate() == 0) {
                            boolWorkKeyTdk = true;
                        } else {
                            boolWorkKeyTdk = false;
                        }
                    } else if (teststep == TESTSTEP_DOWNTPK) {
                        // TPK is the last key. teststep returns to 0 before the result is
                        // recorded, which ends the wait loop in importWorkingKey.
                        teststep = 0;
                        if (pcikeyResult.getresultstate() == 0) {
                            boolWorkKeyTpk = true;
                        } else {
                            boolWorkKeyTpk = false;
                        }
                        boolWorkKey = false;
                        // Must hold the controller's monitor to notify the thread waiting in
                        // importWorkingKey.
                        synchronized (DQSwiperController.this) {
                            DQSwiperController.this.notifyAll();
                        }
                    }
                }
            }).start();
        }

        @Override
        public void onReceiveEncryptedData(int method, int inLength, byte[] encryptedData) {//返回加密数据
        }

        @Override
        public void onReceiveGetKeyCheckValue(int keyIndex, byte[] keyCheckValue) {//返回密钥校验值
        }
    };

    private void unRegister() {
        ConnSession.getInstance().uninit();
        DatahubInit.getInstance().uninit();
        SppConnectMain.getInstance().unRegister();
    }

    /**
     * Stores the timeout and asks the pinpad for a PIN block. The result arrives in
     * onReceivePinPadPinBlock.
     */
    public void getPinBlock(int outTime) {
        pinOuttime = outTime;
        requestPinInterface.requestGetPinBlock(0, pinOuttime, 1);
    }

    private CallBackPinpadInterface callBackPinpadInterface = new CallBackPinpadInterface() {
        @Override
        public void onReceivePinPadPinBlock(PinBlock result) {
            // Status 3 maps to DCSWIPER_ERROR_PASSWORD_NONE (0x7D4). Cancel maps to
            // DCSWIPER_ERROR_TRANS_REFUSE (0x7D0).
            if (result.getpininputstatus() == 2) {//超时
                dcSwiperControllerListener.onTimeout();
            } else if (result.getpininputstatus() == 1) {//取消
                dcSwiperControllerListener.onError(0x7d0);
            } else if (result.getpininputstatus() == 3) {
                dcSwiperControllerListener.onError(0x7D4);
            } else {
                // On success the PIN block and its random value are kept as hex strings and passed
                // to onEncryptPin.
                pinBlockString = ByteUtils.byteArray2HexString(result.getpinblockdata());
                randomString = ByteUtils.byteArray2HexString(result.getPinRandom());
                dcSwiperControllerListener.onEncryptPin(pinBlockString, randomString);
            }
        }

        @Override
        public void onReceivePinpadMacData(PinpadMacData result) {//收到请求返回Mac
            // A null MAC is reported as a timeout. Otherwise the hex MAC is stored in pinMacString
            // and sent to onPinMac.
            if (result.getMacData() != null) {
                pinMacString = ByteUtils.byteArray2HexString(result.getMacData());
                dcSwiperControllerListener.onPinMac(pinMacString);
            } else {
                dcSwiperControllerListener.onTimeout();
            }
        }
    };

    /**
     * Sends the string's platform-default bytes for MAC calculation. The MAC itself is delivered
     * through onReceivePinpadMacData.
     */
    public String calcMac(String mac) {
        byte[] bmac = mac.getBytes();

        pinMacString = null;
        requestPinInterface.requestGetMacData(0, 1, bmac);
        return pinMacString;
    }


    /**
     * Pads a one-character hex length to two, so "5" becomes "05". Longer strings are returned
     * unchanged.
     */
    private String get2Len(String string) {
        if (string.length() == 1) {
            string = "0" + string;
        }
        return string;
    }

    /**
     * Returns an empty string unless key is 16 bytes and toDeviceData is non-null. Otherwise it
     * derives a session key from toDeviceData and uses it to triple-DES-decrypt cipherData,
     * returning the plaintext as hex.
     */
    public String getDesData(byte key[], String toDeviceData, String cipherData) {
        String dataString = "";
        if (key.length == 0x10 && toDeviceData != null) {
            byte[] keyByteArrayOrg = hexString2ByteArray(toDeviceData);
            byte[] keyByteArray =
                    new byte[keyByteArrayOrg.length];
            // Builds the bitwise complement of each byte. For example, bytes 00 11 give FF EE.
            for (int i = 0; i < keyByteArrayOrg.length; i++) {
                keyByteArray[i] = (byte) (~keyByteArrayOrg[i]);
            }

            byte[] keyMerge =
                    new byte[keyByteArrayOrg.length + keyByteArray.length];

            // Concatenates the original bytes and their complement. Continuing the example, the
            // result is 00 11 FF EE.
            int j = 0;
            for (int i = 0; i < keyByteArrayOrg.length; i++) {
                keyMerge[j++] = keyByteArrayOrg[i];
            }

            for (int i = 0; i < keyByteArray.length; i++) {
                keyMerge[j++] = keyByteArray[i];
            }

            // The merged block is encrypted under the caller's 16-byte key to produce the session
            // key.
            byte keyByteArrayMerge[] =
                    Des.trides_crypt(key, keyMerge);

            // The session key then decrypts cipherData, which is parsed from hex.
            byte keyByteArrayFinal[] =
                    trides_decrypt(keyByteArrayMerge,
                            hexString2ByteArray(cipherData));
            dataString = ByteUtils.byteArray2HexString(
                    keyByteArrayFinal);
        }
        return dataString;
    }


    /**************************** callback get card data ****************************************/

    /**
     * 预处理后的读卡回调接口
     */
    CallBackCardInterface callBackCardInterface = new CallBackCardInterface() {
        // First step after startSwiper. Depending on the card type it starts the IC flow, requests
        // stripe data, or reports an error.
        @Override
        public void onReceiveCheckCard(CardTypeInfo cardTypeInfo) {//检测刷卡的回调
            // Stored so that onReceiveEncryptedMagData can later tell IC results from stripe
            // results.
            type = cardTypeInfo.getCardType();
            switch (type) {
                case 2:
                case 4://IC
                    // Types 2 and 4 start the IC flow with the amount, date and time.
                    StartPbocOptionAttribute startPbocOptionAttribute = new StartPbocOptionAttribute();
                    startPbocOptionAttribute.setAuthAmount(money);//授权金额
                    //获取系统日期
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
                    // The "yyyyMMdd" string minus its first two characters gives yyMMdd.
                    String dateStr = sdf1.format(new Date());
                    startPbocOptionAttribute.setTransDate(dateStr.substring(2, dateStr.length()));
                    //获取当前时间
                    SimpleDateFormat sdf2 = new SimpleDateFormat("HHmmss");
                    String timeStr = sdf2.format(new Date());
                    startPbocOptionAttribute.setTransTime(timeStr);
                    // Type 4 gives cardType 1 and type 2 gives cardType 0. This value is sent to
                    // the device and later returned under CARDTYPE.
                    if (cardTypeInfo.getCardType() == 4) {
                        cardType = 1;
                        startPbocOptionAttribute.setcardType(1);
                    } else {
                        cardType = 0;
                        startPbocOptionAttribute.setcardType(0);
                    }
                    // The answer arrives in onReceivePbocStart.
                    requestCardInterface.requestPbocStart(startPbocOptionAttribute);//开启IC卡流程。
                    dcSwiperControllerListener.onDetectedCard();

                    break;
                case 1://磁卡
                    // Stripe cards get cardType 2 and go straight to requesting track data,
                    // answered in onReceiveEncryptedMagData.
                    cardType = 2;
                    byte[] trackInfo = new byte[32];
                    for (int i = 0; i < 32; i++) {
                        trackInfo[i] = 0;
                    }
                    ByteUtils.string2ASCIIByteArray("0000000000");
                    requestCardInterface.requestGetMagCardData(trackInfo, 2);

                    dcSwiperControllerListener.onDetectedCard();
                    break;
                // The remaining listed types each map to a single listener call. Any unlisted type
                // is reported as a timeout.
                case 8:
                    dcSwiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
                    break;
                case 16:
                    dcSwiperControllerListener.onError(DCSWIPER_ERROR_SWIPER_IC);
                    break;
                case 32:
                    dcSwiperControllerListener.onError(DCSWIPER_ERROR_TRANS_REFUSE);
                    break;
                case 64:
                    dcSwiperControllerListener.onError(DCSWIPER_ERROR_TRANS_REFUSE);
                    break;
                case 128:
                    dcSwiperControllerListener.onNeedInsertICCard();
                    break;
                case 254:
                    dcSwiperControllerListener.onPressCancleKey();
                    break;
                default:
                    dcSwiperControllerListener.onTimeout();
                    break;
            }
        }

        @Override
        public void onReceiveCloseCheckCard(int result) {//释放读卡的回调
            // A failed close is reported as error 1. Success is not reported.
            if (result != 0) {
                dcSwiperControllerListener.onError(1);
            }
        }

        @Override
        public void onReceiveEncryptedMagData(magcardinfonew mag) {//返回加密后磁卡信息
            // State 0x01 is reported as DCSWIPER_ERROR_OPERATE_CARD_WRONG, and no map is built.
            if (mag.getState() == 0x01) {
                dcSwiperControllerListener.onError(DCSWIPER_ERROR_OPERATE_CARD_WRONG);
                needPin = "01";
                return;
            }

            // The track 3 length is taken from the string's length, while the track 2 length comes
            // from the device's own field.
            Map map = new HashMap();
            map.put(DCSWIPER_RETURN_MAP_KEY_CARDNUMBER, mag.getCardNumber());
            map.put(DCSWIPER_RETURN_MAP_KEY_TRACK2, mag.getTrack2());
            map.put(DCSWIPER_RETURN_MAP_KEY_TRACK2LENGTH, "" + mag.getLen2());
            map.put(DCSWIPER_RETURN_MAP_KEY_TRACK3, mag.getTrack3());
            map.put(DCSWIPER_RETURN_MAP_KEY_TRACK3LENGTH, "" + mag.getTrack3().length());
            map.put(DCSWIPER_RETURN_MAP_KEY_NEEDPIN, needPin);
            map.put(DCSWIPER_RETURN_MAP_KEY_EXPIRED, mag.getYymm());
            map.put(DCSWIPER_RETURN_MAP_KEY_RANDOM, mag.getRandom());
            map.put(DCSWIPER_RETURN_MAP_KEY_CARDTYPE, "" + cardType);

            // Type 1 (stripe) marks ICCARDFLAG "00". Types 2 and 4 mark "01" and add the filtered
            // field 55 data and the card sequence number saved by onReceivePbocStart.
            if(type == 1) {
                map.put(DCSWIPER_RETURN_MAP_KEY_ICCARDFLAG, "00");
            } else if (type == 2 || type == 4){
                map.put(DCSWIPER_RETURN_MAP_KEY_ICCARDFLAG, "01");
                map.put(DCSWIPER_RETURN_MAP_KEY_ICDATA, getSort55(data55));
                map.put(DCSWIPER_RETURN_MAP_KEY_CRDSQN, transNumID);
                // The IC transaction is closed with code 0 before the result reaches the listener.
                requestCardInterface.requestPbocComplete(0);
            }

            dcSwiperControllerListener.onReturnCardInfo(map);
            // Reset only after the map has captured the current value.
            needPin = "01";
        }

        @Override
        public void onReceivePbocStart(byte[] data) {//起动pboc流程返回结果

            // A null response aborts the IC flow with code 0x01 and reports error 2.
            if (data == null) {
                requestCardInterface.requestPbocComplete(0x01);
                dcSwiperControllerListener.onError(2);
                return;
            }

            if (data.length < 1) {
                dcSwiperControllerListener.onError(DCSWIPER_ERROR_SWIPER_IC);
                return;
            }

            // The first byte is a status byte. Three status values abort the transaction with code
            // 0x01, each with its own error code.
            int state = data[0] & 0xff;
            if (state == 0x03) {
                dcSwiperControllerListener.onError(0x6A);
                requestCardInterface.requestPbocComplete(0x01);
                return;
            } else if (state == 0xFF) {
                dcSwiperControllerListener.onError(0x6B);
                requestCardInterface.requestPbocComplete(0x01);
                return;
            } else if (state == 0xFE) {
                dcSwiperControllerListener.onError(0x69);
                requestCardInterface.requestPbocComplete(0x01);
                return;
            }

            // A response needs at least the status byte, a PIN flag and a sequence byte. Shorter
            // responses are reported as DCSWIPER_ERROR_SWIPER_IC.
            if (data.length < 3) {
                dcSwiperControllerListener.onError(DCSWIPER_ERROR_SWIPER_IC);
                return;
            }

            // Only states 0 and 2 continue. Any other state stops here with no listener call.
            int pinint = data[1] & 0xff;

            if (state == 0 || state == 2) {
                if (pinint == 0) {
                    needPin = "00";
                } else {
                    needPin = "01";
                }
                // The sequence byte becomes two hex digits, so 0x05 gives "05" and 0x1A gives
                // "1a".
                String transNumString = Integer.toHexString((data[2] & 0xff));
                if (transNumString.length() < 2) {
                    transNumID = "0" + transNumString;
                } else {
                    transNumID = transNumString;
                }

                // Everything after the third byte is TLV data, kept as hex in data55.
                int len = data.length - 3;
                byte datatlv[] = new byte[len];
                System.arraycopy(data, 3, datatlv, 0, datatlv.length);
                data55 = ByteUtils.byteArray2HexString(datatlv);

                StartPbocOptionAttribute startPbocOptionAttribute = new StartPbocOptionAttribute();
                startPbocOptionAttribute.setAuthAmount(money);//授权金额
                //获取系统日期
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
                String dateStr = sdf1.format(new Date());
                startPbocOptionAttribute.setTransDate(dateStr.substring(2, dateStr.length()));
                //获取当前时间
                SimpleDateFormat sdf2 = new SimpleDateFormat("HHmmss");
                String timeStr = sdf2.format(new Date());
                startPbocOptionAttribute.setTransTime(timeStr);
                startPbocOptionAttribute.setcardType(cardType);

                byte[] trackInfo = new byte[32];
                for (int i = 0; i < 32; i++) {
                    trackInfo[i] = 0;
                }
                // Track data is requested next. The flow ends in onReceiveEncryptedMagData.
                requestCardInterface.requestGetMagCardData(trackInfo, 2);
            }

        }


        @Override
        public void onReceivePbocSecondAuthorize(byte[] result) {//多应用回调
        }
    };

    /**
     * Parses hex TLV data into a tag-to-value map, then rebuilds a string containing only the
     * listed tags, in their listed order, leaving out absent ones. Null or odd-length input
     * returns null, and truncated data makes substring throw.
     */
    final String getSort55(String data) {
        if (data == null || data.length() % 2 != 0) return null;
        data = data.toUpperCase();

        Map map = new HashMap();

        while (true) {
            if (data.length() <= 0) {
                break;
            }

            // Tag bytes follow BER-TLV rules. A first byte whose low five bits are all set is
            // followed by a second tag byte, and a second byte with its top bit set is followed by
            // a third.
            String tag1 = data.substring(0, 2);
            data = data.substring(2);

            String tag2 = "";
            String tag3 = "";
            // For example, "9F3303E0F8C8" reads "9F": 0x9F & 0x1F is 0x1F, so "33" is appended.
            // 0x33 has no top bit, so the tag is "9F33".
            if ((Integer.parseInt(tag1, 16) & 0x1f) == 0x1f) {
                tag2 = data.substring(0, 2);
                data = data.substring(2);
                if ((Integer.parseInt(tag2, 16) & 0x080) != 0) {
                    tag3 = data.substring(0, 2);
                    data = data.substring(2);
                }
            }

            String tag = tag1 + tag2 + tag3;

            // The length is read as one byte only. Continuing the example, "03" means 3 bytes,
            // which is 6 hex characters: "E0F8C8".
            String tlen = data.substring(0, 2);
            data = data.substring(2);

            int t1 = Integer.parseInt(tlen, 16) * 2;
            tlen = data.substring(0, t1);
            data = data.substring(t1);
            // A repeated tag overwrites the earlier value, so only its last occurrence survives.
            map.put(tag, tlen);
        }

        // Each kept tag is re-emitted as tag, then the value's byte count as hex via get2Len, then
        // the value. The example re-emits "9F3303E0F8C8".
        String tmp = "";
        String value = (String) map.get("9F33");
        if (value != null) {
            tmp += "9F33" + get2Len(Integer.toHexString(value.length() / 2)) + value;
        }

        value = (String) map.get("95");
        if (value != null) {
            tmp += "95" + get2Len(Integer.toHexString(value.length() / 2)) + value;
        }

        value = (String) map.get("9F1A");
        if (value != null) {
            tmp += "9F1A" + get2Len(Integer.toHexString(value.length() / 2)) + value;
        }

        value = (String) map.get("9A");
        if (value != null) {
            tmp += "9A" + get2Len(Integer.toHexString(value.length() / 2)) + value;
        }

        value = (String) map.get("9F37");
        if (value != null) {
            tmp += "9F37" + get2Len(Integer.toHexString(value.length() / 2)) + value;
        }

        value = (String) map.get("82");
        if (value != null) {
            tmp += "82" + get2Len(Integer.toHexString(value.length() / 2)) + value;
        }

        value = (String) map.get("9F36");
        if (value != null) {
            tmp += "9F36" + get2Len(Integer.toHexString(value.length() / 2)) + value;
        }

        value = (String) map.get("9F26");
        if (value != null) {
            tmp += "9F26" + get2Len(Integer.toHexString(value.length() / 2)) + value;
        }

        value = (String) map.get("9F10");
        if (value != null) {
            tmp += "9F10" + get2Len(Integer.toHexString(value.length() / 2)) + value;
        }

        value = (String) map.get("9C");
        if (value != null) {
            tmp += "9C" + get2Len(Integer.toHexString(value.length() / 2)) + value;
        }

        value = (String) map.get("9F02");
        if (value != null) {
            tmp += "9F02" + get2Len(Integer.toHexString(value.length() / 2)) + value;
        }

        value = (String) map.get("5F2A");
        if (value != null) {
            tmp += "5F2A" + get2Len(Integer.toHexString(value.length() / 2)) + value;
        }

        value = (String) map.get("9F03");
        if (value != null) {
            tmp += "9F03" + get2Len(Integer.toHexString(value.length() / 2)) + value;
        }

        value = (String) map.get("9F34");
        if (value != null) {
            tmp += "9F34" + get2Len(Integer.toHexString(value.length() / 2)) + value;
        }

        value = (String) map.get("9F27");
        if (value != null) {
            tmp += "9F27" + get2Len(Integer.toHexString(value.length() / 2)) + value;
        }

        value = (String) map.get("9F35");
        if (value != null) {
            tmp += "9F35" + get2Len(Integer.toHexString(value.length() / 2)) + value;
        }

        value = (String) map.get("9F41");
        if (value != null) {
            tmp += "9F41" + get2Len(Integer.toHexString(value.length() / 2)) + value;
        }

        value = (String) map.get("9F09");
        if (value != null) {
            tmp += "9F09" + get2Len(Integer.toHexString(value.length() / 2)) + value;
        }

        value = (String) map.get("9F1E");
        if (value != null) {
            tmp += "9F1E" + get2Len(Integer.toHexString(value.length() / 2)) + value;
        }

        // Returns an empty string when none of the listed tags are present.
        return tmp;
    }
}
