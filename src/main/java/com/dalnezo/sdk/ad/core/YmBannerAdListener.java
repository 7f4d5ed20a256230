package com.dalnezo.sdk.ad.core;

public interface YmBannerAdListener {
    void onShow();

    void onClick();

    void onClose();

    /** The ad could not be loaded. */
    void onFailed(String msg);

    /** The ad was loaded but could not be shown. */
    void onError(String msg);
}
