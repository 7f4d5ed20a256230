package com.dalnezo.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.widget.Toast;

import com.dalnezo.common.utils.store.SharedStore;
import com.talmetec.sdk.device.DeviceIdProvider;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    /** Umeng's app key for this game. */
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    /** The runtime permissions the SDK uses. */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** The game's custom analytics event, sent to Umeng. */
    public static void onEvent(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, value);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The phone's device id, or the ANDROID_ID where the phone permission is missing. */
    public static String getDeviceId(Context context) {
        try {
            return DeviceIdProvider.getDeviceId(context);
        } catch (SecurityException e) {
            return getAndroidId(context);
        }
    }

    /** The channel's name for its number in the platform config. */
    public static String getChannel(int channelInfo) {
        return channelInfo == 1 ? "xiaomi" : String.valueOf(channelInfo);
    }

    /**
     * Starts Umeng's statistics in its pre-consent mode, which only records; AdLoader hands the
     * activity's pause and resume on to it.
     */
    public static void setupStatistics(Context context) {
        UMConfigure.preInit(context, UMENG_APP_KEY, "xiaomi");
    }

    /** Lets the SDK's short requests run on the calling thread. */
    public static void initNetwork() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }

    /** Asks for the runtime permissions the SDK uses that are not granted yet. */
    public static void initPermissions(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ((Activity) context).requestPermissions(missing.toArray(new String[0]), 1);
        }
    }

    /** Counts this app open and stores today's date. */
    public static void onAppStart(Context context) {
        SharedStore.getInstance(context).addAppOpen(DateUtils.getToday());
    }
}
