package org.ixnenia.protocol;

/**
 * An empty class; the OTA types are separate OtaEvent$-prefixed classes.
 */
public class OtaEvent {
}
