// Part of the backend stand-in (see Backend.java): one request, its params merged from the query string,
// a urlencoded form body and a JSON body, looked up case-insensitively.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {
    final Backend b;
    final String method;
    final String base;
    final Map<String, String> params = new LinkedHashMap<>();

    Req(Backend b, HttpExchange ex) throws IOException {
        this.b = b;
        method = ex.getRequestMethod();
        String host = ex.getRequestHeaders().getFirst("Host");
        base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + b.port() : host) + "/";
        form(ex.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.contains("json") || text.startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey().toLowerCase(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } catch (RuntimeException e) {
                Backend.log("bad JSON body: " + e);
            }
        } else {
            form(text);
        }
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                params.put(URLDecoder.decode(k, "UTF-8").toLowerCase(), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                params.put(k.toLowerCase(), v);
            }
        }
    }

    /** The param, trimmed, or "" when absent. */
    public String s(String key) {
        String v = params.get(key.toLowerCase());
        return v == null ? "" : v.trim();
    }

    public boolean has(String key) {
        return params.containsKey(key.toLowerCase());
    }

    public int i(String key, int def) {
        try {
            return Integer.parseInt(s(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The param, or a failure with this msg when it is empty. */
    public String need(String key, String msg) {
        String v = s(key);
        if (v.isEmpty()) {
            throw new Backend.Fail(msg);
        }
        return v;
    }

    /** The caller: systemuserid, else userid. */
    public String uid() {
        String u = s("systemuserid");
        return u.isEmpty() ? s("userid") : u;
    }

    /** The calling user's record, or a failure when the caller is unknown. */
    public JsonObject user() {
        JsonObject u = uid().isEmpty() ? null : b.find("users", "Id", uid());
        if (u == null) {
            throw new Backend.Fail("请先登录");
        }
        return u;
    }

    /** An absolute URL on this server for a relative one ("static/a.png"); absolute ones unchanged. */
    public String abs(String url) {
        if (url == null || url.isEmpty() || url.matches("(?i)[a-z]+:.*")) {
            return url;
        }
        return base + (url.startsWith("/") ? url.substring(1) : url);
    }

    /** One page of a list by pageIndex (1-based) and pageSize; the whole list when pageSize is absent. */
    public <T> List<T> page(List<T> all) {
        int size = i("pageSize", 0);
        if (size <= 0) {
            return new ArrayList<>(all);
        }
        int from = (Math.max(1, i("pageIndex", 1)) - 1) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    String summary() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> e : params.entrySet()) {
            String v = e.getValue();
            sb.append(sb.length() > 1 ? ", " : "").append(e.getKey()).append('=')
                    .append(v.length() > 60 ? v.substring(0, 60) + "…(" + v.length() + ")" : v);
        }
        return sb.append('}').toString();
    }
}
