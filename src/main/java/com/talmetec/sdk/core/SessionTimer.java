package com.talmetec.sdk.core;

import android.os.Handler;

public class SessionTimer {

    public Handler handler;
    public DataTracker tracker;

    public long startTime;
    public boolean running;
    public long duration;

    public Heartbeat heartbeat;

    public SessionTimer(Handler handler, DataTracker tracker) {
        this.handler = handler;
        this.tracker = tracker;
        this.startTime = System.currentTimeMillis();
        this.running = false;
        this.duration = 0;
    }

    public void start() {
        if (!running) {
            running = true;
            this.startTime = System.currentTimeMillis();
            this.heartbeat = new Heartbeat();
            this.handler.postDelayed(heartbeat, 120000L);
        }
    }

    public final void accumulateDuration() {
        long now = System.currentTimeMillis();
        long elapsed = now - startTime;
        if (elapsed > 0) {
            this.duration += elapsed;
        }
        startTime = now;
    }

    public class Heartbeat implements Runnable {

        @Override
        public void run() {
            tracker.uploadDatalog();
            if (running) {
                accumulateDuration();
                handler.postDelayed(this, 120000L);
            }
        }
    }
}
