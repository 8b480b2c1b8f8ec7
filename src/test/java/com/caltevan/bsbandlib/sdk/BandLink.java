package com.caltevan.bsbandlib.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.os.Looper;

import com.caltevan.bsbandlib.utils.BSBluetoothDevice;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Test helper: connects a fresh BSBandCore over Robolectric's Bluetooth to a peer that records
 * each command frame the core writes and answers it with the next frame the test queued.
 */
final class BandLink {
    static final String ADDRESS = "C0:FF:EE:00:00:01";

    final BSBandCore core;
    /** Frames the core sent, without the 0xC0 framing and the escapes. */
    final List<byte[]> requests = new CopyOnWriteArrayList<>();
    /** Frames to answer with, one per request, as the band would put them before escaping. */
    final ConcurrentLinkedQueue<byte[]> replies = new ConcurrentLinkedQueue<>();
    boolean connected;

    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic recvChar;
    private final ByteArrayOutputStream partial = new ByteArrayOutputStream();

    BandLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);

        // Every test gets its own core: the singleton of an earlier test holds an old context.
        Field instance = BSBandCore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        core = BSBandCore.getInstance(app);
        core.init(new BSBandCore.BSBandInternalCallback() {
            @Override public void onBind() { }
            @Override public void onBluetoothError(BSBandSDKManager.EnumBleState state, String message) { }
            @Override public void onCheckDevType(BSDevFuncManager.BSDevFunc devFunc) { }
            @Override public void onConnect() { connected = true; }
            @Override public void onDisconnect() { connected = false; }
            @Override public void onFailToConnect() { connected = false; }
        }, new BSBandCache(app));

        core.connect(new BSBluetoothDevice("FM-TEST", ADDRESS, -40));
        shadowOf(Looper.getMainLooper()).idle();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        gatt = shadowOf(device).getBluetoothGatts().get(0);

        BluetoothGattService service = new BluetoothGattService(BSBandCore.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        recvChar = new BluetoothGattCharacteristic(BSBandCore.writeCharUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        recvChar.addDescriptor(new BluetoothGattDescriptor(BSBandCore.NOTIFY_CHARACTERISTIC_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(recvChar);
        // the WeChat receive characteristic only indicates, so it cannot be read
        service.addCharacteristic(new BluetoothGattCharacteristic(BSBandCore.descriptorUuid,
                BluetoothGattCharacteristic.PROPERTY_INDICATE, BluetoothGattCharacteristic.PERMISSION_READ));
        service.addCharacteristic(new BluetoothGattCharacteristic(BSBandCore.writeUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                onPacket(value);
                return super.setValue(value);
            }
        });
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(ADDRESS);
    }

    /** A reply frame: start code 1, the given error code, the payload and the XOR checksum. */
    static byte[] reply(int errorCode, int... payload) {
        byte[] f = new byte[9 + payload.length];
        f[0] = 1;
        f[4] = (byte) errorCode;
        f[6] = (byte) (payload.length >> 8);
        f[7] = (byte) payload.length;
        for (int i = 0; i < payload.length; i++) {
            f[8 + i] = (byte) payload[i];
        }
        for (int i = 0; i < 6; i++) {
            f[f.length - 1] ^= f[i];
        }
        return f;
    }

    /** Appends the byte-sum checksum that the band's data commands end with. */
    static int[] withSum(int... data) {
        int[] out = new int[data.length + 1];
        int sum = 0;
        for (int i = 0; i < data.length; i++) {
            out[i] = data[i];
            sum += data[i] & 0xFF;
        }
        out[data.length] = sum & 0xFF;
        return out;
    }

    /** The payload of a request frame: the bytes between the 8-byte header and the checksum. */
    static int[] payload(byte[] frame) {
        int[] p = new int[frame.length - 9];
        for (int i = 0; i < p.length; i++) {
            p[i] = frame[8 + i] & 0xFF;
        }
        return p;
    }

    /** Runs the main looper, with the clock, until the callback has put a value. */
    static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 2000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        return result.get();
    }

    private void onPacket(byte[] packet) {
        partial.write(packet, 0, packet.length);
        byte[] got = partial.toByteArray();
        if (got.length < 2 || got[0] != (byte) 0xC0 || got[got.length - 1] != (byte) 0xC0) {
            return;
        }
        partial.reset();
        requests.add(unescape(got));
        byte[] answer = replies.poll();
        if (answer != null) {
            send(escape(answer));
        }
    }

    /** Notifies the frame in pieces of at most 20 bytes, as the band's characteristic does. */
    private void send(byte[] wire) {
        for (int off = 0; off < wire.length; off += 20) {
            byte[] piece = new byte[Math.min(20, wire.length - off)];
            System.arraycopy(wire, off, piece, 0, piece.length);
            recvChar.setValue(piece);
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, recvChar);
        }
    }

    private static byte[] escape(byte[] frame) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xC0);
        for (byte b : frame) {
            if (b == (byte) 0xC0) {
                out.write(0xDB);
                out.write(0xDC);
            } else if (b == (byte) 0xDB) {
                out.write(0xDB);
                out.write(0xDD);
            } else {
                out.write(b);
            }
        }
        out.write(0xC0);
        return out.toByteArray();
    }

    private static byte[] unescape(byte[] wire) {
        List<Byte> out = new ArrayList<>();
        for (int i = 1; i < wire.length - 1; i++) {
            if (wire[i] == (byte) 0xDB) {
                out.add(wire[++i] == (byte) 0xDC ? (byte) 0xC0 : (byte) 0xDB);
            } else {
                out.add(wire[i]);
            }
        }
        byte[] b = new byte[out.size()];
        for (int i = 0; i < b.length; i++) {
            b[i] = out.get(i);
        }
        return b;
    }
}
