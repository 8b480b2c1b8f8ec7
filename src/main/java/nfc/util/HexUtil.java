package nfc.util;

public class HexUtil {

    /**
     * Two hex digits a byte, either case: "00a4" gives {0x00, 0xA4}.
     */
    public static byte[] hexToBytes(String hex) {
        // Odd length drops the trailing digit. A pair that is not hex throws
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Upper-case hex: {0x90, 0x00} gives "9000".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The & 0xf after the shift strips sign extension, so 0x90 gives "9" rather than a
            // negative digit.
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)))
                    .append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
        }
        return sb.toString();
    }
}
