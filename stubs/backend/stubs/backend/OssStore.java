// Part of the backend stand-in (see Backend.java): object storage on 127.0.0.1 in place of Aliyun OSS, for the
// real OSS SDK the app uses for videos. Common/GetOssConfig starts it and hands out its endpoint, one bucket
// and a key pair. It answers the calls of a (resumable) upload: PutObject, InitiateMultipartUpload, UploadPart,
// ListParts, CompleteMultipartUpload, AbortMultipartUpload, and serves stored objects with GET. Requests must
// carry an "OSS <key id>:<signature>" authorization with the key id it handed out (the signature is not checked).
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class OssStore {

    static final String BUCKET = "site-video";

    final String keyId;
    final String keySecret;
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    final Map<String, Map<Integer, byte[]>> uploads = new ConcurrentHashMap<>();
    HttpServer server;

    OssStore(String keyId, String keySecret) {
        this.keyId = keyId;
        this.keySecret = keySecret;
    }

    static OssStore start(String keyId, String keySecret) throws IOException {
        OssStore s = new OssStore(keyId, keySecret);
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.server.createContext("/", s::serve);
        s.server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "oss");
            t.setDaemon(true);
            return t;
        }));
        s.server.start();
        Backend.log("OSS stand-in on " + s.endpoint());
        return s;
    }

    String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Where a stored object is served. */
    String url(String key) {
        return endpoint() + "/" + BUCKET + "/" + key;
    }

    void serve(HttpExchange ex) throws IOException {
        try {
            String key = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (key.startsWith(BUCKET + "/")) {
                key = key.substring(BUCKET.length() + 1);
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            Backend.log("OSS " + method + " " + key + " " + q.keySet() + " " + body.length + " bytes");
            if (method.equals("GET") && !q.containsKey("uploadId")) {
                byte[] o = objects.get(key);
                if (o == null) {
                    error(ex, 404, "NoSuchKey", "The specified key does not exist.");
                } else {
                    send(ex, 200, Backend.type(key), o);
                }
                return;
            }
            String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
            if (!auth.startsWith("OSS " + keyId + ":")) {
                error(ex, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist.");
                return;
            }
            String uploadId = q.get("uploadId");
            Map<Integer, byte[]> parts = uploadId == null ? null : uploads.get(uploadId);
            if (uploadId != null && parts == null) {
                error(ex, 404, "NoSuchUpload", "The specified upload does not exist.");
            } else if (method.equals("POST") && q.containsKey("uploads")) {
                String id = Long.toHexString(System.nanoTime()) + Integer.toHexString(key.hashCode());
                uploads.put(id, new TreeMap<>());
                xml(ex, "<InitiateMultipartUploadResult><Bucket>" + BUCKET + "</Bucket><Key>" + key
                        + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
            } else if (method.equals("PUT") && parts != null) {
                parts.put(Integer.parseInt(q.get("partNumber")), body);
                ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                send(ex, 200, "text/plain", new byte[0]);
            } else if (method.equals("GET")) {
                StringBuilder sb = new StringBuilder("<ListPartsResult><Bucket>" + BUCKET + "</Bucket><Key>" + key
                        + "</Key><UploadId>" + uploadId + "</UploadId><IsTruncated>false</IsTruncated>");
                for (Map.Entry<Integer, byte[]> p : parts.entrySet()) {
                    sb.append("<Part><PartNumber>").append(p.getKey()).append("</PartNumber><ETag>\"")
                            .append(md5(p.getValue())).append("\"</ETag><Size>").append(p.getValue().length)
                            .append("</Size></Part>");
                }
                xml(ex, sb.append("</ListPartsResult>").toString());
            } else if (method.equals("POST") && parts != null) {
                java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
                for (byte[] p : parts.values()) {
                    all.write(p);
                }
                uploads.remove(uploadId);
                objects.put(key, all.toByteArray());
                xml(ex, "<CompleteMultipartUploadResult><Location>" + url(key) + "</Location><Bucket>" + BUCKET
                        + "</Bucket><Key>" + key + "</Key><ETag>\"" + md5(all.toByteArray()) + "\"</ETag></CompleteMultipartUploadResult>");
            } else if (method.equals("DELETE") && parts != null) {
                uploads.remove(uploadId);
                send(ex, 204, "text/plain", new byte[0]);
            } else if (method.equals("PUT")) {
                objects.put(key, body);
                ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                send(ex, 200, "text/plain", new byte[0]);
            } else {
                error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            error(ex, 500, "InternalError", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new TreeMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                q.put(i < 0 ? pair : pair.substring(0, i), i < 0 ? "" : java.net.URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    static String md5(byte[] b) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }

    static void xml(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body).getBytes(StandardCharsets.UTF_8));
    }

    static void error(HttpExchange ex, int status, String code, String msg) throws IOException {
        send(ex, status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code
                + "</Code><Message>" + msg + "</Message><RequestId>0</RequestId></Error>").getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
        Backend.send(ex, status, type, body);
    }
}
