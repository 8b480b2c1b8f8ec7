/*
 * Manages one RFCOMM serial link, either by dialing a device (connect) or by waiting for one
 * (start). Three worker threads each own one stage. AcceptThread waits for an incoming socket,
 * ConnectThread dials out, and ConnectedThread reads and writes once a socket is open. Each step
 * stops the earlier threads under the object lock before it starts the next. The state field and
 * thread references are guarded by this object, and the receive queue by its own lock.
 */
package com.ralsarix.connection.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralsarix.debug.Log;
import com.ralsarix.utils.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.UUID;

/**
 * Serial-port (RFCOMM) link to one classic Bluetooth device. States: 0 none, 1 connecting, 2
 * connected, 3 listening. Events go to the handler: 1 state change (arg1), 2 data read (obj, arg1
 * bytes), 3 data written (obj), 4 connected device name ("device_name"), 5 a message ("toast").
 * Received chunks are queued until getRecvData or readOnce takes them.
 */
public class BluetoothService {
    private static final String TAG = BluetoothService.class.getSimpleName();
    /**
     * The Serial Port Profile UUID, used both for listening and for dialing, so the remote side
     * must offer that service.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final String NAME = "BluetoothService";

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_LISTEN = 3;

    private final Handler handler;
    private final BluetoothAdapter adapter;
    /**
     * Uses its own lock rather than this object's, so the reader thread can queue data while
     * another thread holds the service lock.
     */
    private final LinkedList<byte[]> recvQueue = new LinkedList<>();
    private int state = STATE_NONE;
    private AcceptThread acceptThread;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;

    public BluetoothService(Handler handler) {
        this.handler = handler;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    private synchronized void setState(int state) {
        this.state = state;
        // Every call sends message 1, even if the state is unchanged.
        handler.obtainMessage(1, state, -1).sendToTarget();
    }

    public synchronized int getState() {
        return state;
    }

    /**
     * Drops any link and waits for an incoming connection.
     */
    public synchronized void start() {
        // Stops all threads first, so at most one link or attempt exists at a time.
        stopThreads();
        acceptThread = new AcceptThread();
        acceptThread.start();
        setState(STATE_LISTEN);
    }

    public synchronized void connect(BluetoothDevice device, boolean secure) {
        stopThreads();
        connectThread = new ConnectThread(device, secure);
        connectThread.start();
        setState(STATE_CONNECTING);
    }

    /**
     * Called by AcceptThread or ConnectThread once a socket is open. stopThreads closes the server
     * socket, so no further incoming connection is accepted.
     */
    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        stopThreads();
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();
        Message msg = handler.obtainMessage(4);
        Bundle bundle = new Bundle();
        bundle.putString("device_name", device.getName());
        msg.setData(bundle);
        handler.sendMessage(msg);
        // The name message is queued before the CONNECTED state message, so the handler receives
        // the name first.
        setState(STATE_CONNECTED);
    }

    /**
     * Ends the current link or connection attempt.
     */
    public synchronized void cancel() {
        stopThreads();
        setState(STATE_NONE);
    }

    public synchronized void stop() {
        cancel();
    }

