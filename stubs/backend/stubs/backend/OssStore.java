// Part of the backend stand-in (see Backend.java): object storage on 127.0.0.1 in place of Aliyun OSS, for the
// real OSS SDK the app uses for videos. Common/GetOssConfig starts it and hands out its endpoint, one bucket
// and a key pair. It answers the calls of a (resumable) upload: PutObject, InitiateMultipartUpload, UploadPart,
// ListParts, CompleteMultipartUpload, AbortMultipartUpload, and serves stored objects with GET, with their CRC-64.
// Requests must carry an "OSS <key id>:<signature>" authorization signed with the key pair it handed out.
// A plain socket server (HTTP/1.1, one request per connection): the SDK reads response headers by their exact
// spelling ("Content-Type", "ETag"), which the JDK's HttpServer would rewrite.
package stubs.backend;

import com.alibaba.sdk.android.oss.common.utils.CRC64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Objects are kept in objects by key, with the bucket name stripped. A multipart upload keeps its
 * parts in uploads, sorted by part number, until completion joins them into objects. Each
 * connection gets its own daemon thread: connection() parses the request and checks its signature,
 * and answer() picks the operation from the method and query.
 */
public class OssStore {

    static final String BUCKET = "site-video";

    final String keyId;
    final String keySecret;
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    final Map<String, Map<Integer, byte[]>> uploads = new ConcurrentHashMap<>();
    ServerSocket server;

