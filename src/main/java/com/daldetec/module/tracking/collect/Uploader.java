package com.daldetec.module.tracking.collect;

import java.util.Map;

/**
 * Sends collected data to the path url; calls back only when the server accepted it.
 */
public interface Uploader {

    void post(Map postData, String url, CollectCallback callback);
}
