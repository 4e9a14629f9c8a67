package com.zaldalia.p27.lib.bluetooth3;

/**
 * Told of every frame BlueCom reads from the reader.
 */
public interface posReceived {
	void onReceived(byte[] data);
}
