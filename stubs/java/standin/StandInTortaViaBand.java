/* Stand-in for the TortaVia finance band (商务款) with a card inside, on Robolectric's Bluetooth. */
package standin;

import com.tortavia.clingfinancesdk.util.CrcUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The band answers the command frames that com.tortavia.clingfinancesdk writes to its FFE2
 * characteristic, on FFE1, both in 20-byte pieces. A frame is flag (0x00 command, 0x80 response),
 * counter, command, error code and payload length (2 bytes each, high byte first), payload, and the
 * CRC-16/CCITT of all before it. Commands: 258 powers the card on (payload: the card's answer to
 * reset), 257 powers it off, 260 carries an APDU (payload: the card's answer) while the card is
 * on; others, and an APDU while it is off, get error 4096, a bad CRC gets 8. The reply keeps the
 * command and counter, with flag 0x80.
 */
public class StandInTortaViaBand extends StandInWatch {
    private boolean powered;

    public StandInTortaViaBand(String name, String serviceUuid, String rxUuid, String txUuid, StandInCard card) {
        super(name, serviceUuid, rxUuid, txUuid, card);
    }

    @Override
    protected synchronized List<byte[]> onFrame(byte[] piece) {
        request.write(piece, 0, piece.length);
        byte[] f = request.toByteArray();
        int len = f.length < 8 ? -1 : ((f[6] & 0xff) << 8) | (f[7] & 0xff);
        if (len < 0 || f.length < 10 + len) {
            return new ArrayList<>();
        }
        request.reset();
        int command = ((f[2] & 0xff) << 8) | (f[3] & 0xff);
        byte[] payload = Arrays.copyOfRange(f, 8, 8 + len);
        int error = 0;
        byte[] answer = new byte[0];
        if (CrcUtil.crc16(f, 8 + len) != (((f[8 + len] & 0xff) << 8) | (f[9 + len] & 0xff))) {
            error = 8;
        } else if (command == 258) {
            powered = true;
            answer = ATR;
        } else if (command == 257) {
            powered = false;
        } else if (command == 260 && powered) {
            answer = exchange(payload);
        } else {
            error = 4096;
        }
        byte[] r = new byte[10 + answer.length];
        r[0] = (byte) 0x80;
        r[1] = f[1];
        r[2] = f[2];
        r[3] = f[3];
        r[4] = (byte) (error >> 8);
        r[5] = (byte) error;
        r[6] = (byte) (answer.length >> 8);
        r[7] = (byte) answer.length;
        System.arraycopy(answer, 0, r, 8, answer.length);
        int crc = CrcUtil.crc16(r, 8 + answer.length);
        r[8 + answer.length] = (byte) (crc >> 8);
        r[9 + answer.length] = (byte) crc;
        return pieces(r);
    }
}
