/*
 * Declares one operation, getRSSI, which takes no arguments and returns nothing.
 */
package org.ixnenia.aio;

public interface RSSI {
	void getRSSI();

}
