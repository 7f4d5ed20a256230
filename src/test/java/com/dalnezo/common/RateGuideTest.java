/*
 * Tests the rating guide, an alert dialog shown on a configured app open or after a configured
 * number of seconds, at most once a day. Its positive button opens the store page for this
 * package. Dialogs are compared through ShadowDialog.getLatestDialog, so when no new dialog shows,
 * the previous one stays the latest. Each show and each button is sent to analytics as an event
 * object, which ShadowMobclickAgent records as the id followed by its map.
 */
package com.dalnezo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalnezo.AppTest;
import com.dalnezo.activity.AdActivity;
import com.dalnezo.common.utils.DateUtils;
import com.dalnezo.common.utils.PrefsUtil;
import com.dalnezo.common.utils.store.SharedStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@Config(shadows = ShadowMobclickAgent.class)
public class RateGuideTest extends AppTest {

    /**
     * The event id plus the map's opening brace; each expected entry adds key=1 and the closing
     * brace, e.g. show_count=1}.
     */
    private static final String EVENT = "event_guide_comment{guide_comment_";

    @Before
    public void clearEvents() {
        ShadowMobclickAgent.events.clear();
    }

    @Test
    public void guideShowsOnTheConfiguredOpenOnceADayAndEachButtonReports() {
        // The settings file sets the open count to 3, so only the third launch shows the guide;
        // after the second launch the consent dialog is still the latest.
        launchAgreed();
        Dialog consent = ShadowDialog.getLatestDialog();
        launch();
        assertSame(consent, ShadowDialog.getLatestDialog());
        AdActivity third = launch();
        AlertDialog guide = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(consent, guide);
        assertTrue(guide.isShowing());

        guide.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(guide.isShowing());
        Intent market = shadowOf(third).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market intent carries this app's own package as its id.
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());

        // A second trigger the same day shows nothing.
        setting("game_comment_show_by_open_count", 4);
        // The count of 4 matches this fourth launch, but today's guide has already run, so no new
        // dialog appears.
        launch();
        assertSame(guide, ShadowDialog.getLatestDialog());

        // On later days the guide shows again; the other two buttons.
        int open = 4;
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            // Clearing today's executed flag lets the guide show again without moving the clock;
            // raising the count to 5 and then 6 makes the fifth and sixth launches match.
            SharedStore.getInstance(app).setCommentExecuted(DateUtils.getToday(), false);
            setting("game_comment_show_by_open_count", ++open);
            launch();
            guide = (AlertDialog) ShadowDialog.getLatestDialog();
            guide.getButton(button).performClick();
            idle();
            assertFalse(guide.isShowing());
        }
        // Every show records show_count before the event of the clicked button: confirm for
        // positive, cancel for negative, close for neutral.
        assertEquals(List.of(EVENT + "show_count=1}", EVENT + "confirm_count=1}",
                EVENT + "show_count=1}", EVENT + "cancel_count=1}",
                EVENT + "show_count=1}", EVENT + "close_count=1}"), ShadowMobclickAgent.events);
    }

    @Test
    public void guideShowsAfterTheConfiguredSeconds() throws InterruptedException {
        // An open count of 0 leaves only the one-second duration trigger, and agreement stored in
        // prefs means no consent dialog, so the first dialog seen must be the guide.
        setting("game_comment_show_by_open_count", 0);
        setting("game_comment_show_by_duration", 1);
        PrefsUtil.getInstance().putBoolean("is_agree_protocol", true);
        launch();
        // The delay runs in real time, so the loop sleeps up to 30 times 100 ms, about three
        // seconds, and idles the looper each time until a dialog appears.
        for (int i = 0; i < 30 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of(EVENT + "show_count=1}"), ShadowMobclickAgent.events);
    }
}
