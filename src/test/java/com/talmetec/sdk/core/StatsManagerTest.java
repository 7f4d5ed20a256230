/*
 * Checks the tracker's posts under Robolectric against the AnalyticsServer stub, whose records
 * list holds one "route body" string per accepted post; server, app and the launch and log helpers
 * come from AppTest. Each test first notes the record count and looks only at later records. The
 * posts travel on other threads, so await, awaitLog and datalogs each idle the main looper and
 * sleep 100 ms, up to 50 rounds, before deciding.
 */
package com.talmetec.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.dalnezo.AppTest;
import com.dalnezo.activity.AdActivity;
import com.talmetec.stub.AnalyticsServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

public class StatsManagerTest extends AppTest {

    @Test
    public void startMatchesThenLogsInWithTheDeviceInfo() throws Exception {
        // Set before launch so the login's userId and deviceId can be compared with it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // No active network, so networkType is expected as "Unknown".
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShadowLog.clear();
        int from = server.records.size();
        launchAgreed();
        String login = await(from, "login");
        // await returns the first record of a route, so this checks that match was accepted before
        // login.
        assertTrue(server.records.indexOf(await(from, "match")) < server.records.indexOf(login));
        assertTrue(logged("TuttiData SDK initialization succeed"));
        JSONObject context = body(login).getJSONObject("context");
        assertEquals("a1b2c3d4", context.getJSONObject("userInfo").getString("userId"));
        assertEquals("REGISTERED", context.getJSONObject("userInfo").getString("accountType"));
        JSONObject device = context.getJSONObject("deviceInfo");
        // no phone permission: the ANDROID_ID stands in
        assertEquals("a1b2c3d4", device.getString("deviceId"));
        assertEquals("Unknown", device.getString("subscriberId"));
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels + "*" + metrics.heightPixels, device.getString("resolution"));
        assertEquals("英语_美国", device.getString("locale"));
        assertEquals("Unknown", device.getString("networkType"));
        assertEquals(false, device.getBoolean("rooted"));
    }

    @Test
    public void phonePermissionAndWifiGiveTheDeviceIdAndMac() throws Exception {
        // With READ_PHONE_STATE the device and subscriber IDs set below are expected, where the
        // first test, without it, gets the ANDROID_ID and "Unknown".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("860000000000001");
        shadowOf(phone).setSubscriberId("460001234567890");
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The test sets the type name by hand because networkType is expected to equal it.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        int from = server.records.size();
        launchAgreed();
        JSONObject device = body(await(from, "login")).getJSONObject("context").getJSONObject("deviceInfo");
        assertEquals("860000000000001", device.getString("deviceId"));
        assertEquals("460001234567890", device.getString("subscriberId"));
        assertEquals("WIFI", device.getString("networkType"));
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Compared with whatever MAC Robolectric's WifiManager reports, not a fixed value.
        assertEquals(wifiManager.getConnectionInfo().getMacAddress(), device.getString("macAddress"));
    }

    @Test
    public void refusedOrUnreachableServerLeavesTrackerUninitialised() throws Exception {
        // A server with a different secret computes other signs, so it answers match with code
        // 401.
        AnalyticsServer other = new AnalyticsServer("another secret");
        String base = SdkUtils.serverBase;
        // SdkUtils.serverBase is shared by every test, hence the restore in finally.
        SdkUtils.serverBase = other.start();
        try {
            ShadowLog.clear();
            launchAgreed();
            assertTrue(awaitLog("Not initialized! Can't invoke method -> login"));
            assertTrue(logged("TuttiData SDK initialization failed...\nResponse:  {\"code\":401"));
            StatsManager.getInstance().onExit();
            assertTrue(logged("Please invoke login method first! Can't invoke method -> exit"));

            // With the server stopped the connection itself fails, so the log carries an
            // ErrorMessage instead of a Response.
            other.stop();
            ShadowLog.clear();
            launchAgreed();
            assertTrue(awaitLog("Not initialized! Can't invoke method -> login"));
            assertTrue(logged("TuttiData SDK initialization failed...\nErrorMessage: "));
        } finally {
            SdkUtils.serverBase = base;
        }
    }

    @Test
    public void heartbeatPauseResumeAndExitUploadTheSession() throws Exception {
        ShadowLog.clear();
        int from = server.records.size();
        long start = System.currentTimeMillis();
        ActivityController<AdActivity> controller = launchController();
        agree(ShadowDialog.getLatestDialog());
        await(from, "login");
        idleFor(120);
        // Exactly one datalog after login and idling; the later counts build on this one.
        assertEquals(1, datalogs(from));
        Thread.sleep(1000);
        controller.pause();
        long pausedAt = System.currentTimeMillis();
        int uploads = datalogs(from);
        assertTrue(uploads > 1); // the heartbeat's and the pause's
        // paused: no heartbeat, and the time is not counted
        idleFor(120);
        Thread.sleep(2000);
        // Neither idling nor two seconds of real time adds an upload while paused.
        assertEquals(uploads, datalogs(from));
        controller.resume();
        long resumedAt = System.currentTimeMillis();
        idleFor(120);
        assertEquals(uploads + 1, datalogs(from));
        // The back key ends the session: one session record and one more datalog are expected.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        long end = System.currentTimeMillis();
        int seconds = body(await(from, "session")).getInt("duration");
        assertEquals(uploads + 2, datalogs(from));
        // The cap counts only the unpaused spans, in whole seconds by long division: start 0,
        // pause 1100 ms, resume 3300 ms, end 3500 ms gives (1100 + 200) / 1000 = 1, so duration
        // must be 1; the one-second sleep before pausing keeps the lower bound reachable.
        assertTrue(seconds >= 1 && seconds <= (pausedAt - start + end - resumedAt) / 1000);

        // After the back key the tracker no longer counts as logged in, so exit is refused with a
        // log line, not an exception.
        StatsManager.getInstance().onExit();
        assertTrue(logged("Please invoke login method first! Can't invoke method -> exit"));
        closeDialogs();
    }

    /** The datalog records since from, once every post logged since ShadowLog.clear() has arrived. */
    private static int datalogs(int from) throws InterruptedException {
        List<String> records = null;
        for (int i = 0; i < 50; i++) {
            idle();
            int posts = 0;
            // Each "Posting ..." line marks one post sent, so waiting until the server holds that
            // many records keeps the count from being taken before a reply lands.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TuttiDataLog")) {
                posts += item.msg.startsWith("Posting ...") ? 1 : 0;
            }
            // The server thread adds records concurrently; iterating a view of a synchronized list
            // needs its lock, so a copy is taken under it.
            synchronized (server.records) {
                records = new ArrayList<>(server.records.subList(from, server.records.size()));
            }
            // After 50 rounds it counts whatever has arrived instead of failing here.
            if (records.size() >= posts) {
                break;
            }
            Thread.sleep(100);
        }
        int count = 0;
        for (String record : records) {
            count += record.startsWith("/sdk/v1/datalog/") ? 1 : 0;
        }
        return count;
    }

    /**
     * Returns the first record since from on the route, or null after 50 rounds; body then fails
     * on that null through assertNotNull.
     */
    private static String await(int from, String route) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            idle();
            synchronized (server.records) {
                for (String record : server.records.subList(from, server.records.size())) {
                    // The trailing slash stops one route name from matching another that merely
                    // starts with it.
                    if (record.startsWith("/sdk/v1/" + route + "/")) {
                        return record;
                    }
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Polls until the text is logged, for at most 50 rounds, and returns the final check.
     */
    private static boolean awaitLog(String text) throws InterruptedException {
        for (int i = 0; i < 50 && !logged(text); i++) {
            idle();
            Thread.sleep(100);
        }
        return logged(text);
    }

    /**
     * A record is the path, a space and the JSON body; the path has no space, so
     * "/sdk/v1/login/<sign> {...}" yields the object after the first space.
     */
    private static JSONObject body(String record) throws Exception {
        assertNotNull(record);
        return new JSONObject(record.substring(record.indexOf(' ') + 1));
    }
}
