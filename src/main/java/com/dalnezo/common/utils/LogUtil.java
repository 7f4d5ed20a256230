/*
 * Wraps Logcat's debug, info and error levels behind one static switch, so every message is
 * dropped until enabled is set true.
 */
package com.dalnezo.common.utils;

import android.util.Log;

/** Logcat output, written only while enabled. */
public class LogUtil {

    /**
     * Public and mutable, so any caller can turn logging on at runtime; it starts off.
     */
    public static boolean enabled = false;

    public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    /**
     * Short alias of debug, gated the same way.
     */
    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void info(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }
}
