/*
 * Serves as the Android activity through which the game's ad, analytics and platform queries run.
 * onCreate sets mActivity, starts the ad loader and then calls initAds. initAds builds the
 * AdParam, preloads every ad format once init succeeds, and starts timed banner and interstitial
 * rotation. The public show methods choose between native, template and full-screen ads using
 * AdConfig modes, static counters and close timestamps kept in PrefsUtil, and their failure
 * callbacks fall back once to the other ad kind. Many public methods return fixed flags or
 * strings, or do nothing, so callers get constant answers.
 */
package com.dalnezo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.talmetec.sdk.core.StatsManager;
import com.talmetec.sdk.event.EventType;
import com.unity3d.player.UnityPlayer;
import com.dalnezo.common.utils.AppUtils;
import com.dalnezo.common.utils.LogUtil;
import com.dalnezo.common.utils.PrefsUtil;
import com.dalnezo.common.utils.ScreenUtils;
import com.dalnezo.common.utils.protocol.PrivacyPolicyActivity;
import com.dalnezo.sdk.ad.AdConfig;
import com.dalnezo.sdk.ad.AdManager;
import com.dalnezo.sdk.ad.BannerMode;
import com.dalnezo.sdk.ad.InterstitialMode;
import com.dalnezo.sdk.ad.listener.BannerAdCallback;
import com.dalnezo.sdk.ad.listener.BannerAdListener;
import com.dalnezo.sdk.ad.listener.DefaultInterstitialListener;
import com.dalnezo.sdk.ad.listener.FullScreenAdListener;
import com.dalnezo.sdk.ad.listener.InterstitialAdListener;
import com.dalnezo.sdk.ad.listener.RewardVideoCallback;
import com.dalnezo.sdk.base.AdInitCallback;
import com.dalnezo.sdk.base.AdParam;
import com.dalnezo.sdk.core.AdLoader;
import com.dalnezo.start.DalneZoApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All ad state here is static, so counters, position lists and mActivity are shared by every
 * instance in the process; each onCreate reassigns mActivity.
 */
public class AdActivity extends Activity {
    /**
     * Set in onCreate before any ad call; the static onSendReward and every loader call read it.
     */
    protected static AdActivity mActivity = null;
    private static final String TAG = "AdActivity";
    //广告相关
    private static AdParam adParam;
    /**
     * Reset to false at each reward request and set to true only by onRewardVerify; onSendReward
     * pays only while it is true.
     */
    private static boolean isSendRewarded = false; //是否发放了奖励
    /**
     * Starts at 1, so with a modulo of 4 the 4th, 8th, 12th call of showInterstitialAd(int,
     * String) takes the full-screen branch.
     */
    private static int fullScreenDivideCount = 1; //全屏插屏计数
    /**
     * Starts at 1, so in round-robin mode the first banner is native (1 is odd), the second is
     * template, and so on alternately.
     */
    private static int nativeBannerDivideCount = 1; //原生Banner轮循计数
    private static int nativeInterstitialDivideCount = 1; //原生插屏计数
    /**
     * Reset to 0 by every interstitial request; failure callbacks fall back only while it is below
     * 1, so a request gets at most one fallback.
     */
    private static int interstitialErrorRetryCount = 0; //插屏错误重试次数
    /**
     * Starts at 0, so on the review and no-mode paths the first call shows a template interstitial
     * (0 % 4 == 0), then every fourth call after that.
     */
    private static int interstitialDivideCount = 0; //插屏计数
    /**
     * Reset to 0 by showBannerAd; like the interstitial counter, it limits banner failures to one
     * fallback per request.
     */
    private static int bannerErrorRetryCount = 0;  //Banner错误重试次数
    /**
     * Records the index passed to the last showRewardVideoAd request.
     */
    private static int rewardVideoAdShowIndex;  //激励视频广告位索引

    /**
     * Filled in initAds and handed to AdParam, so these lists must exist before AdLoader.init
     * runs.
     */
    private static List<String> nativeBannerAdPosIds; //原生Banner广告位ID
    private static List<String> nativeInterstitialAdPosIds; //原生插屏广告位ID

    /**
     * Both handlers bind to the thread that constructs the activity, which is the main thread, so
     * the timed ad calls run there; onDestroy clears both.
     */
    private Handler cronInterstitialHandler = new Handler();
    private Handler cronBannerAdHandler = new Handler();

