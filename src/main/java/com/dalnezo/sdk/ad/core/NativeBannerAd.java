/*
 * Loads a mediation SDK banner into the bottom banner container and shows the first ad it returns,
 * passing its events on to the game's listener. show starts at index 0, and each load error calls
 * load again with the next index, so the ids are tried in list order. actionListener is also used
 * by NativeFeedAd for the same event mapping.
 */
package com.dalnezo.sdk.ad.core;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.dalnezo.common.utils.ScreenUtils;
import com.dalnezo.sdk.base.AdParam;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

/**
 * A native banner in the banner container shared with the template banner. Each show loads from
 * the native banner pos ids in turn until one fills; only when all fail is onAdFailed called.
 */
public class NativeBannerAd {

    private final Activity activity;
    private final AdParam adParam;
    private final YmNativeBannerAdListener listener;

    public NativeBannerAd(Activity activity, AdParam adParam, YmNativeBannerAdListener listener) {
        this.activity = activity;
        this.adParam = adParam;
        this.listener = listener;
    }

    public void show() {
        // Needs at least one native banner pos id, since get(0) throws on an empty list.
        load(0);
    }

    private void load(final int index) {
        final List<String> posIds = adParam.getNativeBannerPosIds();
        // Looked up again on each attempt, so retries find the container the first attempt added
        // instead of adding another.
        final FrameLayout container = ScreenUtils.createBannerContainer(activity, adParam.getContainerId());
        MMAdConfig config = new MMAdConfig();
        config.setBannerContainer(container);
        config.setBannerActivity(activity);
        // A new loader for each attempt, built for the pos id at this index.
        MMAdBanner loader = new MMAdBanner(activity, posIds.get(index));
        loader.onCreate();
        loader.load(config, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                // E.g. with three ids, errors at 0 and 1 move on to 1 and 2; an error at 2 reports
                // only that last error.
                if (index + 1 < posIds.size()) {
                    load(index + 1);
                } else {
                    listener.onAdFailed(error.errorCode, error.errorMessage);
                }
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // Clears any banner the container already held, then forces it visible so a hidden
                // container cannot hide the new ad.
                container.removeAllViews();
                container.setVisibility(View.VISIBLE);
                // Only the first ad in the returned list is shown.
                list.get(0).show(actionListener(listener));
            }
        });
    }

    /** Hands a native banner's events on to the game's listener. */
    static MMBannerAd.AdBannerActionListener actionListener(final YmNativeBannerAdListener listener) {
        // onAdDismissed maps to onAdClose, and onAdRenderFail to onAdFailed with its code and
        // message.
        return new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                listener.onAdClick();
            }

            @Override
            public void onAdDismissed() {
                listener.onAdClose();
            }

            @Override
            public void onAdRenderFail(int code, String msg) {
                listener.onAdFailed(code, msg);
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }
        };
    }
}
