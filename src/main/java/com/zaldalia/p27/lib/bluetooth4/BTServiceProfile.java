package com.zaldalia.p27.lib.bluetooth4;

/**
 * The GATT service profile BlueService keeps a slot for; nothing reads one yet.
 */
public class BTServiceProfile {
}
