/*
 * Drives splash, interstitial video and native feed ads through the AdApi from
 * DalneZoSdk.getAdApi, as a game would. Each listener callback is appended to one space-separated
 * string, and each test compares that string in full, so the order and the number of callbacks are
 * checked together. MiMoNewSdk.noFill sends the later loads down the no-fill path to check how
 * errors are reported.
 */
package com.dalnezo.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.dalnezo.AppTest;
import com.dalnezo.sdk.ad.AdApi;
import com.dalnezo.sdk.ad.NativeFeedParam;
import com.dalnezo.sdk.ad.core.YmInterstitialVideoAdListener;
import com.dalnezo.sdk.ad.core.YmNativeFeedAdListener;
import com.dalnezo.sdk.ad.core.YmSplashAdListener;
import com.dalnezo.sdk.platform.DalneZoSdk;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Test;

/** The channel's ads that the game calls through the AdApi alone. */
public class ChannelAdsTest extends AppTest {

    /**
     * JUnit creates a new instance for each test method, so each test starts with an empty string.
     */
    private final StringBuilder events = new StringBuilder();

    private void on(String event) {
        events.append(event).append(' ');
    }

    @Test
    public void splashShowsInItsContainerOrReportsNoFill() {
        Activity activity = launch();
        AdApi api = DalneZoSdk.getAdApi();
        FrameLayout container = new FrameLayout(activity);
        YmSplashAdListener listener = new YmSplashAdListener() {
            public void onShow() { on("show"); }
            public void onClick() { on("click"); }
            public void onSkip() { on("skip"); }
            public void onDismiss() { on("dismiss"); }
            public void onError(String code, String msg) { on("error:" + msg); }
        };
        api.loadSplash(activity, container, 3000, listener);
        idle();
        // Clicking the view the load put in the container must report skip and then dismiss, not
        // click.
        container.getChildAt(0).performClick();
        MiMoNewSdk.noFill = true;
        // The no-fill error must be reported without an idle, since the assertion follows the call
        // directly.
        api.loadSplash(activity, container, 3000, listener);
        assertEquals("show skip dismiss error:no fill ", events.toString());
    }

    @Test
    public void interstitialVideoPlaysAndCloses() {
        Activity activity = launch();
        DalneZoSdk.getAdApi().showInterstitialVideo(activity, new YmInterstitialVideoAdListener() {
            public void onVideoComplete() { on("complete"); }
            public void onSkip() { on("skip"); }
            public void onShow() { on("show"); }
            public void onClick() { on("click"); }
            public void onClose() { on("close"); }
            public void onFailed(String msg) { on("failed"); }
            public void onError(String msg) { on("error"); }
        });
        idle();
        // closeDialogs must close the video so that onClose fires; a video played through reports
        // show and complete but no skip.
        closeDialogs();
        assertEquals("show complete close ", events.toString());
    }

    @Test
    public void nativeFeedLoadsThenShowsInItsContainer() {
        Activity activity = launch();
        FrameLayout container = new FrameLayout(activity);
        AdApi api = DalneZoSdk.getAdApi();
        YmNativeFeedAdListener listener = new YmNativeFeedAdListener() {
            public void onAdLoaded() { on("loaded"); }
            public void onAdClick() { on("click"); }
            public void onAdClose() { on("close"); }
            public void onAdFailed(int code, String msg) { on("failed:" + msg); }
            public void onAdShow() { on("show"); }
        };
        api.initNativeFeed(activity, new NativeFeedParam("FEED_POS_ID", container), listener);
        idle();
        // After a loaded feed, showNativeFeed must place exactly one view in the container given
        // by NativeFeedParam.
        api.showNativeFeed(activity);
        idle();
        assertEquals(1, container.getChildCount());
        MiMoNewSdk.noFill = true;
        api.initNativeFeed(activity, new NativeFeedParam("FEED_POS_ID", container), listener);
        idle();
        api.showNativeFeed(activity);
        idle();
        // After a no-fill load, showing reports a second failure with its own message instead of
        // showing anything.
        assertEquals("loaded show failed:no fill failed:native feed ad not loaded ", events.toString());
    }
}
