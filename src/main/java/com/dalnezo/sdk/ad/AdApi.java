/*
 * Lists what every channel implementation must offer the game: the SDK, MiMo and ad-SDK start-up
 * calls with their result callbacks, the protocol dialog and a delayed login, platform actions,
 * and per-format ad calls. Template formats pair a preload with a show that takes the listener.
 * Native banner and interstitial take their listener at init, and their show takes none. The
 * native feed also takes its NativeFeedParam at init.
 */
package com.dalnezo.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.dalnezo.sdk.ad.core.YmBannerAdListener;
import com.dalnezo.sdk.ad.core.YmInterstitialAdListener;
import com.dalnezo.sdk.ad.core.YmInterstitialVideoAdListener;
import com.dalnezo.sdk.ad.core.YmNativeBannerAdListener;
import com.dalnezo.sdk.ad.core.YmNativeFeedAdListener;
import com.dalnezo.sdk.ad.core.YmNativeInterstitialAdListener;
import com.dalnezo.sdk.ad.core.YmRewardVideoAdListener;
import com.dalnezo.sdk.ad.core.YmSplashAdListener;
import com.dalnezo.sdk.base.AdInitCallback;
import com.dalnezo.sdk.base.AdParam;
import com.dalnezo.sdk.base.InitCallback;
import com.dalnezo.sdk.base.InitParam;
import com.dalnezo.sdk.base.LoginCallback;
import com.dalnezo.sdk.base.ProtocolCallback;
import com.dalnezo.sdk.base.SdkInitCallback;

/** A channel's ads, login and platform calls. */
public interface AdApi {

    void initSdk(Context context, InitParam param, SdkInitCallback callback);

    void initMiMo(Context context, InitParam param, InitCallback callback);

    void initAdSdk(Context context, AdParam param, AdInitCallback callback);

    /**
     * The protocolCallback hears the outcome of the protocol dialog.
     */
    void showProtocolDialog(Context context, ProtocolCallback protocolCallback);

    void loginAfterDelay(Activity activity, int duration, LoginCallback callback);

    void onAppStart(Context context);

    void showPrivacyPolicy(Activity activity, float position);

    /**
     * The container holds the splash, and the listener gets its show, click, skip and dismiss, or
     * an error with a string code.
     */
    void loadSplash(Activity activity, ViewGroup container, int splashAdTimeOut, YmSplashAdListener listener);

    void preloadBanner(Activity activity);

    /**
     * Events come back through the template banner listener, with load failures and show errors
     * told apart.
     */
    void showBanner(Activity activity, YmBannerAdListener listener);

    void hideDefaultBanner(Activity activity);

    void preloadInterstitial(Activity activity);

    void showInterstitial(Activity activity, YmInterstitialAdListener listener);

    void preloadInterstitialVideo(Activity activity);

    void showInterstitialVideo(Activity activity, YmInterstitialVideoAdListener listener);

    void preloadRewardVideo(Activity activity);

    void showRewardVideo(Activity activity, YmRewardVideoAdListener listener);

    void initNativeBanner(Activity activity, YmNativeBannerAdListener listener);

    void showNativeBanner(Activity activity);

    void initNativeInterstitial(Activity activity, YmNativeInterstitialAdListener listener);

    void showNativeInterstitial(Activity activity);

    /**
     * The param supplies the pos id to load and the container to show in; showNativeFeed then
     * shows what this loaded.
     */
    void initNativeFeed(Activity activity, NativeFeedParam param, YmNativeFeedAdListener listener);

    void showNativeFeed(Activity activity);

    void vibrate(int duration);

    void exitGame(Activity activity);

    /**
     * Takes a Context, not an Activity, so it can be called without a live activity.
     */
    void destroy(Context context);
}
