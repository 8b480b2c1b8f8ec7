package nfc.sdk.core.util;

import android.util.Base64;

/**
 * Base64 text of binary values (keys, signatures, SM2 ciphertext), without line breaks.
 */
public class CodecUtil {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Throws IllegalArgumentException for text that is not valid Base64.
     */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
