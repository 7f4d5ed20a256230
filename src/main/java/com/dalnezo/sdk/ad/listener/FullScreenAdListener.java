/*
 * Full-screen ad events: load, show, click, close and video completion, with load and show
 * failures reported separately.
 */
package com.dalnezo.sdk.ad.listener;

public interface FullScreenAdListener {
    void onAdLoad();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onVideoComplete();

    void onAdShowFailed(String errorMsg);

    void onAdLoadFailed(String errorMsg);
}
