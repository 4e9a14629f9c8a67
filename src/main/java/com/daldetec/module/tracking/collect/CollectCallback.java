package com.daldetec.module.tracking.collect;

/**
 * Told when an upload has been accepted.
 */
public interface CollectCallback {

    void onFinished();
}
