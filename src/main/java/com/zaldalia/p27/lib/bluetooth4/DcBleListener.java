/*
 * Single callback through which each DcBle event is handed to a listener.
 */
package com.zaldalia.p27.lib.bluetooth4;

public interface DcBleListener {
	void onComplete(DcBle dcBle);
}
