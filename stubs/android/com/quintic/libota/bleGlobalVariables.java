/*
 * Stand-in for the Quintic BLE firmware-update library (com.quintic.libota), which no registry
 * serves: the UUID of the firmware-update service (the value is this stand-in's own).
 */
package com.quintic.libota;

import java.util.UUID;

public class bleGlobalVariables {
    public static final UUID UUID_QUINTIC_OTA_SERVICE = UUID.fromString("0000fee8-0000-1000-8000-00805f9b34fb");
}
