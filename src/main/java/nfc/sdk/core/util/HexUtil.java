package nfc.sdk.core.util;

public class HexUtil {

    /**
     * Upper-case hex, two digits a byte.
     */
    public static String toHex(byte[] bytes) {
        return nfc.util.HexUtil.bytesToHex(bytes);
    }

    /**
     * Delegates to nfc.util.HexUtil. Text of odd length loses its last digit.
     */
    public static byte[] toBytes(String hex) {
        return nfc.util.HexUtil.hexToBytes(hex);
    }
}
