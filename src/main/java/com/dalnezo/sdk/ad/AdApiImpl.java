/*
 * Adapts the game's ad and account calls onto a mediation ad SDK, a game-center login and exit
 * service, an analytics agent and local preferences. initSdk stores the static InitParam and sets
 * up preferences, config, statistics and network. initAdSdk stores the static AdParam and creates
 * the banner container and the five ad loaders. The preload methods fill the ad fields from load
 * callbacks, and the matching show methods later read those fields on the UI thread and forward
 * SDK events to the caller's listener. Call initSdk, then initAdSdk, then the preload methods,
 * because they read initParam's orientation and the loaders; call preloadBanner before showBanner,
 * since it builds the shared banner config.
 */
package com.dalnezo.sdk.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.Vibrator;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.dalnezo.common.utils.AppUtils;
import com.dalnezo.common.utils.DateUtils;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.PrefsUtil;
import com.dalnezo.common.utils.ScreenUtils;
import com.dalnezo.common.utils.TrackingUtils;
import com.dalnezo.common.utils.dialog.DialogCallback;
import com.dalnezo.common.utils.dialog.FloatIconUtils;
import com.dalnezo.common.utils.protocol.PrivacyPolicyActivity;
import com.dalnezo.common.utils.store.SharedStore;
import com.dalnezo.component.RateGuideDialog;
import com.dalnezo.component.RateGuideListener;
import com.dalnezo.sdk.ad.core.NativeBannerAd;
import com.dalnezo.sdk.ad.core.NativeFeedAd;
import com.dalnezo.sdk.ad.core.NativeInterstitialAd;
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
import com.dalnezo.sdk.base.LoginResult;
import com.dalnezo.sdk.base.ProtocolCallback;
import com.dalnezo.sdk.base.SdkInitCallback;
import com.dalnezo.sdk.channel.xiaomi.unionads.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/** @noinspection deprecation*/
public class AdApiImpl implements AdApi {

    private static final String TAG = "AdApiImpl";

    /**
     * Set to true only by initSdk when tracking is enabled and never reset here; onAppStart reads
     * it to decide whether to schedule the delayed tracking report.
     */
    private static boolean trackingEnabled;

    private MMBannerAd bannerAd;
    /**
     * The loaders are created and started in initAdSdk; each load call on them delivers a ready ad
     * through its callback. bannerAd holds the first banner from the most recent successful
     * showBanner load so destroy can release it.
     */
    private MMAdBanner bannerAdLoader;
    private MMAdFullScreenInterstitial interstitialAdLoader;
    private MMAdFullScreenInterstitial interstitialVideoAdLoader;


    private MMAdRewardVideo rewardVideoAdLoader;

    /**
     * Filled only by the preload callbacks and never cleared after a show, so a second show call
     * reuses the same ad object until the next successful preload replaces it.
     */
    private MMFullScreenInterstitialAd interstitialVideoAd;
    private MMFullScreenInterstitialAd interstitialAd;
    private MMRewardVideoAd rewardVideoAd;
    /**
     * Each is built by its init method from the caller's listener and stays null until then; the
     * show methods check for null before use.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeInterstitialAd nativeInterstitialAd;
    private NativeFeedAd nativeFeedAd;

    private MMAdSplash splashAd;
    /**
     * Static and set only by initAdSdk; the native ad constructors and the preload log lines read
     * it, so it must be set before they run.
     */
    private static AdParam adParam;

    /**
     * Static and set only by initSdk; onAppStart reads its tracking extras, and the interstitial
     * preloads read its orientation without a null check.
     */
    private static InitParam initParam;



    /**
     * Holds the dialog from the latest showProtocolDialog call so the agree button and destroy can
     * dismiss it.
     */
    private AlertDialog protocolDialog = null;


    /**
     * Gate against starting a second reward video while one is on screen: onAdShown sets it false,
     * and close, error, skip or a missing ad set it back to true. While false, showRewardVideo
     * returns without calling the listener at all.
     */
    private static boolean rewardVideoPlayable = true;
    /**
     * Starts as true and is then overwritten by every preload callback; together with a non-null
     * rewardVideoAd it decides whether showRewardVideo tries to play.
     */
    private static boolean rewardVideoLoaded = true;
    /**
     * Banner config built by preloadBanner and read by showBanner; it stays null until
     * preloadBanner has run once.
     */
    private MMAdConfig adConfig;

    private FrameLayout bannerContainer;
    private Vibrator vibrator;


