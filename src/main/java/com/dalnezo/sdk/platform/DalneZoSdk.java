/*
 * Platform start-up: init turns the game's YMPlatformConfig into an InitParam, creates a new
 * AdApiImpl and starts it with the game's callback. It keeps both in static fields that AdLoader
 * reads through the getters. Both getters return null until init has run, and each call to init
 * replaces the previous pair.
 */
package com.dalnezo.sdk.platform;

import android.app.Application;
import android.util.Log;

import com.dalnezo.sdk.ad.AdApi;
import com.dalnezo.sdk.ad.AdApiImpl;
import com.dalnezo.sdk.base.InitParam;

/** The SDK's start: creates the channel's AdApi and hands it the platform config. */
public class DalneZoSdk {

    private static final String TAG = "DalneZoSdk";

    private static AdApi adApi;
    private static InitParam initParam;

    public static void init(Application application, YMPlatformConfig config, YMInitCallback callback) {
        Log.i(TAG, "init channel=" + config.getChannel() + ", appId=" + config.getAppId());
        initParam = new InitParam(config.getChannel(), config.isDebug(), config.isPayEnabled(), config.getAppId());
        adApi = new AdApiImpl();
        adApi.initSdk(application, initParam, callback);
        Log.i(TAG, "init done");
    }

    public static AdApi getAdApi() {
        return adApi;
    }

    public static InitParam getInitParam() {
        return initParam;
    }
}
