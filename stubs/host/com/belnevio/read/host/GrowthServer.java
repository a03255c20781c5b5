// The growth SDK's stand-in server (service.example) on 127.0.0.1: the SDK settings it holds, the
// server time on the time-sync paths, and tokens with act_common on the token paths.
package com.belnevio.read.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

public class GrowthServer {
    public static final String SETTINGS_PATH = "/luckycat/activity/settings/get_settings/";
    public static final String ACK_TIME_PATH = "/luckycat/crossover/v:version/ack_time/";
    public static final String APPLY_TOKEN_PATH = "/luckycat/activity/apply_token/";
    public static final String REFRESH_ACT_ID_PATH = "/luckycat/activity/refresh_act_id/";

    /** A request as received: its query, headers (names lower-case) and body text (gunzipped). */
    public static final class Received {
        public final String query;
        public final Map<String, String> headers;
        public final String body;

        Received(String query, Map<String, String> headers, String body) {
            this.query = query;
            this.headers = headers;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final Map<String, List<Received>> received = new ConcurrentHashMap<>();
    private final AtomicInteger tokens = new AtomicInteger();
    private volatile JSONObject settings;
    /** While above 0, each request is answered with a server error, and the count goes down. */
    public final AtomicInteger failures = new AtomicInteger();

    public GrowthServer() throws IOException {
        try {
            settings = new JSONObject("{\"settings_version\":1,\"settings_poll_interval\":180,"
                    + "\"activity_data\":[{\"activity_id\":\"3311280\",\"time_table\":{\"start_time\":1700000000,\"end_time\":1900000000}}]}");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server and maps service.example to it in the luckydog.hosts property. */
    public static GrowthServer start() throws IOException {
        GrowthServer s = new GrowthServer();
        StringBuilder kept = new StringBuilder();
        for (String pair : System.getProperty("luckydog.hosts", "").split(",")) {
            if (!pair.trim().isEmpty() && !pair.trim().startsWith("service.example=")) {
                kept.append(pair.trim()).append(',');
            }
        }
        System.setProperty("luckydog.hosts", kept + "service.example=" + s.url());
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The SDK settings the server answers from now on; their "settings_version" is the version. */
    public void setSettings(JSONObject sdkSettings) {
        settings = sdkSettings;
    }

    public List<Received> received(String path) {
        List<Received> list = received.get(path);
        return list == null ? new CopyOnWriteArrayList<>() : list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> headers = new ConcurrentHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join(",", v)));
        byte[] raw = exchange.getRequestBody().readAllBytes();
        if ("gzip".equalsIgnoreCase(headers.get("content-encoding"))) {
            raw = new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes();
        }
        received.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>())
                .add(new Received(exchange.getRequestURI().getRawQuery(), headers, new String(raw, StandardCharsets.UTF_8)));
        if (failures.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
            send(exchange, 500, "{\"err_no\":-1}");
            return;
        }
        try {
            JSONObject current = settings;
            int version = current.optInt("settings_version");
            JSONObject reply = new JSONObject().put("err_no", 0).put("err_tips", "success")
                    .put("data", new JSONObject().put("version", version).put("bdn_env", "online"));
            exchange.getResponseHeaders().add("X-Bdn-Env", "online");
            if (path.equals(SETTINGS_PATH) || path.equals(ACK_TIME_PATH)) {
                exchange.getResponseHeaders().add("X-Bdn-Timestamp", String.valueOf(System.currentTimeMillis()));
            }
            if (path.equals(SETTINGS_PATH)) {
                reply.put("result", current);
            } else if (path.equals(APPLY_TOKEN_PATH) || path.equals(REFRESH_ACT_ID_PATH)) {
                int n = tokens.incrementAndGet();
                String token = "token-" + n;
                if (path.equals(APPLY_TOKEN_PATH)) {
                    reply.getJSONObject("data").put("act_token", token);
                }
                reply.put("act_common", actCommon(current, token, n));
            }
            send(exchange, 200, reply.toString());
        } catch (JSONException e) {
            send(exchange, 500, "{\"err_no\":-1}");
        }
    }

    /** The account params for the activities of the settings, with a hash per activity and token. */
    private static JSONObject actCommon(JSONObject settings, String token, int n) throws JSONException {
        JSONArray infos = new JSONArray();
        JSONArray activities = settings.optJSONArray("activity_data");
        for (int i = 0; activities != null && i < activities.length(); i++) {
            String id = activities.getJSONObject(i).optString("activity_id");
            infos.put(new JSONObject().put("activity_id", id)
                    .put("act_hash", Integer.toHexString((id + token).hashCode()))
                    .put("is_union_login", false));
        }
        return new JSONObject().put("act_base", "base-" + n).put("act_data", "data-" + n)
                .put("activity_infos", infos).put("is_app_login", false);
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
