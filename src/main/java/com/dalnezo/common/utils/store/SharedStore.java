package com.dalnezo.common.utils.store;

import android.content.Context;
import android.content.SharedPreferences;

/** How often and when the app was opened, and on which days the rating guide was shown. */
public class SharedStore {

    private final SharedPreferences prefs;

    private SharedStore(Context context) {
        prefs = context.getSharedPreferences("ym_shared_store", Context.MODE_PRIVATE);
    }

    /** The store is light: each call opens it anew, over the platform's cached preferences. */
    public static SharedStore getInstance(Context context) {
        return new SharedStore(context);
    }

    /** Counts one app open and stores its date. */
    public void addAppOpen(String todayDate) {
        prefs.edit().putInt("app_open_count", getAppOpenCount() + 1).putString("today_date", todayDate).apply();
    }

    public int getAppOpenCount() {
        return prefs.getInt("app_open_count", 0);
    }

    public String getTodayDate() {
        return prefs.getString("today_date", "");
    }

    public boolean isCommentExecuted(String date) {
        return prefs.getBoolean("comment_executed_" + date, false);
    }

    public void setCommentExecuted(String date, boolean done) {
        prefs.edit().putBoolean("comment_executed_" + date, done).apply();
    }
}
