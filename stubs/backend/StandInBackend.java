// Stand-in backend (the app's server is not available): a small HTTP server on a loopback port that
// speaks the app's wire format (EncryptInterceptor/DecryptInterceptor, the ResponseParser envelope)
// and keeps its state in memory, computing every answer from the requests it got.
// Start: new StandInBackend().start(port) (0 = a free port), or `java backend.StandInBackend [port]`;
// point device.ApiConfig.baseUrl (system property app.baseUrl) at http://127.0.0.1:<port>.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Runs a loopback HTTP server on JDK HttpServer with four worker threads, and holds all state in
 * in-memory maps filled by seed() in the constructor. handle() sends /collect/event, /files/,
 * /upload/, /h5 and /download/ down their own branches. Any other path is gunzipped after RC4 by
 * decrypt(), its "params", other keys and query merged into one object, recorded, then dispatched
 * by route() to a handler. The handler's result is wrapped by envelope() and compressed then
 * ciphered by encrypt(). The session user comes from common._token and persists for later requests
 * without one, and failNext() fails the next request on a path once.
 */
public final class StandInBackend {
    /** Key of request bodies (EncryptInterceptor) and of answers (DecryptInterceptor). */
    static final String REQUEST_KEY = "YOUR_RC4_KEY";
    static final String RESPONSE_KEY = "RC4_KEY_PLACEHOLDER";

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private ExecutorService executor;
    private int port;

    // ---- state ----
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> emailCodes = new HashMap<>();
    private final Map<String, Video> videos = new LinkedHashMap<>();
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Map<String, String> issuedUploads = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JsonObject> groups = new ArrayList<>();
    private final List<JsonObject> ads = new ArrayList<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final List<List<JsonObject>> batches = new ArrayList<>();
    private final List<Recorded> requests = new ArrayList<>();
    private final Map<String, String> failNext = new HashMap<>();
    private int appVersion = 1;
    private long nextId = 10000;
    /** The user of the last request that carried a token: answers GETs, which carry none. */
    private String sessionUserId;
    /** Whose likes and follows a request touches: the signed-in user, else the device (common._udid). */
    private String viewerId;
    /** Scheme and host the current request came to: seeded file paths are made absolute with it. */
    private String currentBase = "";

    static final class User {
        String userId, userName, password = "", email = "", source = "29", nickName, userIcon = "",
                birthday = "", summary = "", idName = "";
        int sex;
        long addTime;
    }

    static final class Video {
        String mediaId, userId, title, coverUrl, playUrl, displayUrl = "";
        int width, height, size, coverWidth, coverHeight, coverSize, duration, shares, plays;
        long addTime;
    }

    /** One decoded request, for tests. */
    public static final class Recorded {
        public final String method, path;
        public final Map<String, String> headers;
        public final String body;
        public final JsonObject params, common;

