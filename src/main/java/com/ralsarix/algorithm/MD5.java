/*
 * Computes MD5 digests of byte arrays.
 */
package com.ralsarix.algorithm;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * The 16-byte MD5 digest of data.
     */
    public static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected. It is rethrown
            // unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
