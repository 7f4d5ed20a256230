package com.talmetec.sdk.core;

import java.util.List;

import lombok.Data;

@Data
public class EventBatch {

    public final List<Object> events;
    public final List<Object> actions;
    public final RequestContext context;
    public String timestamp;
    public String postTime;

    // list items print as JSON themselves, so List.toString is a JSON array
    @Override
    public String toString() {
        return "{\"timestamp\":\"" + timestamp + "\",\"postTime\":\"" + postTime + "\",\"events\":" + events
                + ",\"actions\":" + actions + ",\"context\":" + context + "}";
    }
}
