/*
 * Forwards Bluetooth discovery and connection events from the EventBus to the
 * BlueToothOperateListener set last. EventBus calls these onEventMainThread methods on the Android
 * main thread. Events that arrive while no listener is set are dropped.
 */
package com.melvelia.oaf.mpos;

import com.melvelia.oaf.apiv2.BlueToothOperateListener;

import org.scf4a.Event;

public class BlueToothAPICallBack {
    private BlueToothOperateListener callback;
    public void setCallback(BlueToothOperateListener callback) {
        this.callback = callback;
    }

    public void onEventMainThread(Event.BackScanResult result) {
        if(callback!=null){
            callback.onReceiveDiscoveredDevice(result.getDevice());
        }
    }

    public void onEventMainThread(Event.Connecting connecting){
    }

    public void onEventMainThread(Event.BTConnected connected){
        if(callback!=null){
            callback.onReceiveDeviceConnected();
        }
    }

    public void onEventMainThread(Event.Disconnected disconnected){
        if(callback!=null){
            callback.onReceiveDeviceDisConnected();
        }
    }
}
