package com.dalnezo.sdk.base;

import java.util.HashMap;
import java.util.Map;

/** What the channel's AdApi reads at the SDK start. */
public class InitParam {

    private final int channelInfo;
    private final boolean debug;
    private final boolean payEnabled;
    private final String appId;
    // YMPlatformConfig has no tracking or orientation setting: tracking stays off and the
    // orientation at its default.
    private boolean trackingEnabled;
    private int orientation;
    private final Map<String, Object> extras = new HashMap<>();

    public InitParam(int channelInfo, boolean debug, boolean payEnabled, String appId) {
        this.channelInfo = channelInfo;
        this.debug = debug;
        this.payEnabled = payEnabled;
        this.appId = appId;
    }

    public int getChannelInfo() {
        return channelInfo;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isPayEnabled() {
        return payEnabled;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public String getAppId() {
        return appId;
    }

    public int getOrientation() {
        return orientation;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}