        Recorded(String method, String path, Map<String, String> headers, String body, JsonObject params, JsonObject common) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
            this.params = params;
            this.common = common;
        }
    }

    /** A failure answer: the envelope with a non-zero code and this message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public StandInBackend() {
        seed();
    }

    // ---- lifecycle ----
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        this.port = server.getAddress().getPort();
        return this.port;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    public int getPort() {
        return port;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StandInBackend backend = new StandInBackend();
        backend.start(port);
        System.out.println("Stand-in backend on " + backend.getBaseUrl());
    }

    // ---- test views ----
    public synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    public synchronized List<List<JsonObject>> batches() {
        return new ArrayList<>(batches);
    }

    public synchronized List<Recorded> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized List<Recorded> requests(String path) {
        List<Recorded> result = new ArrayList<>();
        for (Recorded r : requests) if (r.path.equals(path)) result.add(r);
        return result;
    }

    public synchronized String lastEmailCode(String email) {
        return emailCodes.get(email);
    }

    /** The next request on this path gets a failure with this message. */
    public synchronized void failNext(String path, String msg) {
        failNext.put(path, msg);
    }

    /** The version /v1/config/custom offers. */
    public synchronized void setAppVersion(int version) {
        appVersion = version;
    }

    // ---- transport ----
    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            byte[] raw = readAll(exchange.getRequestBody());
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            if (path.equals("/collect/event")) {
                send(exchange, 200, "application/json", collectEvent(method, raw).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") && path.startsWith("/files/")) {
                byte[] file;
                synchronized (this) {
                    file = files.get(path.substring("/files/".length()));
                }
                if (file == null) send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(exchange, 200, path.endsWith(".mp4") ? "video/mp4" : "image/png", file);
            } else if (method.equals("PUT") && path.startsWith("/upload/")) {
                // Storage uploads: the raw file, a plain answer (no app envelope, no cipher).
                boolean stored = upload(path, raw, exchange);
                send(exchange, stored ? 200 : 403, "text/plain", (stored ? "ok" : "no upload was granted").getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") && path.startsWith("/h5")) {
                String title = path.startsWith("/h5/private") ? "Privacy policy" : "User agreement";
                String page = "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") && path.startsWith("/download/")) {
                boolean known = path.equals("/download/app-release.apk"); // the one release; other names 404 (body ciphered too)
                send(exchange, known ? 200 : 404, "application/octet-stream", encrypt(known ? apk() : "not found".getBytes(StandardCharsets.UTF_8)));
            } else {
                String answer = answer(exchange, method, path, raw, base);
                send(exchange, 200, "application/octet-stream", encrypt(answer.getBytes(StandardCharsets.UTF_8)));
            }
        } catch (Throwable e) {
            byte[] body = envelopeFail(500, "server error: " + e).getBytes(StandardCharsets.UTF_8);
            try {
                send(exchange, 200, "application/octet-stream", encrypt(body));
            } catch (IOException ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static byte[] rc4(String key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("RC4");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "RC4"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An answer as DecryptInterceptor reads it: gzip, then RC4 with the answer key. */
    static byte[] encrypt(byte[] plain) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(plain);
        }
        return rc4(RESPONSE_KEY, out.toByteArray());
    }

    /** A request body as EncryptInterceptor sent it: RC4 with the request key, then gunzip. */
    static byte[] decrypt(byte[] body) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(rc4(REQUEST_KEY, body)))) {
            return readAll(in);
        }
    }

    private String envelope(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("errorCode", "0");
        o.addProperty("msg", "success");
        o.add("data", data);
        return gson.toJson(o);
    }

    private String envelopeFail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("errorCode", String.valueOf(code));
        o.addProperty("msg", msg);
        return gson.toJson(o);
    }

    // ---- /collect/event (plain JSON both ways) ----
    private synchronized String collectEvent(String method, byte[] raw) {
        String text = new String(raw, StandardCharsets.UTF_8);
        try {
            JsonObject body = JsonParser.parseString(text).getAsJsonObject();
            requests.add(new Recorded(method, "/collect/event", Collections.emptyMap(), text, body, new JsonObject()));
            String fail = failNext.remove("/collect/event");
            if (fail != null) return envelopeFail(1, fail);
            List<JsonObject> batch = new ArrayList<>();
            JsonElement list = body.get("event");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) batch.add(checkEvent(e));
            } else {
                batch.add(checkEvent(body));
            }
            events.addAll(batch);
            batches.add(batch);
            JsonElement count = gson.toJsonTree(String.valueOf(batch.size()));
            return envelope(count);
        } catch (Fail e) {
            return envelopeFail(e.code, e.getMessage());
        } catch (RuntimeException e) {
            return envelopeFail(400, "bad event body");
        }
    }

    private static JsonObject checkEvent(JsonElement e) {
        if (e == null || !e.isJsonObject()) throw new Fail(400, "an event must be an object");
        JsonObject o = e.getAsJsonObject();
        String name = o.has("event") && o.get("event").isJsonPrimitive() ? o.get("event").getAsString() : "";
        if (!name.equals("app_start") && !name.equals("app_exit")) throw new Fail(400, "unknown event: " + name);
        if (!o.has("_uniqueId") || !o.has("time") || !o.has("type")) throw new Fail(400, "incomplete event");
        return o;
    }

    // ---- the encrypted API ----
    private synchronized String answer(HttpExchange exchange, String method, String path, byte[] raw, String base) {
        String text = "";
        JsonObject params = new JsonObject();
        JsonObject common = new JsonObject();
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            headers.put(h.getKey(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
        }
        try {
            if (raw.length > 0) {
                text = new String(decrypt(raw), StandardCharsets.UTF_8);
                JsonObject body = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                    if (e.getKey().equals("common")) {
                        JsonElement c = e.getValue();
                        if (c.isJsonPrimitive()) c = JsonParser.parseString(c.getAsString());
                        if (c.isJsonObject()) common = c.getAsJsonObject();
                    } else if (e.getKey().equals("params") && e.getValue().isJsonObject()) {
                        for (Map.Entry<String, JsonElement> p : e.getValue().getAsJsonObject().entrySet()) {
                            params.add(p.getKey(), p.getValue());
                        }
                    } else {
                        params.add(e.getKey(), e.getValue());
                    }
                }
            }
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int i = pair.indexOf('=');
                    String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                    String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
                    params.addProperty(k, v);
                }
            }
        } catch (IOException | RuntimeException e) {
            requests.add(new Recorded(method, path, headers, text, params, common));
            return envelopeFail(400, "bad request body");
        }
        requests.add(new Recorded(method, path, headers, text, params, common));
        currentBase = base;
        String fail = failNext.remove(path);
        if (fail != null) return envelopeFail(1, fail);
        String token = str(common, "_token");
        if (tokens.containsKey(token)) sessionUserId = tokens.get(token);
        else if (!common.entrySet().isEmpty()) sessionUserId = null;
        if (!common.entrySet().isEmpty()) viewerId = sessionUserId != null ? sessionUserId : str(common, "_udid").isEmpty() ? null : "device:" + str(common, "_udid");
        try {
            return envelope(route(method, path, params, base));
        } catch (Fail e) {
            return envelopeFail(e.code, e.getMessage());
        }
    }

    private JsonElement route(String method, String path, JsonObject p, String base) {
        switch (path) {
            case "/v1/config/custom": return updateInfo(base);
            case "/v1/config/global": return appGlobal(base);
            case "/v1/ads/list": return adsList(p);
            case "/v1/message/push/email/message": return sendEmailCode(p);
            case "/v1/user/login": return login(p);
            case "/v1/user/info": return userInfo(p);
            case "/v1/user/edit": return editUser(p);
            case "/v1/user/videos": return mediaList("videos", videosOf(userOrSelf(str(p, "userId"))));
            case "/v1/user/likes": return mediaList("medias", likedBy(userOrSelf(str(p, "desUserId"))));
            case "/v1/recommend/media": return feed(p);
            case "/v1/recommend/group": return groupPage(p);
            case "/v1/media/like": return like(p, true);
            case "/v1/media/unlike": return like(p, false);
            case "/v1/share/media": return shareMedia(p, base);
            case "/v1/share/user": return shareUser(p, base);
            case "/v1/follow/user/add": return follow(p, true);
            case "/v1/follow/user/del": return follow(p, false);
            case "/v1/follow/user/list": return followList(true);
            case "/v1/follow/fans/list": return followList(false);
            case "/v1/upload/token": return uploadToken(p, base);
            case "/v1/upload/media/add": return addMedia(p, base);
            default: throw new Fail(404, "unknown path: " + method + " " + path);
        }
    }

    // ---- handlers ----
    private JsonElement updateInfo(String base) {
        JsonObject o = new JsonObject();
        o.addProperty("version", appVersion);
        o.addProperty("name", "app-release");
        o.addProperty("description", "Version " + appVersion);
        o.addProperty("suggest", "A new version is available");
        o.addProperty("mode", 0);
        o.addProperty("download", base + "/download/app-release.apk");
        o.addProperty("countryCode", "");
        o.addProperty("ip", "127.0.0.1");
        o.addProperty("remoteAddr", "127.0.0.1");
        return o;
    }

    private JsonElement appGlobal(String base) {
        JsonObject o = new JsonObject();
        o.addProperty("api", base);
        JsonArray apiList = new JsonArray();
        apiList.add(base);
        o.add("apiList", apiList);
        o.addProperty("app", base);
        o.addProperty("h5", base + "/h5");
        o.addProperty("privateH5", base + "/h5/private");
        o.addProperty("ApkDownloadUrl", base + "/download/app-release.apk");
        o.addProperty("ContactMail", "");
        o.addProperty("WholeRechargeSwitch", false);
        o.addProperty("openVip", 0);
        o.add("tabList", new JsonArray());
        return o;
    }

    private JsonElement adsList(JsonObject p) {
        String type = str(p, "type");
        JsonArray list = new JsonArray();
        for (JsonObject ad : ads) {
            if (!type.isEmpty() && !type.equals(str(ad, "type"))) continue;
            JsonObject copy = ad.deepCopy();
            copy.addProperty("img", abs(str(ad, "img")));
            list.add(copy);
        }
        return list;
    }

    private JsonElement sendEmailCode(JsonObject p) {
        String email = str(p, "number");
        if (!email.contains("@")) throw new Fail(2, "invalid e-mail address");
        String code = String.format("%06d", random.nextInt(1_000_000));
        emailCodes.put(email, code);
        return gson.toJsonTree("sent");
    }

    private JsonElement login(JsonObject p) {
        String source = str(p, "source");
        User user = null;
        boolean created = false;
        if (source.equals("21")) {
            String email = str(p, "number");
            String code = emailCodes.get(email);
            if (code == null || !code.equals(str(p, "code"))) throw new Fail(3, "wrong verification code");
            emailCodes.remove(email);
            for (User u : users.values()) if (u.email.equals(email)) user = u;
            if (user == null) {
                user = newUser(email, email.substring(0, email.indexOf('@')));
                user.email = email;
                user.source = "21";
                created = true;
            }
        } else if (source.equals("google")) {
            String email = str(p, "email");
            if (!email.contains("@")) throw new Fail(3, "Google sign-in failed"); // an account from fromAccount has no id
            for (User u : users.values()) if (u.email.equals(email)) user = u;
            if (user == null) {
                user = newUser(email, email.substring(0, email.indexOf('@')));
                user.email = email;
                user.source = "google";
                created = true;
            }
        } else {
            String name = str(p, "userName");
            if (name.isEmpty() || str(p, "password").isEmpty()) throw new Fail(3, "user name and password required");
            for (User u : users.values()) if (u.userName.equals(name)) user = u;
            if (user == null) {
                user = newUser(name, name);
                user.password = str(p, "password");
                created = true;
            } else if (!user.password.equals(str(p, "password"))) {
                throw new Fail(3, "wrong password");
            }
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user.userId);
        sessionUserId = user.userId;
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        JsonObject operate = new JsonObject();
        operate.addProperty("register", created ? 1 : 0);
        o.add("operate", operate);
        o.add("user", userInfoJson(user));
        return o;
    }

    private JsonElement userInfo(JsonObject p) {
        User user = userOrSelf(str(p, "userId"));
        JsonObject o = new JsonObject();
        o.addProperty("follow", viewerId != null && followsOf(viewerId).contains(user.userId) ? 1 : 0);
        o.add("user", userInfoJson(user));
        return o;
    }

    private JsonElement editUser(JsonObject p) {
        User user = self();
        // "" (or sex 0) keeps the stored value.
        if (!str(p, "userIcon").isEmpty()) user.userIcon = str(p, "userIcon");
        if (!str(p, "nickName").isEmpty()) user.nickName = str(p, "nickName");
        if (!str(p, "birthday").isEmpty()) user.birthday = str(p, "birthday");
        if (num(p, "sex") != 0) user.sex = (int) num(p, "sex");
        if (!str(p, "summary").isEmpty()) user.summary = str(p, "summary");
        if (!str(p, "idName").isEmpty()) user.idName = str(p, "idName");
        return userInfoJson(user);
    }

    private JsonElement feed(JsonObject p) {
        int page = Math.max(1, (int) num(p, "pageToken"));
        int count = 5;
        List<Video> all = newestFirst(new ArrayList<>(videos.values()));
        List<Video> slice = all.subList(Math.min(all.size(), (page - 1) * count), Math.min(all.size(), page * count));
        JsonObject o = (JsonObject) mediaList("medias", slice);
        o.addProperty("pageToken", String.valueOf(page + 1));
        return o;
    }

    private JsonElement groupPage(JsonObject p) {
        int page = Math.max(1, (int) num(p, p.has("page") ? "page" : "region"));
        int count = p.has("count") ? Math.max(1, (int) num(p, "count")) : 20;
        JsonArray medias = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(groups.size(), page * count); i++) medias.add(groups.get(i));
        JsonObject o = new JsonObject();
        o.add("medias", medias);
        o.addProperty("impressionId", "");
        return o;
    }

    private JsonElement like(JsonObject p, boolean add) {
        String viewer = viewer();
        String videoId = str(p, "videoId");
        if (!videos.containsKey(videoId)) throw new Fail(4, "no such video");
        Set<String> set = likes.computeIfAbsent(viewer, k -> new LinkedHashSet<>());
        if (add) set.add(videoId);
        else set.remove(videoId);
        JsonObject o = new JsonObject();
        o.addProperty("ret", 1);
        return o;
    }

    private JsonElement shareMedia(JsonObject p, String base) {
        Video video = videos.get(str(p, "vId"));
        if (video == null) throw new Fail(4, "no such video");
        video.shares++;
        return shareJson(video.title, base + "/share/video/" + video.mediaId + "?uid={shareuid}");
    }

    private JsonElement shareUser(JsonObject p, String base) {
        User user = userOrSelf(str(p, "uId"));
        return shareJson(user.nickName, base + "/share/user/" + user.userId + "?uid={shareuid}");
    }

    private JsonElement shareJson(String title, String url) {
        JsonObject urls = new JsonObject();
        for (String k : new String[]{"Viber", "WhatsApp", "facebook", "google", "instagram", "line", "sys", "talk", "twitter", "zalo"}) {
            urls.addProperty(k, url);
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("desc", title);
        o.addProperty("cc", "");
        o.add("urls", urls);
        return o;
    }

    private JsonElement follow(JsonObject p, boolean add) {
        String viewer = viewer();
        String target = str(p, "desUserId");
        if (!users.containsKey(target)) throw new Fail(4, "no such user");
        if (target.equals(viewer)) throw new Fail(5, "you cannot follow yourself");
        if (add) followsOf(viewer).add(target);
        else followsOf(viewer).remove(target);
        JsonObject o = new JsonObject();
        o.addProperty("ret", 1);
        o.addProperty("desUserId", target);
        if (users.containsKey(viewer)) o.add("stats", statsJson(users.get(viewer)));
        return o;
    }

    private JsonElement followList(boolean following) {
        User user = self();
        JsonArray list = new JsonArray();
        if (following) {
            for (String id : followsOf(user.userId)) list.add(userCard(users.get(id)));
        } else {
            for (User u : users.values()) if (followsOf(u.userId).contains(user.userId)) list.add(userCard(u));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageToken", "");
        page.add("users", list);
        return page;
    }

    private JsonElement uploadToken(JsonObject p, String base) {
        self();
        if (!p.has("files") || !p.get("files").isJsonArray()) throw new Fail(2, "files required");
        JsonArray files = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            String mediaType = str(f, "mediaType");
            boolean video = mediaType.equals("video");
            String key = "f" + (nextId++) + (video ? ".mp4" : ".png");
            issuedUploads.put(key, mediaType);
            JsonObject token = new JsonObject();
            token.addProperty("fileName", str(f, "fileName"));
            token.addProperty("mediaType", mediaType);
            token.addProperty("key", key);
            token.addProperty("url", base + "/upload/" + key);
            token.addProperty("fileUrl", base + "/files/" + key);
            JsonObject headers = new JsonObject();
            JsonArray type = new JsonArray();
            type.add(video ? "video/mp4" : "image/png");
            headers.add("Content-Type", type);
            token.add("headers", headers);
            files.add(token);
        }
        JsonObject o = new JsonObject();
        o.addProperty("bucketName", "stand-in");
        o.addProperty("endPoint", base);
        o.addProperty("sts", "");
        o.add("files", files);
        return o;
    }

    private synchronized boolean upload(String path, byte[] file, HttpExchange exchange) {
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            headers.put(h.getKey(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
        }
        requests.add(new Recorded("PUT", path, headers, "<" + file.length + " bytes>", new JsonObject(), new JsonObject()));
        String key = path.substring("/upload/".length());
        if (!issuedUploads.containsKey(key) || file.length == 0) return false;
        files.put(key, file);
        return true;
    }

    private JsonElement addMedia(JsonObject p, String base) {
        User user = self();
        JsonObject basic = p.has("basic") && p.get("basic").isJsonObject() ? p.getAsJsonObject("basic") : new JsonObject();
        JsonObject play = first(p, "play");
        JsonObject cover = first(p, "cover");
        String playUrl = str(play, "url");
        if (!playUrl.startsWith(base + "/files/") || !issuedUploads.containsKey(playUrl.substring((base + "/files/").length()))) {
            throw new Fail(2, "the video was not uploaded here");
        }
        Video v = new Video();
        v.mediaId = String.valueOf(nextId++);
        v.userId = user.userId;
        v.title = str(basic, "title");
        v.duration = (int) num(basic, "duration");
        v.playUrl = playUrl;
        v.width = (int) num(play, "width");
        v.height = (int) num(play, "height");
        v.size = (int) num(play, "size");
        v.coverUrl = str(cover, "url");
        v.coverWidth = (int) num(cover, "width");
        v.coverHeight = (int) num(cover, "height");
        v.coverSize = (int) num(cover, "size");
        v.addTime = System.currentTimeMillis() / 1000;
        videos.put(v.mediaId, v);
        JsonObject o = new JsonObject();
        o.addProperty("mediaId", Long.parseLong(v.mediaId));
        o.addProperty("ret", true);
        return o;
    }

    // ---- JSON shapes of the app's beans ----
    private JsonObject userInfoJson(User u) {
        JsonObject basic = new JsonObject();
        basic.addProperty("userId", Long.parseLong(u.userId));
        basic.addProperty("userName", u.userName);
        basic.addProperty("nickName", u.nickName);
        basic.addProperty("userIcon", abs(u.userIcon));
        basic.addProperty("birthday", u.birthday);
        basic.addProperty("sex", u.sex);
        basic.addProperty("summary", u.summary);
        basic.addProperty("addTime", u.addTime);
        basic.addProperty("status", 1);
        JsonObject ident = new JsonObject();
        ident.addProperty("userId", u.userId);
        ident.addProperty("userName", u.userName);
        ident.addProperty("nickName", u.nickName);
        ident.addProperty("userIcon", abs(u.userIcon));
        ident.addProperty("birthday", u.birthday);
        ident.addProperty("sex", u.sex);
        ident.addProperty("summary", u.summary);
        ident.addProperty("idName", u.idName.isEmpty() ? u.userId : u.idName);
        JsonObject ext = new JsonObject();
        ext.addProperty("userId", u.userId);
        JsonObject priv = new JsonObject();
        priv.addProperty("userId", u.userId);
        priv.addProperty("isVIP", 0);
        priv.addProperty("inviteCode", "");
        priv.addProperty("phone", "");
        priv.addProperty("vipExpireTime", "");
        JsonObject email = new JsonObject();
        String bound = u.email.isEmpty() ? u.userName : u.email;
        email.addProperty("nickName", bound);
        email.addProperty("showName", bound);
        email.addProperty("source", u.source);
        JsonArray bind = new JsonArray();
        bind.add(email);
        JsonObject binding = new JsonObject();
        binding.add("emailBean", email);
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.add("basic", basic);
        o.add("ident", ident);
        o.add("ext", ext);
        o.add("stats", statsJson(u));
        o.add("private", priv);
        o.add("binding", binding);
        o.add("bind", bind);
        return o;
    }

    private JsonObject statsJson(User u) {
        int received = 0;
        int own = 0;
        for (Video v : videos.values()) {
            if (!v.userId.equals(u.userId)) continue;
            own++;
            received += likeCount(v);
        }
        int fans = 0;
        for (User other : users.values()) if (followsOf(other.userId).contains(u.userId)) fans++;
        JsonObject o = new JsonObject();
        o.addProperty("favoriteNum", received);
        o.addProperty("followNum", followsOf(u.userId).size());
        o.addProperty("followerNum", fans);
        o.addProperty("videoNum", own);
        o.addProperty("videoNumOwn", own);
        o.addProperty("heatNum", 0);
        o.addProperty("participate", 0);
        o.addProperty("share", 0);
        return o;
    }

    private JsonObject userCard(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("userName", u.userName);
        o.addProperty("nickName", u.nickName);
        o.addProperty("userIcon", abs(u.userIcon));
        o.addProperty("birthday", u.birthday);
        o.addProperty("summary", u.summary);
        o.addProperty("sex", u.sex);
        o.addProperty("status", 1);
        o.addProperty("addTime", u.addTime);
        o.addProperty("IsVip", 0);
        return o;
    }

    private JsonObject videoJson(Video v) {
        User owner = users.get(v.userId);
        JsonObject basic = new JsonObject();
        basic.addProperty("mediaId", v.mediaId);
        basic.addProperty("title", v.title);
        basic.addProperty("duration", v.duration);
        basic.addProperty("mediaType", 1);
        basic.addProperty("addTime", v.addTime);
        basic.addProperty("userId", Long.parseLong(v.userId));
        basic.addProperty("nickName", owner.nickName);
        basic.addProperty("userIcon", abs(owner.userIcon));
        basic.addProperty("userName", owner.userName);
        basic.addProperty("displayUrl", v.displayUrl);
        JsonObject file = new JsonObject();
        file.addProperty("mediaId", v.mediaId);
        file.addProperty("url", abs(v.coverUrl));
        file.addProperty("width", v.coverWidth);
        file.addProperty("height", v.coverHeight);
        file.addProperty("size", v.coverSize);
        file.addProperty("sortId", 1);
        file.addProperty("type", 1);
        file.addProperty("lock", 0);
        file.addProperty("mh", "");
        JsonObject cover = new JsonObject();
        cover.add("1", file);
        JsonArray covers = new JsonArray();
        covers.add(cover);
        JsonObject relation = new JsonObject();
        boolean liked = viewerId != null && likes.getOrDefault(viewerId, Collections.emptySet()).contains(v.mediaId);
        boolean followed = viewerId != null && followsOf(viewerId).contains(v.userId);
        relation.addProperty("favorite", liked ? 1 : 0);
        relation.addProperty("follow", followed ? 1 : 0);
        relation.addProperty("buy", 0);
        relation.addProperty("groupIdentity", 0);
        JsonObject stat = new JsonObject();
        stat.addProperty("favoriteNum", likeCount(v));
        stat.addProperty("commentNum", 0);
        stat.addProperty("share", v.shares);
        stat.addProperty("playNum", v.plays);
        JsonObject playUrl = new JsonObject();
        playUrl.addProperty("mediaId", v.mediaId);
        playUrl.addProperty("url", abs(v.playUrl));
        playUrl.addProperty("url2", "");
        playUrl.addProperty("width", v.width);
        playUrl.addProperty("height", v.height);
        playUrl.addProperty("size", v.size);
        playUrl.addProperty("format", "mp4");
        playUrl.addProperty("type", "1");
        playUrl.addProperty("preview", 0);
        playUrl.addProperty("timeout", 0);
        playUrl.addProperty("bitrate", 0);
        JsonArray plays = new JsonArray();
        plays.add(playUrl);
        JsonObject video = new JsonObject();
        video.add("playUrl", plays);
        JsonObject o = new JsonObject();
        o.addProperty("mediaId", v.mediaId);
        o.addProperty("userId", v.userId);
        o.addProperty("type", "1");
        o.add("basic", basic);
        o.add("cover", covers);
        o.add("relation", relation);
        o.add("stat", stat);
        o.add("user", userCard(owner));
        o.add("video", video);
        return o;
    }

    private JsonElement mediaList(String key, List<Video> list) {
        JsonArray items = new JsonArray();
        for (Video v : list) items.add(videoJson(v));
        JsonObject o = new JsonObject();
        o.add(key, items);
        o.add(key.equals("medias") ? "videos" : "medias", new JsonArray());
        o.add("adNew", new JsonArray());
        o.addProperty("impressionId", "");
        o.addProperty("pageToken", "");
        return o;
    }

    // ---- helpers ----
    private User self() {
        User user = sessionUserId == null ? null : users.get(sessionUserId);
        if (user == null) throw new Fail(401, "please log in");
        return user;
    }

    private String viewer() {
        if (viewerId == null) throw new Fail(401, "please log in");
        return viewerId;
    }

    private User userOrSelf(String userId) {
        if (userId.isEmpty()) return self();
        User user = users.get(userId);
        if (user == null) throw new Fail(4, "no such user");
        return user;
    }

    private Set<String> followsOf(String userId) {
        return follows.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    private int likeCount(Video v) {
        int n = 0;
        for (Set<String> set : likes.values()) if (set.contains(v.mediaId)) n++;
        return n;
    }

    private List<Video> videosOf(User u) {
        List<Video> list = new ArrayList<>();
        for (Video v : videos.values()) if (v.userId.equals(u.userId)) list.add(v);
        return newestFirst(list);
    }

    private List<Video> likedBy(User u) {
        List<Video> list = new ArrayList<>();
        for (String id : likes.getOrDefault(u.userId, Collections.emptySet())) if (videos.containsKey(id)) list.add(videos.get(id));
        Collections.reverse(list);
        return list;
    }

    private static List<Video> newestFirst(List<Video> list) {
        List<Video> sorted = new ArrayList<>(list);
        Collections.reverse(sorted);
        return sorted;
    }

    private User newUser(String userName, String nickName) {
        User u = new User();
        u.userId = String.valueOf(nextId++);
        u.userName = userName;
        u.nickName = nickName;
        u.addTime = System.currentTimeMillis() / 1000;
        users.put(u.userId, u);
        return u;
    }

    private String abs(String url) {
        return url.startsWith("/") ? currentBase + url : url;
    }

    private static JsonObject first(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray() && e.getAsJsonArray().size() > 0 && e.getAsJsonArray().get(0).isJsonObject()) {
            return e.getAsJsonArray().get(0).getAsJsonObject();
        }
        return new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Bytes the update link serves: a zip archive holding a note, standing for the new build. */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("stand-in.txt"));
            zip.write("stand-in update package".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** A 1x1 PNG for seeded covers, avatars and ads. */
    private static byte[] png() {
        java.util.Base64.Decoder d = java.util.Base64.getDecoder();
        return d.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    }

    /** Two creators with three videos each, a few groups, a splash ad (type "1") and a floating ad (type "2"); files under /files/. */
    private void seed() {
        files.put("seed.png", png());
        files.put("seed.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        String[] names = {"Mika", "Jonas"};
        for (String name : names) {
            User u = newUser(name.toLowerCase() + "@example.com", name);
            u.email = u.userName;
            u.source = "21";
            u.userIcon = "/files/seed.png";
            for (int i = 1; i <= 6; i++) {
                Video v = new Video();
                v.mediaId = String.valueOf(nextId++);
                v.userId = u.userId;
                v.title = name + " #" + i;
                v.duration = 10 * i;
                v.playUrl = "/files/seed.mp4";
                v.coverUrl = "/files/seed.png";
                v.width = v.coverWidth = 720;
                v.height = v.coverHeight = 1280;
                v.size = 12;
                v.coverSize = 68;
                v.addTime = u.addTime + i;
                if (name.equals("Jonas") && i == 5) v.displayUrl = "https://example.com/ad";
                videos.put(v.mediaId, v);
            }
        }
        for (String title : new String[]{"Funny", "Music", "Travel"}) {
            JsonObject basic = new JsonObject();
            basic.addProperty("title", title);
            basic.addProperty("userId", 0);
            JsonObject g = new JsonObject();
            g.addProperty("mediaId", String.valueOf(nextId++));
            g.addProperty("type", "group");
            g.add("basic", basic);
            g.addProperty("userId", 0);
            groups.add(g);
        }
        for (int type = 1; type <= 2; type++) {
            JsonObject ad = new JsonObject();
            ad.addProperty("id", type);
            ad.addProperty("appId", "1");
            ad.addProperty("type", String.valueOf(type));
            ad.addProperty("showType", "1");
            ad.addProperty("title", type == 1 ? "Stand-in splash ad" : "Stand-in floating ad");
            ad.addProperty("desc", "");
            ad.addProperty("img", "/files/seed.png");
            ad.addProperty("schema", "https://example.com/");
            ad.addProperty("continueTime", "3");
            ad.addProperty("lang", "en");
            ad.addProperty("order", "1");
            ad.addProperty("status", 1);
            ad.addProperty("system", "android");
            ads.add(ad);
        }
    }
}
