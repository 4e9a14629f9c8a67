/*
 * Receives device responses on the main thread through EventBus and turns each into a call on the
 * CallBackDeviceInterface given to setCallback. OTA result codes are mapped to UpdateProgress
 * states, and positive firmware acknowledgements push DeviceAPI's block transfer forward through
 * its static instance. The other result types are forwarded field by field when a callback is set.
 * The logger and callback are assigned only in setCallback, so it must run before OTA or firmware
 * events arrive.
 */
package com.melvelia.oaf.mpos;

import com.melvelia.oaf.apiv2.CallBackDeviceInterface;
import com.melvelia.oaf.device.BMac;
import com.melvelia.oaf.device.BName;
import com.melvelia.oaf.device.BatteryInfo;
import com.melvelia.oaf.device.BleAddressName;
import com.melvelia.oaf.device.CloseDevice;
import com.melvelia.oaf.device.DevRandom;
import com.melvelia.oaf.device.GetSNResult;
import com.melvelia.oaf.device.HWVer;
import com.melvelia.oaf.device.MposHome;
import com.melvelia.oaf.device.MposReset;
import com.melvelia.oaf.device.ResultUpdateAppFirmware;
import com.melvelia.oaf.device.SetSNResult;
import com.melvelia.oaf.device.UpdateProgress;

import de.greenrobot.event.EventBus;

import org.ixnenia.protocol.OtaEvent.OtaResult;
import org.ixnenia.protocol.OtaEvent.ProgressInfo;
import org.ixnenia.protocol.RequestData;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceAPICallBack 
{
	private CallBackDeviceInterface callBackDeviceInterface;
	private Logger log;
	/**
	 * One UpdateProgress is reused for every OTA report, so a receiver that keeps the reference
	 * sees it overwritten by later events.
	 */
	UpdateProgress process = new UpdateProgress();

	public void setCallback(CallBackDeviceInterface callBackDeviceInterface)
	{
		this.callBackDeviceInterface = callBackDeviceInterface;
		log = LoggerFactory.getLogger(getClass().getSimpleName());
	}
	
	/**
	 * Maps result codes to states: 0 for success and updating, 1 file missing, 2 not connected, 3
	 * OTA not supported, 4 other, with unlisted codes ignored; log and the callback are used
	 * without a null check.
	 */
	public void onEventMainThread(OtaResult event)
	{
		switch (event.getResultcode())
		{
		case RESULT_SUCCESS:
			// 执行升级成功后的UI操作
			log.info("RESULT_SUCCESS");

			// Only success and updating set the progress; the error cases keep whatever progress
			// the previous report left in the shared object.
			process.setState(0);
			process.setProgress(event.getInfo().getPersent());
			callBackDeviceInterface.onReceiveOTAProgress(process);
			break;	
		case ERR_FILE_NOT_EXIST:
			// 维护升级包不存在
			log.info("ERR_FILE_NOT_EXIST");

			process.setState(1);
			callBackDeviceInterface.onReceiveOTAProgress(process);
			break;			
		case ERR_NOT_CONNECT:
			// 蓝牙未连接
			log.info("ERR_NOT_CONNECT");

			process.setState(2);
			callBackDeviceInterface.onReceiveOTAProgress(process);
			break;
		case ERR_NOT_SUPPORT_OTA:
			// 硬件不支持OTA
			log.info("ERR_NOT_SUPPORT_OTA");

			process.setState(3);
			callBackDeviceInterface.onReceiveOTAProgress(process);
			break;
		case ERR_OTHER:
			// 其他错误
			log.info("ERR_OTHER");
			
			process.setState(4);
			callBackDeviceInterface.onReceiveOTAProgress(process);
			break;		
			
		case RESULT_UPDATING:
			// 执行升级中的UI操作
			log.info("RESULT_UPDATING");
			ProgressInfo info = event.getInfo();
			// With no progress info the updating event is only logged and no callback is made.
			if (info != null)
			{
				log.info("info.getPersent()--->" + info.getPersent() + "\t info.getSpeed()" + info.getSpeed() + "\tinfo.getTime()" + info.getTime());
				process.setState(0);
				process.setProgress(info.getPersent());
				callBackDeviceInterface.onReceiveOTAProgress(process);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Like the handlers below, drops the event when no callback has been set.
	 */
	public void onEventMainThread(SetSNResult result)
	{
		if(callBackDeviceInterface != null)
		{
			callBackDeviceInterface.onReceiveSetSn(result.getResult());
		}
	}
	
	public void onEventMainThread(GetSNResult result)
	{
		if(callBackDeviceInterface != null)
		{
			callBackDeviceInterface.onReceiveGetSn(result.getResult(), result.getSN());
		}
	}
	
	public void onEventMainThread(MposHome home)
	{
		if(callBackDeviceInterface != null)
		{
			callBackDeviceInterface.onReceiveMposBackMain(home.getResult());
		}
	}
	
	public void onEventMainThread(BatteryInfo info)
	{
		if(callBackDeviceInterface != null)
		{
			callBackDeviceInterface.onReceiveBatteryState(info.getState());
		}
	}
	
	public void onEventMainThread(MposReset event)
	{
		if(callBackDeviceInterface != null)
		{
			callBackDeviceInterface.onReceiveMposReset(event.getResult());
		}
	}
	
	public void onEventMainThread(CloseDevice device)
	{
		if(callBackDeviceInterface != null)
		{
			callBackDeviceInterface.onReceiveCloseDevice(device.getState());
		}
	}
	
	public void onEventMainThread(BMac macAddress)
	{
		if(callBackDeviceInterface != null)
		{
			callBackDeviceInterface.onReceiveSetBleMac(macAddress.getState());
		}
	}
	
	public void onEventMainThread(BName name)
	{
		if(callBackDeviceInterface != null)
		{
			callBackDeviceInterface.onReceiveSetBleName(name.getState());
		}
	}
	
	/**
	 * Only respondState 1 advances the transfer; any other value reports status 2 without touching
	 * DeviceAPI's counters, so no further frame is sent.
	 */
	public void onEventMainThread(ResultUpdateAppFirmware event)
	{
		log.info("event.getRespondState() = {}", event.getRespondState());
		
		if(event.getRespondState() == 1)
		{//成功
			DeviceAPI.getInit().onDownloadFileMeddle(event);
			// Runs after onDownloadFileMeddle, so on the final acknowledgement the receiver sees
			// status 0 and then status 1.
			callBackDeviceInterface.onOTAUpdateStatus(1);
		}
		else
		{
			callBackDeviceInterface.onOTAUpdateStatus(2);     //2 升级失败
		}
	}
	
	public void onEventMainThread(BleAddressName event)
	{
		if(callBackDeviceInterface != null)
		{
			callBackDeviceInterface.onReceiveBleAddressAndName(event.getAddress(),event.getName());
		}
	}
	
	public void onEventMainThread(HWVer version)
	{
		if(callBackDeviceInterface != null)
		{
			callBackDeviceInterface.onReceiveDeviceInfo(version);
		}
	}
	
	public void onEventMainThread(DevRandom event)
	{
		if(callBackDeviceInterface != null)
		{
			callBackDeviceInterface.onReceiveRondom(event.getRandomData());
		}
	}

	private void writeData(byte[] cmd, byte[] data)
	{
		byte[] _cmd = cmd;
		byte[] _data = data;
		EventBus.getDefault().post(new RequestData(_cmd, _data));
	}
}
