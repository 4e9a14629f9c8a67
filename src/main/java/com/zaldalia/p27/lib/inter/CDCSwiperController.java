package com.zaldalia.p27.lib.inter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;
import com.zaldalia.p27.lib.model.BlueManager;
import com.zaldalia.p27.lib.util.DCCharUtils;
import com.zaldalia.p27.lib.util.DCPackageOrder;
import com.zaldalia.p27.lib.util.DcConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CDCSwiperController {
	private final static String TAG = "CDCSwiperController";
	
	private Context m_ctx = null;
	
	final public static int DCSWIPER_ERROR_OK = 0;
	final public static int DCSWIPER_ERROR_FAILED = 10001;
	final public static int DCSWIPER_ERROR_TRANS_REFUSE = 2000;
	final public static int DCSWIPER_ERROR_TRANS_SERVICE_NOTALLOW = 2001;
	final public static int DCSWIPER_ERROR_TRANS_EXCEPTION = 2002;
	final public static int DCSWIPER_ERROR_BLT_SERVICE_DONT_USE = 2003;
	
	final public static int DCSWIPER_ERROR_READ_CARDNUMBER = 1002;
	final public static int DCSWIPER_ERROR_READ_TRACK1 = 1003;
	final public static int DCSWIPER_ERROR_READ_TRACK2 = 1004;
	final public static int DCSWIPER_ERROR_READ_TRACK3 = 1005;
	final public static int DCSWIPER_ERROR_SWIPER_IC = 1006;
	final public static int DCSWIPER_ERROR_TRANSMITING = 1007;
	final public static int DCSWIPER_ERROR_OPERATE_CARD = 1008;
	final public static int DCSWIPER_ERROR_PARAM = 1009;
	final public static int DCSWIPER_ERROR_NEED_SWIPER = 1010;

	DCSwiperControllerListener m_swiperControllerListener = null;
	final static public String DCSWIPER_RETURN_MAP_KEY_TERMINALSN = "TERMINALSN";
	final static public String DCSWIPER_RETURN_MAP_KEY_KSN = "KSN";
	final static public String DCSWIPER_RETURN_MAP_KEY_RANDOM = "RANDOM";
	final static public String DCSWIPER_RETURN_MAP_KEY_CARDNUMBER = "CARDNUMBER";
	final static public String DCSWIPER_RETURN_MAP_KEY_EXPIRED = "EXPIRED";
	final static public String DCSWIPER_RETURN_MAP_KEY_NEEDPIN = "NEEDPIN";
	final static public String DCSWIPER_RETURN_MAP_KEY_ICCARDFLAG = "ICCARDFLAG";
	final static public String DCSWIPER_RETURN_MAP_KEY_TRACK1 = "TRACK1";
	final static public String DCSWIPER_RETURN_MAP_KEY_TRACK1LENGTH = "TRACK1LENGTH";
	final static public String DCSWIPER_RETURN_MAP_KEY_TRACK2 = "TRACK2";
	final static public String DCSWIPER_RETURN_MAP_KEY_TRACK2LENGTH = "TRACK2LENGTH";
	final static public String DCSWIPER_RETURN_MAP_KEY_TRACK3 = "TRACK3";
	final static public String DCSWIPER_RETURN_MAP_KEY_TRACK3LENGTH = "TRACK3LENGTH";
	final static public String DCSWIPER_RETURN_MAP_KEY_ICDATA = "ICDATA";
	final static public String DCSWIPER_RETURN_MAP_KEY_CRDSQN = "CRDSQN";

	BlueManager m_blueManager = null;
	private BluetoothAdapter m_bluetoothAdapter = null;
	
	// DEVICE
	List list = new ArrayList<DcBleDevice>();
	// resultMap
	Map resMap = null;
	Map cardInfos = null;
	// is trans
	boolean isTransfering = false;
	int m_transType = 0;
	String m_amount = "";
	char m_cardType = '\u0003'; // checked by getPinBlock and encryptPin
	private String m_cardNumber = "";

	public CDCSwiperController(Context ctx, DCSwiperControllerListener swiperControllerListener) {
		m_ctx = ctx;
		m_swiperControllerListener = swiperControllerListener;
		m_blueManager = BlueManager.creatBlueManager(m_ctx, listener);
		m_bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}	
	public void cancleTrans() { // cancel trans 
		if (m_blueManager != null) {
			m_blueManager.cancleTrans();
		}		
		isTransfering = false;	
	}
	public void resetSwiperController() { // close/reset whole system
		isTransfering = false;
		// DEVICE
		list.clear();
		// resultMap
		resMap = null;
		cardInfos = null;

		// init amount
		m_transType = 0;
		m_amount = "";
		m_cardType = '\u0003';
		m_cardNumber = "";
		
		// stop/close the manager
		m_blueManager.cancleTrans();
		m_blueManager.onDestroy();
		m_blueManager = null;
		
		m_bluetoothAdapter = null;
		m_ctx = null;
	}	
	
	private BlueStateListener listener = new BlueStateListener() {

		@Override
		public void scanDeviceState(int state, DcBleDevice device) {
			DCCharUtils.showLogD(TAG, "state::" + state);
			if (state == 1) {
				changeList();
				if (mHandler != null) {
					mHandler.sendEmptyMessage(1063);
				}
			} else if (state == 0) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(1064);
				}
			}
		}
		
		@Override
		public void conDeviceState(int state, DcBleDevice device) {
			DCCharUtils.showLogD(TAG, "state::" + state);
			if (state == 0) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(1002);
				}
			} else if (state == 1) {				
				if (mHandler != null) {
					mHandler.sendEmptyMessage(1001);
				}
			} else {				
				if (mHandler != null) {
					mHandler.sendEmptyMessage(1004);
				}
			}
		}

		@Override
		public void deviceNoConnect() {
			if (mHandler != null) {
				mHandler.sendEmptyMessage(1003);
			}
		}
	};

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// scan device
			case 1063:
				DCCharUtils.showLogD(TAG, "DcConstant.STATE_SCAN_SUCCESS");
				if (m_swiperControllerListener != null) {
					m_swiperControllerListener.onDeviceListRefresh(list);
				}
				break;

			// scan over
			case 1064:
				DCCharUtils.showLogD(TAG, "DcConstant.STATE_SCAN_OVER");
				if (m_swiperControllerListener != null) {
					m_swiperControllerListener.onDeviceScanStopped();
				}
				break;

			// connect device failed
			case 1002:
				isTransfering = false;
				if (m_swiperControllerListener != null) {
					m_swiperControllerListener.onDeviceConnectedFailed();
				}
				break;

			// disconnect
			case 1004:
				isTransfering = false;
				DCCharUtils.showLogD(TAG, "DcConstant.STATE_DISCONNECTED");
				if (m_swiperControllerListener != null) {
					m_swiperControllerListener.onDeviceDisconnected();
				}
				break;

			// connected device
			case 1001:
				if (m_swiperControllerListener != null) {
					m_swiperControllerListener.onDeviceConnected();
				}
				break;

			// wait for swiper 
			case 1003: // deviceNoConnect
				isTransfering = false;
				if (m_swiperControllerListener != null) {
					m_swiperControllerListener.onWaitingForDevice();
				}
				break;

			// open device after deal resMap
			case 1014:
				isTransfering = false;
				dealOpenDevice(resMap);
				break;
				
			// read card number A
			case 1021:
				isTransfering = true;
				new Thread(new Runnable() {
					public void run() {
						resMap = m_blueManager.getCardNumber();
						mHandler.sendEmptyMessage(1022);
					}
				}).start();
				break;
			// read card number
			case 1022:
				isTransfering = false;
				cardInfos = getTrackInfoTLV(resMap); //gettrackinfo tlv	
				if (cardInfos != null) {
					m_cardType = '\u0001'; // set card type
					cardInfos.put(DCSWIPER_RETURN_MAP_KEY_ICCARDFLAG, "00");
					if (m_swiperControllerListener != null) {
						m_swiperControllerListener.onReturnCardInfo(cardInfos);
					}
				}
				break;

			// pboc trans B
			case 1025:
				isTransfering = true;
				new Thread(new Runnable() {
					public void run() {
						DCCharUtils.showLogD(TAG,
								"dealPBOCStandTrans before..."
										+ String.valueOf(m_transType));
						resMap = m_blueManager.dealPBOCStandTrans(m_transType,
								m_amount);
						mHandler.sendEmptyMessage(1026);
					}
				}).start();
				break;
			// pboc trans
			case 1026:
				isTransfering = false;
				cardInfos = dealPBOCTransTLV(resMap);				
				if (cardInfos != null) {
					m_cardType = '\u0002';
					cardInfos.put(DCSWIPER_RETURN_MAP_KEY_ICCARDFLAG, "01");
					if (m_swiperControllerListener != null) {
						m_swiperControllerListener.onReturnCardInfo(cardInfos);
					}
				}				
				break;			
			
			// pboc trans D
			case 1066:
				isTransfering = true;
				new Thread(new Runnable() {
					public void run() {
						resMap = m_blueManager.getPBOCRFIDTrans(m_transType,
								m_amount);						
						mHandler.sendEmptyMessage(1067);
					}
				}).start();
				break;
			// pboc trans C
			case 1067:
				isTransfering = false;
				cardInfos = dealPBOCTransTLV(resMap);
				if (cardInfos != null) {
					m_cardType = '\u0003';
					cardInfos.put(DCSWIPER_RETURN_MAP_KEY_ICCARDFLAG, "02");
					if (m_swiperControllerListener != null) {
						m_swiperControllerListener.onReturnCardInfo(cardInfos);
					}
				}				
				break;

			// pin block
			case 1032:
				isTransfering = false;
				dealPinBlock(resMap);
				break;

			// pin block
			case 1065:
				isTransfering = false;
				dealPinBlockForListener(resMap);
				break;
				
			default:
				break;
			}
		}

	};		

	
	public void startScan(String[] idList, long delaySeconds) {		
		DCCharUtils.showLogD(TAG, "enter startScan ......");

		List<String> nameFilter = null;
		
        if(m_bluetoothAdapter != null)
        {
        	if(m_bluetoothAdapter.isEnabled() == false) {
    			if (m_swiperControllerListener != null) {
    				m_swiperControllerListener.onError(DCSWIPER_ERROR_BLT_SERVICE_DONT_USE);        		
    			}        		
            }
        	else {
            	if (idList != null && idList.length != 0) {
            		nameFilter = new ArrayList<String>();
    				for(int i = 0; i < idList.length; ++i) {
    					nameFilter.add(idList[i]);
    				}
    			}        	
            	
            	if (m_swiperControllerListener != null) {    	
            		m_swiperControllerListener.onDeviceScanning(); 
    			}
            	m_blueManager.setNameFilter(nameFilter);  
            	m_blueManager.startDiscovery(delaySeconds*1000);
            }        		
        }	
	}

	
	public void stopScan() {
		DCCharUtils.showLogD(TAG, "enter stopScan ......");
		
		if (m_blueManager != null) {
			m_blueManager.stopDiscovery();
		}
	}

	public void connectDevice(String deviceID, long delaySeconds) {
		DCCharUtils.showLogD(TAG, "enter connectDevice ......");
		if(m_bluetoothAdapter.isEnabled() == false) {
			if(m_swiperControllerListener != null)
				m_swiperControllerListener.onError(DCSWIPER_ERROR_BLT_SERVICE_DONT_USE);            
        }
        else
        	m_blueManager.startConnect(deviceID, delaySeconds*1000);		
	}

	public void disconnectDevice() {
		DCCharUtils.showLogD(TAG, "enter disconnectDevice ......");
		if (m_blueManager != null) {
			m_blueManager.disconnectDevice();
		}
	}

	public boolean isConnected() {
		if (m_blueManager != null) {
			return m_blueManager.isConnected();
		}
		return false;
	}
		
	public void getDeviceInfo() {
		DCCharUtils.showLogD(TAG, "enter getDeviceInfo ......");
		
		if(isConnected() == false) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onWaitingForDevice();
			}
			return;
		}
		
		if (isTransfering) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANSMITING);
			}						
			return;
		}
		
		isTransfering = true;
		Map resMap = m_blueManager.getDeviceInfo();
		isTransfering = false;
		if (resMap == null) {
			DCCharUtils.showLogD(TAG, "dealOpenDevice...resMap is null");
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
			}						
		}
		else {
			String statusCode = (String) resMap.get("0000");
			if("0001".equals(statusCode)) {
				if (m_swiperControllerListener != null) {
					m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
				}
			}
			else if("0002".equals(statusCode)) {
				if (m_swiperControllerListener != null) {
					m_swiperControllerListener.onTimeout();
				}
			}			
			else {		
				Map infos = new HashMap();
				infos.put(DCSWIPER_RETURN_MAP_KEY_TERMINALSN, (String) resMap.get("01"));
				infos.put(DCSWIPER_RETURN_MAP_KEY_KSN, (String) resMap.get("06"));	
				if (m_swiperControllerListener != null) {
					m_swiperControllerListener.onReturnDeviceInfo(infos);
				}	
			}
		}
	}
	
	public void setSwiperParameters(int parameterType, Object parameterValue) {
		DCCharUtils.showLogD(TAG, "enter setSwiperParameters ......");
		
		switch(parameterType) {
		case 1: // trans-type
			m_transType = Integer.parseInt(String.valueOf(parameterValue));
			break;
		default:
			break;
		}
	}

	public void startSwiper(String amount, long delaySeconds) {
		DCCharUtils.showLogD(TAG, "enter startSwiper ......");
		
		if (m_blueManager.isConnected()==false) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onWaitingForDevice();
			}
			return;
		}
		
		if (isTransfering) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANSMITING);
			}						
			return;
		}

		if (amount == null || "".equals(amount)) {
			m_amount = "0.01";
		} else {
			m_amount = amount;
		}
		
		isTransfering = true;
		if (m_swiperControllerListener != null) {
			m_swiperControllerListener.onWaitingForCardSwipe();
		}
		new Thread(new Runnable() {
			public void run() {
				m_cardType = '\u0003';
				if (m_blueManager != null) {					
					resMap = m_blueManager.startCSwiper(m_amount, m_cardType,
							(int) delaySeconds);
					DCCharUtils.showLogD(TAG, "startCSwiper end......");
					mHandler.sendEmptyMessage(1014);
				} else {
					DCCharUtils.showLogE(TAG, "startCSwiper... m_blueManager is null");
				}
			}
		}).start();			
	}

	// load 3 keys
	public boolean importWorkingKey(String keyPIN, String keyMAC, String keyMAG) {
		DCCharUtils.showLogD(TAG, "enter importWorkingKey ......");
		
		boolean importStatus = false;
		
		if(isConnected() == false) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onWaitingForDevice();
			}						
			return importStatus;
		}
		
		if (isTransfering) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANSMITING);
			}						
			return importStatus;
		}		
		
    	byte[] bkeyPIN = null;
    	byte[] bkeyMAC = null;
    	byte[] bkeyMAG = null;
    	int ilPIN = 0;
    	int ilMAC = 0;
    	int ilMAG = 0;
    	if(keyPIN != null) {
    		ilPIN = keyPIN.length();
    		bkeyPIN = DCCharUtils.hexString2ByteArray(keyPIN);
    	}
    	if(keyMAC != null) {
    		ilMAC = keyMAC.length();
    		bkeyMAC = DCCharUtils.hexString2ByteArray(keyMAC);
    	} 
    	if(keyMAG != null) {
    		ilMAG = keyMAG.length();
    		bkeyMAG = DCCharUtils.hexString2ByteArray(keyMAG);
    	} 
    	
    	if(ilPIN == 0 && ilMAC == 0 && ilMAG == 0) {
    		if (m_swiperControllerListener != null) {
    			m_swiperControllerListener.onError(DCSWIPER_ERROR_PARAM);
    		}
    		return importStatus;
    	}    		
    	
    	byte[] bkeyAll = new byte[ilPIN/2+ilMAC/2+ilMAG/2];
    	// missing keys are skipped
    	int offset = 0;
    	if(bkeyPIN != null) {
    		System.arraycopy(bkeyPIN, 0, bkeyAll, offset, bkeyPIN.length);
    		offset += bkeyPIN.length;
    	}
    	if(bkeyMAC != null) {
    		System.arraycopy(bkeyMAC, 0, bkeyAll, offset, bkeyMAC.length);
    		offset += bkeyMAC.length;
    	}
    	if(bkeyMAG != null) {
    		System.arraycopy(bkeyMAG, 0, bkeyAll, offset, bkeyMAG.length);
    	}

    	isTransfering = true;
		importStatus = m_blueManager.loadWorkKey(1, bkeyAll, null);
		isTransfering = false;
		
		return importStatus;
	}

	public String calcMac(String data) {
		DCCharUtils.showLogD(TAG, "enter calcMac ......");
		
		String strMac = null;
		
		if(isConnected() == false) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onWaitingForDevice();
			}						
			return strMac;
		}
		
		if (isTransfering) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANSMITING);
			}						
			return strMac;
		}
		
		if(data == null || data.length() == 0 || (data.length()%2) != 0) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
			}						
			return strMac;
		}
		
		isTransfering = true;
		Map resMap = m_blueManager.calcMac(1, DCCharUtils.hexString2ByteArray(data), true);
		isTransfering = false;
		
		strMac = dealMacTLV(resMap);
		return strMac;
	}

	public void getPinBlock(final int delaySeconds) {
		DCCharUtils.showLogD(TAG, "enter getPinBlock ......");
		
		if(isConnected() == false) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onWaitingForDevice();
			}						
			return;
		}
		
		if (isTransfering) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANSMITING);
			}						
			return;
		}
		
		if (!(m_cardType == '\u0001' 
				|| m_cardType == '\u0002'
				|| m_cardType == '\u0003')) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_NEED_SWIPER);
			}						
			return;
		}
		
		if (!(m_transType == 2
				|| m_transType == 4)) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_NEED_SWIPER);
			}						
			return;
		}

		if (m_amount == null || m_amount.length() == 0) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_NEED_SWIPER);
			}						
			return;
		}

		isTransfering = true;
		new Thread(new Runnable() {
			public void run() {
				if (m_blueManager != null) {
					resMap = m_blueManager.getPinBlock(delaySeconds,
							m_cardType, m_transType, m_amount);
					mHandler.sendEmptyMessage(1065);
				} else {
					DCCharUtils.showLogE(TAG,
							"startCSwiper... m_blueManager is null");
				}
			}
		}).start();			
	}

	public void encryptPin(String pinPANData)  {
		DCCharUtils.showLogD(TAG, "enter encryptPin ......");
		
		if(isConnected() == false) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onWaitingForDevice();
			}						
			return;
		}
		
		if (isTransfering) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANSMITING);
			}						
			return;
		}
		
		if (!(m_cardType == '\u0001' 
				|| m_cardType == '\u0002'
				|| m_cardType == '\u0003')) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_NEED_SWIPER);
			}						
			return;
		}
		
		if (!(m_transType == 2
				|| m_transType == 4)) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_NEED_SWIPER);
			}						
			return;
		}

		if (m_amount == null || m_amount.length() == 0) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_NEED_SWIPER);
			}						
			return;
		}
		
		final String pinBlockNoPan = DCPackageOrder.getPinBlockNoPan(pinPANData);

		isTransfering = true;
		new Thread(new Runnable() {			
			public void run() {
				if (m_blueManager != null) {
					int cardTypeFlag = 0;
					if (m_cardType == '\u0001') {
						cardTypeFlag = 1;
					}
					else if (m_cardType == '\u0002') {
						cardTypeFlag = 0;
					} 					
					resMap = m_blueManager.getPinBlock(
							DCCharUtils.hexString2ByteArray(pinBlockNoPan),
							cardTypeFlag); 			
					DCCharUtils.showLogD(TAG, "startCSwiper end......");
					mHandler.sendEmptyMessage(1032);
				} else {
					DCCharUtils.showLogE(TAG,
							"startCSwiper... m_blueManager is null");
				}
			}
		}).start();     	
        	
	}
	
	
	final void changeList() {
		list.clear();
		List<DcBleDevice> listDevice = m_blueManager.getDeviceList();
		for (int i = 0; i < listDevice.size(); i++) {
			DcBleDevice deviceInfo = listDevice.get(i);
			DCCharUtils.showLogE(TAG, "address::" + deviceInfo.getAddress());
			list.add(deviceInfo);		
		}
		
	}

	final void dealOpenDevice(Map resMap) {
		DCCharUtils.showLogD(TAG, "dealOpenDevice...");
		if(resMap == null) {
			DCCharUtils.showLogD(TAG, "dealOpenDevice...resMap is null");
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
			}						
			return;
		}

		String statusCode = (String) resMap.get("0000");	
		if("0001".equals(statusCode)) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
			}
			return;
		}
		else if("0002".equals(statusCode)) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onTimeout();
			}
			return;
		}
		
		// CARDTYPE		
		String data = (String) resMap.get("01");
		if(data != null) {
			// 读一个卡号
			if(data.charAt(0) == '\u0002') {
				if (!isTransfering) {
					mHandler.sendEmptyMessage(1025);
				}
			} else if (data.charAt(0) == '\u0001') {
				if (!isTransfering) {
					mHandler.sendEmptyMessage(1021);
				}
			} else if (data.charAt(0) == '\u0003') {	
				if (!isTransfering) {
					mHandler.sendEmptyMessage(1066);
				}
			} 
			else if (data.charAt(0) == '\u0004') {	
				if (!isTransfering) {
					isTransfering = false;
					if (m_swiperControllerListener != null) {
						m_swiperControllerListener.onPressCancleKey();
					}
					return;
				}
			} 			
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onDetectedCard();
			}
		}
		// MSK
		String msk = (String) resMap.get("02");
		if (msk != null) {
			DcConstant.MACKey = msk;
		}		
	}
	
	// dis: get card no 
	// ret: track2-infos
	final Map getTrackInfoTLV(Map resMap) {
		Map<Object, Object> infos = new HashMap<Object, Object>();
		DCCharUtils.showLogD(TAG, "getTrackInfoTLV...");		
		
		String statusCode = (String) resMap.get("0000");
		
		if("0001".equals(statusCode)) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
			}	
			return null;
		} else if("0002".equals(statusCode)) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onTimeout();
			}
			return null;
		} 
		else if("0003".equals(statusCode)) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_OPERATE_CARD);
			}
			return null;
		}
		else if("0005".equals(statusCode)) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onNeedInsertICCard();
			}
			return null;
		}
		
		String str = (String) resMap.get("01");
		if (str == null || "00".equals(str)) { 	
			// random
			String random = (String) resMap.get("04");
			if (random != null) {				
				if(m_cardNumber == null) {
					if(m_swiperControllerListener != null) {
						m_swiperControllerListener.onError(DCSWIPER_ERROR_READ_CARDNUMBER);
					}
					return null;
				}
				infos.put(DCSWIPER_RETURN_MAP_KEY_RANDOM, random);					
			}								
			// card number (HEX)
			String cardStr = (String) resMap.get("05");
			if (cardStr != null) {				
				m_cardNumber = cardStr.replaceAll("F", "");
				if(m_cardNumber == null) {
					if(m_swiperControllerListener != null) {
						m_swiperControllerListener.onError(DCSWIPER_ERROR_READ_CARDNUMBER);
					}
					return null;
				}
				infos.put(DCSWIPER_RETURN_MAP_KEY_CARDNUMBER, m_cardNumber);	
			}								
			// cardDate
			String cardDate = (String) resMap.get("06");
			if (cardDate != null) {				
				infos.put(DCSWIPER_RETURN_MAP_KEY_EXPIRED, cardDate);
				
				// track status
				String status = (String) resMap.get("08");
				if(status != null && ("00".equals(status) || "FF".equals(status))) {
					if(m_swiperControllerListener != null) {
						m_swiperControllerListener.onError(DCSWIPER_ERROR_READ_TRACK2);
					}
							
					return null;
				}					
				else {
					String track1Length = (String) resMap.get("09");
					if(track1Length != null) {
						if(track1Length != null && !"00".equals(track1Length) && !"FF".equals(track1Length)) {				
							
						}		
					}					
				}

				// track2
				String track2String = (String) resMap.get("0A");
				if (track2String != null) {
					if (track2String.length() > 0) {								
						infos.put(DCSWIPER_RETURN_MAP_KEY_TRACK2, track2String);
						infos.put(DCSWIPER_RETURN_MAP_KEY_TRACK2LENGTH, String.valueOf(track2String.length()));						
					}						
				}
				
				// track3
				String track3String = (String) resMap.get("0B");
				if (track3String != null) {
					if (track3String.length() > 0) {								
						infos.put(DCSWIPER_RETURN_MAP_KEY_TRACK3, track3String);
						infos.put(DCSWIPER_RETURN_MAP_KEY_TRACK3LENGTH, String.valueOf(track3String.length()));
					}						
				}
				
				infos.put(DCSWIPER_RETURN_MAP_KEY_NEEDPIN, "01"); // 01: need pin; 00: don't need pin

				return infos;						
		    }
			else {
				if(m_swiperControllerListener != null) {
					m_swiperControllerListener.onError(DCSWIPER_ERROR_READ_CARDNUMBER);
				}
			}							    	
		} 
		else {
			if(m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_READ_CARDNUMBER);
			}
		}			
		return null;
	}

	private String dealMacTLV(Map resMap) {
		DCCharUtils.showLogD(TAG, "dealMacTLV...");
		
		String statusCode = (String) resMap.get("0000");
		if("0001".equals(statusCode)) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
			}
			return null;
		}
		else if("0002".equals(statusCode)) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onTimeout();
			}
			return null;
		}
		else {
			byte[] macBytes = ((String) resMap.get("01")).getBytes();				
			String macResultStr = DCCharUtils.showResult16Str(macBytes);					
			return macResultStr;
		}
	}

	final void dealPinBlock(Map resMap) {
		DCCharUtils.showLogD(TAG, "dealPinBlock...");

		String statusCode = (String) resMap.get("0000");
		if ("0001".equals(statusCode)) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
			}
			return;
		}
		else if("0002".equals(statusCode)) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onTimeout();
			}
			return;
		}
		else {
			if (m_swiperControllerListener != null) {
				String iccardSeq = (String) resMap.get("01");
				String pinBlockStr = (String) resMap.get("02");	
				m_swiperControllerListener.onEncryptPin(iccardSeq, pinBlockStr);
				return;
			}
		}
	}
	
	final void dealPinBlockForListener(Map resMap) {
		DCCharUtils.showLogD(TAG, "dealPinBlockForListener...");

		if (resMap == null) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
			}
			return;
		}
		
		String statusCode = (String) resMap.get("0000");
		if ("0001".equals(statusCode)) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
			}
			return;
		}
		else if("0002".equals(statusCode)) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onTimeout();
			}
			return;
		}
		else {
			String iccardSeq = (String) resMap.get("01");
			if(iccardSeq != null) {
				if(iccardSeq.equals("00") ) { // press cancel
					if (m_swiperControllerListener != null) {
						m_swiperControllerListener.onPressCancleKey();
					}
					return;
				}
				
				if (m_swiperControllerListener != null) {
					String panEnCrypt = (String) resMap.get("02");
					String pinBlockStr = (String) resMap.get("03");	
					m_swiperControllerListener.onEncryptPin(panEnCrypt, pinBlockStr);
					return;
				}
			}	
		}
	}
	
	
	final Map dealPBOCTransTLV(Map resMap) {
		DCCharUtils.showLogD(TAG, "dealPBOCTransTLV...");
		String statusCode;	
		Map<Object, Object> infos = new HashMap<Object, Object>();
		
		statusCode = (String) resMap.get("0000");
		if("0001".equals(statusCode)) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_FAILED);
			}
			return null;
		}
		else if("0002".equals(statusCode)) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onTimeout();
			}
			return null;
		}
		else if("0003".equals(statusCode)) {
			if (m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_OPERATE_CARD);
			}
			return null;
		}
								
		// track2
		String region_55_Str = (String) resMap.get("57");
		if(region_55_Str != null) {
			infos.put(DCSWIPER_RETURN_MAP_KEY_TRACK2LENGTH, String.valueOf(region_55_Str.length()));
			infos.put(DCSWIPER_RETURN_MAP_KEY_TRACK2, region_55_Str);
		}					
		else {
			if(m_swiperControllerListener != null) {
				m_swiperControllerListener.onError(DCSWIPER_ERROR_READ_TRACK2);
			}
			return null;
		}	
		
		// pan
		String cardStr = (String) resMap.get("5A");
		if(cardStr != null) {
			m_cardNumber = cardStr.replaceAll("F", "");
			if(m_cardNumber == null || "".equals(m_cardNumber)) {
				if(m_swiperControllerListener != null) {
					m_swiperControllerListener.onError(DCSWIPER_ERROR_READ_CARDNUMBER);
				}
				return null;
			}
			infos.put(DCSWIPER_RETURN_MAP_KEY_CARDNUMBER, m_cardNumber);
		}	
		
		// cardSquence
		String crdsqnString = (String) resMap.get("5F34");
		if(crdsqnString != null && !"".equals(crdsqnString)) {
			infos.put(DCSWIPER_RETURN_MAP_KEY_CRDSQN, crdsqnString);
		}
		else {
			infos.put(DCSWIPER_RETURN_MAP_KEY_CRDSQN, "00");
		}
		
		// cardExpired
		String cardDateString = (String) resMap.get("5F24");
		if(cardDateString != null && !"".equals(cardDateString)) {
			infos.put(DCSWIPER_RETURN_MAP_KEY_EXPIRED, cardDateString);
		}
		else {
			infos.put(DCSWIPER_RETURN_MAP_KEY_EXPIRED, "00");
		}
		
		// random
		String random = (String) resMap.get("random");
		if(random != null && !"".equals(random)) {
			infos.put(DCSWIPER_RETURN_MAP_KEY_RANDOM, random);
		}
		else {
			infos.put(DCSWIPER_RETURN_MAP_KEY_RANDOM, "00");
		}
		
		// icdata	
		String icdataString = (String) resMap.get("DF75");
		if(icdataString != null) {
			if("09".equals(icdataString)) {
				region_55_Str = (String) resMap.get("55");
				DCCharUtils.showLogD(TAG, "region_55_Str::" + region_55_Str);
				infos.put(DCSWIPER_RETURN_MAP_KEY_ICDATA, region_55_Str);	
				infos.put(DCSWIPER_RETURN_MAP_KEY_NEEDPIN, "01");
			}
			else if("03".equals(icdataString)) {
				region_55_Str = (String) resMap.get("55");
				DCCharUtils.showLogD(TAG, "region_55_Str::" + region_55_Str);						
				byte[] data = DCCharUtils.hexString2ByteArray(region_55_Str);
				char[] cData = DCCharUtils.ByteToCharArray(data);
				region_55_Str = new String(cData);
				infos.put(DCSWIPER_RETURN_MAP_KEY_ICDATA, region_55_Str);
				infos.put(DCSWIPER_RETURN_MAP_KEY_NEEDPIN, "00");
			}
			else if("02".equals(icdataString)) {
				if(m_swiperControllerListener != null) {
					m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANS_REFUSE);
				}
				return null;	
			}
			else if("05".equals(icdataString)) {
				if(m_swiperControllerListener != null) {
					m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANS_SERVICE_NOTALLOW);
				}
				return null;	
			}
			else { // exception
				if(m_swiperControllerListener != null) {
					m_swiperControllerListener.onError(DCSWIPER_ERROR_TRANS_EXCEPTION);
				}
				return null;	
			}							
		}
			
		return infos;	
		
	}	
	

}
