/*
 * Robolectric base class for app-level tests. Before each test it makes sure one shared
 * AnalyticsServer is running, with SdkUtils.serverBase set to its base, and it resets the static
 * MiMoNewSdk and MiCommplatform switches that tests change. The helpers launch AdActivity, accept
 * consent, write ad settings, search the logs and the view tree, and drive the main looper.
 */
package com.dalnezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dalnezo.activity.AdActivity;
import com.dalnezo.common.utils.dialog.FloatIconView;
import com.dalnezo.sdk.ad.AdManager;
import com.dalnezo.sdk.channel.xiaomi.unionads.R;
import com.talmetec.sdk.core.SdkUtils;
import com.talmetec.stub.AnalyticsServer;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.Duration;

/** The app as the launcher starts it, with the tracker pointed at the analytics stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String APP_SECRET = "YOUR_STATS_APP_SECRET";
    /**
     * Static, so the server is started once per test JVM and reused by every later test in every
     * subclass.
     */
    protected static AnalyticsServer server;

    protected Context app;

    @Before
    public void pointTrackerAtStandIn() throws IOException {
        if (server == null) {
            server = new AnalyticsServer(APP_SECRET);
            SdkUtils.serverBase = server.start();
        }
        app = RuntimeEnvironment.getApplication();
        // These static switches outlive a test, so each test starts again from noFill false,
        // loginCode 0 and exitCode 10001, and a test that changes them needs no cleanup.
        MiMoNewSdk.noFill = false;
        MiCommplatform.loginCode = 0;
        MiCommplatform.exitCode = 10001;
    }

    protected ActivityController<AdActivity> launchController() {
        // The launcher's intent for this package, so AdActivity starts as it would from the home
        // screen; setup() then runs create, start and resume.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(AdActivity.class, intent).setup();
    }

    protected AdActivity launch() {
        return launchController().get();
    }

    /** A first launch whose player gives consent. */
    protected AdActivity launchAgreed() {
        AdActivity activity = launch();
        // The consent dialog is the latest dialog the launch showed.
        agree(ShadowDialog.getLatestDialog());
        return activity;
    }

    /**
     * Ticks select_all before clicking yes; without the tick, the yes button only shows a toast,
     * as ConsentDialogTest checks.
     */
    protected static void agree(Dialog consent) {
        ((CheckBox) consent.findViewById(R.id.select_all)).setChecked(true);
        consent.findViewById(R.id.dialog_yes).performClick();
    }

    /** Sets one of the channel's ad settings, as a run can. */
    protected void setting(String key, int value) {
        // commit writes before it returns, so the AdManager.init call below runs after the value
        // is stored.
        app.getSharedPreferences("ad_config_xiaomi", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
        AdManager.getInstance().init(app);
    }

    /** Whether a log line since the last ShadowLog.clear() contains text. */
    protected static boolean logged(String text) {
        // Matches substrings across all tags, unlike count, which needs an exact message under one
        // tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The floating privacy icon under view, or null. */
    protected static FloatIconView floatIcon(View view) {
        if (view instanceof FloatIconView) {
            return (FloatIconView) view;
        }
        // Searches children depth-first in order; a view that is not a ViewGroup skips the loop
        // and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            FloatIconView icon = floatIcon(((ViewGroup) view).getChildAt(i));
            if (icon != null) {
                return icon;
            }
        }
        return null;
    }

    /** How many of the tag's log lines since the last ShadowLog.clear() are exactly text. */
    protected static int count(String tag, String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            n += item.msg.equals(text) ? 1 : 0;
        }
        return n;
    }

    /** Closes the ad dialogs still open, as the player would. */
    protected static void closeDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        // Runs the tasks the dismissals queued on the main looper.
        idle();
    }

    protected static void idle() {
        // Runs only tasks already due, without moving the clock; idleFor(5) also advances it and
        // runs anything posted up to five seconds ahead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
