// Stand-in for the app's HTTP backend (the real server can't be had): a small in-memory server on 127.0.0.1
// for both network layers (NetLinker on ApiUtil.getServerUrl() + URL_*, Retrofit on getServerUrl() + "api/").
// Answers {"code":1,"msg":"…","info":…}, stores what is posted, sends random SMS codes to its log and outbox,
// serves uploaded files and plain web pages. Port: -Dbackend.port (8040), data: -Dbackend.data (stubs/backend/data.json).
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public class Backend {

    private final java.util.concurrent.atomic.AtomicInteger served = new java.util.concurrent.atomic.AtomicInteger();

    /** A route: answers the payload ({@code info}); throws {@link Fail} for an application error. */
    public interface Route {
        Object handle(Req r) throws Exception;
    }

    /** An application error: HTTP 200, {@code code} (0 unless given) and a {@code msg} the app shows. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(String msg) {
            this(0, msg);
        }

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A success with its own {@code msg}. */
    public static class Reply {
        final int code;
        final String msg;
        final Object info;

        public Reply(String msg, Object info) {
            this(1, msg, info);
        }

        /** An answer with its own {@code code} and a payload (e.g. 88: the update the secret reply demands). */
        public Reply(int code, String msg, Object info) {
            this.code = code;
            this.msg = msg;
            this.info = info;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    final Map<String, Route> routes = new HashMap<>();
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, Integer> lastIds = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Long> codeTimes = new HashMap<>();
    final List<String[]> outbox = new ArrayList<>();
    final Map<String, String> areaNames = new HashMap<>();
    JsonObject data;
    JsonArray areas;
    HttpServer server;

    public static Backend start(int port) throws IOException {
        Backend b = new Backend();
        b.load();
        CommonRoutes.register(b);
        AccountRoutes.register(b);
        WebRoutes.register(b);
        DevRoutes.register(b);
        CertRoutes.register(b);
        TeamRoutes.register(b);
        ShopRoutes.register(b);
        PublishRoutes.register(b);
        LiveRoutes.register(b);
        WorkbenchRoutes.register(b);
        WorkRoutes.register(b);
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.server.createContext("/", b::serve);
        b.server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        b.server.start();
        log("listening on http://127.0.0.1:" + b.port() + "/");
        return b;
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(System.getProperty("backend.port", "8040")));
        new CountDownLatch(1).await();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** How many requests have been answered so far, for tests that wait until the app has gone quiet. */
    public int served() {
        return served.get();
    }

    /** The last SMS code sent to this phone (the outbox), or null. */
    public synchronized String lastCode(String phone) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i)[0].equals(phone)) {
                return outbox.get(i)[1];
            }
        }
        return null;
    }

    /** What is stored under a name ("users", "areas", "feedback", …), for tests to read. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The files uploaded so far by path ("files/…"), for tests to read. */
    public synchronized Map<String, byte[]> files() {
        return new HashMap<>(files);
    }

    // ---- routes and data helpers used by the route sets ----

    /** Registers a handler under one or more "Controller/Action" paths separated by '|'. */
    void route(String paths, Route h) {
        for (String p : paths.split("\\|")) {
            routes.put(norm(p), h);
        }
    }

    static String norm(String path) {
        String p = path.toLowerCase();
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        // "api/Common/GetSecret", "Common/GetSecret" and "<prefix>/api/Common/GetSecret" are one route.
        return p.replaceFirst("^(.*/)?api/", "");
    }

    JsonObject add(String table, JsonObject o) {
        int id = lastIds.merge(table, 1, Integer::sum);
        o.addProperty("Id", id);
        table(table).add(o);
        return o;
    }

    JsonObject find(String table, String key, String value) {
        for (JsonObject o : table(table)) {
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) {
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                out.add(o);
            }
        }
        return out;
    }

    /** A reference list from the data file, as a copy. */
    JsonArray list(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    String areaName(String id) {
        String n = areaNames.get(id);
        return n == null ? "" : n;
    }

    String newSecret() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** Sends a fresh random 6-digit code to a phone: kept per phone, written to the log and the outbox. */
    String sendCode(String phone, String purpose) {
        if (phone.isEmpty()) {
            throw new Fail("请输入手机号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone, code);
        codeTimes.put(phone, System.currentTimeMillis());
        outbox.add(new String[]{phone, code, purpose});
        log("SMS to " + phone + " (" + purpose + "): " + code);
        return code;
    }

    void checkCode(String phone, String code) {
        String sent = codes.get(phone);
        if (code.isEmpty()) {
            throw new Fail("请输入验证码");
        }
        if (sent == null || !sent.equals(code)) {
            throw new Fail("验证码错误");
        }
        if (System.currentTimeMillis() - codeTimes.get(phone) > 10 * 60 * 1000L) {
            throw new Fail("验证码已过期");
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static void log(String s) {
        System.out.println("[backend] " + s);
    }

    // ---- loading ----

    void load() throws IOException {
        String dir = System.getProperty("user.dir");
        File f = new File(System.getProperty("backend.data", new File(dir, "stubs/backend/data.json").getPath()));
        data = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        areas = list("areas");
        // The app's own area table (ids the app sends) wins over the small one in the data file.
        File a = new File(System.getProperty("backend.areas", new File(dir, "src/main/assets/area.json").getPath()));
        if (a.isFile()) {
            try {
                JsonElement e = JsonParser.parseString(new String(Files.readAllBytes(a.toPath()), StandardCharsets.UTF_8));
                areas = e.isJsonArray() ? e.getAsJsonArray() : e.getAsJsonObject().getAsJsonArray("info");
            } catch (RuntimeException e) {
                log("cannot read " + a + ": " + e);
            }
        }
        nameAreas(areas);
    }

    void nameAreas(JsonArray level) {
        for (JsonElement e : level) {
            JsonObject o = e.getAsJsonObject();
            areaNames.put(o.get("Id").getAsString(), o.get("Name").getAsString());
            if (o.has("List") && o.get("List").isJsonArray()) {
                nameAreas(o.getAsJsonArray("List"));
            }
        }
    }

    // ---- HTTP ----

    void serve(HttpExchange ex) {
        try {
            String raw = ex.getRequestURI().getPath();
            String p = norm(raw);
            if (p.startsWith("files/") && files.containsKey(p)) {
                send(ex, 200, type(p), files.get(p));
                return;
            }
            if (p.startsWith("static/")) {
                send(ex, 200, "image/png", Images.png(p));
                return;
            }
            Route route = routes.get(p);
            if (route == null && !raw.toLowerCase().matches("(.*/)?api/.*")) {
                Req r = new Req(this, ex);
                String html;
                synchronized (this) {
                    html = Pages.render(this, r, p);
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject env = new JsonObject();
            if (route == null) {
                log(ex.getRequestMethod() + " " + raw + " -> no such route");
                env.addProperty("code", 0);
                env.addProperty("msg", "接口不存在: " + raw);
                env.add("info", null);
                send(ex, 404, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(this, ex);
            log(ex.getRequestMethod() + " " + raw + " " + r.summary());
            int code = 1;
            String msg = "操作成功";
            Object info;
            try {
                synchronized (this) {
                    info = route.handle(r);
                }
                if (info instanceof Reply) {
                    code = ((Reply) info).code;
                    msg = ((Reply) info).msg;
                    info = ((Reply) info).info;
                }
            } catch (Fail f) {
                code = f.code;
                msg = f.getMessage();
                info = null;
            }
            env.addProperty("code", code);
            env.addProperty("msg", msg);
            env.add("info", GSON.toJsonTree(info));
            String out = GSON.toJson(env);
            log("  -> " + (out.length() > 400 ? out.substring(0, 400) + "…" : out));
            send(ex, 200, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
            served.incrementAndGet();
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static String type(String name) {
        Map<String, String> types = new LinkedHashMap<>();
        types.put(".png", "image/png");
        types.put(".jpg", "image/jpeg");
        types.put(".jpeg", "image/jpeg");
        types.put(".gif", "image/gif");
        types.put(".webp", "image/webp");
        types.put(".mp4", "video/mp4");
        types.put(".html", "text/html; charset=utf-8");
        for (Map.Entry<String, String> e : types.entrySet()) {
            if (name.endsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return "application/octet-stream";
    }
}
