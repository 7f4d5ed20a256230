/*
 * App identity nested as JSON in MatchRequest and RequestContext; Lombok's @Data builds a
 * constructor from the five final fields in declaration order, and toString writes them as one
 * object.
 */
package com.talmetec.sdk.core;

import lombok.Data;

@Data
public class AppInfo {

    public final String appId;
    public final String channelId;
    public final String packageName;
    public final String platform;
    public final String version;

    @Override
    public String toString() {
        return "{\"appId\":\"" + appId + "\",\"channelId\":\"" + channelId + "\",\"packageName\":\"" + packageName
                + "\",\"platform\":\"" + platform + "\",\"version\":\"" + version + "\"}";
    }
}
