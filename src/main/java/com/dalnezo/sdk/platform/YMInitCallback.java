package com.dalnezo.sdk.platform;

import com.dalnezo.sdk.base.SdkInitCallback;

/** The game's side of the SDK start. */
public interface YMInitCallback extends SdkInitCallback {
}
