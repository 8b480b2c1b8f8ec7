/* Stand-in for the contactless prepaid card (NFC card, and the card inside the watches and readers). */
package standin;

import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for a contactless prepaid card (e-purse, ISO 7816 APDUs), the card that the NFC pay SDK
 * reads through IsoDep and that the watches and card readers carry. It answers SELECT by name (its
 * applications) and by file id, READ BINARY of its files 0x15 (application data: card platform at
 * byte 8, card number at 10-17 and expiry at 24-27, BCD) and 0x16 (holder data), VERIFY (PIN
 * 888888), GET CHALLENGE, GET BALANCE (4 bytes, fen) and the e-purse's load and purchase (see
 * purse). Each application (selected by name, or as a directory by file id) keeps its own balance,
 * which starts at the balance the card is made with. Other commands get 6D00. Once removed, every
 * exchange fails with IOException, as a card taken off the reader does.
 * <p>
 * For the secure element's and the TSM platform's commands: GET DATA of the CPLC (9F7F, 42 bytes
 * made from the card number) and of the serial number (0000: length 8, then the card number).
 * Each load, and each payment made at a reader (spend), goes into the transaction file (SFI 0x18,
 * READ RECORD, latest first): online or offline sequence (2), overdraft limit (3), amount (4), type
 * (1: 0x06 load, 0x01 bus), terminal (6), date (4) and time (3), BCD.
 */
public class StandInCard {
    public static final String AID_PPSE = "315041592E5359532E4444463031";
    private static final byte[] PIN = {(byte) 0x88, (byte) 0x88, (byte) 0x88};

    private final Set<String> applications = new HashSet<>();
    private final Map<Integer, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final int issued;
    private final Map<String, Integer> balances = new HashMap<>();
    private final String transit;
    /** The application selected, by AID or file id (hex), or null when none is. */
    private String selected;
    private boolean removed;
    /** The INITIALIZE waiting for its CREDIT (0) or DEBIT (1), else -1, and its amount; the counters. */
    private int pending = -1;
    private int pendingAmount;
    private byte[] pendingTerminal;
    private int onlineCount;
    private int offlineCount;
    private final LinkedList<byte[]> records = new LinkedList<>();

    /**
     * cardNo has 16 digits, expiry is yyyyMMdd; aids are the card's applications, in hex, the first
     * the one a bus reader pays with.
     */
    public StandInCard(String cardNo, String expiry, int balance, String... aids) {
        issued = balance;
        transit = aids[0].toUpperCase();
        applications.add(AID_PPSE);
        for (String aid : aids) {
            applications.add(aid.toUpperCase());
        }
        byte[] ef15 = new byte[40];
        ef15[8] = 0x01;
        System.arraycopy(hex(cardNo), 0, ef15, 10, 8);
        System.arraycopy(hex(expiry), 0, ef15, 24, 4);
        files.put(0x15, ef15);
        byte[] ef16 = new byte[41];
        ef16[1] = 0x31;
        ef16[2] = 0x00;
        ef16[3] = 0x01;
        files.put(0x16, ef16);
    }

    /** The balance of the application selected last. */
    public synchronized int getBalance() {
        return balance(selected);
    }

    private int balance(String application) {
        return balances.getOrDefault(application, issued);
    }

    public synchronized void remove() {
        removed = true;
    }

    public synchronized byte[] transceive(byte[] apdu) throws IOException {
        if (removed) {
            throw new IOException("Tag was lost.");
        }
        if (apdu.length < 4) {
            return sw(0x6700);
        }
        int cla = apdu[0] & 0xff;
        int ins = apdu[1] & 0xff;
        int p1 = apdu[2] & 0xff;
        int p2 = apdu[3] & 0xff;
        byte[] data = apdu.length > 5 ? Arrays.copyOfRange(apdu, 5, Math.min(apdu.length, 5 + (apdu[4] & 0xff))) : new byte[0];
        int le = apdu.length == 5 ? apdu[4] & 0xff : 0;

        if (cla == 0x00 && ins == 0xA4) {
            return select(p1, data);
        } else if (cla == 0x00 && ins == 0xB0) {
            return readBinary(p1, p2, le);
        } else if (cla == 0x00 && ins == 0x20) {
            return Arrays.equals(data, PIN) ? sw(0x9000) : sw(0x63C2);
        } else if (cla == 0x00 && ins == 0x84) {
            byte[] challenge = new byte[le == 0 ? 8 : le];
            random.nextBytes(challenge);
            return withSw(challenge, 0x9000);
        } else if (cla == 0x80 && ins == 0x5C && p2 == 0x02) {
            if (selected == null) {
                return sw(0x6985);
            }
            return withSw(toBytes(balance(selected)), 0x9000);
        } else if (cla == 0x80 && (ins == 0x50 || ins == 0x52 || ins == 0x54)) {
            return purse(ins, p1, p2, data);
        } else if (cla == 0x80 && ins == 0xCA) {
            return getData(p1 << 8 | p2);
        } else if (cla == 0x00 && ins == 0xB2) {
            return readRecord(p1, p2);
        }
        return sw(0x6D00);
    }

