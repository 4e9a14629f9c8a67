/*
 * Wraps a bound DeviceService as a BLE serial link and reports every outcome to one DcBleListener
 * as DcBle objects with an action code. The constructor stores the context, binds DeviceService
 * and registers one receiver per DeviceService broadcast; the binder arrives later in
 * DeviceServiceConnection, which sets mService. A connection then goes from Connect to
 * LocalConnectionStateReceiver, then to LocalServicesDiscoveredReceiver, which sets mDevice and
 * ISInitOk. WriteCharacteristic sends data in 20-byte chunks, waiting on sendLock for each write
 * broadcast, then waits on revLock until handleData completes a reply frame or a timeout or error
 * wakes it. The receivers call the listener without a null check, so setDcBleListener needs to run
 * before the bind completes.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.zaldalia.p27.lib.util.DCCharUtils;
import com.zenrebex.anf01.lib.bluetooth4.DeviceErrorRecevier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class BlueService extends Service{
	final static String TAG = BlueService.class.getSimpleName();
	public DeviceServiceConnection mConnection; // 绑定
	/**
	 * Keyed by device address. StartScan clears it, DeviceDiscoveredReceiver fills it, and
	 * LocalServicesDiscoveredReceiver looks up mDevice in it.
	 */
	public static Map bluetoothDeviceMap = new HashMap(); //扫描到的蓝牙设备，以Map形式存放
	public IDeviceCommand mService;// 服务
	public BluetoothDevice mDevice; // 设备
	/**
	 * Set by StartScan and cleared by StopScan, disConnect or ScanStopReceiver; while it is true,
	 * StartScan does nothing.
	 */
	public boolean mfScanning = false; // 是否正在扫描
	public boolean mNotificationEnabled = false; // 是否开启
	/**
	 * Static, so the last BlueService constructed sets the context that every instance uses for
	 * receivers and binding.
	 */
	public static Context mContext;	
	public CharacteristicWriteReceiver mCharacteristicWriteReceiver;
	public CharacteristicReadReceiver mCharacteristicReadReceiver;
	public CharacteristicChangedReceiver mCharacteristicChangedReceiver;
	public DeviceDiscoveredReceiver mDeviceDiscoveredReceiver;
	public LocalConnectionStateReceiver mConnectionStateReceiver;
	public LocalServicesDiscoveredReceiver mServicesDiscoveredReceiver;
	public DeviceErrorRecevier mDeviceErrorRecevier;
	public ScanStopReceiver mScanStopReceiver;
    public BTServiceProfile mServiceProfile;
    public BTCharacteristicProfile mCharacteristicProfile;
    public RSSIReceiver mRSSIReceiver;
    /**
     * Capacity of readBuffer: handleData adds 1024 each time a frame outgrows it, and
     * WriteCharacteristic sets it back to 3072.
     */
    private static int iBUF_TOTAL=3*1024;//userData 實際資料內容儲存的最大容量
    /**
     * Set true when the SPP service is found and false on disconnect; Connect and disConnect only
     * call disconnectDevice while it is true.
     */
    public static boolean ISInitOk=false;//記錄是否啓動
	DcBleListener listener;
	/**
	 * Reply timeout in seconds; timeRun multiplies it by 1000 to compare with milliseconds.
	 */
	int outTime;
	
	/**
	 * The last assembled reply frame; it stays null when the wait ends by timeout or error.
	 */
	private byte[] revBytes = null;
	Object revLock = new Object();
	/**
	 * True while a writer waits for a reply; timeRun loops only while it is true, and the error
	 * receiver checks it before waking the writer.
	 */
	boolean isWait = false;
	long sendTime = 0;
	long currentTimt = 0;
	private boolean isBindSer = false;
	
	/**
	 * Hands off between each chunk write and CharacteristicWriteReceiver, which notifies it.
	 */
	Object sendLock = new Object();
	public void setDcBleListener(DcBleListener listener){
		this.listener = listener;
	}
	
	protected void addReceiver(BroadcastReceiver reciever, String actionStr) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(actionStr);
		mContext.registerReceiver(reciever, intentFilter);
	}
	
   	 /**
   	  * bindService only starts the bind; mService stays null until onServiceConnected, so scans or
   	  * writes made before then find no service.
   	  */
   	 public void initializeDeviceService() {
	        DCCharUtils.showLogD(TAG, "initializeDeviceService...");
	     // 开启搜索服务
	     mConnection = new DeviceServiceConnection(this);
	     Intent serviceIntent = new Intent(mContext, DeviceService.class);
	     boolean ret = mContext.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
	     isBindSer = true;
	     DCCharUtils.showLogD(TAG, "bindService ret::" + ret);
	     
			// 注册重要消息
			mDeviceDiscoveredReceiver = new DeviceDiscoveredReceiver(this);
			addReceiver(mDeviceDiscoveredReceiver, DeviceService.ACTION_DEVICE_DISCOVERED);
			mScanStopReceiver = new ScanStopReceiver(this);
			addReceiver(mScanStopReceiver, DeviceService.ACTION_STOP_DEVICE_SCAN);
			mServicesDiscoveredReceiver = new LocalServicesDiscoveredReceiver(this);
			addReceiver(mServicesDiscoveredReceiver, DeviceService.ACTION_SERVICES_DISCOVERED);
			mConnectionStateReceiver = new LocalConnectionStateReceiver(this);
			addReceiver(mConnectionStateReceiver, DeviceService.ACTION_CONNECTION_STATE);
			// Read RSSI
			mRSSIReceiver = new RSSIReceiver(this);
			addReceiver(mRSSIReceiver, DeviceService.ACTION_READ_RSSI);
			
			// 处理接收返回值
			mCharacteristicChangedReceiver = new CharacteristicChangedReceiver(this);
			addReceiver(mCharacteristicChangedReceiver, DeviceService.ACTION_CHARACTERISTIC_CHANGED);
			mCharacteristicReadReceiver = new CharacteristicReadReceiver(this);
			addReceiver(mCharacteristicReadReceiver, DeviceService.ACTION_CHARACTERISTIC_READ);
			mCharacteristicWriteReceiver = new CharacteristicWriteReceiver(this);
			addReceiver(mCharacteristicWriteReceiver, DeviceService.ACTION_CHARACTERISTIC_WRITE);
			// 错误处理
			mDeviceErrorRecevier = new LocalDeviceErrorRecevier(this);
			addReceiver(mDeviceErrorRecevier, DeviceService.ACTION_ERROR);
	    }
		/*
		 * 发现设备
		 */
		public void StartScan(final List list, long outTime) {
			try {
				if(!mfScanning){
					//初始化设备列表
					bluetoothDeviceMap.clear();
					if (mService == null) {
						DCCharUtils.showLogE(TAG, "mService is null...");
						DcBle dcBle = new DcBle();
						dcBle.setAction(10);
						dcBle.setMsg("绑定服务失败");
						dcBle.setStatus(124);
						listener.onComplete(dcBle);
					} else {
						mfScanning = true;
						String[] data = null;
						if(list != null && !list.isEmpty()){
							int len = list.size();
							data = new String[len];
							for(int i=0; i<len; i++){
								data[i] = (String)list.get(i);
							}
						}
						mService.scanDevices(data, (int) outTime);
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		/**
		 * If mac is already connected and equals mDevice, it reports action 6 InitOk at once. If a
		 * connection is in progress, it does nothing. Otherwise it drops the current device when
		 * initialised and connects with a 30000 ms timeout.
		 */
		public void Connect(String mac){
			try {
				boolean needConn = true;
				int status = mService.getConnectionState(mac);
				if(status == BluetoothProfile.STATE_CONNECTED && mac.equals(mDevice.getAddress())){
					DcBle dcBle = new DcBle();
					dcBle.setAction(6);
					dcBle.setMsg("InitOk");
					DcBleDevice dcBleDev = new DcBleDevice();
					dcBleDev.setAddress(mDevice.getAddress());
					dcBleDev.setDeviceName(mDevice.getName());
					dcBle.setBiz(dcBleDev);
					listener.onComplete(dcBle);
					needConn = false;
				}else if(status == BluetoothProfile.STATE_CONNECTING){
					needConn = false;
				}
				if(needConn){
					DCCharUtils.showLogD(TAG, "mService.connectDevice...");
					if(ISInitOk){//這裡判斷是否啓動過，如果啓動過就先解開
						mService.disconnectDevice(mDevice.getAddress());
					}
					mService.connectDevice(mac, 30000L);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Returns true only for STATE_CONNECTED; a RemoteException yields false.
		 */
		public boolean IsConnected(String mac){
			boolean needConn = false;
			try {
				int status = mService.getConnectionState(mac);
				if(status == BluetoothProfile.STATE_CONNECTED){
					needConn = true;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return needConn;
		}
		
		public void StopScan() {
			try {
				if(mfScanning){
					mfScanning = false;
					mService.stopDeviceScan();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Stops any running scan and disconnects only when initialised; it clears isBindSer but
		 * leaves the service bound.
		 */
		public void disConnect(String mac){
			try {
				if(mfScanning){
					mfScanning = false;
					mService.stopDeviceScan();
				}
				if(ISInitOk){
					mService.disconnectDevice(mac);
				}
				if(mConnection!=null&&isBindSer){
					isBindSer=false;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
		public static boolean ISInitOk(){
			return BlueService.ISInitOk;
		}
		
		/**
		 * Example: 45 bytes gives count 2 plus 1 for the remainder, so chunks of 20, 20 and 5
		 * bytes. Each chunk must be acknowledged before the next is sent. The caller thread then
		 * blocks until a reply, an error or roughly timeout seconds.
		 */
		public byte[] WriteCharacteristic(byte[] data, int timeout) {
			revBytes = null;
			try {
				this.outTime = timeout;
				synchronized (revLock) {
					sendTime = System.currentTimeMillis();
					byte[] sendData = null;
					int len = data.length;
					int count = len / 20;
					if (len % 20 != 0) {
						count += 1;
					}
					int pos = 0;
					for (int i = 0; i < count; i++) {
						// The last chunk takes whatever is left; for exactly 40 bytes, count is 2
						// and the last chunk is also 20 bytes.
						if (i == count - 1) {
							int length = len - pos;
							sendData = new byte[length];
							System.arraycopy(data, pos, sendData, 0, length);
						} else {
							sendData = new byte[20];
							System.arraycopy(data, pos, sendData, 0, 20);
							pos = pos + 20;
						}
						synchronized (sendLock) {
							mService.writeCharacteristicByteArray(mDevice.getAddress(), BleUuid.SPP_SERVICE, BleUuid.SPP_WRITE_SERVICE, sendData);
							// Because sendLock is held from the write call until wait releases it,
							// the write receiver's notify cannot run before this thread waits.
							sendLock.wait();// 只到发送完成
						}
					}
					// Reassembly state is reset only after all chunks are sent, so handleData
					// starts the reply frame at offset 0.
					readcount = 0;
					dataLen = 0;
					writeIndex = 0;
					BlueService.iBUF_TOTAL=3*1024;//userData 實際資料內容儲存的最大容量
					readBuffer = new byte[BlueService.iBUF_TOTAL];
					// Keeps a second timer thread from starting while one is still polling.
					if(!isWait){
						isWait = true;
						new Thread(timeRun).start();
					}
					// Woken by handleData on a complete frame, by timeRun on timeout or by
					// LocalDeviceErrorRecevier.
					revLock.wait();// 等待响应消息
					isWait = false;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return revBytes;

		}

		/**
		 * Polls once a second, so with outTime 5 the writer is woken between 5 and 6 seconds after
		 * sendTime. The loop exits once the writer clears isWait.
		 */
		private Runnable timeRun = new Runnable() {
			public void run() {
				while (isWait) {
					currentTimt = System.currentTimeMillis();
					if ((currentTimt - sendTime) > outTime * 1000) {
						DCCharUtils.showLogE(TAG, "receive data outTime...");
						synchronized (revLock) {
							revLock.notifyAll();
						}
						break;
					}
					SystemClock.sleep(1000);
				}
			}
		};

		public void ReadRemoteRSSI() {
			try {
				mService.readRemoteRSSI(mDevice.getAddress());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		private int readcount = 0;
		private int dataLen = 0;
		private int writeIndex = 0;
		private byte[] readBuffer = new byte[BlueService.iBUF_TOTAL];
		/**
		 * Bytes 0–1 must be 0x4C 0x4B, and bytes 2–3 give dataLen high byte first. A frame is
		 * taken as complete at 6 + dataLen bytes. Example: bytes 2–3 of 0x00 0x0A give dataLen 10,
		 * so the writer is released once 16 bytes have arrived.
		 */
		public void handleData(byte[] value) {
			DCCharUtils.showLogD(TAG, "handleData>>>value::" + DCCharUtils.showResult16Str(value));
			readcount = value.length;
			if (readcount > 0) { // 数据组合
				writeIndex += readcount;
				//如果位置移動超過總容量就擴充
				if(writeIndex>BlueService.iBUF_TOTAL)
				{
					//原資料備分
					byte[] tempData= new byte[BlueService.iBUF_TOTAL];
					System.arraycopy(readBuffer, 0, tempData, 0, BlueService.iBUF_TOTAL);
					//容量擴充
					BlueService.iBUF_TOTAL+=1*1024;
					//重新初始化
					readBuffer = new byte[BlueService.iBUF_TOTAL];
					//舊資料回寫
					System.arraycopy(tempData, 0, readBuffer, 0, tempData.length);
				}
				System.arraycopy(value, 0, readBuffer, writeIndex - readcount, readcount);
				// The header is parsed once, after at least 5 bytes have arrived; dataLen stays
				// set until the frame completes.
				if (writeIndex >= 5) {
					if (dataLen == 0) {
						byte redH = readBuffer[0];
						byte redL = readBuffer[1];
						char tagH = DCCharUtils.byte2char(redH);
						char tagL = DCCharUtils.byte2char(redL);
						if (tagH == 0x4C && tagL == 0x4B) { // 验证协议head
							redH = readBuffer[2];
							redL = readBuffer[3];
							DCCharUtils.showLogD(TAG, "lenH::" + (int) DCCharUtils.byte2char(redH) + ">>>lenL::"+ (int) DCCharUtils.byte2char(redL));
							dataLen = (DCCharUtils.byte2char(redH) << 8) + DCCharUtils.byte2char(redL);
							DCCharUtils.showLogD(TAG, "dataLen::"+dataLen);
						} else {// 重新接收数据
							// A bad header drops everything received so far, and the next
							// notification starts a new frame.
							dataLen = 0;
							writeIndex = 0;
						}
					}
					if (writeIndex >= (6 + dataLen)) { // 組合成功
						// Copies all writeIndex bytes, so any bytes beyond 6 + dataLen in the last
						// chunk are included.
						revBytes = new byte[writeIndex];
						System.arraycopy(readBuffer, 0, revBytes, 0, writeIndex);
						dataLen = 0;
						writeIndex = 0;
						synchronized (revLock) {
							revLock.notifyAll();
						}
					}
				}
			}
		}
		@Override
		public IBinder onBind(Intent intent) {
			return mBinder;
		}
		private final IBinder mBinder = new LocalBinder(this);
		
		/**
		 * Binding and receiver registration happen here, so the context has to allow bindService
		 * and registerReceiver.
		 */
		public BlueService(Context context) {
			mContext = context;
			initializeDeviceService();
		}
		/**
		 * True once DeviceServiceConnection has set mService, and false again after
		 * onServiceDisconnected.
		 */
		public boolean IsServiceInitOk() {
			if(mService==null){
				return false;
			}
			return true;
		}
		
}
