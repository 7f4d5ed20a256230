/*
 * Template banner events, with load failures and show failures in separate callbacks.
 */
package com.dalnezo.sdk.ad.listener;

public interface BannerAdCallback {
    void onAdShow();

    void onAdClick();

    void onAdLoadFailed(String msg);

    void onAdShowFailed(String msg);

    void onAdClose();
}
