package com.daldetec.module.collect.util;

/**
 * The key of the user whose data is collected.
 */
public class CollectorConfig {

    private static String userKey;

    public static void setUserKey(String key) {
        userKey = key;
    }

    public static String getUserKey() {
        return userKey;
    }
}
