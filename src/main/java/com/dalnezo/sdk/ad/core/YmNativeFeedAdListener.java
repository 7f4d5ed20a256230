package com.dalnezo.sdk.ad.core;

/** A native feed ad's events: a native banner's, and its load. */
public interface YmNativeFeedAdListener extends YmNativeBannerAdListener {
    void onAdLoaded();
}
