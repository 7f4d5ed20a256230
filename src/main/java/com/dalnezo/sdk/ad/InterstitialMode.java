package com.dalnezo.sdk.ad;

/** How interstitials are shown: native first, template first, or the two in turn. */
public enum InterstitialMode {
    NATIVE_TEMPLATE(1),
    TEMPLATE_NATIVE(2),
    ROUND_ROBIN(3);

    private final int value;

    InterstitialMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
