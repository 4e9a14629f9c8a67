package com.daldetec.maf.util;

import android.os.SystemClock;

import com.daldetec.loan.log.Logger2;

/**
 * Measures the module's start-up: from the first use of the monitor until stop().
 */
public class InitMonitor {

    private static InitMonitor instance;

    private final long startTime = SystemClock.elapsedRealtime();

    public static synchronized InitMonitor getInstance() {
        if (instance == null) {
            instance = new InitMonitor();
        }
        return instance;
    }

    public void stop() {
        Logger2.debug("InitMonitor", "init took " + (SystemClock.elapsedRealtime() - startTime) + " ms");
    }
}
