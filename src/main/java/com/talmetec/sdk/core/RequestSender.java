package com.talmetec.sdk.core;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class RequestSender {

    public static final ExecutorService executor = Executors.newFixedThreadPool(1);

    public final String getServerTime() {
        long offset = 5000L;
        long now = System.currentTimeMillis() + offset;
        return Long.toString(now / 1000);
    }

    public final void post(final String url, final ResponseCallback callback, Object body) {
        final String data = body.toString();
        Log.d("TuttiDataLog", String.format("Posting ...\nRoute: %s\nData: %s\n", url, data));
        // IO thread
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = SdkUtils.postJson(url, data);
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    callback.onResponse(new Response(code, message));
                } catch (Exception e) {
                    callback.onError(e.getMessage());
                }
            }
        });
    }
}