    /**
     * Starts a self-repeating banner refresh only in NATIVE_TEMPLATE mode and only when the
     * refresh interval is at least 30 s. For example, a setting of 45 gives 45000 ms: the first
     * show comes after 45 s and then every 45 s. A setting of 20 or 0 starts nothing.
     */
    private void cronShowBannerAd() {
        //审核包不定期轮询
        if (AdConfig.getInstance().isReviewMode() && !AdManager.getInstance().isFullAdEnabled()) {
            return;
        }

        int intervalMillis = AdConfig.getInstance().getBannerRefreshInterval() * 1000;
        if (AdConfig.getInstance().getBannerMode() == BannerMode.NATIVE_TEMPLATE.getValue() && intervalMillis >= 30 * 1000) {
            cronBannerAdHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        showBannerAd();
                        // The runnable re-posts itself after each show, so the loop lasts until
                        // onDestroy removes it; if showBannerAd throws, the re-post is not reached
                        // and the loop ends.
                        cronBannerAdHandler.postDelayed(this, intervalMillis);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, intervalMillis);
        }
    }

    /**
     * Same pattern as the banner loop, but for NATIVE_TEMPLATE interstitials with a 10 s minimum;
     * a setting of 15 shows one every 15 s.
     */
    private void cronShowInterstitialAd() {
        //审核包不定期轮询
        if (AdConfig.getInstance().isReviewMode() && !AdManager.getInstance().isFullAdEnabled()) {
            return;
        }

        int intervalMillis = AdConfig.getInstance().getInterstitialInterval() * 1000;
        if (AdConfig.getInstance().getInterstitialMode() == InterstitialMode.NATIVE_TEMPLATE.getValue() && intervalMillis >= 10 * 1000) {
            cronInterstitialHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Index 1 goes through the position filter in showInterstitialAd(int), so
                        // a tick shows nothing unless the position mode is 1 or 2.
                        showInterstitialAd(1);
                        cronInterstitialHandler.postDelayed(this, intervalMillis);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, intervalMillis);
        }
    }

    /**
     * Must run after mActivity is set, because the padding and every loader call use it. The
     * bottom padding is one seventh of the screen height, so a 2100 px screen gives 300.
     */
    private void initAds() {
        int paddingBottom = Math.round(ScreenUtils.getScreenHeight(mActivity) / 7);
        nativeBannerAdPosIds = new ArrayList<>();
        nativeInterstitialAdPosIds = new ArrayList<>();

        nativeBannerAdPosIds.add("YOUR_NATIVE_BANNER_POS_ID");
        nativeInterstitialAdPosIds.add("YOUR_NATIVE_INTERSTITIAL_POS_ID_1");
        nativeInterstitialAdPosIds.add("YOUR_NATIVE_INTERSTITIAL_POS_ID_2");

        // Puts the banner at the bottom at full width with a 30 s banner interval, and registers
        // the single-position IDs plus the native ID lists built above.
        adParam = new AdParam.Builder()
                .setOrientation(1)
                .setBannerGravity(Gravity.BOTTOM)
                .setBannerInterval(30)
                .setBannerWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setPaddingBottom(paddingBottom)
                .setAppId("YOUR_APP_ID")
                .setBannerPosId("YOUR_BANNER_POS_ID")
                .setInterstitialPosId("YOUR_INTERSTITIAL_POS_ID")
                .setRewardVideoPosId("YOUR_REWARD_VIDEO_POS_ID")
                .setNativeBannerPosIds(nativeBannerAdPosIds)
                .setNativeInterstitialPosIds(nativeInterstitialAdPosIds)
                .build();

        //初始化广告
        AdLoader.init(mActivity, adParam, new AdInitCallback() {
            // A failed init loads and preloads nothing, although the timed loops below still
            // start.
            @Override
            public void onInitFailed(int code, String msg) {}

            @Override
            public void onInitSuccess() {
                // Native loaders are registered only after a successful init; each format is then
                // preloaded so later show calls have an ad ready.
                initNativeBannerAd();
                initNativeInterstitialAd();

                //预加载广告
                AdLoader.preloadBannerAd(mActivity);
                AdLoader.preloadInterstitialAd(mActivity);
                AdLoader.preloadFullScreenAd(mActivity);
                AdLoader.preloadRewardVideoAd(mActivity);
            }
        });
        // Runs right after the init request, without waiting for its callback; the first timed
        // show still comes no sooner than 10 s or 30 s later.
        cronShowInterstitialAd();
        cronShowBannerAd();
    }

    /*** 初始化原生Banner */
    private void initNativeBannerAd() {
        // Loads a native banner whose listener re-arms itself, because onAdClose calls this method
        // again to load a fresh one.
        AdLoader.loadNativeBannerAd(mActivity, new BannerAdListener() {
            @Override
            public void onAdClick() {
                //记录Banner点击/关闭时间戳
                PrefsUtil.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
            }

            // Closing the native banner triggers a new load, so a native banner stays ready for
            // the next show.
            @Override
            public void onAdClose() {
                //刷新Banner
                initNativeBannerAd();
            }

            @Override
            public void onAdFailed(int code, String msg) {
                // When a native banner fails in NATIVE_TEMPLATE mode, shows the template banner
                // once, passing false so the 30 s close gap is not checked.
                if (bannerErrorRetryCount < 1 && AdConfig.getInstance().getBannerMode() == BannerMode.NATIVE_TEMPLATE.getValue()) {
                    showDefaultBannerAd(false);
                }
                bannerErrorRetryCount = bannerErrorRetryCount + 1;
            }

            @Override
            public void onAdShow() {
                // 广告展示回调
            }
        });
    }

    /*** 初始化原生插屏 */
    private void initNativeInterstitialAd() {
        // Mirrors initNativeBannerAd for native interstitials: onAdClose reloads, and a failure
        // falls back once to the template interstitial.
        AdLoader.loadNativeInterstitialAd(mActivity, new InterstitialAdListener() {
            @Override
            public void onAdClick() {
                //记录插屏点击/关闭时间戳
                PrefsUtil.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
            }

            @Override
            public void onAdClose() {
                //刷新插屏
                initNativeInterstitialAd();
            }

            @Override
            public void onAdFailed(int code, String msg) {
                // Falls back without the gap check only on the first failure since the last
                // request reset the counter, and only in NATIVE_TEMPLATE mode.
                if (interstitialErrorRetryCount < 1 && AdConfig.getInstance().getInterstitialMode() == InterstitialMode.NATIVE_TEMPLATE.getValue()) {
                    showDefaultInterstitialAd(false);
                }
                interstitialErrorRetryCount = interstitialErrorRetryCount + 1;
            }

            @Override
            public void onAdShow() {
                // 广告展示回调
            }
        });
    }

    /*** 35秒后刷新一次Banner */
    private void onRefreshBanner() {
        // Runs showBannerAd once, 35 s later, on the Timer's own thread rather than the main
        // thread.
        Timer timerCheckScreen = new Timer();
        timerCheckScreen.schedule(new TimerTask() {
            @Override
            public void run() {
                showBannerAd();
                // Cancels this task after its single run.
                cancel();
            }
        }, 35 * 1000);
    }

    /**
     * 发放奖励
     */
    private static void onSendReward() {
        // Called on both close and failure of a reward video, so payment depends only on whether
        // onRewardVerify fired after the latest request.
        LogUtil.debug(TAG, "执行RewardOnClickListener发放奖励");
        if (!isSendRewarded) {
            return;
        }
        AppUtils.showToast(mActivity, "发放奖励成功！");
        // On payment, notifies Unity by sending "true" to the OnShowVideoSuccessed method of the
        // SDKManager object.
        UnityPlayer.UnitySendMessage("SDKManager", "OnShowVideoSuccessed", "true");
    }

    /*** 结束游戏 */
    public void exitGame() { }

    /*** 广告关闭 */
    public void closeFloatIconAd() { }

    public void onRenderMain() {

    }

    /*** 自定义事件埋点 */
    public void onEventAnalytics(String engName, String param) {
        // Passes the event name and parameter straight to AppUtils with this activity as context.
        AppUtils.onEvent(this, engName, param);
    }

    public void onExit() { }

    /*** 包名 */
    public String getApkPackageName() {
        LogUtil.debug(TAG, "包名");
        return AppUtils.getPackageName(this);
    }

    /*** 渠道号 */
    public String getApkChannel() {
        LogUtil.info(TAG, "平台号");
        // Returns a fixed channel string, the same one passed to the stats SDK in onCreate.
        return "xiaomi";
    }

    /*** 获取getSDKConf() */
    public String getSDKConf() {
        // Builds a fixed JSON of scene settings for the caller. JSONObject.put throws only for
        // null names or non-finite numbers, so with these constants the catch only logs.
        JSONObject object = new JSONObject();
        try {
            object.put("scene_interstitial_show", false);
            object.put("scene_interstitial_stay_time", 180);
            object.put("scene_interstitial_task_show_time", 30);
            object.put("scene_interstitial_delay_show_time", 500);
            object.put("scene_banner_refresh_interval_time", 0);
            object.put("scene_float_icon_delay_show_time", 0);
            object.put("scene_float_icon_refresh_interval_time", 0);
        } catch (JSONException e) {
            LogUtil.info(TAG, e.getMessage());
        }
        return object.toString();
    }

    /*** 是否OPPO */
    public boolean isOppoBool() {
        return false;
    }

    public boolean isTytBool() {
        return true;
    }

    public boolean buydnuGlobalData() { return false; }

    /*** 是否显示广告按钮 */
    public boolean isShowAdButton() {
        return true;
    }

    /*** 是否显示死亡特效 */
    public boolean isShowDeathFx() {
        return true;
    }

    /*** 是否开启广告勾选框 */
    public boolean isOpenAdCheckbox() {
        return false;
    }

    /*** 是否开启分享 */
    public boolean isOpenShare() {
        return false;
    }

    /*** 是否开启游戏盒子 */
    public boolean isOpenGameBox() { return AdConfig.getInstance().getGameBoxSwitch() == 1;  }

    /*** 是否开启兑换码 */
    public boolean isOpenGiftCode() {
        return false;
    }

    /*** 初始化合集 */
    public void initCollection(int collectionIndex) {
        LogUtil.info(TAG, "合集collectionId=" + collectionIndex);
    }

    /*** 开始补单 */
    public void payOrderAttachStart() { LogUtil.info(TAG, "开始补单"); }

    /*** 是否显示ISBN */
    public boolean isShowISBN() {
        return false;
    }

    /*** 展示适龄提示 */
    public void showRightAgeWarn() {
        // Posts to the UI thread, so it can be called from any thread; the dialog is built on
        // mActivity and closes only through its single button.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mActivity)
                        .setTitle("适龄提示说明")//设置对话框标题
                        .setMessage("1.本游戏适用于年满12周岁及以上的用户，建议未成年人在家长监护下使用本游戏产品。\n" +
                                "2.本游戏中有用户实名认证系统，认证为未成年人的用户将接受以下管理:未成年人仅可在周五、周六、周日和法定节假日每日20时至21时使用，其他时间不以任何形式向未成年人提供游戏服务。\n" +
                                "3.本游戏无复杂的故事背景和人物关系，游戏玩法以益智休闲为主题，通过游戏，玩家可以学到一些生活常识，有助于培养玩家观察力、想象力、专注力等。")//设置显示的内容
                        .setPositiveButton("知道了",new DialogInterface.OnClickListener() {//添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();//显示此对话框
            }
        });
    }

    /*** 是否显示反馈 */
    public boolean isShowFeedback() {
        return false;
    }

    /*** 是否显示隐私政策 */
    public boolean isShowPrivacyPolicy() {
        return false;
    }

    /*** 是否显示更多游戏 */
    public boolean isShowMoreGame() {
        return false;
    }

    /*** 切换闪屏图 */
    public String isChangeSplashLogo() {
        return "default";
    }

    /*** 切换闪屏纹理 */
    public String isChangeSplashTexture() {
        return "default";
    }

    /*** 奖励类型 */
    public int getRewardType() { return 0; }

    /*** 版本号 */
    public String getApkVersion() {
        return "v1.0.0";
    }

    /*** 版本名 */
    public String getVersionName() {
        return "";
    }

    /*** 是否显示商店按钮 */
    public boolean isShowShopButton() {
        return false;
    }

    /**
     * 短震动
     */
    public void vibrateShort(int errorCode){
        // Passes the argument unchanged to AdLoader.vibrate.
        AdLoader.vibrate(errorCode);
    }

    /**
     * 激励视频请求
     */
    public void showRewardVideoAd() {
        // Defaults to reward position index 1.
        showRewardVideoAd(1);
    }

    /***
     * 激励视频请求
     * @param adPosId 广告位索引
     */
    public void showRewardVideoAd(int adPosId) {
        showRewardVideoAd(adPosId, "");
    }

    /***
     * 激励视频请求
     * @param adPosId 广告位索引
     * @param adPlat  广告平台
     */
    public void showRewardVideoAd(int adPosId, String adPlat) {
        // Clearing the flag here stops a reward verified for an earlier video from paying again on
        // this one.
        AdActivity.rewardVideoAdShowIndex = adPosId ;
        isSendRewarded = false;

        AdLoader.showRewardVideoAd(mActivity, new RewardVideoCallback() {
            @Override
            public void onAdLoad() {
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
                // Pays only if verification came before the close, then preloads the next reward
                // video so the following request has one ready.
                onSendReward();
                AdLoader.preloadRewardVideoAd(mActivity);
            }

            @Override
            public void onRewardVerify() {
                // The only place that allows payment; onSendReward reads this flag.
                isSendRewarded = true;
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onAdFailed(String errorMsg) {
                // A failure still goes through onSendReward, which pays only if a verification was
                // already recorded for this request, before the toast and the preload.
                onSendReward();

                AppUtils.showToast(mActivity, "视频获取失败，请稍后重试");
                AdLoader.preloadRewardVideoAd(mActivity);
            }
        });
    }

    public void showRewardVideoAd(String adPlat) {
        showRewardVideoAd(1, "");
    }

    /***
     * 展示Banner广告
     *
     */
    public void showBannerAd() {
        showBannerAd("TOP");
    }

    /***
     * 展示Banner广告
     * @param barPos Banner位置
     */
    public void showBannerAd(String barPos) {
        // Review builds without full ads always get the template banner with the 30 s close gap.
        // Otherwise the banner mode decides: 0 or less shows the template banner, and a positive
        // value that matches no known mode shows nothing.
        LogUtil.info(TAG, "按广告策略展示Banner广告");

        //审核包用默认版的广告展示策略
        if (AdConfig.getInstance().isReviewMode() && !AdManager.getInstance().isFullAdEnabled()) {
            showDefaultBannerAd(true);
            return;
        }

        // Resetting here gives each banner request one failure fallback.
        bannerErrorRetryCount = 0;
        if (AdConfig.getInstance().getBannerMode() > 0) {
            if (AdConfig.getInstance().getBannerMode() == BannerMode.NATIVE_TEMPLATE.getValue()) {
                LogUtil.info(TAG, "展示Banner广告, 原生为主，模板填充");
                showNativeBannerAd();
            } else if (AdConfig.getInstance().getBannerMode() == BannerMode.TEMPLATE_NATIVE.getValue()) {
                LogUtil.info(TAG, "展示Banner广告, 模板为主，原生填充");
                showDefaultBannerAd(true);
            } else if (AdConfig.getInstance().getBannerMode() == BannerMode.ROUND_ROBIN.getValue()) {
                LogUtil.info(TAG, "展示Banner广告, 轮循展示");
                // With the counter at 1, 2, 3 this shows native, template, native, and so on.
                if (nativeBannerDivideCount % 2 == 0) {
                    showDefaultBannerAd(true);
                } else {
                    showNativeBannerAd();
                }
                nativeBannerDivideCount = nativeBannerDivideCount + 1;
            }
        } else {
            showDefaultBannerAd(true);
        }
    }

    /***
     * 展示插屏
     * @param adPosId 广告位ID
     */
    public void showInterstitialAd(int adPosId) {
        // Positions 1014 and 2001 never show. Positions 1 to 3 show only when the position mode is
        // 1 or 2, and position 4 only when it is 2; all other positions always pass. For example,
        // with mode 1, position 2 shows and position 4 does not.
        LogUtil.debug(TAG,"adPosId:"+adPosId);
        if ((adPosId == 1014 || adPosId == 2001)) {
            //这两个广告位不展示插屏
        } else {
            if ((adPosId >= 1 && adPosId <= 3 && AdConfig.getInstance().getInterstitialPositionMode() != 1 && AdConfig.getInstance().getInterstitialPositionMode() != 2)
                    || (adPosId == 4 && AdConfig.getInstance().getInterstitialPositionMode() != 2)) {
                //当前配置下该广告位不展示插屏
            } else {
                showInterstitialAd(adPosId, "");
            }
        }
    }

    /***
     * 展示插屏
     * @param plat 广告平台名称
     */
    public void showInterstitialAd(int adPosId, String plat) {
        // A non-positive full-screen frequency falls back to 4. With a frequency of 3 and the
        // switch on, counts 1 and 2 use the insert strategy and count 3 shows full screen. The
        // counter advances only while the switch is on.
        interstitialErrorRetryCount = 0;
        int fullScreenModulo = AdConfig.getInstance().getFullScreenFrequency() > 0 ? AdConfig.getInstance().getFullScreenFrequency() : 4;
        if (AdConfig.getInstance().getFullScreenSwitch() > 0) {
            if (fullScreenDivideCount % fullScreenModulo == 0) {
                showFullScreenInterstitialAd();
            } else {
                showInterstitialByInsertStrategy();
            }
            fullScreenDivideCount = fullScreenDivideCount + 1;
        } else {
            showInterstitialByInsertStrategy();
        }
    }

    /***
     * 按广告展示策略展示插屏广告
     */
    private void showInterstitialByInsertStrategy() {
        // Resolves one interstitial request from the review flag and the interstitial mode, in the
        // same way showBannerAd resolves banners.
        LogUtil.info(TAG, "按广告策略展示插屏广告");

        //审核包用默认版的插屏广告展示策略
        if (AdConfig.getInstance().isReviewMode() && !AdManager.getInstance().isFullAdEnabled()) {
            // On review builds only every fourth call tries to show, and that try still obeys the
            // 30 s close gap inside showDefaultInterstitialAd.
            if (interstitialDivideCount % 4 == 0) {
                showDefaultInterstitialAd(true);
            }
            interstitialDivideCount = interstitialDivideCount + 1;
            return;
        }

        // Mode 0 or less uses the same every-fourth-call rule and shares interstitialDivideCount
        // with the review path; a positive value that matches no mode shows nothing.
        if (AdConfig.getInstance().getInterstitialMode() > 0) {
            if (AdConfig.getInstance().getInterstitialMode() == InterstitialMode.NATIVE_TEMPLATE.getValue()) {
                LogUtil.info(TAG, "按广告策略展示插屏广告，原生为主，模板填充");
                showNativeInterstitialAd();
            } else if (AdConfig.getInstance().getInterstitialMode() == InterstitialMode.TEMPLATE_NATIVE.getValue()) {
                LogUtil.info(TAG, "按广告策略展示插屏广告，模板为主，原生填充");
                showDefaultInterstitialAd(false);
            } else if (AdConfig.getInstance().getInterstitialMode() == InterstitialMode.ROUND_ROBIN.getValue()) {
                LogUtil.info(TAG, "按广告策略展示插屏广告，轮循展示");
                // Odd counts show native and even counts show template, starting with native at 1.
                if (nativeInterstitialDivideCount % 2 == 0) {
                    showDefaultInterstitialAd(false);
                } else {
                    showNativeInterstitialAd();
                }
                nativeInterstitialDivideCount = nativeInterstitialDivideCount + 1;
            }
        } else {
            LogUtil.info(TAG, "按广告策略展示插屏广告，模板插屏(服务器异常、提测)");
            if (interstitialDivideCount % 4 == 0) {
                showDefaultInterstitialAd(true);
            }
            interstitialDivideCount = interstitialDivideCount + 1;
        }
    }

    /***
     * 关闭Banner广告
     */
    public void closeBannerAd() {
        LogUtil.info(TAG, "关闭Banner");
        // Hides whichever banner the loader is currently showing.
        AdLoader.hideBannerAd(mActivity);
    }

    /***
     * 展示原生Banner广告
     */
    private void showNativeBannerAd() {
        // Hides the current banner first, so a native banner never stacks over another one.
        closeBannerAd();
        AdLoader.showNativeBannerAd(mActivity);
    }

    /***
     * 展示默认版的Banner广告
     * @param checkMuxing 是否用间隔30秒校验
     */
    private void showDefaultBannerAd(boolean checkMuxing) {
        // With checkMuxing set, returns when fewer than 30 whole seconds have passed since the
        // last template-banner close. For example, a close 12 s ago gives 12 < 30, so nothing is
        // shown.
        long cacheCloseTimeMillis = PrefsUtil.getInstance().getLong("banner_close_time_millis");
        if (checkMuxing) {
            if ((System.currentTimeMillis() - cacheCloseTimeMillis) / 1000 < 30) {
                return;
            }
        }

        // Hides any banner on screen before the template banner replaces it.
        closeBannerAd();

        AdLoader.showTemplateBannerAd(mActivity, new BannerAdCallback() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
                //记录Banner点击时间戳
                PrefsUtil.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
            }

            @Override
            public void onAdLoadFailed(String msg) {
                // In TEMPLATE_NATIVE mode, the first failure since the request falls back to a
                // native banner; every failure then preloads a banner for the next attempt.
                if (bannerErrorRetryCount < 1 && AdConfig.getInstance().getBannerMode() == BannerMode.TEMPLATE_NATIVE.getValue()) {
                    showNativeBannerAd();
                }
                bannerErrorRetryCount = bannerErrorRetryCount + 1;
                AdLoader.preloadBannerAd(mActivity);
            }

            @Override
            public void onAdShowFailed(String msg) {
                if (bannerErrorRetryCount < 1 && AdConfig.getInstance().getBannerMode() == BannerMode.TEMPLATE_NATIVE.getValue()) {
                    showNativeBannerAd();
                }
                bannerErrorRetryCount = bannerErrorRetryCount + 1;
                AdLoader.preloadBannerAd(mActivity);
            }

            // Stores the close time read by the 30 s gap check above, then preloads the next
            // banner.
            @Override
            public void onAdClose() {
                //记录Banner关闭时间戳
                PrefsUtil.getInstance().putLong("banner_close_time_millis", System.currentTimeMillis());
                AdLoader.preloadBannerAd(mActivity);
            }
        });
    }

    /***
     * 展示原生插屏广告
     */
    private void showNativeInterstitialAd() {
        AdLoader.showNativeInterstitialAd(mActivity);
    }

    /***
     * 展示默认版的插屏广告
     */
    private void showDefaultInterstitialAd(boolean checkMuxing) {
        LogUtil.info(TAG, "展示默认插屏");
        // On review builds the 30 s gap applies unless checkMuxing is false and full ads are on.
        // Otherwise the gap applies only when checkMuxing is true.
        long cacheCloseTimeMillis = PrefsUtil.getInstance().getLong("interstitial_close_time_millis");

        //审核包按间隔时间限制
        if (AdConfig.getInstance().isReviewMode()) {
            if (!checkMuxing && AdManager.getInstance().isFullAdEnabled()) {
                //不校验间隔时间
            } else {
                // Whole seconds since the last close: a close 29.9 s ago gives 29, which is below
                // 30, so the show is skipped.
                if ((System.currentTimeMillis() - cacheCloseTimeMillis) / 1000 < 30) {
                    return;
                }
            }
        } else {
            if (checkMuxing) {
                if ((System.currentTimeMillis() - cacheCloseTimeMillis) / 1000 < 30) {
                    return;
                }
            }
        }

        AdLoader.showTemplateInterstitialAd(mActivity, new DefaultInterstitialListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdLoadFailed(String code) {
                // In TEMPLATE_NATIVE mode, the first failure since the last request shows a native
                // interstitial instead; every failure preloads.
                if (interstitialErrorRetryCount < 1 && AdConfig.getInstance().getInterstitialMode() == InterstitialMode.TEMPLATE_NATIVE.getValue()) {
                    showNativeInterstitialAd();
                }
                interstitialErrorRetryCount = interstitialErrorRetryCount + 1;
                AdLoader.preloadInterstitialAd(mActivity);
            }

            @Override
            public void onAdShowFailed(String msg) {
                if (interstitialErrorRetryCount < 1 && AdConfig.getInstance().getInterstitialMode() == InterstitialMode.TEMPLATE_NATIVE.getValue()) {
                    showNativeInterstitialAd();
                }
                interstitialErrorRetryCount = interstitialErrorRetryCount + 1;
                AdLoader.preloadInterstitialAd(mActivity);
            }

            // Records the close time for the gap check, then preloads the next template
            // interstitial.
            @Override
            public void onAdClose() {
                //记录插屏关闭时间戳
                PrefsUtil.getInstance().putLong("interstitial_close_time_millis", System.currentTimeMillis());
                AdLoader.preloadInterstitialAd(mActivity);
            }
        });
    }

    /***
     * 展示默认版的插屏视频
     */
    private void showFullScreenInterstitialAd() {
        LogUtil.info(TAG, "展示插屏视频");

        // A failed show or a close preloads the next full-screen video, while a load failure is
        // only logged.
        AdLoader.showFullScreenVideoAd(mActivity, new FullScreenAdListener() {
            @Override
            public void onAdLoad() {
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {
                AdLoader.preloadFullScreenAd(mActivity);
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onAdShowFailed(String errorMsg) {
                AdLoader.preloadFullScreenAd(mActivity);
            }

            @Override
            public void onAdLoadFailed(String errorMsg) {
                LogUtil.debug(TAG,"激励视频，errorMsg" + errorMsg);
            }
        });
    }

    /***
     * 展示交叉推广信息流
     */
    public void showFloatIconAd() { }

    /***
     * 展示更多游戏
     */
    public void showMoreGame() { }

    /***
     * 展示隐私
     */
    public void showPrivacyPolicy() {
        // Stamps the shared click/close time, then opens PrivacyPolicyActivity on top of this
        // activity.
        PrefsUtil.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
        Intent intent = new Intent();
        intent.setClass(mActivity, PrivacyPolicyActivity.class);
        mActivity.startActivity(intent);
    }

    /*** 展示反馈 */
    public void showFeedback() { }

    /*** 退出 */
    public void quit() {
        //展示退出广告
        PrefsUtil.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis()); //记录点击/关闭时间戳
        // Quit ad type 1 shows a native interstitial, 2 a template interstitial with no gap check,
        // and 3 a full-screen video; any other type shows nothing. The loader and stats exit calls
        // follow in every case.
        if (AdConfig.getInstance().getQuitAdSwitch() > 0) {
            switch (AdConfig.getInstance().getQuitAdType()) {
                case 1:
                    showNativeInterstitialAd();
                    break;
                case 2:
                    showDefaultInterstitialAd(false);
                    break;
                case 3:
                    showFullScreenInterstitialAd();
                    break;
            }
        }

        AdLoader.exit(this);
        //退出
        StatsManager.getInstance().onExit();
    }

    /*** 返回键退出 */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of Back calls quit, so holding the key or releasing it does
        // not call quit again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            quit();
        }
        // Back is consumed here, so it does not finish the Activity through the normal path;
        // every other key goes on to the default dispatch.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
    }

    /***
     * 兑换码无效提示
     */
    protected void onCheckGiftCodeFailed() {
        AppUtils.showToast(this, "兑换码无效");
    }

    /***
     * 兑换成功提示
     */
    protected void onCheckGiftCodeSuccess() {
        AppUtils.showToast(this, "兑换成功");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on LogUtil output for the whole process.
        LogUtil.enabled = true;
        // On API 28 and later, lets the window extend into display-cutout areas along the short
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // Must be set before initAds, which reads mActivity for the screen height and every loader
        // call.
        mActivity = this;

        //初始化
        AdLoader.onActivityCreate(this);
        // The loader is set up before initAds sends AdLoader.init and the preloads.
        AdLoader.initSdk(this);
        initAds();

        // Starts the stats SDK with the application context, then records a REGISTERED event keyed
        // by the Android ID on every activity creation.
        StatsManager.getInstance().init(DalneZoApplication.getInstance(), "YOUR_STATS_APP_KEY", "YOUR_STATS_APP_SECRET", "xiaomi");
        String androidId = AppUtils.getAndroidId(this);
        StatsManager.getInstance().trackEvent(androidId, EventType.REGISTERED.name());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the loader first, then removes every pending runnable from both handlers, which
        // ends the timed banner and interstitial loops.
        AdLoader.onActivityDestroy(mActivity);
        try {
            if (cronInterstitialHandler != null) {
                cronInterstitialHandler.removeCallbacksAndMessages(null);
            }
            if (cronBannerAdHandler != null) {
                cronBannerAdHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards pause to the ad loader and the stats SDK, in that order.
        AdLoader.onActivityPause(this);
        StatsManager.getInstance().onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume to the ad loader and the stats SDK, in the same order as onPause.
        AdLoader.onActivityResume(this);
        StatsManager.getInstance().onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are only logged by request code; nothing here acts on them.
        LogUtil.info(TAG, "onActivityResult onActivityResult=" + requestCode);
    }
}
