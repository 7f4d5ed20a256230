// Stand-in for Xiaomi's game-center SDK, which can't be had here: signs the device in as its own
// account and answers the exit prompt with the code the run asks for. Answers come at once.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.provider.Settings;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {

    /** 0 signs in; any other code (-12 cancel, -102 failure) is answered with no account. */
    public static int loginCode = Integer.getInteger("mi.login.code", 0);
    /** 10001 means the player confirmed leaving. */
    public static int exitCode = Integer.getInteger("mi.exit.code", 10001);

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Activity activity) {
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (loginCode != 0) {
            listener.finishLoginProcess(loginCode, null);
            return;
        }
        String uid = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString(), "Player_" + uid));
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(exitCode);
    }
}
