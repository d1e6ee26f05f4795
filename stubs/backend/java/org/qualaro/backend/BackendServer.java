/*
 * Backend stand-in: a small HTTP server that takes the place of the app's backend hosts (account,
 * audit, home data, file and sign-in services) for local runs and tests. It keeps its state in
 * memory, answers from that state, and routes by path only. It listens on 127.0.0.1.
 *
 * Tests: BackendServer s = BackendServer.start(0); s.baseUrl(); ... s.stop();
 * By hand: java org.qualaro.backend.BackendServer [port]   (default 8090; prints the base URL)
 * Stub-only paths: GET /stub/sms?phone=P (latest SMS code), POST /stub/review (the human review).
 */
package org.qualaro.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.qualaro.backend.BackendState.obj;

public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonArray provinces;   // findCollegeAndProvince data
    private final JsonObject home;       // banners + matches
    private final BackendState state;

    private BackendServer(int port) throws IOException {
        provinces = readJson("schools.json").getAsJsonArray();
        home = readJson("home.json").getAsJsonObject();
        Map<String, String> univNames = new HashMap<>();
        for (JsonElement p : provinces) {
            for (JsonElement s : p.getAsJsonObject().getAsJsonArray("li")) {
                JsonObject school = s.getAsJsonObject();
                univNames.put(school.get("univCode").getAsString(), school.get("univName").getAsString());
            }
        }
        state = new BackendState(univNames);
        List<String> pictures = new ArrayList<>(List.of("avatar.png"));   // banners + the sign-in avatar
        home.getAsJsonArray("banners").forEach(b -> pictures.add(b.getAsString()));
        for (String name : pictures) state.putImage("/files/" + name, new BackendState.Image("image/png", readResource(name)));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks any free port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** "http://127.0.0.1:PORT" */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        System.out.println(start(port).baseUrl());
    }

    private static byte[] readResource(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name)) {
            if (in == null) throw new IOException("missing resource /backend/" + name);
            return in.readAllBytes();
        }
    }

    private static JsonElement readJson(String name) throws IOException {
        return JsonParser.parseString(new String(readResource(name), StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") || path.startsWith("/api/appfile/authImage/")) {
                BackendState.Image image = state.image(path);
                if (image == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, image.type(), image.bytes());
                return;
            }
            List<String[]> form = parse(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type == null || type.contains("x-www-form-urlencoded")) {
                form.addAll(parse(new String(body, StandardCharsets.UTF_8)));
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null || host.isEmpty()) host = "127.0.0.1:" + http.getAddress().getPort();
            JsonObject out = route(path, form, host);
            int status = 200;
            if (out == null) {
                status = 404;
                out = obj("code", 404, "msg", "no such path: " + path);
            }
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(obj("code", 500, "msg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(String path, List<String[]> f, String host) {
        String token = p(f, "lqtoken");
        return switch (path) {
            case "/api/outer/createtoken" -> state.createToken();
            case "/api/user/sendcode" -> state.sendCode(p(f, "loginname"), p(f, "codetype"));
            case "/stub/sms" -> state.sms(p(f, "phone"));
            case "/api/user/reg" -> state.register(p(f, "loginname"), p(f, "inputcode"), p(f, "userpass"));
            case "/api/user/login" -> state.login(token, p(f, "loginname"), p(f, "userpass"));
            case "/api/user/loginbycode" -> state.loginByCode(token, p(f, "loginname"), p(f, "inputcode"));
            case "/api/user/loginbyappuuid" -> state.loginByAppuuid(token, p(f, "appuuid"));
            case "/api/user/validsmscode" -> state.validCode(p(f, "loginname"), p(f, "inputcode"));
            case "/api/user/resetpwd" -> state.resetPassword(p(f, "loginname"), p(f, "userpass"), p(f, "inputcode"));
            case "/api/account/userinfo" -> state.userInfo(token);
            case "/api/account/uploadheadbase64" -> state.uploadHead(token, p(f, "fileext"), p(f, "filedata"), host);
            case "/appv1001/audit/stu_info" -> state.stuInfo(token);
            case "/appv1001/audit/auth" -> state.submitAuth(token, firsts(f), false);
            case "/appv1001/audit/reauth/personal" -> state.submitAuth(token, firsts(f), true);
            case "/stub/review" -> state.review(p(f, "loginname"), p(f, "status"), all(f, "field"), all(f, "comment"));
            case "/appv1001/upload/img" -> state.uploadImage(token, p(f, "data"));
            case "/appv1001/base/findCollegeAndProvince" ->
                    obj("code", 200, "msg", "获取成功", "succeed", true, "data", provinces.deepCopy());
            case "/appv1001/base/open_match_home" -> openMatchHome(host);
            case "/sns/oauth2/access_token" -> accessToken(p(f, "code"), host);
            default -> null;
        };
    }

    private JsonObject openMatchHome(String host) {
        JsonArray banners = new JsonArray();
        for (JsonElement b : home.getAsJsonArray("banners")) {
            banners.add(obj("imgUrl", "http://" + host + "/files/" + b.getAsString()));
        }
        return obj("code", 200, "msg", "获取成功", "additionalProperties", obj("lbImgs", banners),
                "data", home.getAsJsonArray("matches").deepCopy());
    }

    /** Sign-in service stand-in: the reply is derived from the code. */
    private static JsonObject accessToken(String code, String host) {
        // Only the code is read here, unlike a real OAuth 2.0 code exchange: no client id or
        // secret is checked, and the same code is accepted on every call rather than once; the
        // same code always gives the same openid, nickname and age (18 plus the code's hash mod
        // 30), with a new access_token each time.
        if (code.isEmpty()) return obj("errcode", 40029, "errmsg", "invalid code");
        String openid = "o" + UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        return obj("access_token", UUID.randomUUID().toString().replace("-", ""), "openid", openid,
                "nickname", "wx_" + code, "headimgurl", "http://" + host + "/files/avatar.png",
                "age", 18 + Math.floorMod(code.hashCode(), 30));
    }

    private static List<String[]> parse(String raw) {
        List<String[]> out = new ArrayList<>();
        if (raw == null) return out;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? part : part.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8);
            out.add(new String[]{k, v});
        }
        return out;
    }

    /** First value of a parameter, "" when absent. */
    private static String p(List<String[]> f, String key) {
        for (String[] kv : f) if (kv[0].equals(key)) return kv[1];
        return "";
    }

    private static List<String> all(List<String[]> f, String key) {
        List<String> out = new ArrayList<>();
        for (String[] kv : f) if (kv[0].equals(key)) out.add(kv[1]);
        return out;
    }

    private static Map<String, String> firsts(List<String[]> f) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String[] kv : f) out.putIfAbsent(kv[0], kv[1]);
        return out;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
