// Stands in for the analytics service the tracker (com.talmetec.sdk.core.DataTracker) posts to:
// checks each post's signature and keeps the records it accepts.
package com.talmetec.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talmetec.sdk.core.SdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnalyticsServer {

    // accepted records, "route body"
    public final List<String> records = Collections.synchronizedList(new ArrayList<>());
    private final String appSecret;
    private HttpServer server;

    public AnalyticsServer(String appSecret) {
        this.appSecret = appSecret;
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sdk/v1/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath();
        // the client writes with the platform charset
        String body = new String(exchange.getRequestBody().readAllBytes());
        int code = 0;
        String message = "ok";
        try {
            String[] parts = route.substring("/sdk/v1/".length()).split("/");
            String expected = expectedSign(parts[0], new JSONObject(body));
            if (expected == null) {
                code = 404;
                message = "unknown route";
            } else if (parts.length != 2 || !expected.equals(parts[1])) {
                code = 401;
                message = "bad sign";
            }
        } catch (JSONException e) {
            code = 400;
            message = "bad body: " + e.getMessage();
        }
        if (code == 0) {
            records.add(route + " " + body);
            System.out.println("AnalyticsServer accepted " + route + " " + body);
        }
        byte[] out = ("{\"code\":" + code + ",\"message\":" + JSONObject.quote(message) + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    // the sign as SdkUtils makes it; null for an unknown route
    private String expectedSign(String kind, JSONObject json) throws JSONException {
        String fields;
        if (kind.equals("match")) {
            JSONObject app = json.getJSONObject("appInfo");
            fields = "appId=" + app.getString("appId") + "&channelId=" + app.getString("channelId");
        } else if (kind.equals("login") || kind.equals("datalog") || kind.equals("session")) {
            JSONObject app = json.getJSONObject("context").getJSONObject("appInfo");
            JSONObject user = json.getJSONObject("context").getJSONObject("userInfo");
            fields = "appId=" + app.getString("appId") + "&channelId=" + app.getString("channelId")
                    + "&userId=" + user.getString("userId") + "&accountType=" + user.getString("accountType");
        } else {
            return null;
        }
        String digest = SdkUtils.md5(fields + "&postTime=" + json.getString("postTime") + "&appSecret=" + appSecret);
        return digest.substring(0, 4) + digest.substring(digest.length() - 4);
    }
}
