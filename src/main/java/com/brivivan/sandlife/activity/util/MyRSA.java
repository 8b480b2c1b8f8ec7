package com.brivivan.sandlife.activity.util;

import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.sandbao.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of the request chunks with the backend's public key ({@link
 * Protocol#rsa_public_key}, X.509 in base64). A 1024-bit key takes up to 117 bytes per chunk.
 */
public class MyRSA {

    /** The text's UTF-8 bytes, encrypted (RSA/ECB/PKCS1Padding) and in base64. */
    public static String encryptData(String data) {
        try {
            // The key is read with Android's Base64, while the result is encoded with
            // com.brivivan.sandlife.sandbao.Base64.
            byte[] keyBytes = android.util.Base64.decode(Protocol.rsa_public_key, android.util.Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // doFinal throws for text longer than one chunk; a Chinese character takes 3 UTF-8
            // bytes, so 117 bytes hold 39 of them.
            return Base64.encode(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Every key or cipher failure reaches the caller as one unchecked type.
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }
}
