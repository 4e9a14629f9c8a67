package com.daldetec.module.camera;

/**
 * The camera could not be opened or started.
 */
public class CameraException extends Exception {

    public CameraException() {
    }

    public CameraException(Throwable cause) {
        super(cause);
    }
}
