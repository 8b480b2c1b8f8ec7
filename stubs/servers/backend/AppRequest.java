/*
 * Part of the backend stand-in (see BackendServer): one request of the app's API, read the way
 * BaseService.createRequestParas builds it. The form fields "0".."n-1" are RSA chunks of one
 * Base64 text (field "n" is the device fingerprint, sent plain); the text decodes to
 * "k1=v1&k2=v2...&sign=s", the fields sorted, and s is md5(md5(fields joined without '&' and '=')
 * + salt), the salt being Protocol.goods_md5String.
 */
package backend;

import com.brivivan.sandlife.activity.base.Protocol;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

class AppRequest {

    /** A reply that ends the request with an error code and the message the app shows. */
    static class Failure extends RuntimeException {
        final String code;

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final String ERROR = "9999";
    static final String NOT_LOGGED_IN = "2001";

    final Map<String, String> fields = new LinkedHashMap<>();
    final String apiName;

    /** Decodes and checks a posted form (already split into name and value). */
    AppRequest(Map<String, String> form, PrivateKey key) {
        int n = form.size() - 1;
        if (n < 1) {
            throw new Failure(ERROR, "内部数据格式错误");
        }
        StringBuilder b64 = new StringBuilder();
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            for (int i = 0; i < n; i++) {
                String chunk = form.get(String.valueOf(i));
                if (chunk == null) {
                    throw new Failure(ERROR, "内部数据格式错误");
                }
                cipher.init(Cipher.DECRYPT_MODE, key);
                byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(chunk));
                b64.append(new String(plain, StandardCharsets.UTF_8));
            }
        } catch (Failure f) {
            throw f;
        } catch (Exception e) {
            throw new Failure(ERROR, "内部数据格式错误");
        }
        String text;
        try {
            text = new String(Base64.getMimeDecoder().decode(b64.toString()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Failure(ERROR, "内部数据格式错误");
        }
        int signAt = text.lastIndexOf("&sign=");
        if (signAt < 0) {
            throw new Failure(ERROR, "签名错误");
        }
        String body = text.substring(0, signAt);
        String sign = text.substring(signAt + 6);
        // createRequestParasRsa sends '+' as "%2B" and strips only the first '=' of each field.
        boolean rsaForm = false;
        if (!sign.equalsIgnoreCase(sign(body.replace("&", "").replace("=", "")))) {
            StringBuilder sb = new StringBuilder();
            for (String piece : body.replace("%2B", "+").split("&")) {
                sb.append(piece.replaceFirst("=", ""));
            }
            if (!sign.equalsIgnoreCase(sign(sb.toString()))) {
                throw new Failure(ERROR, "签名错误");
            }
            rsaForm = true;
        }
        for (String piece : body.split("&")) {
            int eq = piece.indexOf('=');
            if (eq > 0) {
                String value = piece.substring(eq + 1);
                fields.put(piece.substring(0, eq), rsaForm ? value.replace("%2B", "+") : value);
            }
        }
        apiName = fields.get("apiName");
    }

    /** A call of apiName from a web page of this server, which sends its fields in the clear. */
    AppRequest(String apiName, Map<String, String> fields) {
        this.fields.putAll(fields);
        this.apiName = apiName;
    }

    static String sign(String joined) {
        String s = joined.replaceAll("!@", "=").replace("!*", "&");
        return md5(md5(s) + Protocol.goods_md5String);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static PrivateKey readKey(String base64Pkcs8) {
        try {
            byte[] der = Base64.getMimeDecoder().decode(base64Pkcs8.trim());
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        } catch (Exception e) {
            throw new IllegalStateException("bad private key", e);
        }
    }

    /** The field's value, or "" when it wasn't sent. */
    String get(String name) {
        String v = fields.get(name);
        return v == null ? "" : v;
    }

    /** The field's value; a missing or empty field ends the request with an error. */
    String need(String name) {
        String v = fields.get(name);
        if (v == null || v.isEmpty() || "null".equals(v)) {
            throw new Failure(ERROR, "缺少参数" + name);
        }
        return v;
    }

    int getInt(String name, int dflt) {
        try {
            return Integer.parseInt(get(name).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
