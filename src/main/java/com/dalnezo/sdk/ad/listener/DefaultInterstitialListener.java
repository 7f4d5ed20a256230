package com.dalnezo.sdk.ad.listener;

/** The game's template interstitial listener: the same members as its template banner callback. */
public interface DefaultInterstitialListener extends BannerAdCallback {
}
