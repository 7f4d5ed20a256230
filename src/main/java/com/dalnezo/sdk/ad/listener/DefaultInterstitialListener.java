package com.dalnezo.sdk.ad.listener;

public interface DefaultInterstitialListener {
    void onAdShow();

    void onAdClick();

    void onAdLoadFailed(String code);

    void onAdShowFailed(String msg);

    void onAdClose();
}
