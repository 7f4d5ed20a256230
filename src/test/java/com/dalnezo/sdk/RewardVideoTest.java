/*
 * Drives AdActivity's reward video through the Xiaomi stubs under Robolectric and checks, through
 * the UnityPlayer stub's log lines, when the reward message reaches the game. The stub video
 * dialog sends its shown, complete and reward callbacks as soon as it opens, so these tests pin
 * down that the reward waits for the close, that a second request during playback opens no new
 * dialog, and that MiMoNewSdk.noFill gives a toast and no reward.
 */
package com.dalnezo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dalnezo.AppTest;
import com.dalnezo.activity.AdActivity;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class RewardVideoTest extends AppTest {

    /**
     * Must match the UnityPlayer stub's log format exactly, or every count below reads zero.
     */
    private static final String REWARD_SENT = "UnitySendMessage object=SDKManager, method=OnShowVideoSuccessed, message=true";

    @Test
    public void verifiedRewardIsPaidWhenTheVideoCloses() {
        AdActivity activity = launch();
        ShadowLog.clear();
        activity.showRewardVideoAd();
        Dialog video = ShadowDialog.getLatestDialog();
        idle();
        // The stub has already sent the reward callback here, so zero means the reward is held
        // until close.
        assertEquals(0, count("UnityPlayer", REWARD_SENT));

        video.dismiss();
        idle();
        assertEquals("发放奖励成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("UnityPlayer", REWARD_SENT));
    }

    @Test
    public void secondRequestWhileOnePlaysIsDropped() {
        AdActivity activity = launch();
        activity.showRewardVideoAd();
        Dialog video = ShadowDialog.getLatestDialog();
        idle();
        activity.showRewardVideoAd(2, "");
        idle();
        // The same dialog means the second request opened none of its own.
        assertSame(video, ShadowDialog.getLatestDialog());
        video.dismiss();
        idle();
    }

    @Test
    public void noFillGivesTheFailureToastAndNoReward() {
        MiMoNewSdk.noFill = true;
        AdActivity activity = launch();
        ShadowLog.clear();
        activity.showRewardVideoAd();
        idle();
        assertEquals("视频获取失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("UnityPlayer", REWARD_SENT));
        // Exactly one toast since the test began, so the failure path shows nothing else.
        assertTrue(ShadowToast.shownToastCount() == 1);
    }
}
