/*
 * Tests AdActivity's platform hooks. The back key shows a quit ad whose type follows quit_ad_type
 * and kills the process once the exit is confirmed, while other keys reach the game's focused
 * view. vibrateShort turns 0 into 15 ms, and the channel's login codes map to logged failures.
 * Login ends early when valid_user is set or there is no network, and the game queries answer from
 * the settings. MiCommplatform.exitCode and loginCode set what the channel answers.
 */
package com.dalnezo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Process;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalnezo.AppTest;
import com.dalnezo.activity.AdActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

public class PlatformTest extends AppTest {

    private boolean quitShows(AdActivity activity, String tag, String ad) {
        // The killed-process record and the log are both reset, so each call judges only its own
        // back press, and the result is true only if the ad message appears exactly once.
        ShadowProcess.clearKilledProcesses();
        ShadowLog.clear();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        closeDialogs();
        return count(tag, ad) == 1;
    }

    @Test
    public void backKeyShowsTheQuitAdOfItsTypeAndLeavesOnTheConfirmedExit() {
        AdActivity activity = launch();
        // The default quit ad is the template interstitial, and the default exit answer must kill
        // this process.
        assertTrue(quitShows(activity, "AdApiImpl", "展示默认插屏"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        setting("quit_ad_type", 1);
        // quit_ad_type 1 must show the native interstitial and 3 the interstitial video.
        assertTrue(quitShows(activity, "AdApiImpl", "onShowNativeInterstitialAd"));
        setting("quit_ad_type", 3);
        assertTrue(quitShows(activity, "AdApiImpl", "展示插屏视频"));

        // Exit code 10002 is not a confirmed exit: the process stays alive, the code is logged and
        // the activity keeps running; quit_ad_switch 0 also keeps the video from showing.
        MiCommplatform.exitCode = 10002;
        setting("quit_ad_switch", 0);
        assertFalse(quitShows(activity, "AdApiImpl", "展示插屏视频"));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(1, count("AdApiImpl", "onExit errorCode=10002"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void keysOtherThanBackReachTheGame() {
        AdActivity activity = launch();
        View game = new View(activity);
        game.setFocusableInTouchMode(true);
        StringBuilder keys = new StringBuilder();
        game.setOnKeyListener((view, code, event) -> {
            keys.append(code).append(' ');
            return true;
        });
        activity.addContentView(game, new ViewGroup.LayoutParams(10, 10));
        game.requestFocus();
        idle();
        // Both keys count as handled, but only volume up reaches the game's listener, because the
        // activity keeps back for its quit flow.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(KeyEvent.KEYCODE_VOLUME_UP + " ", keys.toString());
    }

    @Test
    public void vibrateShortDefaultsToFifteenMilliseconds() {
        AdActivity activity = launch();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // 0 must become 15 ms, while a nonzero value such as 40 is used as given.
        activity.vibrateShort(0);
        assertEquals(15, shadowOf(vibrator).getMilliseconds());
        activity.vibrateShort(40);
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void loginCodesMapAsTheChannelSays() {
        launchAgreed();
        assertTrue(logged("login success"));
        // Each pair holds the code the channel returns and the code and message expected in the
        // log: -12 and -102 keep their own codes, while a code not in the list, such as -5, is
        // logged as -1.
        String[][] cases = {{"-12", "-12, msg=取消登录"}, {"-102", "-102, msg=登陆失败"}, {"-5", "-1, msg=登录失败"}};
        for (String[] login : cases) {
            MiCommplatform.loginCode = Integer.parseInt(login[0]);
            ShadowLog.clear();
            launch();
            assertEquals(1, count("AdLoader", "login failed, code=" + login[1]));
        }
    }

    @Test
    public void withoutAasAValidUserOrNoNetworkEndsTheLoginEarly() {
        // With aas off, a first login still succeeds; valid_user 1, or a null active network, must
        // end the next login with code -18008 and its message.
        setting("aas", 0);
        ShadowLog.clear();
        launchAgreed();
        assertTrue(logged("login success"));

        setting("valid_user", 1);
        ShadowLog.clear();
        launch();
        assertEquals(1, count("AdLoader", "login failed, code=-18008, msg=网络错误"));

        setting("valid_user", 0);
        // A null active network info makes the device look offline to the next launch.
        ShadowConnectivityManager connectivity = shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        connectivity.setActiveNetworkInfo(null);
        ShadowLog.clear();
        launch();
        assertEquals(1, count("AdLoader", "login failed, code=-18008, msg=网络错误"));
    }

    @Test
    public void gameQueriesAnswerFromTheSettings() throws JSONException {
        AdActivity activity = launch();
        assertFalse(activity.isOpenGameBox());
        setting("game_box_switch", 1);
        assertTrue(activity.isOpenGameBox());
        // getSDKConf returns JSON text, and its scene_interstitial_stay_time must be the 180 from
        // the settings.
        assertEquals(180, new JSONObject(activity.getSDKConf()).getInt("scene_interstitial_stay_time"));
        assertEquals("xiaomi", activity.getApkChannel());
        assertEquals(app.getPackageName(), activity.getApkPackageName());
    }
}
