/*
 * Encrypts text with AES/CBC/PKCS7Padding using the fixed workKey and IV, returning single-line
 * Base64, and decrypts Base64 text with a caller-supplied key and the same IV. It also generates
 * random 32-character hex keys and serializes a map to JSON after dropping null values. The crypto
 * methods catch every exception, print it and return null.
 */
package com.brivivan.sandlife.activity.util;

import android.util.Base64;

import com.google.gson.Gson;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    //密钥
    private final static String workKey = "1234567890123456";
    private final static String mstrIvParameter = "1234567890123456";
    // 算法的名称
    private final static String CBC_PKCS7_PADDING = "AES/CBC/PKCS7Padding";

    //数字逻辑下用来参考
    private final static String HEX = "0123456789ABCDEF";

    //AES 加密
    public static String encrypt_AES(String value) {
        //加密
        try {
            // The key bytes come from the platform default charset; AES accepts only 16, 24 or 32
            // bytes, otherwise cipher.init throws and the method returns null.
            byte[] raw = workKey.getBytes();
            Util.print("raw   " + raw);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Util.print("skeySpec   " + skeySpec);
            Cipher cipher = Cipher.getInstance(CBC_PKCS7_PADDING);
            Util.print("cipher   " + cipher);
            // CBC needs a 16-byte IV, and decrypt builds the same one, so ciphertext only
            // round-trips when both sides use this IV.
            IvParameterSpec iv = new IvParameterSpec(mstrIvParameter.getBytes());
            Util.print("iv   " + iv);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);// 使用CBC模式，需要一个向量iv，可增加加密算法的强度
            byte[] encrypted = cipher.doFinal(value.getBytes());
            // Base64.DEFAULT wraps long output with newlines; removing the system line separator
            // yields one unbroken string.
            return Base64.encodeToString(encrypted, Base64.DEFAULT).replaceAll(System.getProperty("line.separator"), "");//此处使用BASE64做转码。
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 解密
    public static String decrypt(String key, String encryptedText) throws Exception {
        try {
            // The key comes from the caller rather than workKey, so output of encrypt_AES decrypts
            // only when the same key text is passed.
            byte[] raw = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance(CBC_PKCS7_PADDING);
            IvParameterSpec iv = new IvParameterSpec(mstrIvParameter.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted1 = Base64.decode(encryptedText, Base64.DEFAULT);//先用base64解密
            byte[] original = cipher.doFinal(encrypted1);
            // Decoding uses the default charset, matching the getBytes call made when encrypting.
            return new String(original);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 生成动态密钥,取前32位
     */
    public static String generateKey() {
        try {
            SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
            // 20 random bytes become 40 hex characters and the first 32 are kept, so the key text
            // is 32 ASCII bytes long, a size AES accepts.
            byte[] bytes_key = new byte[20];
            secureRandom.nextBytes(bytes_key);
            String str_key = toHex(bytes_key);
            return str_key.substring(0, 32);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) return "";
        StringBuffer ret = new StringBuffer(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            appendHex(ret, bytes[i]);
        }
        return ret.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // The mask strips sign extension: for b = -1 (0xFF), b >> 4 is -1, and & 0x0f gives 15, so
        // the output is "FF".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    /**
     * Copies only non-null entries into a new HashMap before Gson serializes it, so {a=1, b=null}
     * becomes {"a":1}; key order is not kept.
     */
    public static String removeNullValue(Map<String, Object> p_map) {
        Map<String, Object> m = new HashMap<String, Object>();
        for (String key : p_map.keySet()) {
            if (p_map.get(key) != null) {
                m.put(key, p_map.get(key));//去空
            }

        }
        Gson gson = new Gson();
        return gson.toJson(m);
    }

}
