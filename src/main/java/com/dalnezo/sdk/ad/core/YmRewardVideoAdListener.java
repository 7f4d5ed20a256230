/*
 * Reward video events, with onReward for the granted reward and errors as text only.
 */
package com.dalnezo.sdk.ad.core;

public interface YmRewardVideoAdListener {
    void onShow();

    void onClick();

    void onClose();

    void onReward();

    void onVideoComplete();

    void onSkip();

    void onError(String msg);
}
