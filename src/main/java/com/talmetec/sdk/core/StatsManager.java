/*
 * Lazily created singleton that owns the TrackerApi. init creates a DataTracker and passes the
 * credentials on, and the other methods delegate to it. Each of those needs init first, or it
 * throws NullPointerException.
 */
package com.talmetec.sdk.core;

import android.app.Application;

import com.talmetec.sdk.api.TrackerApi;

public class StatsManager {

    private static StatsManager instance;

    private TrackerApi tracker;

    public static synchronized StatsManager getInstance() {
        if (instance == null) {
            instance = new StatsManager();
        }
        return instance;
    }

    /**
     * Every call creates a new tracker, replacing the one before.
     */
    public void init(Application application, String appKey, String appSecret, String channel) {
        tracker = new DataTracker();
        tracker.init(application, appKey, appSecret, channel);
    }

    // the event's name is sent as the account type
    public void trackEvent(String userId, String eventType) {
        tracker.login(userId, eventType);
    }

    public void onPause() {
        tracker.onPause();
    }

    public void onResume() {
        tracker.onResume();
    }

    public void onExit() {
        tracker.exit();
    }
}
