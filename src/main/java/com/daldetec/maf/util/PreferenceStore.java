/*
 * A lazily created singleton that forwards string and int reads and writes to PreferenceUtil with
 * the application context from AppContext, so callers need no Context. Values land in the same
 * file that every other PreferenceUtil user reads.
 */
package com.daldetec.maf.util;

import com.daldetec.loan.AppContext;

/**
 * Context-free view of PreferenceUtil's file.
 */
public class PreferenceStore {

    private static PreferenceStore instance;

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    /**
     * Never null: "" when the key is absent.
     */
    public String getString(String key) {
        return PreferenceUtil.getString(AppContext.getContext(), key);
    }

    public void putString(String key, String value) {
        PreferenceUtil.putString(AppContext.getContext(), key, value);
    }

    /**
     * -1 when the key is absent.
     */
    public int getInt(String key) {
        // A stored -1 cannot be told apart from an absent key.
        return PreferenceUtil.getInt(AppContext.getContext(), key, -1);
    }

    public void putInt(String key, int value) {
        PreferenceUtil.putInt(AppContext.getContext(), key, value);
    }
}
