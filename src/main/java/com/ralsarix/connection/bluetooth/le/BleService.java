/*
 * Turns Android's asynchronous BLE GATT client into blocking calls for connect, disconnect,
 * service discovery, reads and writes. The outer class owns a BleThread and forwards each call to
 * it. Those methods run on the caller's own thread. Each blocking call starts a GATT operation and
 * then waits on one of four lock objects, with a time limit. BluetoothGattCallback wakes it with
 * notifyAll and records state in volatile fields that both sides share. Notified values are cloned
 * into a queue that waitNotify drains. The expected order is connectGatt, then getGattServices,
 * then read, write or notification, then disconnect and close.
 */
package com.ralsarix.connection.bluetooth.le;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.HandlerThread;

import com.ralsarix.debug.Log;
import com.ralsarix.utils.StringUtil;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 此类用于管理蓝牙设备，通过 ble 连接。
 */
public class BleService {
    static final String TAG = BleService.class.getSimpleName();
    /**
     * Time limit for the connect, disconnect and discovery waits. wait(long) returns after this
     * time even if no callback arrives.
     */
    private static final int WAIT_TIMEOUT_MS = 5000;
    /**
     * Time limit for the read and write waits.
     */
    private static final int READ_WRITE_TIMEOUT_MS = 1000;

    /**
     * Internal connection states held in connectionState. onConnectionStateChange maps
     * BluetoothProfile states onto them.
     */
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;

    /**
     * IDLE makes getGattServices start discovery, RUNNING makes it wait, and DONE lets it return
     * the services at once.
     */
    private static final int DISCOVERY_IDLE = 0;
    private static final int DISCOVERY_RUNNING = 1;
    private static final int DISCOVERY_DONE = 2;

    private Context context;
    private BleThread thread;

    /**
     * Volatile because the GATT callback thread writes these fields and caller threads read them
     * without a lock.
     */
    volatile int connectionState = STATE_DISCONNECTED;
    volatile int discoveryState = DISCOVERY_IDLE;

    /**
     * Each lock pairs one blocking call with its callback. A waiter resumes on notifyAll or at its
     * time limit, whichever comes first.
     */
    Object connectLock = new Object();
    Object discoveryLock = new Object();
    Object readLock = new Object();
    Object writeLock = new Object();
    /**
     * Notified values in arrival order, kept until waitNotify takes them.
     */
    final LinkedBlockingQueue<byte[]> notifyQueue = new LinkedBlockingQueue<>();


    /**
     * 初始化 BluetoothLeService
     * @param context 系统上下文
     */
    public BleService(Context context) {
        // The context must be assigned before startThread, which passes this field to the
        // BleThread constructor.
        this.context = context;
        startThread();
    }

    /**
     * Resolves the address string through the adapter.
     */
    public BluetoothDevice getRemoteDevice(String address){
        return thread.getRemoteDevice(address);
    }

    /**
     * Null before the first connectGatt and after close.
     */
    public BluetoothGatt getBluetoothGatt(){
        return thread.getBluetoothGatt();
    }

    /**
     * Reconnects the gatt from an earlier connectGatt and returns without waiting.
     */
    public boolean connect() {
        return thread.connect();
    }

    /**
     * 连接到 GATT server
     * @param device 待连接的设备
     * @param autoConnect 是否自动连接
     * @return 成功返回 BluetoothGatt对象，失败返回 null
     */
    public BluetoothGatt connectGatt(BluetoothDevice device, boolean autoConnect){
        // Blocks for up to WAIT_TIMEOUT_MS while the connection callback is awaited.
        return thread.connectGatt(device, autoConnect);
    }

    /**
     * Returns null unless connected, and may block for up to WAIT_TIMEOUT_MS while discovery
     * finishes.
     */
    public List<BluetoothGattService> getGattServices() {
        return thread.getGattServices();
    }

    public byte[] read(BluetoothGattCharacteristic bgc) {
        BleThread bleThread;
        // The check and the snapshot happen under the same monitor as startThread and stopThread,
        // so a thread swap can't happen between them.
        synchronized (this) {
            if( connectionState != STATE_CONNECTED ){
                Log.i(TAG, "BluetoothGatt is not connected !");
                return null;
            }

            bleThread = thread;
        }
        // The call runs outside the monitor, so the read's wait of up to one second doesn't hold
        // the lock.
        return bleThread.read(bgc);
    }

    /**
     * Same pattern as read, returning false when not connected.
     */
    public boolean write(BluetoothGattCharacteristic bgc, byte[] bytes) {
        BleThread bleThread;
        synchronized (this) {
            if( connectionState != STATE_CONNECTED ){
                Log.i(TAG, "BluetoothGatt is not connected !");
                return false;
            }

            bleThread = thread;
        }
        return bleThread.write(bgc, bytes);
    }

    public boolean notification( BluetoothGattCharacteristic bgc, boolean enable)
    {
        // Only calls setCharacteristicNotification. No descriptor is written here.
        return thread.notification(bgc, enable);
    }

