/*
 * Session report whose length in seconds is fixed at construction with the timestamp, SDK version
 * and context; toString writes durationSeconds unquoted under the key duration.
 */
package com.talmetec.sdk.core;

import lombok.Data;

@Data
public class SessionRequest {

    public final String timestamp;
    public final String sdkVersion;
    public final int durationSeconds;
    public final RequestContext context;
    public String postTime;

    @Override
    public String toString() {
        return "{\"timestamp\":\"" + timestamp + "\",\"sdkVersion\":\"" + sdkVersion + "\",\"duration\":" + durationSeconds
                + ",\"postTime\":\"" + postTime + "\",\"context\":" + context + "}";
    }
}
