/*
 * Looks up SharedPreferences.Editor.apply by reflection once, when the class is initialised, and
 * uses it when found; otherwise, or when invoking it throws one of the caught exceptions, the
 * editor is saved with commit.
 */
package com.ixletra.shoushua.util.prefs;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class EditorCompat {
    /**
     * Held in a static final field so the reflective lookup runs only once for all callers.
     */
    private static final Method applyMethod = findApplyMethod();

    private static Method findApplyMethod() {
        try {
            return SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException unused) {
            // fall through
        }
        return null;
    }

    public static void applyOrCommit(SharedPreferences.Editor editor) {
        try {
            if (applyMethod != null) {
                applyMethod.invoke(editor);
                return;
            }
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException unused) {
            // fall through
        }
        // Reached both when apply is absent and when invoking it failed, so every call ends in one
        // save attempt.
        editor.commit();
    }
}
