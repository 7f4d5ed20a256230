package com.dalnezo.sdk.ad.core;

/** A template interstitial's events: the same as a template banner's. */
public interface YmInterstitialAdListener extends YmBannerAdListener {
}
