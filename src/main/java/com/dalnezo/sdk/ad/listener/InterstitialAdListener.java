package com.dalnezo.sdk.ad.listener;

import com.dalnezo.sdk.ad.core.YmNativeInterstitialAdListener;

/** The game's native interstitial listener: the same members as the channel's. */
public interface InterstitialAdListener extends YmNativeInterstitialAdListener {
}
