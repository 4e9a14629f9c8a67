/*
 * Reports each newly found device once per scan as action 0 "AddOk...", carrying its address, name
 * and RSSI as text.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.bluetooth.BluetoothDevice;

import com.zaldalia.p27.lib.util.DCCharUtils;
import com.zenrebex.anf01.lib.bluetooth4.DeviceDiscoveredRecevier;

class DeviceDiscoveredReceiver extends DeviceDiscoveredRecevier {
	final BlueService blueService;
	
	DeviceDiscoveredReceiver(BlueService blueService){
		this.blueService=blueService;
	}
	@Override
	public void onDeviceDiscovered(BluetoothDevice device, int rssi) {
		DCCharUtils.showLogD(BlueService.TAG, "onDeviceDiscovered...");
		DCCharUtils.showLogD(BlueService.TAG, "device address()::" + device.getAddress());
        // The map is cleared in StartScan, so repeat advertisements of a device already seen in
        // this scan are dropped.
        if(!BlueService.bluetoothDeviceMap.containsKey(device.getAddress()))
        {
          BlueService.bluetoothDeviceMap.put(device.getAddress(), device);
          DcBle dcBle = new DcBle();
          dcBle.setAction(0);
          DcBleDevice dcBleDev = new DcBleDevice();
		  dcBleDev.setAddress(device.getAddress());  
		  dcBleDev.setDeviceName(device.getName());
		  dcBleDev.setmRssi(rssi + "");
		  dcBle.setBiz(dcBleDev);
		  dcBle.setMsg("AddOk...");
		  blueService.listener.onComplete(dcBle);
        }
	}
}
