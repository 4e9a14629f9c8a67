/*
 * Returned from BlueService.onBind so that a client bound in the same process can get the
 * BlueService instance.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.os.Binder;

public class LocalBinder extends Binder {
	final BlueService blueService;
	
	public LocalBinder(BlueService blueService){
		this.blueService=blueService;
	}
    public BlueService getService() {
        return blueService;
    }
}
