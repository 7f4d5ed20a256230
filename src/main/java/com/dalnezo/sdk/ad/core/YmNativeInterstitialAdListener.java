/*
 * Native interstitial events; the same four as the native banner's, declared separately.
 */
package com.dalnezo.sdk.ad.core;

public interface YmNativeInterstitialAdListener {
    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String msg);

    void onAdShow();
}
