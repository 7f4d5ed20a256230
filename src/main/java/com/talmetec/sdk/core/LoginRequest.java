/*
 * Login report: the timestamp and RequestContext are fixed at construction, and postTime is set
 * later through Lombok's setter; toString nests the context's JSON.
 */
package com.talmetec.sdk.core;

import lombok.Data;

@Data
public class LoginRequest {

    public final String timestamp;
    public final RequestContext context;
    public String postTime;

    @Override
    public String toString() {
        return "{\"timestamp\":\"" + timestamp + "\",\"postTime\":\"" + postTime + "\",\"context\":" + context + "}";
    }
}
