package com.dalnezo.sdk.ad.core;

public interface YmBannerAdListener {
    void onShow();

    void onClick();

    void onClose();

    /** No ad could be loaded, or none is ready. */
    void onFailed(String msg);

    /** The ad could not be shown. */
    void onError(String msg);
}
