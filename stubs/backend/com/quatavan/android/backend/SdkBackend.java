/*
 * Parses every request body as a URL-encoded form and routes it by path. Answers are HTTP 200 JSON
 * holding code, msg and data; unrouted paths get 404 with the body "not found", and bad JSON gets
 * 400. Passwords and merged identity fields live in memory for as long as the server runs.
 */
package com.quatavan.android.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the SDK's backend and its proxy, on 127.0.0.1 with a free port. It answers JSON in
 * SdkResponse's form: identity upload (an empty id number is refused), account login (an unknown
 * account is registered) and the proxy's handle_request, which performs the request it is sent.
 */
public class SdkBackend implements HttpHandler {
    private final HttpServer server;
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, String> passwords = new HashMap<>();
    public final Map<String, String> identity = new HashMap<>();

    public SdkBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        try {
            switch (exchange.getRequestURI().getPath()) {
                case "/game/sdk/identify":
                    if (form.getOrDefault("identify", "").isEmpty()) {
                        answer(exchange, 1002, "身份证号为空", null);
                        break;
                    }
                    identity.putAll(form);
                    answer(exchange, 0, "ok", new JSONObject());
                    break;
                case "/game/sdk/login":
                    login(exchange, form.get("account"), form.get("password"));
                    break;
                case "/handle_request":
                    proxy(exchange, form);
                    break;
                default:
                    send(exchange, 404, "not found");
            }
        } catch (JSONException e) {
            send(exchange, 400, e.getMessage());
        }
    }

    private synchronized void login(HttpExchange exchange, String account, String password) throws IOException, JSONException {
        if (passwords.containsKey(account) && !passwords.get(account).equals(password)) {
            answer(exchange, 1001, "密码错误", null);
            return;
        }
        passwords.put(account, password);
        answer(exchange, 0, "ok", new JSONObject().put("token", UUID.randomUUID().toString()));
    }

    private void proxy(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        String target = decode(form.get("url"));
        String headers = decode(form.get("headers"));
        String data = decode(form.get("data"));
        JSONObject dataJson = new JSONObject(data.isEmpty() ? "{}" : data);
        Request.Builder request = new Request.Builder();
        HttpUrl.Builder url = HttpUrl.get(target).newBuilder();
        FormBody.Builder body = new FormBody.Builder();
        for (Iterator<String> keys = dataJson.keys(); keys.hasNext(); ) {
            String key = keys.next();
            url.addQueryParameter(key, dataJson.getString(key));
            body.add(key, dataJson.getString(key));
        }
        String type = form.get("type");
        if ("postJson".equals(type)) {
            request.url(target).post(RequestBody.create(MediaType.get("application/json"), data));
        } else if ("postForm".equals(type)) {
            request.url(target).post(body.build());
        } else {
            request.url(url.build());
        }
        JSONObject headerJson = new JSONObject(headers.isEmpty() ? "{}" : headers);
        for (Iterator<String> keys = headerJson.keys(); keys.hasNext(); ) {
            String key = keys.next();
            request.header(key, headerJson.getString(key));
        }
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            String reply = Base64.getEncoder().encodeToString(response.body().bytes());
            answer(exchange, 0, "ok", new JSONObject().put("urlResData", reply));
        } catch (IOException e) {
            answer(exchange, 2001, "请求失败: " + e.getMessage(), null);
        }
    }

    private static String decode(String base64) {
        return new String(Base64.getDecoder().decode(base64 == null ? "" : base64), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int code, String msg, JSONObject data) throws IOException, JSONException {
        send(exchange, 200, new JSONObject().put("code", code).put("msg", msg).put("data", data).toString());
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
