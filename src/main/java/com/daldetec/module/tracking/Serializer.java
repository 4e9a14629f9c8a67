package com.daldetec.module.tracking;

/**
 * Turns collected data into the text that is uploaded.
 */
public interface Serializer {

    String serialize(Object data);
}
