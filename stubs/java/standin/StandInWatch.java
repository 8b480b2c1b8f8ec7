/* Stand-in for the BLE watches and card readers (R38/R60 watch, MP100 reader) with a card inside. */
package standin;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for a BLE watch or card reader with a card inside (the R38/R60 watches and the MP100
 * reader speak the same frames): it advertises its name and service, and answers on its notify
 * characteristic each request written to its write characteristic. Frames are STX 0x02, size,
 * 0xA2, more-flag, up to 14 data bytes, ETX 0x03, XOR check. The first data byte of a request is
 * its type: 0x00/0x40 carries an APDU for the card, 0x01/0x41 a command (0x00 reset, 0x01 power
 * on, 0x02 power off, 0x03 wait for card). A reply starts with the type, the status word and a
 * reserved byte, then the card's data.
 *
 * attach wraps the phone's GATT callback: every event reaches the phone on the watch's own
 * "radio" thread a moment later, as from a real link. The bands (StandInTortaViaBand,
 * StandInFastFoxBand) keep this link and answer their own frames; one uuid for rx and tx gives a
 * single characteristic that is written and notifies.
 */
public class StandInWatch {
    private static final int FRAME_DATA = 14;
    private static final long RADIO_DELAY_MS = 20;
    private static final int PIECE = 20;
    /** The card's answer to reset, as the bands give it. */
    protected static final byte[] ATR = {0x3B, 0x02, 0x14, 0x50};

    private final String name;
    private final StandInCard card;
    private final BluetoothGattService service;
    protected final BluetoothGattCharacteristic rx;
    private final ExecutorService radio = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "standin-radio");
        t.setDaemon(true);
        return t;
    });
    protected final ByteArrayOutputStream request = new ByteArrayOutputStream();
    private final List<byte[]> received = new ArrayList<>();

    public StandInWatch(String name, String serviceUuid, String rxUuid, String txUuid, StandInCard card) {
        this.name = name;
        this.card = card;
        service = new BluetoothGattService(UUID.fromString(serviceUuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        boolean one = rxUuid.equalsIgnoreCase(txUuid);
        rx = new BluetoothGattCharacteristic(UUID.fromString(rxUuid),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ
                        | (one ? BluetoothGattCharacteristic.PROPERTY_WRITE : 0),
                BluetoothGattCharacteristic.PERMISSION_READ | (one ? BluetoothGattCharacteristic.PERMISSION_WRITE : 0));
        service.addCharacteristic(rx);
        if (!one) {
            service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(txUuid),
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        }
    }

    public String getName() {
        return name;
    }

    public BluetoothGattService getService() {
        return service;
    }

    /**
     * Every frame written to the watch so far.
     */
    public synchronized List<byte[]> getReceivedFrames() {
        return new ArrayList<>(received);
    }

    /**
     * The advertisement: flags, the 16-bit service UUID and the complete name.
     */
    public byte[] getScanRecord() {
        int uuid16 = (int) (service.getUuid().getMostSignificantBits() >>> 32) & 0xffff;
        byte[] n = name.getBytes();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        out.write(3);
        out.write(0x03);
        out.write(uuid16 & 0xff);
        out.write(uuid16 >> 8);
        out.write(n.length + 1);
        out.write(0x09);
        out.write(n, 0, n.length);
        return out.toByteArray();
    }

    public BluetoothGattCallback attach(final BluetoothGatt gatt, final BluetoothGattCallback phone) {
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
                later(new Runnable() {
                    public void run() {
                        phone.onConnectionStateChange(g, status, newState);
                    }
                });
            }

            @Override
            public void onServicesDiscovered(final BluetoothGatt g, final int status) {
                later(new Runnable() {
                    public void run() {
                        phone.onServicesDiscovered(g, status);
                    }
                });
            }

            @Override
            public void onDescriptorWrite(final BluetoothGatt g, final BluetoothGattDescriptor d, final int status) {
                final byte[] value = d.getValue().clone();
                later(new Runnable() {
                    public void run() {
                        phone.onDescriptorWrite(g, d, status);
                        send(g, onDescriptor(value));
                    }
                });
            }

            @Override
            public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic c, final int status) {
                final byte[] frame = c.getValue().clone();
                later(new Runnable() {
                    public void run() {
                        phone.onCharacteristicWrite(g, c, status);
                        send(g, onFrame(frame));
                    }
                });
            }

            private void send(BluetoothGatt g, List<byte[]> replies) {
                for (byte[] reply : replies) {
                    rx.setValue(reply);
                    phone.onCharacteristicChanged(g, rx);
                }
            }
        };
    }

    /**
     * The replies to a descriptor write (value written); none for the watches.
     */
    protected List<byte[]> onDescriptor(byte[] value) {
        return new ArrayList<>();
    }

    private void later(final Runnable event) {
        radio.execute(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(RADIO_DELAY_MS);
                } catch (InterruptedException e) {
                    return;
                }
                event.run();
            }
        });
    }

    /**
     * Takes one written frame and gives the reply frames once a request is complete; a frame with a
     * bad size, end or check is dropped.
     */
    protected synchronized List<byte[]> onFrame(byte[] frame) {
        received.add(frame);
        List<byte[]> replies = new ArrayList<>();
        if (frame.length < 6 || frame[0] != 0x02 || (frame[1] & 0xff) != frame.length - 2
                || frame[frame.length - 2] != 0x03 || lrc(frame) != frame[frame.length - 1]) {
            return replies;
        }
        request.write(frame, 4, frame.length - 6);
        if (frame[3] == 0x01) {
            return replies;
        }
        byte[] payload = request.toByteArray();
        request.reset();
        byte type = payload[0];
        byte[] body = Arrays.copyOfRange(payload, 1, payload.length);
        byte[] answer;
        if ((type & 0x01) == 0) {
            answer = exchange(body);
        } else {
            answer = new byte[]{(byte) 0x90, 0x00};
        }
        int dataLen = answer.length - 2;
        byte[] reply = new byte[4 + dataLen];
        reply[0] = type;
        reply[1] = answer[dataLen];
        reply[2] = answer[dataLen + 1];
        System.arraycopy(answer, 0, reply, 4, dataLen);
        for (int off = 0; off < reply.length; off += FRAME_DATA) {
            int size = Math.min(FRAME_DATA, reply.length - off);
            byte[] f = new byte[size + 6];
            f[0] = 0x02;
            f[1] = (byte) (size + 4);
            f[2] = (byte) 0xA2;
            f[3] = off + size < reply.length ? (byte) 0x01 : 0x00;
            System.arraycopy(reply, off, f, 4, size);
            f[f.length - 2] = 0x03;
            f[f.length - 1] = lrc(f);
            replies.add(f);
        }
        return replies;
    }

    /**
     * The card's answer to an APDU; 6A82 once the card is gone.
     */
    protected byte[] exchange(byte[] apdu) {
        try {
            return card.transceive(apdu);
        } catch (IOException e) {
            return new byte[]{0x6A, (byte) 0x82};
        }
    }

    /**
     * A band's reply frame cut into 20-byte notifications.
     */
    protected static List<byte[]> pieces(byte[] frame) {
        List<byte[]> pieces = new ArrayList<>();
        for (int off = 0; off < frame.length; off += PIECE) {
            pieces.add(Arrays.copyOfRange(frame, off, Math.min(frame.length, off + PIECE)));
        }
        return pieces;
    }

    private static byte lrc(byte[] frame) {
        byte lrc = 0;
        for (int i = 2; i < frame.length - 1; i++) {
            lrc ^= frame[i];
        }
        return lrc;
    }
}
