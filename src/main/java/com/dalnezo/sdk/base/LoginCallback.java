/*
 * Login outcome: a LoginResult on success, otherwise a code and a message.
 */
package com.dalnezo.sdk.base;

public interface LoginCallback {
    void onSuccess(LoginResult result);

    void onFailed(int code, String msg);
}
