/*
 * Covers two calls the game makes into AdActivity: the age-rating warning must show with its title
 * and close on its positive button, and a custom analytics event must reach MobclickAgent.
 * ShadowMobclickAgent records that call as an id=value string.
 */
package com.dalnezo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dalnezo.AppTest;
import com.dalnezo.activity.AdActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@Config(shadows = ShadowMobclickAgent.class)
public class GameCallsTest extends AppTest {

    @Test
    public void rightAgeWarningClosesOnItsButton() {
        launchAgreed().showRightAgeWarn();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals("适龄提示说明", shadowOf(warning).getTitle());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dismissal runs through the main looper, so the looper is idled before isShowing is
        // checked.
        idle();
        assertFalse(warning.isShowing());
    }

    @Test
    public void customEventGoesToAnalytics() {
        AdActivity activity = launchAgreed();
        // The launch may already have recorded events, so the shared static list is emptied before
        // the one call under test.
        ShadowMobclickAgent.events.clear();
        activity.onEventAnalytics("level_up", "3");
        assertEquals(List.of("level_up=3"), ShadowMobclickAgent.events);
    }
}
