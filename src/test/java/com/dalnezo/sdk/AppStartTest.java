/*
 * Covers startup. The application must have set up the SDK from the bundled settings file before
 * any test runs, and a first launch must show the consent dialog while interstitials still load.
 * Agreeing must set up the ad SDK, log in and later show the privacy icon. Later launches ask for
 * no consent, and polling must show a banner within 30 idle seconds but a strategy interstitial
 * only after 60. Results are read from log lines through logged.
 */
package com.dalnezo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dalnezo.AppTest;
import com.dalnezo.activity.AdActivity;
import com.dalnezo.common.utils.PrefsUtil;
import com.dalnezo.sdk.ad.AdConfig;
import com.dalnezo.sdk.ad.AdManager;
import com.dalnezo.sdk.ad.BannerMode;
import com.dalnezo.start.DalneZoApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class AppStartTest extends AppTest {

    @Test
    public void applicationStartInitsTheSdkFromTheSettingsFile() {
        assertTrue(DalneZoApplication.initialized);
        assertTrue(PrefsUtil.getInstance().getBoolean("is_enable_pay", false));
        // These values come from the settings file; RateGuideTest relies on the open count of 3
        // and the polling test on the 30-second interval.
        assertEquals(BannerMode.NATIVE_TEMPLATE.getValue(), AdConfig.getInstance().getBannerMode());
        assertEquals(30, AdConfig.getInstance().getBannerRefreshInterval());
        assertEquals(3, AdConfig.getInstance().getGameCommentShowByOpenCount());
        assertFalse(AdManager.getInstance().isFullAdEnabled());
    }

    @Test
    public void firstLaunchAsksConsentThenInitsMiMoLogsInAndShowsThePrivacyIcon() {
        AdActivity activity = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // Ads are loaded whether or not consent is given yet.
        assertTrue(logged("插屏加载成功"));
        assertTrue(logged("插屏视频加载成功"));
        // Login must wait for consent.
        assertFalse(logged("login success"));

        agree(consent);
        assertFalse(consent.isShowing());
        assertTrue(logged("MiMo init success"));
        assertTrue(logged("login success"));
        idleFor(8);
        assertNotNull(floatIcon(activity.getWindow().getDecorView()));
    }

    @Test
    public void laterLaunchAsksNoConsent() {
        launchAgreed();
        ShadowLog.clear();
        Dialog before = ShadowDialog.getLatestDialog();
        launch();
        // Reference equality proves the second launch created no new dialog.
        assertTrue(before == ShadowDialog.getLatestDialog());
        assertTrue(logged("login success"));
    }

    @Test
    public void pollingShowsBannerAndInterstitialAtTheConfiguredIntervals() {
        AdActivity activity = launchAgreed();
        ShadowLog.clear();
        // At 30 seconds only the banner is due; the interstitial needs another 30, 60 in all.
        idleFor(30);
        assertTrue(logged("展示Banner广告, 原生为主，模板填充"));
        assertFalse(logged("按广告策略展示插屏广告"));
        idleFor(30);
        assertTrue(logged("按广告策略展示插屏广告"));
    }
}
