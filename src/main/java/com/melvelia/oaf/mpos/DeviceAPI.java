/*
 * Drives the device-management side of an mPOS link: each request method turns a call into a
 * command plus payload and posts it as a RequestData event on the default EventBus. The firmware
 * download runs as a stop-and-wait loop. onDownloadFileStart sends a header frame carrying the
 * file length, and each positive acknowledgement routed back through DeviceAPICallBack calls
 * onDownloadFileMeddle to send the next 256-byte block. After the last block an end frame goes
 * out, and the acknowledgement after that reports success. The transfer counters are instance
 * fields shared across these calls, and the static deviceAPI reference is how the callback finds
 * the instance to advance.
 */
package com.melvelia.oaf.mpos;

import com.melvelia.common.ByteUtils;
import com.melvelia.common.FileBean;
import com.melvelia.common.FileOperation;
import com.melvelia.common.LogUtils;
import com.melvelia.oaf.apiv2.CallBackDeviceInterface;
import com.melvelia.oaf.apiv2.RequestDeviceInterface;
import com.melvelia.oaf.device.IProcess;
import com.melvelia.oaf.device.ResultUpdateAppFirmware;
import com.melvelia.oaf.device.UpdateProgress;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;

import org.ixnenia.protocol.PackageUtils;
import org.ixnenia.protocol.RequestData;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceAPI implements RequestDeviceInterface,IProcess
{	
	
	/**
	 * Latest constructed instance, reached by DeviceAPICallBack through getInit; each new
	 * construction unregisters the previous instance and its callback from the EventBus before
	 * replacing it.
	 */
	private static DeviceAPI deviceAPI;
	private CallBackDeviceInterface callBackDeviceInterface;
	private static DeviceAPICallBack deviceAPICallBack;
	private IProcess process = this;
	private File file;
	private FileBean fileBean;
	/**
	 * Number of 256-byte blocks in the file, rounded up; set in onOTAUpdate and
	 * onDownloadFileStart.
	 */
	private int packageCount = 1;
	/**
	 * Status value reported by onOTAUpdate when reading the file size throws.
	 */
	private int result = 1;
	private int state = -1;
	private UpdateProgress progress;
	/**
	 * Bytes requested per block from the file read; it matches the 256-byte divisor used for
	 * packageCount and the 256-byte body of each data frame.
	 */
	private int maxLength = 256;
    /**
     * Count of acknowledgements since the header frame; it doubles as the packet number written
     * into each data frame and is reset to 0 at start, on completion and when a send is refused.
     */
    private int startReadPoint =0;
    //是否正在升级
    private boolean isLoading = false;
    private int downloadState = 1;
	private DecimalFormat df;
    private Logger log;
   	/**
   	 * Set once the end frame is out, so the next acknowledgement is treated as completion rather
   	 * than a request for another block.
   	 */
   	private boolean endPacketSent = false;
	
	public static DeviceAPI getInit()
	{
		return deviceAPI;
	}
	
	/**
	 * Calls unRegister while the static fields still hold the previous instance and callback, so
	 * the old subscribers are removed before being replaced; the isRegistered checks keep register
	 * from being called twice on the same object.
	 */
	public DeviceAPI()
	{
		if(deviceAPI != null)
		{
			unRegister();
		}
		deviceAPI = this;
		deviceAPICallBack = new DeviceAPICallBack();
		if(!EventBus.getDefault().isRegistered(deviceAPICallBack))
		{
			EventBus.getDefault().register(deviceAPICallBack);
		}
		
		if(!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);
		}
		
		log = LoggerFactory.getLogger(getClass().getSimpleName());
	}

	/**
	 * A null callback unregisters both the callback subscriber and the static instance; a later
	 * non-null callback re-registers only the callback subscriber.
	 */
	public void setCallback(CallBackDeviceInterface callBackDeviceInterface) 
	{
		if(callBackDeviceInterface == null)
		{
			unRegister();
		}
		else
		{
			this.callBackDeviceInterface = callBackDeviceInterface;
			deviceAPICallBack.setCallback(callBackDeviceInterface);		
			if(!EventBus.getDefault().isRegistered(deviceAPICallBack))
			{
				EventBus.getDefault().register(deviceAPICallBack);
			}
		}
	}
	
	public static void unRegister()
	{
		EventBus.getDefault().unregister(deviceAPICallBack);
		EventBus.getDefault().unregister(deviceAPI);
	}
	/**
	 * Every outgoing command in this class leaves through here as a RequestData event on the
	 * default bus.
	 */
	private void writeData(byte[] cmd,byte[] data)
	{
		byte[] _cmd = cmd;
		byte[] _data = data;
		EventBus.getDefault().post(new RequestData(_cmd,_data));
	}

	@Override
	public void onOTAUpdate(String filePath) 
	{
		if(callBackDeviceInterface != null)
		{
			file = new File(filePath);
			fileBean = new FileBean();
			try {
		    	fileBean.setFilePath(filePath);
		    	fileBean.setFileName(file.getName());
				fileBean.setFileLength(FileOperation.getFileSizes(file));
			} catch (Exception e) {
				e.printStackTrace();
				callBackDeviceInterface.onOTAUpdateStatus(result);
				return;	
			} 
		
			// Rounds up: a 600-byte file gives 600/256 = 2 with 88 left over, so 3 packets, while
			// 512 bytes gives exactly 2.
			if(fileBean.getFileLength()%256==0)
			{
				packageCount = fileBean.getFileLength()/256;	
			}
			else
			{
				packageCount = fileBean.getFileLength()/256+1;
			}
			LogUtils.debug("总包数 {}", packageCount);
		}
	}
	
	/**
	 * The firmware acknowledgements are acted on through DeviceAPICallBack's main-thread handler,
	 * not here.
	 */
	public void onEvent(ResultUpdateAppFirmware event)
	{
	}
	
	/**
	 * Expects a non-null callback, because every failure here (missing file, empty file, size read
	 * throwing) is reported through it as status 2 without a check.
	 */
	public void onDownloadFileStart(int destinationAddr,String filePath)
	{
		// Set first so that onDownloadFileToPOS lets this transfer's frames through;
		// requestCancelOTA clears it.
		isLoading = true;
		try
		{
			file = new File(filePath);
			if(!file.exists())
			{
				callBackDeviceInterface.onOTAUpdateStatus(2);
				return;	
			}
			else
			{
				if(FileOperation.getFileSizes(file) == 0)
				{
					callBackDeviceInterface.onOTAUpdateStatus(2);
					return;	
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			callBackDeviceInterface.onOTAUpdateStatus(2);     //2 升级失败
			return;
		}
				
		fileBean = new FileBean();
		try {
	    	fileBean.setFilePath(filePath);
	    	fileBean.setFileName(file.getName());
			fileBean.setFileLength(FileOperation.getFileSizes(file));
		} catch (Exception e) {
	    	e.printStackTrace();
			callBackDeviceInterface.onOTAUpdateStatus(2);     //2 升级失败
			return;
        }
		
		// Header frame of 8 bytes: 0x00 0x00 0x07 0x5a followed by the first four bytes of
		// ByteUtils.int2ByteArray of the file length.
		byte[] data = new byte[5+3];
		byte[] temp = ByteUtils.int2ByteArray(fileBean.getFileLength());
		
		if(fileBean.getFileLength()%256==0)
		{
			packageCount = fileBean.getFileLength()/256;	
		}
		else
		{
			packageCount = fileBean.getFileLength()/256+1;
		}
		
		data[0] = 0x00;
		data[1] = 0x00;
		data[2] = 0x07;
		data[3] = 0x5a;
		for(int i = 0,j=4;i<4;i++,j++)
		{
			data[j] = temp[i];
		}
		// Resetting both counters here lets a new transfer start from packet 1 even if an earlier
		// one stopped midway.
		startReadPoint = 0;
		endPacketSent = false;
		onDownloadFileToPOS(data);
	}
	
	/**
	 * Called once per positive acknowledgement; with packageCount 3 the header ack makes
	 * startReadPoint 1, reports 0 and sends block 1, the next two give 33 and 66 with blocks 2 and
	 * 3, the fourth reports 100 and sends the end frame, and the fifth finds endPacketSent and
	 * reports status 0.
	 */
	public void onDownloadFileMeddle(ResultUpdateAppFirmware event)
	{
		if(endPacketSent)
		{
			callBackDeviceInterface.onOTAUpdateStatus(0);  //  0 升级成功
	        endPacketSent = false;
			startReadPoint = 0;
            return;
		}
		
		startReadPoint++;

		LogUtils.debug("第 i 包, 响应状态, 响应码 {} {} {}", startReadPoint, event.getRespondState(), event.getRespondCode());
		
		// Integer division runs before the double conversion, so the value is a whole percentage:
		// 1 of 3 packets acknowledged gives 33.
		double per = ((startReadPoint - 1) * 100)/packageCount; 
		LogUtils.error("总包：" + packageCount + "，，现包：" + startReadPoint + "-------->" + per);
		
		// A fresh UpdateProgress and DecimalFormat per acknowledgement; "#.#" keeps at most one
		// decimal, and per is already whole.
		progress = new UpdateProgress();
		df = new DecimalFormat("#.#"); 
		progress.setProgress(Double.parseDouble(df.format(per)));
		callBackDeviceInterface.onReceiveOTAProgress(progress);
		
		// Once the count passes packageCount, the end frame is sent instead of data.
		// endPacketSent makes the next acknowledgement finish the transfer.
		if(startReadPoint > packageCount)
		{
			onDownloadFileEnd();
			endPacketSent = true;
			return;
		}
		else
		{		
			// The data frame is always 260 bytes: the first two bytes of
			// ByteUtils.intByteArray(startReadPoint), then 0x07 0x00, then the block, so a short
			// final block leaves the tail as zeros.
			byte[] data = new byte[256+4];
			byte[] temp1  = ByteUtils.intByteArray(startReadPoint);
			
			data[0] = temp1[0];
			data[1] = temp1[1];
			data[2] = 0x07;
			data[3] = 0x00;
		
			// The returned block must be at most 256 bytes to fit after the 4-byte header.
			byte [] tt = FileOperation.readFileByRandomAccess(fileBean, startReadPoint, maxLength, maxLength);                
			for(int n = 0,z=4;n<tt.length;n++,z++)
			{
				data[z] = tt[n];
			}
			onDownloadFileToPOS(data);
		}
	}
	
	/**
	 * End frame of four bytes, 0x00 0x00 0x07 0xa5, with no body.
	 */
	public void onDownloadFileEnd()
	{
		byte[] temp = new byte[4];
		temp[0] = 0x00;
		temp[1] = 0x00;
		temp[2] = 0x07;
		temp[3] = (byte)0xa5;
		onDownloadFileToPOS(temp);
	}
	
	/**
	 * Gate for all download frames: after requestCancelOTA the next frame is dropped, the counter
	 * reset and status 2 reported, so no further block is requested.
	 */
	public void onDownloadFileToPOS(byte[] data)
	{
		if (!isLoading)
		{
			startReadPoint = 0;
			callBackDeviceInterface.onOTAUpdateStatus(2);     //2 升级失败
			return;
		}
		writeData(PackageUtils.CMD_MANAGE_DOWNLOADBIN,data);
	}

	@Override
	public void updateProgress(UpdateProgress progress) 
	{
	
	}

	@Override
	public void requestCloseDevice() 
	{
		writeData(PackageUtils.CMD_MANAGE_CLOSEDEVICE,new byte[]{0x01});
	}

	@Override
	public void requestSetBleMac(String macaddr) 
	{
		writeData(PackageUtils.CMD_MANAGE_SETBLEMAC,macaddr.getBytes());
	}

	@Override
	public void requestSetBleName(String bleName) 
	{
		writeData(PackageUtils.CMD_MANAGE_SETBLENAME,bleName.getBytes());
	}

	@Override
	public void requestStartOTA(String filePath) 
	{
		onDownloadFileStart(208, filePath);
	}

	@Override
	public void requestMposReset()
	{
		writeData(PackageUtils.CMD_MANAGE_MPOSRESET,new byte[]{});
	}

	@Override
	public void onRequestBatteryState()
	{
		writeData(PackageUtils.CMD_GET_BAT, new byte[]{});
	}

	@Override
	public void requestGetDeviceSn()
	{
		writeData(PackageUtils.CMD_MANAGE_GETSN, new byte[]{});
	}

	@Override
	public void requestSetSn(String sn) 
	{
		writeData(PackageUtils.CMD_MANAGE_SETSN, sn.getBytes());
	}

	@Override
	public void requestBTMacAddressAndName() 
	{
		writeData(PackageUtils.CMD_MANAGE_GETMACADDRNAME,new byte[]{});
	}

	@Override
	public void requestDeviceInfo() 
	{
		writeData(PackageUtils.CMD_DEVICE_INFO, new byte[0]);
	}
	
	@Override
	public void requestMposBackMain() 
	{
		writeData(PackageUtils.CMD_MANAGE_MPOSHOME,new byte[]{});
	}
	
	@Override
	public void requestRandom() 
	{
		writeData(PackageUtils.CMD_DEVICE_RANDOM, new byte[0]);
	}
	
	@Override
	public void requestCancelOTA()
	{
		// Takes effect only at the next frame send through onDownloadFileToPOS.
		isLoading = false;
	}
}
