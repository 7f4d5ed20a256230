/*
 * Bundles user, app and device info; toString nests each part's own JSON, so a null part prints as
 * a bare JSON null.
 */
package com.talmetec.sdk.core;

import lombok.Data;

@Data
public class RequestContext {

    public final UserInfo userInfo;
    public final AppInfo appInfo;
    public final DeviceInfo deviceInfo;

    @Override
    public String toString() {
        return "{\"userInfo\":" + userInfo + ",\"appInfo\":" + appInfo + ",\"deviceInfo\":" + deviceInfo + "}";
    }
}
