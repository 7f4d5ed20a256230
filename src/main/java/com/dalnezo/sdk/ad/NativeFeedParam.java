package com.dalnezo.sdk.ad;

import android.view.ViewGroup;

/** Where a native feed ad is loaded from and shown. */
public class NativeFeedParam {

    private final String posId;
    private final ViewGroup container;

    public NativeFeedParam(String posId, ViewGroup container) {
        this.posId = posId;
        this.container = container;
    }

    public String getPosId() {
        return posId;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
