/*
 * Static entry points the game calls, each passing straight through to the AdApi that
 * DalneZoSdk.init created, except pause and resume, which go to Umeng's MobclickAgent.
 * DalneZoSdk.init must run first: until then api() returns null, and any method that uses it
 * throws NullPointerException. initSdk holds the network init, the login and the privacy icon back
 * until consent exists. The show methods wrap the game's listener types in the channel's Ym
 * listeners, so each channel event reaches the game under the game's own name.
 */
package com.dalnezo.sdk.core;

import android.app.Activity;
import android.content.Context;

import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.PrefsUtil;
import com.dalnezo.sdk.ad.AdApi;
import com.dalnezo.sdk.ad.core.YmInterstitialAdListener;
import com.dalnezo.sdk.ad.core.YmInterstitialVideoAdListener;
import com.dalnezo.sdk.ad.core.YmRewardVideoAdListener;
import com.dalnezo.sdk.ad.listener.BannerAdCallback;
import com.dalnezo.sdk.ad.listener.BannerAdListener;
import com.dalnezo.sdk.ad.listener.DefaultInterstitialListener;
import com.dalnezo.sdk.ad.listener.FullScreenAdListener;
import com.dalnezo.sdk.ad.listener.InterstitialAdListener;
import com.dalnezo.sdk.ad.listener.RewardVideoCallback;
import com.dalnezo.sdk.base.AdInitCallback;
import com.dalnezo.sdk.base.AdParam;
import com.dalnezo.sdk.base.InitCallback;
import com.dalnezo.sdk.base.LoginCallback;
import com.dalnezo.sdk.base.LoginResult;
import com.dalnezo.sdk.base.ProtocolCallback;
import com.dalnezo.sdk.platform.DalneZoSdk;
import com.umeng.analytics.MobclickAgent;

/** The game's side of the SDK: each call goes to the AdApi that DalneZoSdk created. */
public class AdLoader {

    private static final String TAG = "AdLoader";
    /** Top margin of the floating privacy icon, in dp. */
    private static final float PRIVACY_ICON_MARGIN = 100;

    /**
     * Read again on every call rather than cached, so an AdApi that a later DalneZoSdk.init puts
     * in place is picked up.
     */
    private static AdApi api() {
        return DalneZoSdk.getAdApi();
    }

