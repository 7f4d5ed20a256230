package com.dalnezo.sdk.ad;

import android.app.Activity;
import android.content.Context;

import java.util.TimerTask;

/** Shows the rating guide on the UI thread once the comment delay has passed. */
public class CommentTimerTask extends TimerTask {

    private final AdApiImpl adApi;
    private final Context context;

    public CommentTimerTask(AdApiImpl adApi, Context context) {
        this.adApi = adApi;
        this.context = context;
    }

    @Override
    public void run() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adApi.showComment(context);
            }
        });
    }
}
