/*
 * Stand-in for the native payment library libnpons behind com.brivivan.mobilepay.Npons, which is
 * not here: a Robolectric shadow (registered in src/test/resources/robolectric.properties) for the
 * members the started jobs reach, the card commands of a card read. Members no started job reaches
 * (the server messages, NetTrans, the load and purchase commands) are not written; Robolectric has
 * them return null.
 */
package standin.jni;

import com.brivivan.mobilepay.Npons;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Card commands come back as hex APDUs (PBOC); CpuResData decodes a card's answer into
 * "CARD_CPU_OK|data" for status 9000, the status word (such as "6A82") for any other, and "0000"
 * when the reader got no answer.
 */
@Implements(Npons.class)
public class ShadowNpons {

    @Implementation
    protected String CpuResData(String responseHex) {
        if (responseHex == null || responseHex.length() < 4) {
            return "0000";
        }
        String sw = responseHex.substring(responseHex.length() - 4);
        return "9000".equals(sw) ? "CARD_CPU_OK|" + responseHex.substring(0, responseHex.length() - 4) : sw;
    }

    /** SELECT by file id, such as "3F00". */
    @Implementation
    protected String CpuCmdSelect(String fileId) {
        return "00A4000002" + fileId;
    }

    /** READ BINARY of the file's short id (the low five bits of fileId, such as "0015"). */
    @Implementation
    protected String CpuCmdReadBinary(String fileId, int length) {
        return String.format("00B0%02X00%02X", 0x80 | Integer.parseInt(fileId, 16) & 0x1F, length);
    }

    /** VERIFY of the PIN's BCD digits, such as "888888". */
    @Implementation
    protected String CpuCmdVerifyPin(int keyIndex, String pin) {
        return String.format("002000%02X%02X", keyIndex, pin.length() / 2) + pin;
    }

    @Implementation
    protected String CpuCmdGetBalance() {
        return "805C000204";
    }
}
