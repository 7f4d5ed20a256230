/*
 * Splash ad events; unlike the other listeners, onError takes its code as a string.
 */
package com.dalnezo.sdk.ad.core;

public interface YmSplashAdListener {
    void onShow();

    void onClick();

    void onSkip();

    void onDismiss();

    void onError(String code, String msg);
}
