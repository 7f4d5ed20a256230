/*
 * Ad SDK start-up result: success, or a failure code with its message.
 */
package com.dalnezo.sdk.base;

public interface AdInitCallback {
    void onInitSuccess();

    void onInitFailed(int code, String msg);
}
