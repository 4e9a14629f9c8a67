package com.zaldalia.p27.lib.inter;

import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;

/**
 * What BlueManager reports about the link, on the main thread.
 */
public interface BlueStateListener {
	/** state 1: device found (now in getDeviceList), 0: scan over. */
	void scanDeviceState(int state, DcBleDevice device);

	/** state 1: connected and ready, 0: connection failed, 2: disconnected. */
	void conDeviceState(int state, DcBleDevice device);

	/** A command was asked for while no reader is connected. */
	void deviceNoConnect();
}
