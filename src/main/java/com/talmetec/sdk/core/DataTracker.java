package com.talmetec.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import com.talmetec.sdk.api.TrackerApi;
import com.talmetec.sdk.carrier.CarrierInfo;
import com.talmetec.sdk.device.DeviceIdProvider;

public class DataTracker implements TrackerApi {

    public boolean initialized = false;
    public boolean loggedIn = false;
    public boolean initializing = false;
    public Runnable pendingLogin = null;

    public RequestSender requestSender;
    public DeviceInfoCollector deviceInfoCollector;
    public String versionName;
    public AppInfo appInfo;
    public DeviceInfo deviceInfo;
    public UserInfo userInfo;

    public SessionTimer sessionTimer;
    public EventBatch batch;

    public static String currentTimestamp() {
        return Long.toString(System.currentTimeMillis() / 1000);
    }

    public final boolean checkInitialized(String method) {
        if (!initialized) {
            Log.e("TuttiDataLog", "Not initialized! Can't invoke method -> " + method);
            return false;
        }
        return true;
    }

    public final boolean checkLoggedIn(String method) {
        if (!loggedIn) {
            Log.e("TuttiDataLog", "Please invoke login method first! Can't invoke method -> " + method);
            return false;
        }
        return true;
    }

    @Override
    public void init(final Application application, String appId, String appSecret, String channelId) {
        initializing = true;
        SdkUtils.appSecret = appSecret;
        requestSender = new RequestSender();

        String packageName = application.getPackageName();
        if (versionName == null) {
            try {
                versionName = application.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                SdkUtils.logError("acquireGameVersion, nameNotFound", e);
                versionName = "0.0.0";
            }
        }

        appInfo = new AppInfo(appId, channelId, packageName, "Android", versionName);

        sessionTimer = new SessionTimer(new Handler(Looper.getMainLooper()), this);
        MatchRequest matchRequest = new MatchRequest(currentTimestamp(), "v1.1.2", appInfo);
        ResponseCallback matchCallback = new ResponseCallback() {

            @Override
            public void onResponse(Response response) {
                if (response.code == 0) {
                    deviceInfoCollector = new DeviceInfoCollector(application);
                    Context context = deviceInfoCollector.context;
                    DeviceInfo.Builder deviceInfoBuilder = deviceInfoCollector.deviceInfoBuilder;
                    // Display Metrics
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    String language = context.getResources().getConfiguration().locale.getDisplayLanguage(Locale.SIMPLIFIED_CHINESE);
                    String country = context.getResources().getConfiguration().locale.getDisplayCountry(Locale.SIMPLIFIED_CHINESE);
                    deviceInfoBuilder.resolution = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
                    deviceInfoBuilder.country = country;
                    deviceInfoBuilder.locale = language + "_" + country;
                    // Location
                    String location = "Unknown";
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    if (locationManager != null) {
                        Location lastKnownLocation = null;
                        try {
                            lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        } catch (SecurityException | IllegalArgumentException e) {
                            // the network provider is tried below
                        }
                        if (lastKnownLocation == null) {
                            try {
                                lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            } catch (SecurityException | IllegalArgumentException e) {
                                // ignore
                            }
                        }
                        if (lastKnownLocation != null) {
                            location = lastKnownLocation.getLatitude() + "," + lastKnownLocation.getLongitude();
                        }
                    }
                    deviceInfoBuilder.location = location;
                    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (manager == null) {
                        deviceInfoBuilder.setCarrier("Unknown")
                                .setSimOperator("Unknown")
                                .setDeviceId("Unknown")
                                .setSubscriberId("Unknown");
                    } else {
                        String simOperator = manager.getSimOperator();
                        CarrierInfo carrierInfo = CarrierInfo.of(simOperator);
                        deviceInfoBuilder.setSimOperator(simOperator)
                                .setCarrier(carrierInfo.getName());
                        String deviceId;
                        String subscriberId;
                        try {
                            deviceId = DeviceIdProvider.getDeviceId(context);
                            Log.d("DeviceInfoCollector", "deviceId===" + deviceId);
                            subscriberId = manager.getSubscriberId();
                        } catch (SecurityException e) {
                            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                            subscriberId = "Unknown";
                        }
                        deviceInfoBuilder.setDeviceId(deviceId)
                                .setSubscriberId(subscriberId);
                    }
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager == null) {
                        deviceInfoBuilder.setNetworkType("Unknown");
                    } else {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            //noinspection ConstantConditions
                            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            deviceInfoBuilder.macAddress = wifiManager.getConnectionInfo().getMacAddress();
                        }
                        deviceInfoBuilder.setNetworkType(activeNetworkInfo == null ? "Unknown" : activeNetworkInfo.getTypeName());
                    }
                    deviceInfoBuilder.cpuAbi = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? Build.CPU_ABI : Build.SUPPORTED_ABIS[0];
                    deviceInfoBuilder.osVersion = Build.VERSION.RELEASE;
                    deviceInfoBuilder.model = Build.MODEL;
                    String binSu = "/system/bin/su";
                    String xbinSu = "/system/xbin/su";
                    // rooted if an executable su binary is present
                    deviceInfoBuilder.rooted = (new File(binSu).exists() && deviceInfoCollector.checkPathExecutable(binSu))
                            || (new File(xbinSu).exists() && deviceInfoCollector.checkPathExecutable(xbinSu));
                    deviceInfoBuilder.timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
                    deviceInfo = new DeviceInfo(deviceInfoBuilder.deviceId,
                            deviceInfoBuilder.subscriberId,
                            deviceInfoBuilder.resolution,
                            deviceInfoBuilder.cpuAbi,
                            deviceInfoBuilder.osVersion,
                            deviceInfoBuilder.model,
                            deviceInfoBuilder.locale,
                            deviceInfoBuilder.rooted,
                            deviceInfoBuilder.brand,
                            deviceInfoBuilder.manufacturer,
                            deviceInfoBuilder.macAddress,
                            deviceInfoBuilder.country,
                            deviceInfoBuilder.timeZone,
                            deviceInfoBuilder.networkType,
                            deviceInfoBuilder.location);
                    Log.d("TuttiDataImplementation", "deviceInfo" + deviceInfo.toString());
                    registerLifecycleCallbacks(application);
                    Log.i("TuttiDataLog",
                            ("TuttiData SDK initialization succeed...\n"
                                    + "SDK Version: v1.1.2b202008071205\n"
                                    + "APP Info: " + appInfo.toString() + "\n"));
                    onInitResult(DataTracker.this, true);
                } else {
                    Log.e("TuttiDataLog", "[v1.1.2b202008071205] TuttiData SDK initialization failed...\n"
                            + "Response:  " + response.toString());
                    onInitResult(DataTracker.this, false);
                }
            }

