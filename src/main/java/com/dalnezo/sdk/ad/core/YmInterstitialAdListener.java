package com.dalnezo.sdk.ad.core;

public interface YmInterstitialAdListener {
    void onShow();

    void onClick();

    void onClose();

    /** No ad was ready to show. */
    void onFailed(String msg);

    /** The ad could not be shown. */
    void onError(String msg);
}
