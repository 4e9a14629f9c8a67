/*
 * Sends debug, error and trace messages to one slf4j logger named "mpos". If the last argument is
 * a Throwable, slf4j logs its stack trace.
 */
package com.melvelia.common;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The SDK's log, with slf4j's {} placeholders.
 */
public class LogUtils {
    private static final Logger log = LoggerFactory.getLogger("mpos");

    public static void debug(String format, Object... args) {
        log.debug(format, args);
    }

    public static void error(String format, Object... args) {
        log.error(format, args);
    }

    public static void trace(String format, Object... args) {
        log.trace(format, args);
    }
}