            @Override
            public void onError(String errorMessage) {
                Log.e("TuttiDataLog", "[v1.1.2b202008071205] " + "TuttiData SDK initialization failed...\n"
                        + "ErrorMessage: " + errorMessage);
                onInitResult(DataTracker.this, false);
            }
        };
        String postTime = matchRequest.postTime = requestSender.getServerTime();
        AppInfo matchAppInfo = matchRequest.appInfo;
        String digest = SdkUtils.md5(String.format("appId=%s&channelId=%s&postTime=%s&appSecret=%s",
                matchAppInfo.appId, matchAppInfo.channelId, postTime, SdkUtils.appSecret));
        requestSender.post(SdkUtils.serverBase + "/sdk/v1/match/"
                + (digest != null ? digest.substring(0, 4) + digest.substring(digest.length() - 4) : null),
                matchCallback, matchRequest);
    }

    public final void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.d("TuttiDataLog", "[Application.ActivityLifecycleCallbacks] onActivityCreated");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d("TuttiDataLog", "[Application.ActivityLifecycleCallbacks] onActivityStarted");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.d("TuttiDataLog", "[Application.ActivityLifecycleCallbacks] onActivityStopped");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d("TuttiDataLog", "[Application.ActivityLifecycleCallbacks] onActivityResumed");
                onResume();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d("TuttiDataLog", "[Application.ActivityLifecycleCallbacks] onActivityPaused");
                onPause();
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d("TuttiDataLog", "[Application.ActivityLifecycleCallbacks] onActivityDestroyed");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.d("TuttiDataLog", "[Application.ActivityLifecycleCallbacks] onActivitySaveInstanceState");
            }
        });
    }

    public static void onInitResult(DataTracker tracker, boolean result){
        tracker.initializing = false;
        tracker.initialized = result;
        Runnable pendingLogin = tracker.pendingLogin;
        if (pendingLogin != null){
            pendingLogin.run();
        }
    }

    @Override
    public void login(String userId, String accountType) {
        if (initializing) {
            pendingLogin = new DeferredLogin(this, userId, accountType, 3, 0);
        }else{
            doLogin(userId, accountType, 3 , 0);
        }
    }

    public final void doLogin(String userId, String accountType, int gender, int age) {
        if (!checkInitialized("login")) {
            return;
        }
        userInfo = new UserInfo(userId, accountType, gender, age);
        Log.d("TuttiDataLog", "login with " + userInfo);
        sessionTimer.start();
        if (batch != null) {
            uploadDatalog();
        }
        LoginRequest loginRequest = new LoginRequest(currentTimestamp(), new RequestContext(userInfo, appInfo, deviceInfo));
        ResponseCallback loginCallback = new ResponseCallback() {
            @Override
            public void onResponse(Response response) {
                Log.d("TuttiDataLog", "callback...\nloginRequest " + response.toString());
            }

            @Override
            public void onError(String errorMessage) {
                Log.e("TuttiDataLog", "callback...\nloginRequest " + errorMessage);
            }
        };
        String postTime = loginRequest.postTime = requestSender.getServerTime();
        requestSender.post(SdkUtils.serverBase + "/sdk/v1/login/" + SdkUtils.sign(loginRequest.context, postTime),
                loginCallback, loginRequest);
        batch = new EventBatch(new ArrayList<>(), new ArrayList<>(),
                new RequestContext(userInfo, appInfo, deviceInfo));
        loggedIn = true;
    }

    @Override
    public void onPause() {
        if (!checkLoggedIn("onPause")) {
            return;
        }
        Log.d("TuttiDataLog", "onPause");
        SessionTimer timer = sessionTimer;
        if (timer.running) {
            SessionTimer.Heartbeat heartbeat = timer.heartbeat;
            if (heartbeat != null) {
                timer.handler.removeCallbacks(heartbeat);
            }
            timer.running = false;
            timer.accumulateDuration();
        }
        uploadDatalog();
    }

    @Override
    public void onResume() {
        if (!checkLoggedIn("onResume")) {
            return;
        }
        Log.d("TuttiDataLog", "onResume");
        sessionTimer.start();
    }

    @Override
    public void exit() {
        if (!checkLoggedIn("exit")) {
            return;
        }
        loggedIn = false;
        SessionTimer timer = sessionTimer;
        if (timer.running) {
            SessionTimer.Heartbeat heartbeat = timer.heartbeat;
            if (heartbeat != null) {
                timer.handler.removeCallbacks(heartbeat);
            }
            timer.running = false;
            timer.accumulateDuration();
        }
        uploadDatalog();
        SessionRequest sessionRequest = new SessionRequest(currentTimestamp(), "v1.1.2",
                (int) (sessionTimer.duration / 1000), new RequestContext(userInfo, appInfo, deviceInfo));
        ResponseCallback sessionCallback = new ResponseCallback() {
            @Override
            public void onResponse(Response response) {
                Log.d("TuttiDataLog", "callback...\nsessionRequest " + response.toString());
            }

            @Override
            public void onError(String errorMessage) {
                Log.e("TuttiDataLog", "callback...\nsessionRequest " + errorMessage);
            }
        };
        String postTime = sessionRequest.postTime = requestSender.getServerTime();
        requestSender.post(SdkUtils.serverBase + "/sdk/v1/session/" + SdkUtils.sign(sessionRequest.context, postTime),
                sessionCallback, sessionRequest);
    }

    public void uploadDatalog() {
        batch.timestamp = currentTimestamp();
        EventBatch currentBatch = batch;
        ResponseCallback datalogCallback = new ResponseCallback() {

            @Override
            public void onResponse(Response response) {
                Log.d("TuttiDataLog", "callback...\ndatalogRequest " + response.toString());
            }

            @Override
            public void onError(String errorMessage) {
                Log.e("TuttiDataLog", "callback...\ndatalogRequest " + errorMessage);
            }
        };
        String postTime = currentBatch.postTime = requestSender.getServerTime();
        requestSender.post(SdkUtils.serverBase + "/sdk/v1/datalog/" + SdkUtils.sign(currentBatch.context, postTime),
                datalogCallback, currentBatch);
        batch.events.clear();
        batch.actions.clear();
    }
}
