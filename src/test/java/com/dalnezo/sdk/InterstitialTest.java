/*
 * Tests showInterstitialAd(position): which positions count under each interstitial_position_mode,
 * how full_screen_frequency gives one show to the full-screen video, how interstitial_mode picks
 * native or template, and when a template shows if no mode is set. shows clears the log, requests
 * each position, idles once and then counts the requests AdActivity logged as a strategy
 * interstitial or a full-screen video.
 */
package com.dalnezo.sdk;

import static org.junit.Assert.assertEquals;

import com.dalnezo.AppTest;
import com.dalnezo.activity.AdActivity;
import com.dalnezo.common.utils.PrefsUtil;
import com.dalnezo.sdk.ad.InterstitialMode;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class InterstitialTest extends AppTest {

    private static final String STRATEGY = "按广告策略展示插屏广告";
    private static final String FULL_SCREEN = "展示插屏视频";
    private static final String NATIVE = "onShowNativeInterstitialAd";
    private static final String TEMPLATE = "展示默认插屏";

    private int shows(AdActivity activity, int... positions) {
        ShadowLog.clear();
        for (int position : positions) {
            activity.showInterstitialAd(position);
        }
        idle();
        return count("AdActivity", STRATEGY) + count("AdActivity", FULL_SCREEN);
    }

    @Test
    public void positionsFollowThePositionMode() {
        setting("full_screen_switch", 0);
        AdActivity activity = launch();
        // In the default position mode three of these five positions count; mode 1 lets two of 3,
        // 4 and 5 through, and mode 0 only one of 1 to 5.
        assertEquals(3, shows(activity, 1, 4, 7, 1014, 2001));
        setting("interstitial_position_mode", 1);
        assertEquals(2, shows(activity, 3, 4, 5));
        setting("interstitial_position_mode", 0);
        assertEquals(1, shows(activity, 1, 2, 3, 4, 5));
    }

    @Test
    public void fullScreenVideoTakesOneShowInTheFrequency() {
        setting("full_screen_frequency", 2);
        AdActivity activity = launch();
        shows(activity, 5, 5);
        // With frequency 2, one of the two shows goes to the full-screen video, logged once each
        // by AdActivity and AdApiImpl; with frequency 0, four more shows still log exactly one.
        assertEquals(1, count("AdActivity", FULL_SCREEN));
        assertEquals(1, count("AdApiImpl", FULL_SCREEN));
        setting("full_screen_frequency", 0);
        shows(activity, 5, 5, 5, 5);
        assertEquals(1, count("AdActivity", FULL_SCREEN));
        closeDialogs();
    }

    @Test
    public void insertStrategyPicksNativeOrTemplateWithOneFallback() {
        setting("full_screen_switch", 0);
        AdActivity activity = launch();
        // With no fill, the default native-first mode tries the template once after the native
        // request fails.
        MiMoNewSdk.noFill = true;
        shows(activity, 5);
        assertEquals(1, count("AdApiImpl", NATIVE));
        assertEquals(1, count("AdApiImpl", TEMPLATE));

        setting("interstitial_mode", InterstitialMode.TEMPLATE_NATIVE.getValue());
        shows(activity, 5);
        // Template first with no fill must log one template request and no native one.
        assertEquals(0, count("AdApiImpl", NATIVE));
        assertEquals(1, count("AdApiImpl", TEMPLATE));

        setting("interstitial_mode", InterstitialMode.ROUND_ROBIN.getValue());
        MiMoNewSdk.noFill = false;
        // With fill, two round-robin shows give one native and one template.
        shows(activity, 5, 5);
        assertEquals(1, count("AdApiImpl", NATIVE));
        assertEquals(1, count("AdApiImpl", TEMPLATE));
        closeDialogs();
    }

    @Test
    public void withoutAModeOneShowInFourIsATemplateAfterTheGap() {
        setting("full_screen_switch", 0);
        setting("interstitial_mode", 0);
        AdActivity activity = launch();
        // With interstitial_mode 0, four shows must give exactly one template.
        shows(activity, 5, 5, 5, 5);
        assertEquals(1, count("AdApiImpl", TEMPLATE));
        closeDialogs();

        // A close 29 seconds ago is still inside the gap, so four more shows give no template.
        PrefsUtil.getInstance().putLong("interstitial_close_time_millis", System.currentTimeMillis() - 29_000);
        shows(activity, 5, 5, 5, 5);
        assertEquals(0, count("AdApiImpl", TEMPLATE));
    }
}
