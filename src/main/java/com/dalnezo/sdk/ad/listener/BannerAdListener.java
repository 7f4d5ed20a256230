package com.dalnezo.sdk.ad.listener;

import com.dalnezo.sdk.ad.core.YmNativeBannerAdListener;

/** The game's native banner listener: the same members as the channel's. */
public interface BannerAdListener extends YmNativeBannerAdListener {
}
