// Part of the backend stand-in (see Backend.java): the calls of the app's developer test screens (test/): an entity
// and an address stored as posted, real-name information and the weather by GPS sent AES-encrypted (the app's
// util/AES protocol: hex of the base64 of AES/CBC; key and IV -Dbackend.aesKey / -Dbackend.aesIv), and a plain
// stand-in for the ID-card OCR service, which can't be had: it takes the picture and recognises nothing.
package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class DevRoutes {

    static void register(Backend b) {
        b.route("User/PostEntity", r -> {
            JsonObject e = new JsonObject();
            e.addProperty("Name", r.need("name", "请输入名称"));
            e.addProperty("EntityId", r.s("id"));
            return b.add("entities", e);
        });
        b.route("User/PostAddressInformation", r -> {
            JsonObject a = new JsonObject();
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                a.addProperty(e.getKey(), e.getValue());
            }
            return b.add("addresses", a);
        });
        b.route("User/UpdateRealNnameInformation", r -> {
            JsonObject info = JsonParser.parseString(aes(r.need("info", "信息为空"), false)).getAsJsonObject();
            String uid = Pages.str(info, "userid");
            if (uid.isEmpty() || Pages.str(info, "name").isEmpty()) {
                throw new Backend.Fail("请填写实名信息");
            }
            b.table("realNames").removeIf(o -> o.get("userid").getAsString().equals(uid));
            return b.add("realNames", info);
        });
        b.route("Weather/Gps", r -> {
            JsonObject at = JsonParser.parseString(aes(r.need("info", "信息为空"), false)).getAsJsonObject();
            if (!at.has("lat") || !at.has("lng")) {
                throw new Backend.Fail("请提供位置");
            }
            r.params.put("lat", Pages.str(at, "lat"));
            r.params.put("lng", Pages.str(at, "lng"));
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 1);
            reply.addProperty("msg", "");
            reply.add("info", Backend.GSON.toJsonTree(b.routes.get(Backend.norm("Common/QueryWeather")).handle(r)));
            return aes(Backend.GSON.toJson(reply), true);
        });
        b.route("ocr/idcard", r -> {
            String side = r.s("side");
            if (!side.equals("front") && !side.equals("back")) {
                throw new Backend.Fail("side 应为 front 或 back");
            }
            if (Base64.getMimeDecoder().decode(r.params.getOrDefault("image", "").replace(' ', '+')).length == 0) {
                throw new Backend.Fail("请上传图片");
            }
            throw new Backend.Fail("未识别到身份证");
        });
    }

    /** The app's AES protocol: encrypts text to hex(base64(AES/CBC)), or decrypts such hex back to text. */
    static String aes(String text, boolean encrypt) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                new SecretKeySpec(System.getProperty("backend.aesKey", "YOUR_AES_KEY_16B").getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(System.getProperty("backend.aesIv", "YOUR_AES_IV_16B_").getBytes(StandardCharsets.UTF_8)));
        if (encrypt) {
            StringBuilder hex = new StringBuilder();
            for (byte x : Base64.getEncoder().encode(c.doFinal(text.getBytes(StandardCharsets.UTF_8)))) {
                hex.append(String.format("%02X", x));
            }
            return hex.toString();
        }
        byte[] b64 = new byte[text.length() / 2];
        try {
            for (int i = 0; i < b64.length; i++) {
                b64[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(c.doFinal(Base64.getDecoder().decode(b64)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | java.security.GeneralSecurityException e) {
            throw new Backend.Fail("信息无法解密");
        }
    }
}
