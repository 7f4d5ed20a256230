// Stand-in for Xiaomi's ad mediation SDK, which can't be had here: start-up, and the switch that
// makes every ad load of this run answer "no fill".
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

    /** Set by tests, or with -Dmimo.nofill=true: every load then fails with "no fill". */
    public static boolean noFill = Boolean.getBoolean("mimo.nofill");

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        listener.onSuccess();
    }
}
