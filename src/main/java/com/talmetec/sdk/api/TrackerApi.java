/*
 * The tracking lifecycle StatsManager drives: init with app credentials and channel, then login,
 * pause, resume and exit.
 */
package com.talmetec.sdk.api;

import android.app.Application;

public interface TrackerApi {

    void init(Application application, String appId, String appSecret, String channelId);

    void login(String userId, String accountType);

    void onPause();

    void onResume();

    void exit();
}