    /**
     * Load and purchase of the e-purse: INITIALIZE (80 50, P1 00 load or 01 purchase, P2 02; key
     * index, amount and terminal) answers the balance, the online or offline counter, key version,
     * algorithm and a random; CREDIT FOR LOAD (80 52) then adds the amount and answers the TAC, DEBIT
     * FOR PURCHASE (80 54) takes it and answers TAC and MAC2. The card holds no keys: its MAC1, TAC
     * and MAC2 are zero and the MACs it is sent are not checked.
     */
    private byte[] purse(int ins, int p1, int p2, byte[] data) {
        if (selected == null) {
            return sw(0x6985);
        }
        int balance = balance(selected);
        if (ins == 0x50) {
            if (p2 != 0x02 || p1 > 1 || data.length != 11) {
                return sw(0x6A86);
            }
            int amount = (data[1] & 0xff) << 24 | (data[2] & 0xff) << 16 | (data[3] & 0xff) << 8 | data[4] & 0xff;
            if (p1 == 1 && amount > balance) {
                return sw(0x9401);
            }
            pending = p1;
            pendingAmount = amount;
            pendingTerminal = Arrays.copyOfRange(data, 5, 11);
            int seq = p1 == 0 ? onlineCount : offlineCount;
            // Load: balance(4) counter(2) key version(1) algorithm(1) random(4) MAC1(4); purchase has
            // an overdraft limit(3) after the counter and no MAC1.
            byte[] out = new byte[p1 == 0 ? 16 : 15];
            byte[] challenge = new byte[4];
            random.nextBytes(challenge);
            System.arraycopy(toBytes(balance), 0, out, 0, 4);
            out[4] = (byte) (seq >> 8);
            out[5] = (byte) seq;
            System.arraycopy(challenge, 0, out, p1 == 0 ? 8 : 11, 4);
            out[p1 == 0 ? 6 : 9] = 0x01;
            return withSw(out, 0x9000);
        }
        if (pending != (ins == 0x52 ? 0 : 1)) {
            return sw(0x6985);
        }
        pending = -1;
        if (ins == 0x52) {
            balances.put(selected, balance + pendingAmount);
            record(onlineCount++, pendingAmount, 0x06, pendingTerminal, Arrays.copyOfRange(data, 0, 7));
            return withSw(new byte[4], 0x9000);
        }
        balances.put(selected, balance - pendingAmount);
        offlineCount++;
        return withSw(new byte[8], 0x9000);
    }

    /**
     * A payment of amount fen at a bus reader, outside the phone, from the first application.
     */
    public synchronized void spend(int amount) {
        balances.put(transit, balance(transit) - amount);
        record(offlineCount++, amount, 0x01, new byte[6], hex(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())));
    }

    /** The CPLC data (42 bytes made from the card number) that GET DATA 9F7F answers: the chip's SEID at the TSM platform. */
    public static byte[] cplc(byte[] cardNo) {
        byte[] cplc = new byte[42];
        for (int i = 0; i < cplc.length; i++) {
            cplc[i] = cardNo[(i + 3) % cardNo.length];
        }
        return cplc;
    }

    private byte[] getData(int tag) {
        byte[] cardNo = Arrays.copyOfRange(files.get(0x15), 10, 18);
        if (tag == 0x9F7F) {
            byte[] cplc = new byte[45];
            cplc[0] = (byte) 0x9F;
            cplc[1] = 0x7F;
            cplc[2] = 42;
            System.arraycopy(cplc(cardNo), 0, cplc, 3, 42);
            return withSw(cplc, 0x9000);
        }
        if (tag == 0x0000) {
            byte[] serial = new byte[9];
            serial[0] = 8;
            System.arraycopy(cardNo, 0, serial, 1, 8);
            return withSw(serial, 0x9000);
        }
        return sw(0x6A88);
    }

    private byte[] readRecord(int number, int p2) {
        if (p2 != (0x18 << 3 | 4)) {
            return sw(0x6A82);
        }
        return number < 1 || number > records.size() ? sw(0x6A83) : withSw(records.get(number - 1), 0x9000);
    }

    private void record(int seq, int amount, int type, byte[] terminal, byte[] dateTime) {
        byte[] r = new byte[23];
        r[0] = (byte) (seq >> 8);
        r[1] = (byte) seq;
        System.arraycopy(toBytes(amount), 0, r, 5, 4);
        r[9] = (byte) type;
        System.arraycopy(terminal, 0, r, 10, 6);
        System.arraycopy(dateTime, 0, r, 16, 7);
        records.addFirst(r);
    }

    private static byte[] toBytes(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private byte[] select(int p1, byte[] data) {
        if (p1 == 0x04) {
            String aid = toHex(data);
            if (!applications.contains(aid)) {
                return sw(0x6A82);
            }
            selected = AID_PPSE.equals(aid) ? null : aid;
            byte[] fci = new byte[4 + data.length];
            fci[0] = 0x6F;
            fci[1] = (byte) (2 + data.length);
            fci[2] = (byte) 0x84;
            fci[3] = (byte) data.length;
            System.arraycopy(data, 0, fci, 4, data.length);
            return withSw(fci, 0x9000);
        }
        if (data.length == 2) {
            selected = data[0] == 0x3F && data[1] == 0x00 ? null : toHex(data);
            return sw(0x9000);
        }
        return sw(0x6A86);
    }

    private byte[] readBinary(int p1, int p2, int le) {
        if ((p1 & 0x80) == 0) {
            return sw(0x6981);
        }
        byte[] file = files.get(p1 & 0x1F);
        if (file == null) {
            return sw(0x6A82);
        }
        int length = le == 0 ? file.length - p2 : le;
        if (p2 + length > file.length) {
            return sw(0x6B00);
        }
        return withSw(Arrays.copyOfRange(file, p2, p2 + length), 0x9000);
    }

    private static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }

    private static byte[] withSw(byte[] data, int sw) {
        byte[] out = Arrays.copyOf(data, data.length + 2);
        out[data.length] = (byte) (sw >> 8);
        out[data.length + 1] = (byte) sw;
        return out;
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xff));
        }
        return sb.toString();
    }
}
