/*
 * Request carrying a timestamp, the SDK version and AppInfo, all fixed at construction; postTime
 * is set later, and toString nests the AppInfo JSON unquoted.
 */
package com.talmetec.sdk.core;

import lombok.Data;

@Data
public class MatchRequest {

    public final String timestamp;
    public final String sdkVersion;
    public final AppInfo appInfo;
    public String postTime;

    @Override
    public String toString() {
        return "{\"timestamp\":\"" + timestamp + "\",\"sdkVersion\":\"" + sdkVersion + "\",\"postTime\":\"" + postTime
                + "\",\"appInfo\":" + appInfo + "}";
    }
}
