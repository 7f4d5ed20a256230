/*
 * Robolectric shadow that stands in for two MobclickAgent static methods in any test that lists it
 * in @Config. Both methods append to one static list in call order.
 */
package com.dalnezo.common;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Records the events the app sends to Umeng's statistics, as "id=value" or "id{key=1}". */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {

    /**
     * Nothing here ever empties the list, so each test clears it before making its checks.
     */
    static final List<String> events = new ArrayList<>();

    @Implementation
    protected static void onEvent(Context context, String eventId, String value) {
        events.add(eventId + "=" + value);
    }

    @Implementation
    protected static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        events.add(eventId + map);
    }
}
