/*
 * Keeps one process-wide BLE link to a band. Callers must run initialize on the instance from
 * getInstance first, because scanning and connecting return silently while the adapter is null.
 * Outgoing bytes are split into a queue that is written one piece per GATT write, and each write's
 * completion callback starts the next. Incoming notifications are appended to a buffer until a
 * whole frame is present. Connection, discovery and descriptor callbacks take the link from
 * connected to characteristics found to ready, and each step is reported to the single
 * BleCallback.
 */
package com.tortavia.clingfinancesdk.bleservice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tortavia.clingfinancesdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.UUID;

/**
 * The SDK's BLE link to one band: scanning, connecting, and the band's serial characteristics
 * (notifications on FFE1, writes to FFE2, in 20-byte pieces). The pieces of a reply are joined into
 * one frame (8-byte head whose last two bytes give the payload length, payload, 2-byte CRC) before
 * the SDK gets it.
 */
public class BleManager {
    private static final String TAG = BleManager.class.getSimpleName();
    private static final UUID UUID_RX = UUID.fromString("0000FFE1-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_TX = UUID.fromString("0000FFE2-0000-1000-8000-00805f9b34fb");
    private static final UUID UUID_CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Bytes per write: the 20-byte payload that the default ATT MTU of 23 leaves after its 3-byte
     * header.
     */
    private static final int PIECE = 20;

    public interface BleCallback {
        void onConnected();

        void onScanResult(ArrayList<BluetoothDeviceInfo> devices);

        void onDataReceived(byte[] data, int len);

        void onDisconnected();

        /**
         * The band's characteristics were found and notifications are on: data can flow.
         */
        void onCharactersReady();
    }

    /**
     * Also read by the static send, which does nothing until getInstance has run once.
     */
    private static BleManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic txCharacteristic;
    private BleCallback callback;
    /**
     * Volatile because GATT callbacks set it on their own thread while isConnected may be read
     * from any thread. It is true only from the ready point until the next disconnect or release.
     */
    private volatile boolean connected;
    private boolean autoReconnect;
    /**
     * autoReconnect decides whether a dropped link is reopened. closing marks a drop requested
     * through disconnect or release, so that drop is never reopened.
     */
    private boolean closing;
    private final ArrayList<BluetoothDeviceInfo> scanned = new ArrayList<>();
    /**
     * Holds notification bytes until one frame is complete; it is reset on open, on disconnect,
     * and after each delivered frame.
     */
    private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
    /**
     * Pieces waiting to be written. writing is true while one write awaits its
     * onCharacteristicWrite; both are changed under the instance lock.
     */
    private final ArrayDeque<byte[]> pending = new ArrayDeque<>();
    private boolean writing;

    private BleManager(Context context) {
        // The application context is kept so the singleton holds no activity; the given context is
        // used only when it has none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized BleManager getInstance(Context context) {
        if (instance == null) {
            instance = new BleManager(context);
        }
        return instance;
    }

    public void initialize() {
        adapter = ((android.bluetooth.BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    public void setCallback(BleCallback callback) {
        this.callback = callback;
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    /**
     * True once the band's characteristics are ready, so that data sent now reaches it.
     */
    public boolean isConnected() {
        return connected;
    }

    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            ArrayList<BluetoothDeviceInfo> list;
            synchronized (scanned) {
                for (int i = 0; i < scanned.size(); i++) {
                    // A device seen again is removed and re-added, so each address appears once,
                    // with its latest rssi, at the end of the list.
                    if (scanned.get(i).getmBleDevice().getAddress().equals(device.getAddress())) {
                        scanned.remove(i);
                        break;
                    }
                }
                scanned.add(new BluetoothDeviceInfo(device, device.getName(), rssi));
                // The copy is taken under the lock and handed out after it, so the callback's list
                // does not change under it.
                list = new ArrayList<>(scanned);
            }
            if (callback != null) {
                callback.onScanResult(list);
            }
        }
    };

    /**
     * Scans until stopScan or timeoutMillis, reporting the whole list of devices seen each time
     * one appears.
     */
    public void startScan(long timeoutMillis) {
        if (adapter == null) {
            return;
        }
        synchronized (scanned) {
            scanned.clear();
        }
        adapter.startLeScan(scanCallback);
        // Runs stopScan on the main looper after the timeout. stopScan removes the runnable, so an
        // earlier stop leaves no pending run.
        handler.postDelayed(stopRunnable, timeoutMillis);
    }

    private final Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    public void stopScan() {
        handler.removeCallbacks(stopRunnable);
        if (adapter != null) {
            adapter.stopLeScan(scanCallback);
        }
    }

    /**
     * Connects whenever the band comes in range.
     */
    public void connect(String address) {
        open(address, true);
    }

    /**
     * Connects now, to a band in range.
     */
    public void connectDirectly(String address) {
        open(address, false);
    }

    private synchronized void open(String address, boolean auto) {
        // Without initialize, or with a malformed address, nothing happens and no callback comes.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return;
        }
        if (gatt != null) {
            // The previous link is closed rather than only disconnected, because close stops its
            // callbacks and it cannot reconnect alongside the new link.
            gatt.close();
        }
        // Clearing closing lets a later drop of the new link be reconnected. The queue and frame
        // buffer are reset so nothing from the old link reaches the new one.
        closing = false;
        pending.clear();
        writing = false;
        frame.reset();
        // With auto true the system waits for the band to appear (connect); with false it tries
        // now (connectDirectly).
        gatt = adapter.getRemoteDevice(address).connectGatt(context, auto, gattCallback);
    }

    public synchronized void disconnect() {
        // Set before disconnecting so the STATE_DISCONNECTED callback sees it and skips the
        // reconnect.
        closing = true;
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public synchronized void release() {
        closing = true;
        stopScan();
        if (gatt != null) {
            // close stops further callbacks, so connected and txCharacteristic are cleared here
            // rather than by onConnectionStateChange.
            gatt.close();
            gatt = null;
        }
        connected = false;
        txCharacteristic = null;
    }

    /**
     * Writes data to the connected band in 20-byte pieces; nothing happens without a link.
     */
    public static void send(byte[] data, int len) {
        BleManager m = instance;
        if (m == null) {
            return;
        }
        m.write(data, len);
    }

    private synchronized void write(byte[] data, int len) {
        if (gatt == null || txCharacteristic == null || data == null) {
            return;
        }
        // Example: len 45 queues pieces of 20, 20 and 5 bytes in order. data must hold at least
        // len bytes.
        for (int off = 0; off < len; off += PIECE) {
            int n = Math.min(PIECE, len - off);
            byte[] piece = new byte[n];
            System.arraycopy(data, off, piece, 0, n);
            pending.add(piece);
        }
        // Starts the chain only when idle. Otherwise the running chain reaches the new pieces
        // through onCharacteristicWrite.
        if (!writing) {
            writeNext();
        }
    }

    private synchronized void writeNext() {
        byte[] piece = pending.poll();
        // An empty queue ends the chain, and a lost link drops whatever is left.
        if (piece == null || gatt == null || txCharacteristic == null) {
            pending.clear();
            writing = false;
            return;
        }
        txCharacteristic.setValue(piece);
        // Android runs one GATT operation at a time, so the next piece waits for
        // onCharacteristicWrite. A write that cannot start drops the rest of the queue instead of
        // leaving a gap in the message.
        writing = gatt.writeCharacteristic(txCharacteristic);
        if (!writing) {
            pending.clear();
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Logger.debug(TAG, "connected");
                if (callback != null) {
                    // Reported before services are known: isConnected is still false here, and
                    // send still does nothing.
                    callback.onConnected();
                }
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Everything tied to the dropped link is reset before onDisconnected runs, so the
                // callback sees an idle manager.
                connected = false;
                frame.reset();
                txCharacteristic = null;
                synchronized (BleManager.this) {
                    pending.clear();
                    writing = false;
                }
                if (callback != null) {
                    callback.onDisconnected();
                }
                if (autoReconnect && !closing) {
                    // connect on the same gatt object reopens the link.
                    g.connect();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattCharacteristic rx = null;
            BluetoothGattCharacteristic tx = null;
            // The first service holding each UUID provides that characteristic. Both are needed,
            // or the link never becomes ready.
            for (BluetoothGattService service : g.getServices()) {
                if (rx == null) {
                    rx = service.getCharacteristic(UUID_RX);
                }
                if (tx == null) {
                    tx = service.getCharacteristic(UUID_TX);
                }
            }
            if (rx == null || tx == null) {
                Logger.debug(TAG, "band characteristics not found");
                return;
            }
            txCharacteristic = tx;
            // Notifications need both this local switch and a write to the band's CCC descriptor.
            g.setCharacteristicNotification(rx, true);
            BluetoothGattDescriptor ccc = rx.getDescriptor(UUID_CCC);
            if (ccc != null) {
                ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // When the descriptor write starts, readiness waits for onDescriptorWrite. With no
                // descriptor, or a write that cannot start, the link is declared ready at once.
                if (g.writeDescriptor(ccc)) {
                    return;
                }
            }
            connected = true;
            if (callback != null) {
                callback.onCharactersReady();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // Only the CCC write finishes setup; writes to other descriptors change nothing.
            if (UUID_CCC.equals(descriptor.getUuid())) {
                connected = true;
                if (callback != null) {
                    callback.onCharactersReady();
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // Each finished write to FFE2 sends the next queued piece.
            if (UUID_TX.equals(characteristic.getUuid())) {
                writeNext();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (value == null) {
                return;
            }
            // Example: a head whose bytes 6 and 7 are 0x00 0x0F announces 15 payload bytes, so the
            // frame needs 8 + 15 + 2 = 25 bytes. A 20-byte notification is held, and the next 5
            // bytes complete the frame.
            frame.write(value, 0, value.length);
            byte[] data = frame.toByteArray();
            // The length bytes are read only once the 8-byte head is present. The whole buffer is
            // then handed over and cleared.
            if (data.length >= 8 && data.length >= 10 + (((data[6] & 0xff) << 8) | (data[7] & 0xff))) {
                frame.reset();
                if (callback != null) {
                    callback.onDataReceived(data, data.length);
                }
            }
        }
    };
}
