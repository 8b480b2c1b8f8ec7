/* Stand-in for the FastFox band (时尚款) with a card inside, on Robolectric's Bluetooth. */
package standin;

import android.bluetooth.BluetoothGattDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The band's card ("traffic") channel as com.fendaza.library speaks it: one characteristic that is
 * written and notifies, both in 20-byte pieces. A frame is 0xFE 0x01, its whole length (2 bytes,
 * high byte first), a command id (2 bytes) and 2 reserved bytes, then the data. Command 1 carries an
 * APDU and is answered by 101 with the card's answer; 2 closes the card, unanswered. Switching the
 * characteristic's notifications on resets the card, answered by 100 with its answer to reset.
 */
public class StandInFastFoxBand extends StandInWatch {
    private static final String CCC = "00002902-0000-1000-8000-00805f9b34fb";

    /** trafficUuid: the service's one characteristic. */
    public StandInFastFoxBand(String name, String serviceUuid, String trafficUuid, StandInCard card) {
        super(name, serviceUuid, trafficUuid, trafficUuid, card);
        rx.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(CCC),
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
    }

    @Override
    protected List<byte[]> onDescriptor(byte[] value) {
        return Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) ? reply(100, ATR) : new ArrayList<>();
    }

    @Override
    protected synchronized List<byte[]> onFrame(byte[] piece) {
        request.write(piece, 0, piece.length);
        byte[] f = request.toByteArray();
        int len = f.length < 8 ? Integer.MAX_VALUE : ((f[2] & 0xff) << 8) | (f[3] & 0xff);
        if (f.length < len) {
            return new ArrayList<>();
        }
        request.reset();
        if (f[0] != (byte) 0xFE || f[5] != 1) {
            return new ArrayList<>();
        }
        return reply(101, exchange(Arrays.copyOfRange(f, 8, len)));
    }

    private static List<byte[]> reply(int command, byte[] data) {
        byte[] r = new byte[8 + data.length];
        r[0] = (byte) 0xFE;
        r[1] = 0x01;
        r[2] = (byte) (r.length >> 8);
        r[3] = (byte) r.length;
        r[4] = (byte) (command >> 8);
        r[5] = (byte) command;
        System.arraycopy(data, 0, r, 8, data.length);
        return pieces(r);
    }
}
