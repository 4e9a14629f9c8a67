package com.zaldalia.p27.lib.bluetooth4;

/**
 * The GATT characteristic profile BlueService keeps a slot for; nothing reads one yet.
 */
public class BTCharacteristicProfile {
}
