/*
 * Handles the service list of a newly connected device. It sets mDevice from the scan map, logs
 * every service, characteristic and descriptor, and looks for the SPP service. On a match it
 * reports action 6 "InitOk", stops scanning and turns on notifications for the SPP read
 * characteristic, so replies reach handleData through CharacteristicChangedReceiver. Without a
 * match it reports action 10, status 105.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.RemoteException;
import android.util.Log;

import com.zaldalia.p27.lib.model.UUIDUtils;
import com.zenrebex.anf01.lib.bluetooth4.ServicesDiscoveredReceiver;

import java.util.List;

class LocalServicesDiscoveredReceiver extends ServicesDiscoveredReceiver {
	final BlueService blueService;
	
	LocalServicesDiscoveredReceiver(BlueService blueService){
		this.blueService=blueService;
	}

    @Override
    public void onServicesDiscovered(String deviceAddress, List services) {
        // Null when the address is not in the scan map, for example after a new scan cleared it;
        // the success report then sends a null name.
        blueService.mDevice = (BluetoothDevice) BlueService.bluetoothDeviceMap.get(deviceAddress);
        BluetoothGattService stiService=null;

                // The loop only logs and picks the SPP service; no other service or characteristic
                // is acted on.
                for (Object object : services) {
                    BluetoothGattService service = (BluetoothGattService) object;
                    
                    //service type:PRIMARY(0)  SECONDARY(1)
                    int serviceType=service.getType();
                    Log.e(BlueService.TAG, "-->service type:"  + UUIDUtils.getServiceType(serviceType));
                    
                    List incS=service.getIncludedServices();
                    Log.e(BlueService.TAG, "-->includedServices size:"+ incS.size());
                    
                    Log.e(BlueService.TAG, "-->service uuid:"+ service.getUuid());
                    List<BluetoothGattCharacteristic> gattCharacteristics = service.getCharacteristics();
                    for (final BluetoothGattCharacteristic characteristic : gattCharacteristics) {
                        Log.e(BlueService.TAG, "---->char uuid:" + characteristic.getUuid());
                        int permission=characteristic.getPermissions();
                        Log.e(BlueService.TAG, "---->char permission:" + UUIDUtils.getCharPermission(permission));
                        //property:PROPERTY_READ  PROPERTY_WRITE  PROPERTY_NOTIFY
                        int property=characteristic.getProperties();
                        Log.e(BlueService.TAG, "---->char property:" + UUIDUtils.getCharPropertie(property));
                        byte[] value=characteristic.getValue();
                        if(value!=null&&value.length>0){
                        	// Values are logged as text in the platform default charset, so binary
                        	// values may print garbled.
                        	Log.e(BlueService.TAG, "---->char value:"+new String(value));
                        }
                        List<BluetoothGattDescriptor> descriptors=characteristic.getDescriptors();
                        for (BluetoothGattDescriptor bluetoothGattDescriptor : descriptors) {
                            Log.e(BlueService.TAG, "-------->desc uuid:"+bluetoothGattDescriptor.getUuid());
                            int descPermission=bluetoothGattDescriptor.getPermissions();
                            Log.e(BlueService.TAG, "-------->desc permission:"+UUIDUtils.getDescPermission(descPermission));
                            byte[] dvalue=bluetoothGattDescriptor.getValue();
                            if(dvalue!=null&&dvalue.length>0){
                            	Log.e(BlueService.TAG, "-------->desc value:"+new String(dvalue));
                            }
						}
                    }
                    String strServiceid =BleUuid.SPP_SERVICE;
                	// Matches at most once: the first SPP service sets ISInitOk. If ISInitOk was
                	// already true when discovery ran, nothing matches and failure status 105 is
                	// reported.
                	if(strServiceid.equalsIgnoreCase(service.getUuid().toString())&&!BlueService.ISInitOk)
                	{
                		BlueService.ISInitOk=true;
                		stiService=service;
                	}
                }
                
         if(stiService==null){
        	 DcBle dcBle = new DcBle();
             dcBle.setAction(10);
             dcBle.setMsg("蓝牙服务启动失败");
             dcBle.setStatus(105);
             blueService.listener.onComplete(dcBle);
         }else{
        	 DcBle dcBle = new DcBle();
	    	    dcBle.setAction(6);
	    	    dcBle.setMsg("InitOk");
	    	    DcBleDevice dcBleDev = new DcBleDevice();
				dcBleDev.setAddress(deviceAddress);
				dcBleDev.setDeviceName(blueService.mDevice == null ? null : blueService.mDevice.getName());
				dcBle.setBiz(dcBleDev);
	    	    blueService.listener.onComplete(dcBle);
	    	    // Scanning stops only after a successful init, and StopScan does nothing if no
	    	    // scan is running.
	    	    blueService.StopScan();
            try{
			// Without this, the device's replies never arrive as changed broadcasts and
			// WriteCharacteristic can only end by timeout.
			blueService.mService.setCharacteristicNotification(deviceAddress, stiService.getUuid().toString(),BleUuid.SPP_READ_SERVICE, true);
            } catch (RemoteException e) {
			e.printStackTrace();
			}
       }
   }
}
