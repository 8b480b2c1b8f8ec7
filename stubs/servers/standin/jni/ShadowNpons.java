/*
 * Stand-in for the native payment library libnpons behind com.brivivan.mobilepay.Npons, which is
 * not here: a Robolectric shadow (registered in src/test/resources/robolectric.properties) for the
 * members the started screens reach, the card commands of a card read, of a load and of a purchase.
 * Members no started screen reaches (the server messages, NetTrans) are not written; Robolectric has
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

    @Implementation
    protected String CpuCmdGetChallenge(int length) {
        return String.format("008400%04X", length);
    }

    @Implementation
    protected String CpuCmdExternalAuthenticate(int keyIndex, String dataHex) {
        return String.format("008200%02X%02X", keyIndex, dataHex.length() / 2) + dataHex;
    }

    /** UPDATE BINARY of the file's short id at offset, length bytes of data. */
    @Implementation
    protected String CpuCmdUpdateBinary(String fileId, int offset, String dataHex, int length) {
        return String.format("00D6%02X%02X%02X", 0x80 | Integer.parseInt(fileId, 16) & 0x1F, offset, length) + dataHex;
    }

    /** INITIALIZE FOR LOAD (80 50 00 02): key index, amount in fen and terminal number. */
    @Implementation
    protected String CpuCmdInitializeForLoad(int keyIndex, int amount, String terminalNo) {
        return String.format("805000020B%02X%08X", keyIndex, amount) + terminalNo + "10";
    }

    /** CREDIT FOR LOAD (80 52): the host's date, time and MAC2. */
    @Implementation
    protected String CpuCmdCreditForLoad(String date, String time, String mac2) {
        return "805200000B" + date + time + mac2 + "04";
    }

    @Implementation
    protected String CpuCmdInitializeForPurchase(int keyIndex, int amount, String terminalNo) {
        return String.format("805001020B%02X%08X", keyIndex, amount) + terminalNo + "0F";
    }

    /** DEBIT FOR PURCHASE (80 54): the terminal's sequence, date, time and MAC1. */
    @Implementation
    protected String CpuCmdDebitForPurchase(String terminalSeq, String date, String time, String mac1) {
        return "805401000F" + terminalSeq + date + time + mac1 + "08";
    }

    /** GET TRANSACTION PROVE (80 5A) of the transaction type and its sequence number. */
    @Implementation
    protected String CpuCmdGetTransactionProve(int transType, String transSeq) {
        return String.format("805A00%02X02", transType) + transSeq + "08";
    }
}