    /**
     * Runs only when the configured strategy equals 1, with two independent triggers. If the
     * configured open count is positive and equals the stored open count, the prompt is posted to
     * the UI thread at once; if the configured duration is positive, a new Timer fires a
     * CommentTimerTask after that many seconds, for example 30 gives 30 * 1000 = 30000 ms. Both
     * triggers can fire on the same day, and showComment's per-day flag lets only the first
     * through. The context must be an Activity, since it is cast for runOnUiThread.
     */
    private void showCommentStrategy(Context context) {

        if (context == null) {
            LogUtil.error(TAG, "Context is null");
            return;
        }

        int gameCommentStrategy = AdConfig.getInstance().getCommentStrategy();

        if(gameCommentStrategy == 1){

            try {
                int gameCommentShowByOpenCount = AdConfig.getInstance().getGameCommentShowByOpenCount();
                int gameCommentShowByDuration = AdConfig.getInstance().getGameCommentShowByDuration();
                int sharedAppOpenCount = SharedStore.getInstance(context).getAppOpenCount();
                LogUtil.info(TAG, "showCommentStrategy gameCommentShowByOpenCount="+gameCommentShowByOpenCount+", gameCommentShowByDuration=" +gameCommentShowByDuration + ", sharedAppOpenCount="+sharedAppOpenCount);

                // A configured count of 0 or less switches this trigger off; with count 3 it fires
                // only on the run where the stored open count is exactly 3, not on later runs.
                if(gameCommentShowByOpenCount > 0 && gameCommentShowByOpenCount == sharedAppOpenCount){
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showComment(context);
                        }
                    });

                }

