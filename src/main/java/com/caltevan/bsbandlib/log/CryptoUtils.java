package com.caltevan.bsbandlib.log;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES decryption of the licence file and of downloaded firmware.
 */
public class CryptoUtils {
    private static final String TAG = "CryptoUtils";

    /**
     * Decrypts data with AES (ECB, PKCS5 padding) under the key's UTF-8 bytes, 32 of them for
     * AES-256. Returns null when the key or data is missing or the data does not decrypt.
     */
    public static byte[] decrypt(String key, byte[] data) {
        // Empty input returns null before any cipher is made.
        if (key == null || key.length() == 0 || data == null || data.length == 0) {
            return null;
        }
        try {
            // The key must come to 16, 24 or 32 UTF-8 bytes; any other length fails in init and
            // gives null.
            SecretKeySpec spec = new SecretKeySpec(key.getBytes(Charset.forName("UTF-8")), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, spec);
            // A wrong key or data not a multiple of 16 bytes fails padding or block size, and
            // gives null.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Logger.error(TAG, "decrypt--->" + e.getMessage());
            return null;
        }
    }
}
