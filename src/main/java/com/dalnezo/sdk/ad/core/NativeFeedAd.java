/*
 * Handles a native feed ad in two steps: load fetches one ad for the param's pos id and keeps it
 * in ad, and show renders the kept ad with NativeBannerAd's event mapping. Unlike the native
 * banner, a load error is reported at once without retrying, and nothing appears until show is
 * called.
 */
package com.dalnezo.sdk.ad.core;

import android.app.Activity;

import com.dalnezo.sdk.ad.NativeFeedParam;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

/** A native feed ad: load fetches it for the param's pos id, show puts it in the param's container. */
public class NativeFeedAd {

    private final Activity activity;
    private final NativeFeedParam param;
    private final YmNativeFeedAdListener listener;
    private MMBannerAd ad;

    public NativeFeedAd(Activity activity, NativeFeedParam param, YmNativeFeedAdListener listener) {
        this.activity = activity;
        this.param = param;
        this.listener = listener;
    }

    public void load() {
        MMAdConfig config = new MMAdConfig();
        config.setBannerContainer(param.getContainer());
        config.setBannerActivity(activity);
        MMAdBanner loader = new MMAdBanner(activity, param.getPosId());
        loader.onCreate();
        loader.load(config, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                listener.onAdFailed(error.errorCode, error.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // Only the first ad is kept, and a later successful load replaces it.
                ad = list.get(0);
                listener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (ad == null) {
            // Calling show before a successful load reports code -100 instead of throwing.
            listener.onAdFailed(-100, "native feed ad not loaded");
            return;
        }
        // ad stays set afterwards, so a later show call passes the same ad again.
        ad.show(NativeBannerAd.actionListener(listener));
    }
}
