/*
 * Reward video events for the game: load, show, click, close, reward, completion and one failure.
 */
package com.dalnezo.sdk.ad.listener;

public interface RewardVideoCallback {
    void onAdLoad();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onRewardVerify();

    void onVideoComplete();

    void onAdFailed(String errorMsg);
}