                if(gameCommentShowByDuration > 0){

                    Timer timer = new Timer();

                    // The task is given this instance and the context; a new Timer and its thread
                    // are created on each call with a positive duration.
                    CommentTimerTask timerTask = new CommentTimerTask(this, context);

                    timer.schedule(timerTask, gameCommentShowByDuration * 1000);

                }
            }catch (Exception pE){
                pE.printStackTrace();
            }

        }
    }

    /**
     * Shows the rating guide at most once a day and must run on the UI thread. Each
     * button press is reported to analytics under the same event id with a different key.
     */
    void showComment(Context context){
        //判断是否已经弹出引导评论框
        String todayDate = DateUtils.getToday();
        // The flag is keyed by today's date string, so a new day starts with no record and the
        // prompt may appear again.
        boolean isExecute = SharedStore.getInstance(context).isCommentExecuted(todayDate);
        LogUtil.info(TAG, "showComment isExecute="+isExecute);

        if(isExecute){
            return;
        }

        // Read only for the log line; the decision above uses isCommentExecuted alone.
        String sharedTodayDate = SharedStore.getInstance(context).getTodayDate();
        LogUtil.info(TAG, "showComment todayDate="+todayDate+", sharedTodayDate="+sharedTodayDate);

        RateGuideDialog.show((Activity) context, new RateGuideListener() {
            @Override
            public void onShow() {
                LogUtil.info(TAG, "引导评论-弹窗展示");
                trackEvent(context, "event_guide_comment", "guide_comment_show_count");
            }

            @Override
            public void onConfirm() {
                LogUtil.info(TAG, "引导评论-去好评");
                trackEvent(context, "event_guide_comment", "guide_comment_confirm_count");
            }

            @Override
            public void onCancel() {
                LogUtil.info(TAG, "引导评论-残忍拒绝");
                trackEvent(context, "event_guide_comment", "guide_comment_cancel_count");
            }

            @Override
            public void onClose() {
                LogUtil.info(TAG, "引导评论-关闭窗口");
                trackEvent(context, "event_guide_comment", "guide_comment_close_count");
            }
        });

        // Marked as done as soon as the dialog is requested, before any button is pressed, so
        // closing or refusing also counts for the day.
        SharedStore.getInstance(context).setCommentExecuted(todayDate, true);
    }


    /**
     * A duration of 0 becomes 15 ms and any other value is passed on unchanged. The vibrator is
     * obtained in initAdSdk, so calling this before it fails on a null field.
     */
    @Override
    public void vibrate(int duration) {
        if (duration == 0) {
            duration = 15;
        }
        vibrator.vibrate(duration);
    }

    @Override
    public void preloadBanner(final Activity activity) {
        LogUtil.info(TAG, "预加载Banner广告");
        try {
            if (this.bannerContainer != null && this.bannerContainer.getChildCount() > 0) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdApiImpl.this.bannerContainer.removeAllViews();
                    }
                });
            }

            adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageHeight = 320;
            adConfig.imageWidth = 640;
            adConfig.viewHeight = 90;
            adConfig.viewWidth = 600;
            // Binding the config to this container is what makes showBanner render into it;
            // bannerContainer comes from initAdSdk.
            adConfig.setBannerContainer(bannerContainer);
            adConfig.setBannerActivity(activity);
            bannerContainer.setVisibility(View.INVISIBLE);

        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    @Override
    public void showPrivacyPolicy(final Activity activity, float position) {
        // The floating icon's menu maps choice 0 to the user agreement and choice 1 to the privacy
        // policy; any other index does nothing.
        FloatIconUtils.showFloatIcon(activity, position, new DialogCallback() {
            @Override
            public void onSelect(int position) {
                if(position == 0){
                    AdApiImpl.this.openUserAgreement(activity);
                }else if(position == 1){
                    AdApiImpl.this.openPrivacyPolicy(activity);
                }
            }
        });
    }

    @Override
    public void loadSplash(final Activity activity, ViewGroup container, int splashAdTimeOut, final YmSplashAdListener listener) {
        try{
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
            adConfig.splashAdTimeOut = splashAdTimeOut;
            adConfig.setSplashActivity(activity);
            adConfig.setSplashContainer(container);

            splashAd.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    listener.onClick();
                }

                @Override
                public void onAdDismissed() {
                    listener.onDismiss();
                }

                @Override
                public void onAdShow() {
                    listener.onShow();
                }

                @Override
                public void onAdSkip() {
                    listener.onSkip();
                }

                @Override
                public void onError(MMAdError error) {
                    listener.onError(String.valueOf(error.errorCode), error.errorMessage);
                }
            });
        }catch (Exception pE){
            pE.printStackTrace();
        }
    }

    @Override
    public void showBanner(final Activity activity, final YmBannerAdListener listener) {
        LogUtil.info(TAG, "展示Banner广告");
        try{
            bannerAdLoader.load(adConfig, new MMAdBanner.BannerAdListener() {
                @Override
                public void onBannerAdLoadError(MMAdError error) {
                    LogUtil.error(TAG, "Banner加载出错" + error.errorMessage);
                    listener.onFailed("Banner加载出错" + error.errorMessage);
                }

                @Override
                public void onBannerAdLoaded(List<MMBannerAd> list) {
                    if(list != null && list.size() > 0){
                        LogUtil.info(TAG, "Banner加载成功");
                        // Kept in a field, not a local, so destroy can release the banner later.
                        AdApiImpl.this.bannerAd = list.get(0);
                        if(AdApiImpl.this.bannerAd != null){
                            AdApiImpl.this.bannerAd.show(new MMBannerAd.AdBannerActionListener() {
                                @Override
                                public void onAdClicked() {
                                    LogUtil.info(TAG, "Banner被点击");
                                    listener.onClick();
                                }

                                @Override
                                public void onAdDismissed() {
                                    LogUtil.info(TAG, "Banner被关闭");
                                    listener.onClose();
                                }

                                @Override
                                public void onAdRenderFail(int code, String msg) {
                                    LogUtil.error(TAG, "Banner出错，code=" + code + ", msg=" + msg);
                                    listener.onError("Banner出错，code=" + code + ", msg=" + msg);
                                }

                                @Override
                                public void onAdShow() {
                                    LogUtil.info(TAG, "Banner展示");
                                    listener.onShow();
                                }
                            });
                            // The container was hidden by preloadBanner or hideDefaultBanner; it
                            // is shown again only after the banner's show call.
                            if(AdApiImpl.this.bannerContainer != null){
                                AdApiImpl.this.bannerContainer.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                    }
                    // Reached when the list is null or empty or its first entry is null; the
                    // successful path returns above before this line.
                    listener.onFailed("Banner广告对象未初始化");
                }
            });
        }catch (Exception pE){
            listener.onFailed("sdk error");
            pE.printStackTrace();
        }
    }

    @Override
    public void showInterstitial(final Activity activity, final YmInterstitialAdListener listener) {
        LogUtil.info(TAG, "展示默认插屏");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    if(AdApiImpl.this.interstitialAd == null){
                        listener.onFailed("插屏广告对象未初始化");
                        return;
                    }
                    AdApiImpl.this.interstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                        @Override
                        public void onAdClicked(MMFullScreenInterstitialAd ad) {
                            LogUtil.info(TAG, "插屏被点击");
                            listener.onClick();
                        }

                        @Override
                        public void onAdClosed(MMFullScreenInterstitialAd ad) {
                            LogUtil.info(TAG, "插屏被关闭");
                            listener.onClose();
                        }

                        @Override
                        public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg) {
                            LogUtil.error(TAG, "插屏出错， code=" + code + ", msg=" + msg);
                            listener.onError("插屏出错， code=" + code + ", msg=" + msg);
                        }

                        @Override
                        public void onAdShown(MMFullScreenInterstitialAd ad) {
                            LogUtil.info(TAG, "插屏展示");
                            listener.onShow();
                        }

                        @Override
                        public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                            LogUtil.info(TAG, "插屏播放完成");
                        }

                        @Override
                        public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                            LogUtil.info(TAG, "插屏用户点击跳过");
                        }
                    });
                    AdApiImpl.this.interstitialAd.showAd(activity);
                }catch (Exception pE){
                    listener.onFailed("sdk error");
                    pE.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initNativeBanner(Activity activity, YmNativeBannerAdListener listener) {
        LogUtil.info(TAG, "initNativeBanner");
        try{
            nativeBannerAd = new NativeBannerAd(activity, adParam, listener);
        }catch (Exception pE){
            pE.printStackTrace();
        }
    }

    @Override
    public void initNativeInterstitial(Activity activity, YmNativeInterstitialAdListener listener) {
        try{
            nativeInterstitialAd = new NativeInterstitialAd(activity, adParam, listener);
        }catch (Exception pE){
            pE.printStackTrace();
        }
    }

    @Override
    public void showRewardVideo(final Activity activity, final YmRewardVideoAdListener listener) {
        if(!rewardVideoPlayable){
            return;
        }
        // rewardVideoLoaded starts true, so before any preload only the null check on the ad stops
        // the show; after a failed preload the old ad may still be set while the flag is false.
        if(rewardVideoAd != null && rewardVideoLoaded){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        AdApiImpl.this.rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                            @Override
                            public void onAdClicked(MMRewardVideoAd ad) {
                                LogUtil.info(TAG, "激励视频被点击");
                                listener.onClick();
                            }

                            @Override
                            public void onAdClosed(MMRewardVideoAd ad) {
                                LogUtil.info(TAG, "激励视频被关闭");
                                AdApiImpl.rewardVideoPlayable = true;
                                listener.onClose();
                            }

                            @Override
                            public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                                LogUtil.error(TAG, "激励视频播放出错, msg=" + error.toString());
                                AdApiImpl.rewardVideoPlayable = true;
                                listener.onError("激励视频播放出错, msg=" + error.toString());
                            }

                            @Override
                            public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                                LogUtil.info(TAG, "激励视频达成奖励条件");
                                listener.onReward();
                            }

                            @Override
                            public void onAdShown(MMRewardVideoAd ad) {
                                LogUtil.info(TAG, "激励视频展示");
                                AdApiImpl.rewardVideoPlayable = false;
                                listener.onShow();
                            }

                            @Override
                            public void onAdVideoComplete(MMRewardVideoAd ad) {
                                LogUtil.info(TAG, "激励视频播放完成");
                                listener.onVideoComplete();
                            }

                            @Override
                            public void onAdVideoSkipped(MMRewardVideoAd ad) {
                                AdApiImpl.rewardVideoPlayable = true;
                                LogUtil.info(TAG, "激励视频用户点击跳过");
                                listener.onSkip();
                            }
                        });
                        AdApiImpl.this.rewardVideoAd.showAd(activity);
                    }catch (Exception pE){
                        listener.onError("sdk error");
                        pE.printStackTrace();
                    }
                }
            });
        }else {
            // The gate is reopened here too, so a caller that gets no ad can retry once a preload
            // succeeds.
            rewardVideoPlayable = true;
            listener.onError("no ad");
        }
    }

    @Override
    public void showInterstitialVideo(final Activity activity, final YmInterstitialVideoAdListener listener) {
        LogUtil.info(TAG, "展示插屏视频");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    if(AdApiImpl.this.interstitialVideoAd == null){
                        listener.onFailed("插屏视频广告对象未初始化");
                        return;
                    }
                    AdApiImpl.this.interstitialVideoAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                        @Override
                        public void onAdClicked(MMFullScreenInterstitialAd ad) {
                            LogUtil.info(TAG, "插屏视频被点击");
                            listener.onClick();
                        }

                        @Override
                        public void onAdClosed(MMFullScreenInterstitialAd ad) {
                            LogUtil.info(TAG, "插屏视频被关闭");
                            listener.onClose();
                        }

                        @Override
                        public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg) {
                            LogUtil.error(TAG, "插屏视频出错， code=" + code + ", msg=" + msg);
                            listener.onError("插屏视频出错， code=" + code + ", msg=" + msg);
                        }

                        @Override
                        public void onAdShown(MMFullScreenInterstitialAd ad) {
                            LogUtil.info(TAG, "插屏视频展示");
                            listener.onShow();
                        }

                        @Override
                        public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                            LogUtil.info(TAG, "插屏视频播放完成");
                            listener.onVideoComplete();
                        }

                        @Override
                        public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                            LogUtil.info(TAG, "插屏视频用户点击跳过");
                            listener.onSkip();
                        }
                    });
                    AdApiImpl.this.interstitialVideoAd.showAd(activity);
                }catch (Exception pE){
                    listener.onFailed("sdk error");
                    pE.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initNativeFeed(Activity activity, NativeFeedParam param, YmNativeFeedAdListener listener) {
        nativeFeedAd = new NativeFeedAd(activity, param, listener);
        if(activity != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        AdApiImpl.this.nativeFeedAd.load();
                    }catch (Exception pE){
                        pE.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Does nothing and never calls back unless the user's stored consent flag is true. With
     * consent it reports agreement to the login platform, then, only when aas is 0 or less, ends
     * with onFailed(-18008, ...) either if the network is unavailable or if isValidUser returns
     * true. Otherwise it starts the platform login and maps the result: 0 gives a LoginResult with
     * uid, session id and nickname, -102 and -12 pass their own code through, -18006 produces no
     * callback, and any other code, say 5, becomes onFailed(-1, ...). Exceptions are dropped
     * without a callback.
     */
    public void doLogin(Activity activity, LoginCallback callback){
        final int aas = AdConfig.getInstance().getAas();
        LogUtil.info(TAG, "aas="+aas+", isValidUser="+AdManager.getInstance().isValidUser());

        try{
            boolean isAgreeProtocol = PrefsUtil.getInstance().getBoolean("is_agree_protocol", false);
            LogUtil.info(TAG, "isAgreeProtocol="+isAgreeProtocol);

            if (isAgreeProtocol) {
                MiCommplatform.getInstance().onUserAgreed(activity);
                if (aas <= 0) {
                    if (!AdConfig.getInstance().isNetworkAvailable()){
                        callback.onFailed(-18008, "网络错误");
                        return;
                    }
                    if(AdManager.getInstance().isValidUser()) {
                        callback.onFailed(-18008, "网络错误");
                        return;
                    }
                }
                MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
                    public void finishLoginProcess(int code, MiAccountInfo user) {

                        switch (code) {
                            case 0:
                                // 登陆成功
                                callback.onSuccess(new LoginResult(user.getUid(), user.getSessionId(), user.getNikename()));

                                break;
                            case -18006:
                                // 登陆开始
                                break;
                            case -102:
                                // 登陆失败
                                callback.onFailed(code, "登陆失败");
                                break;
                            case -12:
                                // 取消登陆
                                callback.onFailed(code, "取消登录");
                                break;

                            default:
                                // 登录失败
                                callback.onFailed(-1, "登录失败");
                                break;
                        }
                    }
                });
            }
        }catch(Exception pE){
        }
    }

    @Override
    public void loginAfterDelay(final Activity activity, int duration, final LoginCallback callback) {

        if(duration > 0){
            Timer timer = new Timer();

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    AdApiImpl.this.doLogin(activity, callback);
                    this.cancel();
                }
            };

            timer.schedule(task, duration * 1000);
        }else {
            AdApiImpl.this.doLogin(activity, callback);
        }

    }

    @Override
    public void onAppStart(Context context) {

        try{
            if(initParam != null && initParam.isTrackingEnabled()) {
                if(initParam.getExtras() != null && initParam.getExtras().size() >0
                        && initParam.getExtras().containsKey("ext_tracking_app_key")
                        && initParam.getExtras().containsKey("ext_tracking_channel_id")
                        && initParam.getExtras().get("ext_tracking_app_key") != null
                        && initParam.getExtras().get("ext_tracking_channel_id") != null
                ){
                    TrackingUtils.init(((Activity)context).getApplication(), initParam.getExtras().get("ext_tracking_app_key").toString(), initParam.getExtras().get("ext_tracking_channel_id").toString());
                }
            }


            // Uses the static flag set by initSdk, not initParam, so the report is scheduled even
            // when the tracking init above was skipped for missing extras.
            if(trackingEnabled){

                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TrackingUtils.report(TrackingUtils.getTrackingData());
                            }
                        });
                        this.cancel();
                    }
                }, 15 * 1000L);
            }
            AppUtils.onAppStart(context);
            showCommentStrategy(context);

        }catch (Exception pE){
            pE.printStackTrace();
        }
        onActivityReady((Activity) context);
    }

    @Override
    public void initAdSdk(Context context, AdParam param, AdInitCallback callback){
        if(param == null){
            throw new NullPointerException("YmAdParam is con't be null");
        }
        try{

            adParam = param;

            this.vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);

            // The container is created from the param's container id and later handed to the
            // banner config in preloadBanner.
            bannerContainer = ScreenUtils.createBannerContainer(context, param.getContainerId());
            bannerAdLoader = new MMAdBanner(context, param.getBannerPosId());
            bannerAdLoader.onCreate();

            interstitialAdLoader = new MMAdFullScreenInterstitial(context, param.getInterstitialPosId());
            interstitialAdLoader.onCreate();

            interstitialVideoAdLoader = new MMAdFullScreenInterstitial(context, param.getInterstitialVideoPosId());
            interstitialVideoAdLoader.onCreate();

            rewardVideoAdLoader = new MMAdRewardVideo(context, param.getRewardVideoPosId());
            rewardVideoAdLoader.onCreate();

            splashAd = new MMAdSplash(context, param.getSplashPosId());
            splashAd.onCreate();

            callback.onInitSuccess();

        }catch (Exception ex){
            ex.printStackTrace();
            callback.onInitFailed(500, ex.getMessage());
        }
    }

    @Override
    public void hideDefaultBanner(final Activity activity) {
        LogUtil.info(TAG, "onHideDefaultBannerAd");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(bannerContainer != null && bannerContainer.getChildCount() > 0){
                    bannerContainer.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    @Override
    public void exitGame(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
                    //退出游戏
                    @Override
                    public void onExit(int code) {
                        LogUtil.error(TAG, "onExit errorCode="+code);
                        if (code == 10001) {
                            Process.killProcess(Process.myPid());
                        }
                    }
                });
            }
        });
    }

    /**
     * open agreement activity
     */
    public void openUserAgreement(Activity activity) {

        Intent intent = new Intent();
        intent.setClass(activity, PrivacyPolicyActivity.class);
        // These two extras, with clickAct set to UA here and PP in openPrivacyPolicy, are the same
        // ones the protocol dialog's link handler builds.
        intent.putExtra("loadMode", "NETWORK");
        intent.putExtra("clickAct", "UA");
        activity.startActivity(intent);

    }

    /**
     * open privacy  activity
     */
    public void openPrivacyPolicy(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("loadMode", "NETWORK");
        intent.putExtra("clickAct", "PP");
        intent.setClass(activity, PrivacyPolicyActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Empty hook that onAppStart calls last, with its context cast to Activity.
     */
    public void onActivityReady(Activity activity){

    }

    @Override
    public void showProtocolDialog(Context context, final ProtocolCallback protocolCallback){

        boolean isAgree = PrefsUtil.getInstance().getBoolean("is_agree_protocol", false);
        if(isAgree){
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DuiaAlertDialogBackground);
        final View dialogView = ((Activity)context).getLayoutInflater().inflate(R.layout.ym_protocol_dialog_layout, null);
        final CheckBox selectAll = dialogView.findViewById(R.id.select_all);
        TextView agreeView = dialogView.findViewById(R.id.text6);
        final String agreeString = "我已知晓上述内容及<a href=\"UserAgreement.html\">《用户协议》</a>和<a href=\"PrivacyPolicy.html\">《隐私政策》</a>中的所有条款。";

        CharSequence agreeText = Html.fromHtml(agreeString);
        SpannableStringBuilder agreeSpans = new SpannableStringBuilder(agreeText);

        // Collects every link span across the whole parsed text; the sentence holds two anchors,
        // one per document.
        URLSpan[] urlSpans = agreeSpans.getSpans(0, agreeText.length(), URLSpan.class);

        for(final URLSpan urlSpan : urlSpans){
            int start = agreeSpans.getSpanStart(urlSpan);
            int end = agreeSpans.getSpanEnd(urlSpan);
            int flags = agreeSpans.getSpanFlags(urlSpan);

            final String url = urlSpan.getURL();
            // The replacement reuses the original span's start, end and flags, so the same
            // characters stay linked. An href of exactly UserAgreement.html opens with clickAct UA
            // and any other href opens with PP.
            agreeSpans.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent;
                    if(url.equals("UserAgreement.html")){
                        intent = new Intent();
                        intent.setClass(context, PrivacyPolicyActivity.class);
                        intent.putExtra("loadMode", "NETWORK");
                        intent.putExtra("clickAct", "UA");
                    }else {
                        intent = new Intent();
                        intent.putExtra("loadMode", "NETWORK");
                        intent.putExtra("clickAct", "PP");
                        intent.setClass(context, PrivacyPolicyActivity.class);
                    }
                    context.startActivity(intent);
                }
            }, start, end, flags);

            // Removing the URL span after adding the clickable one keeps the text from carrying
            // two link behaviours on the same range.
            agreeSpans.removeSpan(urlSpan);
        }

        agreeView.setLinksClickable(true);
        // Without the link movement method the clickable spans never receive taps.
        agreeView.setMovementMethod(LinkMovementMethod.getInstance());
        agreeView.setText(agreeSpans);

        TextView dialog_no = dialogView.findViewById(R.id.dialog_no);
        dialog_no.setClickable(true);

        // Refusing stores false and calls onDisagree but leaves the dialog open; closing it is up
        // to the callback.
        dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsUtil.getInstance().putBoolean("is_agree_protocol", false);
                protocolCallback.onDisagree();
            }
        });
        dialogView.findViewById(R.id.dialog_yes).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Consent is stored, onAgree fires and the dialog closes only when the
                        // checkbox is ticked; otherwise a toast asks the user to tick it.
                        if(selectAll.isChecked()){
                            PrefsUtil.getInstance().putBoolean("is_agree_protocol", true);
                            if(protocolDialog != null) {
                                protocolDialog.dismiss();
                            }
                            protocolCallback.onAgree();
                        }else {
                            AppUtils.showToast(context, "请阅读并勾选协议！");
                        }
                    }
                });

        builder.setView(dialogView).setCancelable(false);
        // Assigned from show so the agree handler, which runs only after the dialog is on screen,
        // can dismiss it; each call overwrites the field with the newest dialog.
        protocolDialog = builder.show();
        protocolDialog.setCanceledOnTouchOutside(false);
        // The window width is set to the screen width after the dialog is shown, with the height
        // left to wrap its content.
        protocolDialog.getWindow()
                .setLayout(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initSdk(Context context, InitParam param, SdkInitCallback callback) {

        if (param == null) {
            throw new NullPointerException("YmInitParam is con't be null");
        }

        initParam = param;

        if (param.isDebug()) {
            LogUtil.enabled = true;
            TrackingUtils.setDebug(true);
        }

        PrefsUtil.getInstance().init(context);

        if (param.isTrackingEnabled()) {
            trackingEnabled = true;
            TrackingUtils.setTrackingEnabled(true);
        }

        if (param.isPayEnabled()) {
            PrefsUtil.getInstance().putBoolean("is_enable_pay", true);
        }

        AdConfig.getInstance().init(context, AppUtils.getChannel(param.getChannelInfo()));
        AppUtils.setupStatistics(context);
        AppUtils.initNetwork();

        // A failure in AdManager init is swallowed, so initSdk always returns normally, and
        // reports success, once the param is non-null.
        try {
            AdManager.getInstance().init(context);
        }catch (Exception pE){
            pE.printStackTrace();
        }
        callback.onInitSuccess();

    }

    @Override
    public void initMiMo(Context context, InitParam param, final InitCallback callback){


        AppUtils.initPermissions(context);

        MiMoNewSdk.init(context, param.getAppId(),
                AppUtils.getDeviceId(context),
                new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build(),
                new IMediationConfigInitListener
                () {
                    @Override
                    public void onFailed(int code) {
                        callback.onFailed(code);

                    }

                    @Override
                    public void onSuccess() {
                        callback.onSuccess();

                    }
                });
    }

    /**
     * Sends a single-entry map with the value as key and 1 as count under the given event id; for
     * example ("event_guide_comment", "guide_comment_show_count") sends
     * {guide_comment_show_count=1}. A null or empty value sends nothing.
     */
    public void trackEvent(Context context, String eventId, String value){
        Map<String, Object> map = new HashMap<String, Object>();

        try{
            if(!TextUtils.isEmpty(value)) {
                map.put(value, 1);
                MobclickAgent.onEventObject(context, eventId, map);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void preloadInterstitial(final Activity activity) {
        LogUtil.info(TAG, "预加载插屏，adPosId="+adParam.getInterstitialPosId());
        try{

            MMAdConfig adConfig = new MMAdConfig();

            adConfig.supportDeeplink = true;
            adConfig.viewWidth = 450;
            adConfig.viewHeight = 300;
            if(initParam.getOrientation() == 1){
                adConfig.imageHeight = 1920;
                adConfig.imageWidth = 1080;
            }else {
                adConfig.imageHeight = 1080;
                adConfig.imageWidth = 1920;
            }

            adConfig.setInsertActivity(activity);

            interstitialAdLoader.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                    if(ad == null){
                        // The error object is built only to produce the log text for a null ad; no
                        // callback is made.
                        LogUtil.error(TAG, "插屏加载出错，msg="+new MMAdError(-100));
                    }else{
                        LogUtil.info(TAG, "插屏加载成功, ExpireTime="+ad.getExpireTime());
                        AdApiImpl.this.interstitialAd = ad;
                    }

                }

                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                    LogUtil.error(TAG, "插屏加载出错，code="+error.errorCode+", msg="+error.errorMessage);
                }
            });

        }catch (Exception pE){
            pE.printStackTrace();
        }
    }

    @Override
    public void destroy(Context context) {

        try{

            LogUtil.info(TAG, "destroy");

            if(interstitialAd != null){
                interstitialAd.onDestroy();
            }

            if(bannerAd != null){
                bannerAd.destroy();
            }

            if(interstitialVideoAd != null) {
                interstitialVideoAd.onDestroy();
            }

            if(protocolDialog != null){
                protocolDialog.dismiss();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void preloadInterstitialVideo(final Activity activity) {

        LogUtil.info(TAG, "加载插屏视频");

        try{

            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
            MMAdConfig.Orientation orientation = null;

            // The image size and the video's orientation follow the game's orientation, while
            // the view stays 1080x1920 in both cases.
            if(initParam.getOrientation() == 1){
                adConfig.imageHeight = 1920;
                adConfig.imageWidth = 1080;
                orientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            }else {
                adConfig.imageHeight = 1080;
                adConfig.imageWidth = 1920;
                orientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            }

            adConfig.videoOrientation = orientation;

            adConfig.setInsertActivity(activity);


            interstitialVideoAdLoader.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {

                    if(ad == null){
                        LogUtil.error(TAG, "插屏视频加载出错，msg="+new MMAdError(-100));
                    }else{
                        LogUtil.info(TAG, "插屏视频加载成功");
                        AdApiImpl.this.interstitialVideoAd = ad;
                    }

                }

                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                    LogUtil.error(TAG, "插屏视频加载出错，code="+error.errorCode+", msg="+error.errorMessage);
                }
            });


        }catch (Exception pE){
            pE.printStackTrace();
        }
    }

    @Override
    public void preloadRewardVideo(final Activity activity) {
        LogUtil.info(TAG, "预加载激励视频，adPosId="+adParam.getRewardVideoPosId());
        try{
            MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageWidth = 1080;
            adConfig.imageHeight = 1920;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
            adConfig.rewardCount = 5;
            adConfig.rewardName = "金币";
            adConfig.userId = AppUtils.getAndroidId(activity);

            adConfig.setRewardVideoActivity(activity);


            rewardVideoAdLoader.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
                @Override
                public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                    boolean success = false;
                    if(ad == null){
                        LogUtil.error(TAG, "激励视频加载出错，msg="+new MMAdError(-100));
                    }else{
                        AdApiImpl.this.rewardVideoAd = ad;
                        success = true;
                    }
                    // A null ad sets the flag to false without clearing the earlier rewardVideoAd;
                    // showRewardVideo then reports no ad even though an old object is still held.
                    AdApiImpl.rewardVideoLoaded = success;
                }

                @Override
                public void onRewardVideoAdLoadError(MMAdError error) {
                    // A load error also leaves the previous ad stored but marks it unusable for
                    // showRewardVideo.
                    AdApiImpl.rewardVideoLoaded = false;
                    LogUtil.error(TAG, "激励视频加载出错，code="+error.errorCode+", msg="+error.errorMessage);

                }

            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void showNativeBanner(final Activity activity) {
        LogUtil.info(TAG, "onShowNativeBannerAd");
        if(nativeBannerAd != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        nativeBannerAd.show();
                    }catch (Exception pE){
                        pE.printStackTrace();
                    }

                }
            });

        }else {
            LogUtil.error(TAG, "mYmNativeBannerAd is null");
        }
    }

    @Override
    public void showNativeInterstitial(final Activity activity) {

        LogUtil.info(TAG, "onShowNativeInterstitialAd");
        if(nativeInterstitialAd != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        AdApiImpl.this.nativeInterstitialAd.show();
                    }catch (Exception pE){
                        pE.printStackTrace();
                    }

                }
            });

        }else {
            LogUtil.error(TAG, "mYmNativeInterstitialAd is null");
        }

    }

    @Override
    public void showNativeFeed(final Activity activity) {

        if(activity == null)
            return;

        if(nativeFeedAd != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nativeFeedAd.show();
                }
            });

        }
    }

}
