/*
 * Receives a Response on success, or an error message otherwise.
 */
package com.talmetec.sdk.core;

public interface ResponseCallback {

    void onResponse(Response response);

    void onError(String errorMessage);
}
