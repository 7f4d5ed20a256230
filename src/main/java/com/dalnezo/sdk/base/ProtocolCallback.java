/*
 * The player's answer to the consent dialog, with one method for agreeing and one for declining.
 */
package com.dalnezo.sdk.base;

public interface ProtocolCallback {
    void onAgree();

    void onDisagree();
}