    /**
     * The activity side of the SDK start: asks for consent (declining leaves the game); once it is
     * given, now or on an earlier run, inits the ad network, logs in and shows the privacy icon.
     */
    public static void initSdk(final Activity activity) {
        // Built before the dialog because both paths use it: the dialog calls it when the player
        // answers, and the stored-consent check below calls onAgree directly.
        final ProtocolCallback consent = new ProtocolCallback() {
            @Override
            public void onAgree() {
                // Requested as soon as consent exists; both callbacks only log, and
                // ConsentDialogTest looks for the exact text MiMo init success, so changing that
                // message breaks the test.
                api().initMiMo(activity, DalneZoSdk.getInitParam(), new InitCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtil.info(TAG, "MiMo init success");
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.error(TAG, "MiMo init failed, code=" + code);
                    }
                });
                // Started with no delay, right after the ad network init is requested; its result
                // is only logged here.
                api().loginAfterDelay(activity, 0, new LoginCallback() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        LogUtil.info(TAG, "login success, " + result);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        LogUtil.error(TAG, "login failed, code=" + code + ", msg=" + msg);
                    }
                });
                // Called only from onAgree, so the privacy icon is requested only once consent is
                // given.
                api().showPrivacyPolicy(activity, PRIVACY_ICON_MARGIN);
            }

            @Override
            public void onDisagree() {
                // Exits the game; ConsentDialogTest shows that the process is killed when
                // MiCommplatform's exit code is 10001 but not when it is 0.
                api().exitGame(activity);
            }
        };
        api().showProtocolDialog(activity, consent);
        // With consent from an earlier run it returns at once, showing nothing and calling nothing.
        if (PrefsUtil.getInstance().getBoolean("is_agree_protocol", false)) {
            consent.onAgree();
        }
    }

    /**
     * Ad network setup with the game's own AdParam; unlike the init in initSdk, its result goes to
     * the caller's callback instead of the log.
     */
    public static void init(Activity activity, AdParam param, AdInitCallback callback) {
        api().initAdSdk(activity, param, callback);
    }

    public static void onActivityCreate(Context context) {
        api().onAppStart(context);
    }

    public static void onActivityDestroy(Context context) {
        api().destroy(context);
    }

    /** Umeng's statistics, started by AppUtils.setupStatistics, count the activity's time. */
    public static void onActivityPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * Paired with onActivityPause; Umeng measures the time between a resume and the next pause.
     */
    public static void onActivityResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void preloadBannerAd(Activity activity) {
        api().preloadBanner(activity);
    }

    public static void preloadInterstitialAd(Activity activity) {
        api().preloadInterstitial(activity);
    }

    /**
     * The game's full-screen ad is the channel's interstitial video, the same one
     * showFullScreenVideoAd shows.
     */
    public static void preloadFullScreenAd(Activity activity) {
        api().preloadInterstitialVideo(activity);
    }

    public static void preloadRewardVideoAd(Activity activity) {
        api().preloadRewardVideo(activity);
    }

    /**
     * Native ads get their listener here, at load time; showNativeBannerAd and
     * showNativeInterstitialAd take no listener.
     */
    public static void loadNativeBannerAd(Activity activity, BannerAdListener listener) {
        api().initNativeBanner(activity, listener);
    }

    public static void loadNativeInterstitialAd(Activity activity, InterstitialAdListener listener) {
        api().initNativeInterstitial(activity, listener);
    }

    public static void showNativeBannerAd(Activity activity) {
        api().showNativeBanner(activity);
    }

    public static void showNativeInterstitialAd(Activity activity) {
        api().showNativeInterstitial(activity);
    }

    public static void hideBannerAd(Activity activity) {
        api().hideDefaultBanner(activity);
    }

    public static void vibrate(int duration) {
        api().vibrate(duration);
    }

    /**
     * The same exit that declining consent triggers.
     */
    public static void exit(Activity activity) {
        api().exitGame(activity);
    }

    public static void showTemplateBannerAd(Activity activity, BannerAdCallback callback) {
        api().showBanner(activity, template(callback));
    }

    /**
     * Shares the banner's adapter: DefaultInterstitialListener must be a BannerAdCallback for this
     * call to compile, so both templates report events the same way.
     */
    public static void showTemplateInterstitialAd(Activity activity, DefaultInterstitialListener listener) {
        api().showInterstitial(activity, template(listener));
    }

    /** Hands a template ad's events on to the game's callback. */
    private static YmInterstitialAdListener template(final BannerAdCallback callback) {
        return new YmInterstitialAdListener() {
            @Override
            public void onShow() {
                callback.onAdShow();
            }

            @Override
            public void onClick() {
                callback.onAdClick();
            }

            @Override
            public void onClose() {
                callback.onAdClose();
            }

            // onFailed is treated as a load failure and onError as a show failure, which become
            // onAdLoadFailed and onAdShowFailed.
            @Override
            public void onFailed(String msg) {
                callback.onAdLoadFailed(msg);
            }

            @Override
            public void onError(String msg) {
                callback.onAdShowFailed(msg);
            }
        };
    }

    /**
     * Uses the same mapping as template() and adds the video's completion; the game's listener
     * gets no skip event.
     */
    public static void showFullScreenVideoAd(Activity activity, final FullScreenAdListener listener) {
        api().showInterstitialVideo(activity, new YmInterstitialVideoAdListener() {
            @Override
            public void onShow() {
                listener.onAdShow();
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }

            @Override
            public void onClose() {
                listener.onAdClose();
            }

            @Override
            public void onFailed(String msg) {
                listener.onAdLoadFailed(msg);
            }

            @Override
            public void onError(String msg) {
                listener.onAdShowFailed(msg);
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete();
            }

            @Override
            public void onSkip() {
                // A skipped video closes next, and the close is handed on.
            }
        });
    }

    public static void showRewardVideoAd(Activity activity, final RewardVideoCallback callback) {
        // The channel's onReward reaches the game as onRewardVerify, separate from
        // onVideoComplete; onSkip passes nothing on.
        api().showRewardVideo(activity, new YmRewardVideoAdListener() {
            @Override
            public void onShow() {
                callback.onAdShow();
            }

            @Override
            public void onClick() {
                callback.onAdClick();
            }

            @Override
            public void onClose() {
                callback.onAdClose();
            }

            @Override
            public void onReward() {
                callback.onRewardVerify();
            }

            @Override
            public void onVideoComplete() {
                callback.onVideoComplete();
            }

            @Override
            public void onSkip() {
                // A skipped video earns no reward; its close is handed on.
            }

            // Errors reach the game as a single onAdFailed, unlike the load and show split in the
            // other ads.
            @Override
            public void onError(String msg) {
                callback.onAdFailed(msg);
            }
        });
    }
}
