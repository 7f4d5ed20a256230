/*
 * Reports install and open data through Umeng. init stores the application and channel and starts
 * Umeng, getTrackingData builds a map of the channel and the stored open count, and report sends
 * such a map as the tracking_report event. report sends nothing unless setTrackingEnabled(true)
 * was called and init has run.
 */
package com.dalnezo.common.utils;

import android.app.Application;

import com.dalnezo.common.utils.store.SharedStore;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/** Install and open tracking under the tracking app key and channel, sent through Umeng. */
public class TrackingUtils {

    private static boolean trackingEnabled;
    private static Application application;
    private static String channelId;

    public static void setDebug(boolean debug) {
        UMConfigure.setLogEnabled(debug);
    }

    public static void setTrackingEnabled(boolean enabled) {
        trackingEnabled = enabled;
    }

    public static void init(Application app, String appKey, String channel) {
        application = app;
        channelId = channel;
        UMConfigure.init(app, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static Map<String, Object> getTrackingData() {
        Map<String, Object> data = new HashMap<>();
        // Null before init has run.
        data.put("channel_id", channelId);
        if (application != null) {
            // Left out of the map before init, since the store needs a context.
            data.put("app_open_count", SharedStore.getInstance(application).getAppOpenCount());
        }
        return data;
    }

    public static void report(Map<String, Object> data) {
        if (trackingEnabled && application != null) {
            MobclickAgent.onEventObject(application, "tracking_report", data);
        }
    }
}