    /**
     * Only called with the service lock held. Each cancel closes a socket, which makes that
     * thread's blocking call throw so the thread ends.
     */
    private void stopThreads() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }
    }

    /**
     * Sends only while connected; otherwise the data is dropped.
     */
    public void write(byte[] data) {
        ConnectedThread t;
        synchronized (this) {
            if (state != STATE_CONNECTED) {
                return;
            }
            // The thread is taken under the lock but written to outside it, so a slow write does
            // not block state changes. If the link drops meanwhile, the write fails and is only
            // logged.
            t = connectedThread;
        }
        t.write(data);
    }

    public void flushRecvData() {
        synchronized (recvQueue) {
            recvQueue.clear();
        }
    }

    /**
     * Everything received so far as one array, or null when nothing is waiting.
     */
    public byte[] getRecvData() {
        synchronized (recvQueue) {
            if (recvQueue.isEmpty()) {
                return null;
            }
            byte[] all = new byte[0];
            // Chunks are taken in arrival order, so the queue is empty afterwards.
            while (!recvQueue.isEmpty()) {
                all = StringUtil.mergerBytes(all, recvQueue.poll());
            }
            return all;
        }
    }

    /**
     * The oldest received chunk, or null when nothing is waiting.
     */
    public byte[] readOnce() {
        synchronized (recvQueue) {
            return recvQueue.poll();
        }
    }

    /**
     * Used both when a connect attempt fails and when a live link is lost. The state message is
     * skipped if the state is already NONE, for example after cancel closed the socket.
     */
    private void connectionLost(String text) {
        Message msg = handler.obtainMessage(5);
        Bundle bundle = new Bundle();
        bundle.putString("toast", text);
        msg.setData(bundle);
        handler.sendMessage(msg);
        synchronized (this) {
            if (state != STATE_NONE) {
                setState(STATE_NONE);
            }
        }
    }

    private class AcceptThread extends Thread {
        private BluetoothServerSocket serverSocket;

        AcceptThread() {
            try {
                // If listening fails, serverSocket stays null and run returns at once.
                serverSocket = adapter.listenUsingRfcommWithServiceRecord(NAME, SPP_UUID);
            } catch (IOException | SecurityException e) {
                Log.e(TAG, "listen() failed: " + e);
            }
        }

        @Override
        public void run() {
            // Once connected closes the server socket, accept throws and the loop ends.
            while (serverSocket != null && BluetoothService.this.getState() != STATE_CONNECTED) {
                BluetoothSocket socket;
                try {
                    socket = serverSocket.accept();
                } catch (IOException e) {
                    break;
                }
                if (socket != null) {
                    connected(socket, socket.getRemoteDevice());
                }
            }
        }

        void cancel() {
            try {
                if (serverSocket != null) {
                    serverSocket.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "close() of server failed: " + e);
            }
        }
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice device;
        private BluetoothSocket socket;

        ConnectThread(BluetoothDevice device, boolean secure) {
            this.device = device;
            try {
                // The insecure variant connects without authentication.
                socket = secure ? device.createRfcommSocketToServiceRecord(SPP_UUID)
                        : device.createInsecureRfcommSocketToServiceRecord(SPP_UUID);
            } catch (IOException e) {
                Log.e(TAG, "create() failed: " + e);
            }
        }

        @Override
        public void run() {
            if (adapter != null) {
                // Discovery slows a connection, so it is stopped before dialing.
                adapter.cancelDiscovery();
            }
            try {
                socket.connect();
            } catch (IOException | NullPointerException e) {
                cancel();
                connectionLost("Unable to connect device");
                return;
            }
            synchronized (BluetoothService.this) {
                // Cleared before connected runs, so its stopThreads does not close the socket this
                // thread just opened.
                connectThread = null;
            }
            connected(socket, device);
        }

        void cancel() {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed: " + e);
            }
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private InputStream in;
        private OutputStream out;

        ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
            try {
                in = socket.getInputStream();
                out = socket.getOutputStream();
            } catch (IOException e) {
                Log.e(TAG, "temp sockets not created: " + e);
            }
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            while (true) {
                try {
                    int n = in.read(buffer);
                    if (n < 0) {
                        // End of stream is treated like a read error: the loop stops and the loss
                        // is reported.
                        throw new IOException("end of stream");
                    }
                    synchronized (recvQueue) {
                        // Only the n bytes read are copied and queued, because the buffer is
                        // overwritten by the next read.
                        recvQueue.add(StringUtil.subBytes(buffer, 0, n));
                    }
                    // The handler gets a clone of the whole 1024-byte buffer, of which only the
                    // first arg1 bytes are valid.
                    handler.obtainMessage(2, n, -1, buffer.clone()).sendToTarget();
                } catch (IOException | NullPointerException e) {
                    connectionLost("Device connection was lost");
                    break;
                }
            }
        }

        void write(byte[] data) {
            try {
                out.write(data);
                // Message 3 carries the caller's array itself, not a copy.
                handler.obtainMessage(3, -1, -1, data).sendToTarget();
            } catch (IOException | NullPointerException e) {
                Log.e(TAG, "Exception during write: " + e);
            }
        }

        void cancel() {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connected socket failed: " + e);
            }
        }
    }
}
