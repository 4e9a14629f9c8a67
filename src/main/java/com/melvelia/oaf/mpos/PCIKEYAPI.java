/*
 * Builds key-management command payloads and posts them as RequestData events on the default
 * EventBus, with responses returning through one shared PCIKEYAPICallBack subscriber. Each payload
 * begins with source and destination as single bytes, followed by the request's own fields and any
 * byte array copied after them.
 */
package com.melvelia.oaf.mpos;

import com.melvelia.common.ByteUtils;
import com.melvelia.oaf.apiv2.CallBackPCIKeyInterface;
import com.melvelia.oaf.apiv2.RequestPCIKeyInterface;

import de.greenrobot.event.EventBus;

import org.ixnenia.protocol.PackageUtils;
import org.ixnenia.protocol.RequestData;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PCIKEYAPI implements RequestPCIKeyInterface 
{
	private CallBackPCIKeyInterface callBackPCIKeyInterface;
	/**
	 * Static and created only once, so every PCIKEYAPI shares it and the callback set last
	 * receives all results.
	 */
	private static PCIKEYAPICallBack pcikeyAPICallBack;
	private Logger log;
	
	public PCIKEYAPI()
	{
		if(pcikeyAPICallBack == null)
		pcikeyAPICallBack = new PCIKEYAPICallBack();
		if(!EventBus.getDefault().isRegistered(pcikeyAPICallBack))
		{
			EventBus.getDefault().register(pcikeyAPICallBack);
		}
		
		log = LoggerFactory.getLogger(getClass().getSimpleName());
	}

	/**
	 * Null unregisters the shared subscriber for every instance; a later non-null callback
	 * registers it again.
	 */
	public void setCallback(CallBackPCIKeyInterface callBackPCIKeyInterface) 
	{
		if(callBackPCIKeyInterface == null)
		{
			unRegister();
		}
		else
		{
			this.callBackPCIKeyInterface = callBackPCIKeyInterface;
			pcikeyAPICallBack.setCallback(callBackPCIKeyInterface);
			if(!EventBus.getDefault().isRegistered(pcikeyAPICallBack))
			{
				EventBus.getDefault().register(pcikeyAPICallBack);
			}
		}
	}
	
	public static void unRegister()
	{
		EventBus.getDefault().unregister(pcikeyAPICallBack);
	}
	
	private void writeData(byte[] cmd,byte[] data)
	{
		byte[] _cmd = cmd;
		byte[] _data = data;
		EventBus.getDefault().post(new RequestData(_cmd, _data));
	}

	/**
	 * The length byte keeps only the low 8 bits (300 gives 44) while the array holds all length
	 * bytes, and data must hold at least length bytes.
	 */
	@Override
	public void requestEncryptedData(int source,int destination, int length, byte[] data) 
	{
		byte[] cmd = PackageUtils.CMD_PCIKEYMANAGE_ENCRYPTEDDATA;
		byte[] dataa = new byte[3+length];
		dataa[0] = (byte)(source & 0xff);
		dataa[1] = (byte)(destination & 0xff);
		dataa[2] = (byte)(length & 0xff);
		int jj = 3;
		
		for(int i = 0;i<length;i++,jj++)
		{
			dataa[jj] = data[i];
		}
		writeData(cmd,dataa);
	}

	
	@Override
	public void requestGetKeyCheckValue(int source, int destination)
	{
		byte[] cmd = PackageUtils.CMD_PCIKEYMANAGE_GETKEYCHECKVALUE;
		byte[] dataa = new byte[2];
		dataa[0] = (byte)(source & 0xff);
		dataa[1] = (byte)(destination & 0xff);
		
		writeData(cmd,dataa);
	}

	@Override
	public void requestUpdateWorkingKey(int source,int destination,int yiwanglujiaomian,int ziduanshifouxuyaojiami, int ziduanfanweidaxiao,byte[] ziduanfanwei) 
	{
		byte[] cmd = PackageUtils.CMD_PCIKEYMANAGE_LOADWK;
		// Four header bytes, then ziduanfanweidaxiao bytes copied from ziduanfanwei, which must be
		// at least that long.
		byte[] dataa = new byte[4+ziduanfanweidaxiao];
		dataa[0] = (byte)(source & 0xff);
		dataa[1] = (byte)(destination & 0xff);
		dataa[2] = (byte)(yiwanglujiaomian & 0xff);
		dataa[3] = (byte)(ziduanshifouxuyaojiami & 0xff);
		int kk = 0;
		int ff = 4;
		for(;kk<ziduanfanweidaxiao;kk++,ff++)
		{
			dataa[ff] = ziduanfanwei[kk];
		}
		
		writeData(cmd,dataa);
	}

	/**
	 * Source picks the command: 0x14, 0x16 and 0x11 each map to one load command, and any other
	 * source returns with nothing sent and no callback.
	 */
	@Override
	public void requestUpdatemanageKey(int source, int destination, int keyLength,byte[] key) 
	{
		byte[] cmd = null;
		
		if(source == 0x14)
		{
			cmd = PackageUtils.CMD_PCIKEYMANAGE_LOADTEK;
		}
		else if(source == 0x16)
		{
			cmd = PackageUtils.CMD_PCIKEYMANAGE_LOADAUTHENKEY;
		}
		else if(source == 0x11)
		{
			cmd = PackageUtils.CMD_PCIKEYMANAGE_LOADTMK;
		}
		else
		{
			return;
		}
		
		byte[] datas = new byte[2+keyLength];
		datas[0] = ByteUtils.intByte(source);
		datas[1] = ByteUtils.intByte(destination);
		int zz = 2;
		for(int i = 0;i<keyLength;i++,zz++)
		{
			datas[zz] = key[i];
		}
		
		writeData(cmd,datas);
	}
}
