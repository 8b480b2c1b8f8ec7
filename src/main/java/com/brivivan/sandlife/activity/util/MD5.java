/*
 * Hashes text to a 32-character lower-case hex MD5 string, encoding it first in UTF-8 or in the
 * named charset.
 */
package com.brivivan.sandlife.activity.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String getMD5(String text) {
        return getMD5(text, "UTF-8");
    }

    /** Lower-case hex MD5 of the text in the charset. */
    public static String getMD5(String text, String charset) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName(charset)));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first; the & 0xf drops the sign that
                // >> keeps, so byte -1 gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
