/* Stand-in for the MediaTek watch Bluetooth SDK (com.mtk.btconnection, not served). */
package com.mtk.btconnection;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the MediaTek watch Bluetooth SDK (not served): a serial-port link to the first
 * bonded watch. Text commands (sendEXCDResult) and data (sendEXCDData) are written to the link;
 * whatever the watch sends back is broadcast as action "oviphone_apk" with the bytes in
 * "EXTRA_DATA", the way the SDK delivers it.
 */
public class BluetoothManager {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Activity activity;
    private volatile BluetoothSocket socket;
    private boolean registered;

    private final BroadcastReceiver aclReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice d = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            BluetoothSocket s = socket;
            if (s != null && d != null && d.getAddress().equals(s.getRemoteDevice().getAddress())) {
                close();
            }
        }
    };

    public BluetoothManager(Activity activity) {
        this.activity = activity;
    }

    public void registerReceiver() {
        if (!registered) {
            activity.registerReceiver(aclReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
            registered = true;
        }
    }

    public void unregisterReceiver() {
        if (registered) {
            activity.unregisterReceiver(aclReceiver);
            registered = false;
        }
    }

    public boolean isBTConnected() {
        BluetoothSocket s = socket;
        return s != null && s.isConnected();
    }

    /**
     * Connects in the background to the first bonded device; a failure leaves isBTConnected false.
     */
    public void setupConnection() {
        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || isBTConnected() || adapter.getBondedDevices().isEmpty()) {
            return;
        }
        final BluetoothDevice device = adapter.getBondedDevices().iterator().next();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    s.connect();
                    socket = s;
                    read(s.getInputStream());
                } catch (IOException e) {
                    close();
                }
            }
        }, "mtk-bt").start();
    }

    private void read(InputStream in) throws IOException {
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            Intent intent = new Intent("oviphone_apk");
            intent.putExtra("EXTRA_DATA", Arrays.copyOf(buffer, n));
            activity.sendBroadcast(intent);
        }
        close();
    }

    public void sendEXCDResult(String command) {
        write(command.getBytes());
    }

    public void sendEXCDData(byte[] data) {
        write(data);
    }

    private void write(byte[] data) {
        BluetoothSocket s = socket;
        if (s == null) {
            return;
        }
        try {
            OutputStream out = s.getOutputStream();
            out.write(data);
            out.flush();
        } catch (IOException e) {
            close();
        }
    }

    private void close() {
        BluetoothSocket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
