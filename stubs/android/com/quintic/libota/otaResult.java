/*
 * Stand-in for the Quintic BLE firmware-update library (com.quintic.libota), which no registry
 * serves: the result codes (OTA_RESULT_FAILED is this stand-in's own).
 */
package com.quintic.libota;

public enum otaResult {
    OTA_RESULT_SUCCESS,
    OTA_RESULT_FAILED
}