    public void disconnect() {
        // Blocks for up to WAIT_TIMEOUT_MS until the disconnect callback arrives.
        thread.disconnect();
    }

    /**
     * The oldest notified value not yet taken, waiting up to timeoutMillis; null on timeout.
     */
    public byte[] waitNotify(int timeoutMillis) {
        try {
            // A timeout of zero or less returns at once. On expiry the result is null.
            return notifyQueue.poll(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interrupt also gives null, the same as a timeout.
            return null;
        }
    }

    public boolean isConnected() {
        // Reports the state last set by the callbacks and does not query the stack.
        return thread.isConnected();
    }

    public void close() {
        thread.close();
        // The state is forced to disconnected here because close does not wait for a disconnect
        // callback.
        connectionState = STATE_DISCONNECTED;
        // After this call thread is null, and startThread is only called from the constructor, so
        // the instance can't be used again.
        stopThread();
    }

    private synchronized void startThread(){
        // Any previous thread is quit first, so a restart never leaves two looper threads running.
        stopThread();
        thread = new BleThread(context);
        thread.start();
    }

    private synchronized void stopThread(){
        if( thread != null ){
            thread.quit();
            thread = null;
        }
    }

    class BleThread extends HandlerThread {
        private BluetoothManager bluetoothManager;
        private BluetoothAdapter bluetoothAdapter;
        private BluetoothDevice device;
        BluetoothGatt gatt;
        /**
         * Set by onCharacteristicRead and checked by read after its wait.
         */
        volatile int readStatus = BluetoothGatt.GATT_SUCCESS;

        public BleThread(Context context) {
            super("BleThread");

            /* 初始化蓝牙 */
            bluetoothManager =(BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        }

        public BluetoothDevice getRemoteDevice(String address){
            return bluetoothAdapter.getRemoteDevice(address);
        }

        public BluetoothGatt getBluetoothGatt(){
            return gatt;
        }

        public boolean connect(){
            // Needs the device and gatt stored by connectGatt. After close, gatt is null and this
            // returns false.
            if (device == null || gatt == null) {
                Log.w(TAG, "Device not found.  Unable to connect.");
                return false;
            }

            // Stays CONNECTING until onConnectionStateChange reports the new state.
            connectionState = STATE_CONNECTING;
            return gatt.connect();
        }

        /**
         * 连接到 GATT server
         * @param device 待连接的设备
         * @param autoConnect 是否自动连接
         * @return 成功返回 BluetoothGatt对象，失败返回 null
         */
        public BluetoothGatt connectGatt(BluetoothDevice device, boolean autoConnect){
            if (device == null) {
                Log.w(TAG, "Device not found.  Unable to connect.");
                return null;
            }
            // Stored so that connect can check it later.
            this.device = device;
            // Set before connectGatt, so a CONNECTED state written by a fast callback is not
            // overwritten afterwards.
            connectionState = STATE_CONNECTING;
            gatt = device.connectGatt(context, autoConnect, gattCallback);
            // Returns the gatt whether the link connected, dropped or timed out after 5 s. Callers
            // check isConnected to find out which.
            synchronized (connectLock) {
                try {
                    connectLock.wait(WAIT_TIMEOUT_MS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return gatt;
        }

        public void disconnect() {
            if (gatt == null) {
                Log.w(TAG, "BluetoothGatt is null !");
                return ;
            }

            // Skips the wait when not connected, because no disconnect callback would follow.
            if( !isConnected() ){
                return ;
            }

            gatt.disconnect();
            synchronized (connectLock) {
                try {
                    connectLock.wait(WAIT_TIMEOUT_MS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }

        public void close() {
            if (gatt == null) {
                Log.w(TAG, "BluetoothGatt is null !");
                return;
            }

            gatt.close();
            // Nulled so later calls hit the null checks and log instead of using a closed gatt.
            gatt = null;
        }

        public boolean isConnected(){
            return connectionState == STATE_CONNECTED;
        }

        public List<BluetoothGattService> getGattServices() {
            if (gatt == null) {
                Log.w(TAG, "BluetoothGatt is null !");
                return null;
            }

            if( !isConnected() ){
                return null;
            }

            // Starts discovery only if the connect callback didn't. If discoverServices returns
            // false, the state stays IDLE and the method goes straight to getServices.
            if( discoveryState == DISCOVERY_IDLE ){
                if (gatt.discoverServices())
                {
                    discoveryState = DISCOVERY_RUNNING;
                }
            }

            // Waits for onServicesDiscovered or a disconnect, for at most WAIT_TIMEOUT_MS. When
            // the state is DONE there is no wait.
            if (discoveryState == DISCOVERY_RUNNING) {
                synchronized (discoveryLock) {
                    try {
                        discoveryLock.wait(WAIT_TIMEOUT_MS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            return gatt.getServices();
        }

        /**
         * 读取注册的属性值，得到读取结果通过bluetoothGattCallback callback 获得。
         *
         * @param characteristic 要读取的属性
         * @return 返回值给出了读请求的执行结果，不一定是蓝牙设备返回的最终执行结果，因为这一操作是异步的。
         * 如果该属性不能被读，false 会被返回。
         */
        public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
            if (bluetoothAdapter == null || gatt == null) {
                Log.w(TAG, "BluetoothAdapter not initialized");
                return false;
            }
            boolean success = gatt.readCharacteristic(characteristic);
            if (!success) {
                Log.w(TAG, "readCharacteristic fail: " + characteristic.getUuid().toString());
            }
            return success;
        }

        public byte[] read(BluetoothGattCharacteristic bgc){
            // Reset first, so an error status from an earlier read doesn't fail this one.
            readStatus = BluetoothGatt.GATT_SUCCESS;
            if (!readCharacteristic(bgc)){
                return null;
            }
            // Woken by onCharacteristicRead, by a disconnect, or at READ_WRITE_TIMEOUT_MS.
            synchronized (readLock) {
                try {
                    readLock.wait(READ_WRITE_TIMEOUT_MS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Returns null if the peripheral reported an error status, otherwise whatever value the
            // characteristic holds when the wait ends. After a timeout that may be an earlier value.
            if (readStatus != BluetoothGatt.GATT_SUCCESS) {
                return null;
            }
            return bgc.getValue();
        }

        /**
         * 写入注册的属性值
         *
         * @param characteristic 要写入的属性
         * @return 返回值给出了写请求的执行结果，不一定是蓝牙设备返回的最终执行结果，因为这一操作是异步的。
         * 如果该属性不能被写，false 会被返回。
         */
        public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
            if (bluetoothAdapter == null || gatt == null) {
                Log.w(TAG, "BluetoothAdapter not initialized");
                return false;
            }
            boolean success = gatt.writeCharacteristic(characteristic);
            if (!success) {
                Log.w(TAG, "writeCharacteristic fail: " + characteristic.getUuid().toString());
            }

            return success;
        }

        public boolean write(BluetoothGattCharacteristic bgc, byte[] bytes){
            // The default type asks for a write response, and the response triggers the
            // onCharacteristicWrite that ends the wait below.
            bgc.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            // The value is stored on the characteristic object, which is what writeCharacteristic
            // sends.
            bgc.setValue(bytes);
            boolean accepted = writeCharacteristic(bgc);
            if( !accepted ) {
                return false;
            }
            // Waits for at most READ_WRITE_TIMEOUT_MS. It returns true whenever the stack accepted
            // the request, whatever status the callback reports and whether or not it arrives.
            synchronized (writeLock) {
                try {
                    writeLock.wait(READ_WRITE_TIMEOUT_MS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return accepted;
        }

        public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled){
            // Requires a non-null gatt.
            return gatt.setCharacteristicNotification(characteristic, enabled);
        }

        public boolean notification(BluetoothGattCharacteristic bgc, boolean enable){
            return setCharacteristicNotification(bgc, enable);
        }

        // Implements callback methods for GATT events that the app cares about.  For example,
        // connection change and services discovered.
        private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                // Starts discovery as soon as the link is up, so getGattServices usually finds it
                // running or done.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    connectionState = STATE_CONNECTED;
                    // Attempts to discover services after successful connection.
                    if( BleThread.this.gatt.discoverServices() ){
                        discoveryState = DISCOVERY_RUNNING;
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Wakes the discovery, read and write waiters, so none of them waits out its
                    // full time limit after the link drops.
                    connectionState = STATE_DISCONNECTED;
                    synchronized(discoveryLock) {
                        discoveryLock.notifyAll();
                    }
                    synchronized (readLock){
                        readLock.notifyAll();
                    }
                    synchronized (writeLock){
                        writeLock.notifyAll();
                    }
                }
                // Notified on every state change, which ends both connectGatt's wait and
                // disconnect's wait.
                synchronized(connectLock) {
                    connectLock.notifyAll();
                }
            }
            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                // Only success moves the state to DONE. On failure the state stays as it was, but
                // waiters are still woken below.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    discoveryState = DISCOVERY_DONE;
                } else {
                    Log.w(TAG, "onServicesDiscovered received: " + status);
                }
                synchronized(discoveryLock) {
                    discoveryLock.notifyAll();
                }
            }
            @Override
            public void onCharacteristicRead(BluetoothGatt gatt,
                                             BluetoothGattCharacteristic characteristic,
                                             int status) {
                StringUtil.bytesToAscString(characteristic.getValue(), false);
                // Stored before the notify, so read sees the status when it wakes.
                readStatus = status;
                synchronized (readLock){
                    readLock.notifyAll();
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                StringUtil.bytesToAscString(characteristic.getValue(), false);

                synchronized (writeLock){
                    writeLock.notifyAll();
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                StringUtil.bytesToAscString(characteristic.getValue(), false);
                // The clone gives each queued entry its own array. The offer always succeeds
                // because the queue has no bound.
                notifyQueue.offer(characteristic.getValue().clone());
            }
        };
    }
}
