/*
 * Tests the consent dialog shown on first launch: its two policy links, the tick box needed before
 * agreeing, and declining, which exits only when MiCommplatform confirms. Agreement is judged by
 * the is_agree_protocol preference that AdLoader.initSdk reads and by the MiMo init log line it
 * writes.
 */
package com.dalnezo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.dalnezo.AppTest;
import com.dalnezo.activity.AdActivity;
import com.dalnezo.common.utils.PrefsUtil;
import com.dalnezo.sdk.channel.xiaomi.unionads.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class ConsentDialogTest extends AppTest {

    private static boolean agreed() {
        return PrefsUtil.getInstance().getBoolean("is_agree_protocol", false);
    }

    @Test
    public void eachLinkOpensItsPage() {
        AdActivity activity = launch();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.text6);
        Spanned spanned = (Spanned) text.getText();
        assertEquals("我已知晓上述内容及《用户协议》和《隐私政策》中的所有条款。", spanned.toString());
        // The links must be ClickableSpans, not URLSpans, so each page opens through the app's own
        // click handling, checked below through the activity each click starts.
        assertEquals(0, spanned.getSpans(0, spanned.length(), URLSpan.class).length);

        Map<String, String> pages = new HashMap<>();
        for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            // Each click's started activity is read before the next click and keyed by the span's
            // text, so the map pairs each label with its page.
            link.onClick(text);
            String label = spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString();
            pages.put(label, PrivacyPagesTest.url(PrivacyPagesTest.started(activity)));
        }
        assertEquals(Map.of("《用户协议》", PrivacyPagesTest.UA, "《隐私政策》", PrivacyPagesTest.PP), pages);
    }

    @Test
    public void agreeingNeedsTheBoxTicked() {
        launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        // Clicking yes with the box unticked must keep the dialog open, leave consent unrecorded
        // and leave MiMo unstarted.
        consent.findViewById(R.id.dialog_yes).performClick();
        assertEquals("请阅读并勾选协议！", ShadowToast.getTextOfLatestToast());
        assertTrue(consent.isShowing());
        assertFalse(agreed());
        assertFalse(logged("MiMo init success"));

        agree(consent);
        assertTrue(agreed());
        assertFalse(consent.isShowing());
        assertTrue(logged("MiMo init success"));
    }

    @Test
    public void decliningLeavesTheGameOnlyWhenTheExitIsConfirmed() {
        // Cleared first so that an earlier kill cannot satisfy the checks below.
        ShadowProcess.clearKilledProcesses();
        launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        // With exitCode 0 the No click leaves the process alive; only after the switch to 10001
        // does a second click on the same button kill it.
        MiCommplatform.exitCode = 0;
        consent.findViewById(R.id.dialog_no).performClick();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        MiCommplatform.exitCode = 10001;
        consent.findViewById(R.id.dialog_no).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(agreed());
        assertFalse(logged("MiMo init success"));
    }
}
