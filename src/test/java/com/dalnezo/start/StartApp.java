package com.dalnezo.start;

import com.talmetec.stub.AnalyticsServer;

import java.io.IOException;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: runs the analytics stand-in server on loopback, points the tracker
 * at it and launches the app under Robolectric (AppLaunch).
 */
public class StartApp {

    public static void main(String[] args) throws IOException {
        AnalyticsServer server = new AnalyticsServer("YOUR_STATS_APP_SECRET");
        System.setProperty("talmetec.server", server.start());
        Result result = JUnitCore.runClasses(AppLaunch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        // Robolectric and the tracker leave non-daemon threads behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
