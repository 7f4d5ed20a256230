/*
 * Server reply holding a numeric code and a message, written as JSON by toString.
 */
package com.talmetec.sdk.core;

import lombok.Data;

@Data
public class Response {

    public final int code;
    public final String message;

    @Override
    public String toString() {
        return "{\"code\":" + code + ",\"message\":\"" + message + "\"}";
    }
}