    /** One answer: status, headers as the SDK reads them, body. */
    static class Answer {
        final int status;
        final Map<String, String> headers = new LinkedHashMap<>();
        final byte[] body;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.body = body;
            headers.put("Content-Type", type);
            headers.put("x-oss-request-id", Long.toHexString(System.nanoTime()));
        }
    }

    OssStore(String keyId, String keySecret) {
        this.keyId = keyId;
        this.keySecret = keySecret;
    }

    static OssStore start(String keyId, String keySecret) throws IOException {
        OssStore s = new OssStore(keyId, keySecret);
        s.server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!s.server.isClosed()) {
                try {
                    Socket c = s.server.accept();
                    Thread t = new Thread(() -> s.connection(c), "oss");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "oss-accept");
        accept.setDaemon(true);
        accept.start();
        Backend.log("OSS stand-in on " + s.endpoint());
        return s;
    }

    String endpoint() {
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    /** Where a stored object is served. */
    String url(String key) {
        return endpoint() + "/" + BUCKET + "/" + key;
    }

    /** Reads one request (request line, headers, a Content-Length or chunked body), answers it and closes. */
    void connection(Socket c) {
        try (Socket socket = c; InputStream in = socket.getInputStream(); OutputStream out = socket.getOutputStream()) {
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
                for (int n = Integer.parseInt(readLine(in).trim(), 16); n > 0; n = Integer.parseInt(readLine(in).trim(), 16)) {
                    body.write(in.readNBytes(n));
                    readLine(in);
                }
                readLine(in);
            } else if (headers.containsKey("Content-Length")) {
                body.write(in.readNBytes(Integer.parseInt(headers.get("Content-Length"))));
            }
            String target = line[1];
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Map<String, String> query = query(q < 0 ? null : target.substring(q + 1));
            String auth = String.valueOf(headers.get("Authorization"));
            // Real OSS also refuses a Date more than 15 minutes off its clock; nothing here checks
            // the time.
            if (!auth.equals("OSS " + keyId + ":" + signature(line[0], path, query, headers))) {
                auth = "";
            }
            Answer a = answer(line[0], path, query, auth, body.toByteArray());
            StringBuilder head = new StringBuilder("HTTP/1.1 " + a.status + " " + (a.status < 300 ? "OK" : "Error") + "\r\n");
            a.headers.put("Content-Length", String.valueOf(a.body.length));
            a.headers.put("Connection", "close");
            for (Map.Entry<String, String> h : a.headers.entrySet()) {
                head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            }
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            out.write(a.body);
            out.flush();
        } catch (Exception e) {
            Backend.log("OSS connection failed: " + e);
        }
    }

    /** The signature the key pair gives a request: HMAC-SHA1 over verb, MD5, type, date, x-oss- headers and resource. */
    String signature(String method, String path, Map<String, String> query, Map<String, String> headers) throws Exception {
        StringBuilder text = new StringBuilder(method).append('\n');
        for (String h : new String[]{"Content-MD5", "Content-Type", "Date"}) {
            text.append(headers.getOrDefault(h, "")).append('\n');
        }
        Map<String, String> oss = new TreeMap<>();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            if (h.getKey().toLowerCase().startsWith("x-oss-")) {
                oss.put(h.getKey().toLowerCase(), h.getValue());
            }
        }
        for (Map.Entry<String, String> h : oss.entrySet()) {
            text.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        }
        String resource = path.startsWith("/" + BUCKET + "/") ? path : "/" + BUCKET + path;
        text.append(java.net.URLDecoder.decode(resource, StandardCharsets.UTF_8));
        char sep = '?';
        // All query parameters are signed, whereas real OSS signs only its listed sub-resources,
        // such as uploads, uploadId and partNumber.
        for (Map.Entry<String, String> p : query.entrySet()) {
            text.append(sep).append(p.getKey()).append(p.getValue().isEmpty() ? "" : "=" + p.getValue());
            sep = '&';
        }
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
        mac.init(new javax.crypto.spec.SecretKeySpec(keySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return java.util.Base64.getEncoder().encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch = in.read(); ch != -1 && ch != '\n'; ch = in.read()) {
            if (ch != '\r') {
                b.write(ch);
            }
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    Answer answer(String method, String path, Map<String, String> q, String auth, byte[] body) throws Exception {
        String key = java.net.URLDecoder.decode(path, StandardCharsets.UTF_8).replaceFirst("^/+", "");
        if (key.startsWith(BUCKET + "/")) {
            key = key.substring(BUCKET.length() + 1);
        }
        Backend.log("OSS " + method + " " + key + " " + q.keySet() + " " + body.length + " bytes");
        if (method.equals("GET") && !q.containsKey("uploadId")) {
            byte[] o = objects.get(key);
            if (o == null) {
                return error(404, "NoSuchKey", "The specified key does not exist.");
            }
            // Always the whole object; real OSS honours a Range header with a 206 partial answer.
            Answer a = new Answer(200, Backend.type(key), o);
            CRC64 crc = new CRC64();
            crc.update(o, 0, o.length);
            a.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc.getValue()));
            return a;
        }
        if (!auth.startsWith("OSS " + keyId + ":")) {
            return error(403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
        }
        String uploadId = q.get("uploadId");
        Map<Integer, byte[]> parts = uploadId == null ? null : uploads.get(uploadId);
        if (uploadId != null && parts == null) {
            return error(404, "NoSuchUpload", "The specified upload does not exist.");
        } else if (method.equals("POST") && q.containsKey("uploads")) {
            String id = Long.toHexString(System.nanoTime()) + Integer.toHexString(key.hashCode());
            uploads.put(id, new ConcurrentSkipListMap<>());
            return xml("<InitiateMultipartUploadResult><Bucket>" + BUCKET + "</Bucket><Key>" + key
                    + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
        } else if (method.equals("PUT") && parts != null) {
            parts.put(Integer.parseInt(q.get("partNumber")), body);
            return stored(body);
        } else if (method.equals("GET")) {
            StringBuilder sb = new StringBuilder("<ListPartsResult><Bucket>" + BUCKET + "</Bucket><Key>" + key
                    + "</Key><UploadId>" + uploadId + "</UploadId><IsTruncated>false</IsTruncated>");
            for (Map.Entry<Integer, byte[]> p : parts.entrySet()) {
                sb.append("<Part><PartNumber>").append(p.getKey()).append("</PartNumber><ETag>\"")
                        .append(md5(p.getValue())).append("\"</ETag><Size>").append(p.getValue().length)
                        .append("</Size></Part>");
            }
            return xml(sb.append("</ListPartsResult>").toString());
        } else if (method.equals("POST") && parts != null) {
            // The request body is ignored and every stored part is joined. Real OSS joins only the
            // parts listed in the body, checks their ETags and needs each part but the last to be
            // at least 100 KB.
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (byte[] p : parts.values()) {
                all.write(p);
            }
            uploads.remove(uploadId);
            objects.put(key, all.toByteArray());
            // Real OSS does not give a multipart object the MD5 of its content as its ETag, as is
            // done here.
            return xml("<CompleteMultipartUploadResult><Location>" + url(key) + "</Location><Bucket>" + BUCKET
                    + "</Bucket><Key>" + key + "</Key><ETag>\"" + md5(all.toByteArray()) + "\"</ETag></CompleteMultipartUploadResult>");
        } else if (method.equals("DELETE") && parts != null) {
            uploads.remove(uploadId);
            return new Answer(204, "text/plain", new byte[0]);
        } else if (method.equals("PUT")) {
            // Content-MD5 only enters the signature; real OSS also checks it against the body.
            objects.put(key, body);
            return stored(body);
        }
        return error(405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
    }

    static Answer stored(byte[] body) throws Exception {
        Answer a = new Answer(200, "text/plain", new byte[0]);
        a.headers.put("ETag", "\"" + md5(body) + "\"");
        return a;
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

    static Answer xml(String body) {
        return new Answer(200, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body).getBytes(StandardCharsets.UTF_8));
    }

    static Answer error(int status, String code, String msg) {
        return new Answer(status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code
                + "</Code><Message>" + msg + "</Message><RequestId>0</RequestId></Error>").getBytes(StandardCharsets.UTF_8));
    }
}
