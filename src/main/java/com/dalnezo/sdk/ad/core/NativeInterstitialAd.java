/*
 * Loads a mediation SDK full-screen interstitial and shows it as soon as it loads, so one call
 * does both. Each attempt builds a fresh loader for one pos id, starting at index 0. A load error
 * moves on to the next index. Interaction events are mapped onto the game's native interstitial
 * listener, and the two video events are dropped.
 */
package com.dalnezo.sdk.ad.core;

import android.app.Activity;

import com.dalnezo.sdk.base.AdParam;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.List;

/**
 * A native interstitial. Each show loads from the native interstitial pos ids in turn until one
 * fills; only when all fail is onAdFailed called.
 */
public class NativeInterstitialAd {

    private final Activity activity;
    private final AdParam adParam;
    private final YmNativeInterstitialAdListener listener;

    public NativeInterstitialAd(Activity activity, AdParam adParam, YmNativeInterstitialAdListener listener) {
        this.activity = activity;
        this.adParam = adParam;
        this.listener = listener;
    }

    public void show() {
        // Needs at least one native interstitial pos id, since get(0) throws on an empty list.
        load(0);
    }

    private void load(final int index) {
        final List<String> posIds = adParam.getNativeInterstitialPosIds();
        MMAdConfig config = new MMAdConfig();
        // The activity the interstitial is shown over.
        config.setInsertActivity(activity);
        MMAdFullScreenInterstitial loader = new MMAdFullScreenInterstitial(activity, posIds.get(index));
        loader.onCreate();
        loader.load(config, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                // Attached before showAd, so the game's listener is in place when the ad is shown.
                ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                    @Override
                    public void onAdClicked(MMFullScreenInterstitialAd ad) {
                        listener.onAdClick();
                    }

                    @Override
                    public void onAdClosed(MMFullScreenInterstitialAd ad) {
                        listener.onAdClose();
                    }

                    @Override
                    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg) {
                        listener.onAdFailed(code, msg);
                    }

                    @Override
                    public void onAdShown(MMFullScreenInterstitialAd ad) {
                        listener.onAdShow();
                    }

                    // Video completion has no counterpart in the game's listener and is dropped.
                    @Override
                    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                    }

                    // A skip is dropped too, so the game hears only the close that follows.
                    @Override
                    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                    }
                });
                // Shown right on load, so no loaded ad is kept between calls.
                ad.showAd(activity);
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                // E.g. with ids [a, b], a fails and b is tried; if b fails too, only b's error
                // reaches onAdFailed.
                if (index + 1 < posIds.size()) {
                    load(index + 1);
                } else {
                    listener.onAdFailed(error.errorCode, error.errorMessage);
                }
            }
        });
    }
}
