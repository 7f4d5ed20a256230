/*
 * Tests how showBannerAd chooses between the native and the template banner under banner_mode.
 * Native first falls back once to the template, template first falls back once to native and waits
 * 30 seconds after a close, round robin takes them in turn, and review mode keeps to the template
 * unless full ads are on. Tests count AdApiImpl log lines through count and find the shown banner
 * through bannerView. Setting MiMoNewSdk.noFill makes loads report no fill, so the fallbacks show
 * up in the log.
 */
package com.dalnezo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import com.dalnezo.AppTest;
import com.dalnezo.activity.AdActivity;
import com.dalnezo.common.utils.PrefsUtil;
import com.dalnezo.sdk.ad.BannerMode;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class BannerTest extends AppTest {

    /**
     * The log messages that mark a native and a template banner request.
     */
    private static final String NATIVE = "onShowNativeBannerAd";
    private static final String TEMPLATE = "展示Banner广告";

    @Test
    public void nativeFirstShowsTheNativeBannerAndCloseHidesIt() {
        AdActivity activity = launch();
        ShadowLog.clear();
        activity.showBannerAd();
        idle();
        // The default mode is native first, so with fill only the native banner is requested.
        assertEquals(1, count("AdApiImpl", NATIVE));
        assertEquals(0, count("AdApiImpl", TEMPLATE));
        View banner = bannerView(activity);
        assertTrue(banner.isShown());

        activity.closeBannerAd();
        idle();
        // closeBannerAd must leave the same view object no longer shown.
        assertFalse(banner.isShown());
    }

    @Test
    public void eachRequestFallsBackOnceBetweenNativeAndTemplate() {
        AdActivity activity = launch();
        MiMoNewSdk.noFill = true;
        ShadowLog.clear();
        activity.showBannerAd();
        idle();
        // With no fill, the request tries the other kind once and stops, so each message is logged
        // exactly once rather than alternating.
        assertEquals(1, count("AdApiImpl", NATIVE));
        assertEquals(1, count("AdApiImpl", TEMPLATE));

        setting("banner_mode", BannerMode.TEMPLATE_NATIVE.getValue());
        ShadowLog.clear();
        activity.showBannerAd();
        idle();
        assertEquals(1, count("AdApiImpl", TEMPLATE));
        assertEquals(1, count("AdApiImpl", NATIVE));
    }

    @Test
    public void templateFirstWaitsThirtySecondsAfterAClose() {
        setting("banner_mode", BannerMode.TEMPLATE_NATIVE.getValue());
        AdActivity activity = launch();
        activity.showBannerAd();
        idle();
        // The X click stores a close time under banner_close_time_millis, and closedSecondsAgo
        // rewrites that time to set how long ago the close was.
        closeTemplateBanner(activity);

        ShadowLog.clear();
        // Right after the close and again at 29 seconds, no template request may be made; no idle
        // runs before the check.
        activity.showBannerAd();
        closedSecondsAgo(29);
        activity.showBannerAd();
        assertEquals(0, count("AdApiImpl", TEMPLATE));
        closedSecondsAgo(30);
        activity.showBannerAd();
        idle();
        assertEquals(1, count("AdApiImpl", TEMPLATE));
        // During the wait no native banner is requested in its place, and once 30 seconds have
        // passed only the template is.
        assertEquals(0, count("AdApiImpl", NATIVE));
    }

    @Test
    public void roundRobinTakesNativeAndTemplateInTurn() {
        setting("banner_mode", BannerMode.ROUND_ROBIN.getValue());
        AdActivity activity = launch();
        ShadowLog.clear();
        // Two requests in a row must give one native and one template.
        activity.showBannerAd();
        activity.showBannerAd();
        idle();
        assertEquals(1, count("AdApiImpl", NATIVE));
        assertEquals(1, count("AdApiImpl", TEMPLATE));
        // The template banner took the native one's place in the shared container.
        assertEquals(1, ((ViewGroup) bannerView(activity).getParent()).getChildCount());
    }

    @Test
    public void reviewModeShowsOnlyTheTemplateBannerUnlessFullAdsAreOn() {
        // review_mode 1 skips the native banner even with fill; setting full_ad_enabled to 1
        // brings native first back.
        setting("review_mode", 1);
        AdActivity activity = launch();
        ShadowLog.clear();
        activity.showBannerAd();
        idle();
        assertEquals(0, count("AdApiImpl", NATIVE));
        assertEquals(1, count("AdApiImpl", TEMPLATE));

        setting("full_ad_enabled", 1);
        ShadowLog.clear();
        activity.showBannerAd();
        idle();
        assertEquals(1, count("AdApiImpl", NATIVE));
    }

    /** The banner stand-in's view: "Ad" and "X". */
    static View bannerView(AdActivity activity) {
        // findViewsWithText matches text containing Ad; the last match's parent is the banner most
        // recently added, and its second child is the X that closeTemplateBanner clicks.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "Ad", View.FIND_VIEWS_WITH_TEXT);
        return (View) found.get(found.size() - 1).getParent();
    }

    private static void closedSecondsAgo(int seconds) {
        // The 1000L keeps the product in long arithmetic.
        PrefsUtil.getInstance().putLong("banner_close_time_millis", System.currentTimeMillis() - seconds * 1000L);
    }

    private static void closeTemplateBanner(AdActivity activity) {
        ((ViewGroup) bannerView(activity)).getChildAt(1).performClick();
        idle();
    }
}
