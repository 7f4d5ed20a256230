/*
 * A single notice that SDK initialisation succeeded; no failure method is declared.
 */
package com.dalnezo.sdk.base;

public interface SdkInitCallback {
    void onInitSuccess();
}
