package com.zenrebex.anf01.lib.bluetooth4;

/**
 * Thrown by BleScanner when the device has no Bluetooth manager or adapter.
 */
public class BleException extends Exception {
	public BleException(String message) {
		super(message);
	}
}
