/*
 * Keeps one process-wide handle on the private file ym_sdk_prefs and reads and writes longs and
 * booleans in it.
 */
package com.dalnezo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own SharedPreferences. init must run first. */
public class PrefsUtil {

    /**
     * Created eagerly, but prefs stays null until init, so a put or get before init throws
     * NullPointerException.
     */
    private static final PrefsUtil instance = new PrefsUtil();

    private SharedPreferences prefs;

    public static PrefsUtil getInstance() {
        return instance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("ym_sdk_prefs", Context.MODE_PRIVATE);
    }

    public void putLong(String key, long value) {
        // apply updates memory at once and disk in the background, so a getLong right after sees
        // the new value.
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        // A missing key reads as 0.
        return prefs.getLong(key, 0);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
