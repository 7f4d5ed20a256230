/*
 * Adds video completion and skip to a template interstitial's events.
 */
package com.dalnezo.sdk.ad.core;

public interface YmInterstitialVideoAdListener extends YmInterstitialAdListener {
    void onVideoComplete();

    void onSkip();
}
