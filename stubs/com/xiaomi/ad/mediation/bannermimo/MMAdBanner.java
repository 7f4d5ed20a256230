// Stand-in for Xiaomi's ad mediation SDK, which can't be had here: loads banner ads at once.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {

    public MMAdBanner(Context context, String posId) {
    }

    public void onCreate() {
    }

    /**
     * Calls back before returning; the SDK answers later, after its network request.
     */
    public void load(MMAdConfig config, BannerAdListener listener) {
        if (MiMoNewSdk.noFill) {
            listener.onBannerAdLoadError(new MMAdError(-300, "no fill"));
            return;
        }
        listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config)));
    }

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }
}
