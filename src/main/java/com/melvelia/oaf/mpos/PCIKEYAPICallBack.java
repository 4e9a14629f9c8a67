/*
 * Routes each PCIKEYResult to one CallBackPCIKeyInterface method according to the instruction it
 * answers, and drops it when no callback is set. Working-key and manage-key results get the whole
 * event, while check-value and encrypted-data results are unpacked into state, length and data.
 */
package com.melvelia.oaf.mpos;

import com.melvelia.oaf.apiv2.CallBackPCIKeyInterface;
import com.melvelia.oaf.device.UpdateProgress;
import com.melvelia.oaf.key.PCIKEYResult;

import de.greenrobot.event.EventBus;

import org.ixnenia.protocol.RequestData;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PCIKEYAPICallBack 
{
	private CallBackPCIKeyInterface callBackPCIKeyInterface;
	private Logger log;
	UpdateProgress process = new UpdateProgress();

	public void setCallback(CallBackPCIKeyInterface callBackPCIKeyInterface)
	{
		this.callBackPCIKeyInterface = callBackPCIKeyInterface;
		log = LoggerFactory.getLogger(getClass().getSimpleName());
	}
	
	/**
	 * Any instruction other than the three tested, not only manage-key loads, ends up in
	 * onReceiveUpdatemanageKey.
	 */
	public void onEventMainThread(PCIKEYResult event)
	{	
		if(callBackPCIKeyInterface != null)
		{
			if(event.getPCIKEYInstruction() == PCIKEYResult.PCIKEYINSTRUCTION.INSTRUCTION_PCIKEYMANAGE_LOADWK)
			{
				callBackPCIKeyInterface.onReceiveUpdateWorkingKey(event);
			}
			else if(event.getPCIKEYInstruction() == PCIKEYResult.PCIKEYINSTRUCTION.INSTRUCTION_PCIKEYMANAGE_GETKEYCHECKVALUE)
			{
				callBackPCIKeyInterface.onReceiveGetKeyCheckValue(event.getresultstate(),event.getresponsedata());
			}
			else if(event.getPCIKEYInstruction() == PCIKEYResult.PCIKEYINSTRUCTION.INSTRUCTION_PCIKEYMANAGE_ENCRYPTEDDATA)
			{
				callBackPCIKeyInterface.onReceiveEncryptedData(event.getresultstate(), event.getresponsedataLength(), event.getresponsedata());
			}
			else
				callBackPCIKeyInterface.onReceiveUpdatemanageKey(event);
		}
	}

	private void writeData(byte[] cmd, byte[] data)
	{
		byte[] _cmd = cmd;
		byte[] _data = data;
		EventBus.getDefault().post(new RequestData(_cmd, _data));
	}
}
