/*
 * Starts the platform SDK when the app process starts: it enables MultiDex, keeps itself as a
 * static singleton, builds the SDK configuration and calls init with itself as the callback. The
 * public static initialized flag stays false until the SDK reports success.
 */
package com.dalnezo.start;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.dalnezo.GameConstants;
import com.dalnezo.sdk.platform.DalneZoSdk;
import com.dalnezo.sdk.platform.YMInitCallback;
import com.dalnezo.sdk.platform.YMPlatformConfig;

public class DalneZoApplication extends Application implements YMInitCallback {

    private static final String TAG = "DalneZoApplication";

    public static boolean initialized = false;
    private static DalneZoApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static DalneZoApplication getInstance(){
        return instance;
    }
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes in secondary dex files load
        // during startup.
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        YMPlatformConfig ymPlatformConfig = new YMPlatformConfig.Builder()
                .setChannel(1)
                .setDebug(false) // false关闭调试
                .setPayEnabled(true)//是否开启支付
                .setAppId("2882303761520172870") //APPID
                .setAppCode("5772017272870") // APPCODE
                .setAppParam(GameConstants.Platform.APP_PARAM)
                .build();
        // This application also serves as the SDK's init callback
        DalneZoSdk.init(this, ymPlatformConfig,this);
    }

    @Override
    public void onInitSuccess() {
        // Only the success callback sets this flag; nothing here resets it.
        initialized = true;
    }

    @Override
    public void onTerminate(){
        super.onTerminate();
    }

}
