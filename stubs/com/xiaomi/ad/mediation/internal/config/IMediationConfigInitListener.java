// Stand-in for Xiaomi's ad mediation SDK, which can't be had here: the init result callback.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onFailed(int code);

    void onSuccess();
}
