/*
 * Callback for one channel init step, reporting success or a numeric failure code.
 */
package com.dalnezo.sdk.base;

public interface InitCallback {
    void onSuccess();

    void onFailed(int code);
}
