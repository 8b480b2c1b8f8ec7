/*
 * Drives one Bluetooth LE band from the phone: it opens a GATT link, picks out the notify, write
 * and traffic characteristics, and exchanges framed commands and replies with the device. Outgoing
 * frames go through writeRXCharacteristic or the traffic send paths, which write 20 bytes at once
 * and let onCharacteristicWrite push each following piece from a shared buffer. Incoming
 * notifications are rebroadcast as intents to this package and reassembled by mLocalReceiver,
 * which dispatches on command id and sub-command byte, updates listener and data-manager state,
 * and flips the wait flags that the blocking getters poll once a second while holding the class
 * lock. A Handler on the main looper serializes scanning, connecting, service discovery and
 * disconnects, and connect_reason decides what is sent once the device asks for the time after
 * indications are on. The blocking methods must run off the main thread, because the receiver that
 * answers them runs there.
 */
package com.fendaza.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Singleton holding at most one GATT link; its state is shared by the binder thread running
 * mGattCallback, the main-thread handler and receiver, and caller threads, with mConnectionState
 * volatile and many public entry points synchronizing on BluetoothLeManager.class.
 */
public class BluetoothLeManager {

    private final static String TAG = BluetoothLeManager.class.getSimpleName();

    /**
     * Context passed to the first getInstance call; used for the Bluetooth system service,
     * broadcasts and toasts, while mLocalReceiver is registered on its application context.
     */
    private Context mContext;

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Address of the bound device in colon form. It is set by connect and by the login and
     * change-device broadcasts and emptied on logout; isBinded, mLeCallback and connectWithReason
     * compare against it, and the sync handlers pass it to mDaySportsDataManager as the record
     * key.
     */
    private String mBluetoothDeviceAddress;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Chosen by displayGattServices after discovery and null before; indications on it carry the
     * device's command messages.
     */
    private BluetoothGattCharacteristic mNotifyCharacteristic;
    /**
     * Characteristic every command frame is written to; most senders skip the write while it is
     * null.
     */
    private BluetoothGattCharacteristic mWriteCharacteristic;
    /**
     * Card-channel characteristic; both directions have their own buffers, and
     * onCharacteristicChanged and onCharacteristicWrite tell it apart by reference equality.
     */
    private BluetoothGattCharacteristic mTrafficCharacteristic;

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    /**
     * Written on the GATT callback thread and read by disconnect's wait loop and by caller
     * threads, hence volatile. It goes DISCONNECTED to CONNECTING in connect or connectWithReason,
     * to CONNECTED in onConnectionStateChange, and back to DISCONNECTED on disconnect or link
     * loss.
     */
    private volatile int mConnectionState = STATE_DISCONNECTED;

    private boolean mJustScan = false;

    /**
     * Returns one of the three STATE_ values above.
     */
    public int getConnecttionState() {
        return mConnectionState;
    }

    public boolean isConnected() {
        return (mConnectionState == STATE_CONNECTED) ? true : false;
    }

    /**
     * Reasons for a connection; connect_reason holds one of them, and the request-time branch of
     * mLocalReceiver, or connectWithReason when a link is already up, chooses the action from it.
     */
    public static final int CONNECTREASON_SYNC              = 100;
    public static final int CONNECTREASON_TELEPHONE_RING    = 101;
    public static final int CONNECTREASON_SMS               = 102;
    public static final int CONNECTREASON_BIND              = 103;
    public static final int CONNECTREASON_TRAFFIC           = 104;
    public static final int CONNECTREASON_WEIXIN            = 105;
    public static final int CONNECTREASON_ALARM             = 106;
    public static final int CLOSE_ALARM                     = 107;
    public static final int CONNECTREASON_TELEPHONE_CLOSE   = 108;
    public static final int CONNECTREASON_READ_ALARM        = 109;
    public static final int CONNECTREASON_ALARM_SET_CONFIG  = 110;
    public static final int CONNECTREASON_OPEN_SCREEN_SET_CONFIG  = 111;
    public static final int CONNECTREASON_QQ                = 112;
    public static final int CONNECTREASON_SET_PIC           = 113;
    public static final int CONNECTREASON_CLEAR_PIC         = 114;
    public static final int CONNECTREASON_OPEN_SEAT_REMIND  = 115;
    public static final int CONNECTREASON_UNKOWN            = 99;
    /**
     * Pending action for the current or coming link; CONNECTREASON_UNKOWN (99) means nothing
     * beyond reporting the link ready.
     */
    private int connect_reason = CONNECTREASON_UNKOWN;

    private static final int MAX_BLE_LEN = 20;

    /**
     * Message codes for handler; code 10000 is also handled there without a named constant.
     */
    private static final int UPDATE_ROM = 10002;
    private static final int STOP_LE_SCAN = 10003;
    private static final int CONNECT_DEVICE = 10004;
    private static final int BLUETOOTHLESEVICE_DISCONNECT = 10001;
    private static final int BLUETOOTHLESEVICE_CLOSE = 10005;
    private static final int BLUETOOTHLESEVICE_START_SCAN = 10006;
    private static final int BLUETOOTHLESEVICE_DISCOVER_SERVICE = 10007;
    private static final int BLUETOOTHLESEVICE_SERVICE_DISCOVERED = 10008;
    private static final int BLUETOOTHLESEVICE_DISCONNECT_DELAY = 10009;
    private static final int BLUETOOTHLESEVICE_RESET_TRAFFICCARD = 10010;
    private static final int BLUETOOTHLESEVICE_CLOSE_TRAFFICCARD = 10011;
    private static final int BLUETOOTHLESEVICE_TEST_TRAFFICCARD = 10012;
    private static final int BLUETOOTHLESEVICE_NOTIFY_DEVICE = 10013;

    private boolean isnewdevice = false;
    private boolean incomingFlag = false;
    private boolean smscomingFlag = false;
    private boolean hookcomingFlag = false;
    /**
     * True from a successful beginOTAUpgrade until the last firmware slice is sent or the link
     * drops; while true, link loss or a disabled adapter reports onOTAError(0) to the listener.
     */
    private boolean updaterom = false;

    /**
     * Values stored by the connectfor* methods so that the request-time branch can send them after
     * a reconnect.
     */
    boolean mOpenScreen;
    boolean mOpenSeatRemind;
    byte mAlarmIndex;
    byte mAlarmEnabled;
    byte mAlarmHour;
    byte mAlarmMinute;
    /**
     * Alarm detail and time kept by connectforAlarm for the CONNECTREASON_ALARM branch of the
     * request-time handler.
     */
    private int alarmdetail;
    private int mHour;
    private int mMinute;

    private String incoming_number = null;

    private int ledcorlor = 1;
    private int cycle_max = 3;

    /**
     * Milliseconds; reset to now on each request-time message and lowered to the end time of any
     * older step record, so after a sync it holds the earliest step time seen since that request.
     */
    private long cacheTime = new Date().getTime();

    /**
     * Reset by displayGattServices and set when it meets the characteristic of the second UUID
     * group. Many senders only frame their body when it is true; otherwise result stays null and
     * writeRXCharacteristic returns at its null check without writing.
     */
    private boolean usenewchar = false;

    /**
     * Display version as five characters "a.b.c", filled by reply 88.
     */
    char[] readversion;

    /**
     * Created by getInstance right after the constructor, so it is still null while init runs;
     * connect clears its pending data and the sync replies add, save and update through it.
     */
    DaySportsDataManager mDaySportsDataManager;

    /**
     * Lazily created shared instance; see getInstance.
     */
    private static BluetoothLeManager sInstance = null;

    /**
     * False while a device-driven sync is in progress. It is cleared when sync starts and set
     * again by the sync-finished message, by the today-steps message or by exittrafficui; the
     * connectfor* methods, connectWithReason and the delayed-disconnect path all check it before
     * acting.
     */
    private boolean mCommandFinished = true;

    /**
     * Three characters taken from the request-time message; emptied on link loss and returned by
     * getModel.
     */
    private String cacheModel = "";

    private boolean mSyncing = false;

    private BluetoothConnectListener mConnectListener;

    /**
     * Battery byte from the last sync message (sub-command 2); kept after disconnect and passed to
     * onSyncFinished.
     */
    private int mBattery = 0;

    /**
     * Version word from sub-command 1, reported through onSyncFinished.
     */
    private int mFirmver = 0;

    /**
     * True when a bound address is stored, whether or not a link is up; logout empties the address
     * and makes this false.
     */
    public boolean isBinded() {
        return mBluetoothDeviceAddress == null || mBluetoothDeviceAddress.isEmpty() ? false : true;
    }

    /**
     * Posts to the handler so the descriptor write runs on the main looper; the ATR reply then
     * arrives on the traffic channel as command 100.
     */
    public void resetTrafficCard() {
        FFLog.d(TAG, "send BLUETOOTHLESEVICE_RESET_TRAFFICCARD");
        handler.sendEmptyMessage(BLUETOOTHLESEVICE_RESET_TRAFFICCARD);
    }

    /**
     * Queued on the handler; see the BLUETOOTHLESEVICE_CLOSE_TRAFFICCARD case.
     */
    public void closeTrafficcard() {
        handler.sendEmptyMessage(BLUETOOTHLESEVICE_CLOSE_TRAFFICCARD);
    }

    /**
     * Running time is weighted 90 and walking 30, each divided by 3600 and then by 27 or 17 with
     * integer truncation at each step. For run 3600, walk 3600, weight 60: 3600*60*90 =
     * 19,440,000, /3600 = 5400, /27 = 200; 3600*60*30 = 6,480,000, /3600 = 1800, /17 = 105; result
     * 305. The products are int, so time_run*weight above about 23.8 million overflows.
     */
    public int compute_calorie(int time_walk, int time_run, int weight) {
        int consume = 0;
        consume = time_run * weight * 90;
        if (consume != 0)
            consume /= 3600;
        if (consume != 0)
            consume /= 27;
        int walkCalories = 0;
        walkCalories = time_walk * weight * 30;
        if (walkCalories != 0)
            walkCalories /= 3600;
        if (walkCalories != 0)
            walkCalories /= 17;
        consume += walkCalories;
        return consume;
    }


    /**
     * Posts NOTIFY_DEVICE; that case sends the leave-traffic-screen body and marks the command
     * finished, which lets a delayed disconnect go ahead.
     */
    public void exittrafficui() {

        handler.sendEmptyMessage(BLUETOOTHLESEVICE_NOTIFY_DEVICE);
    }

    /**
     * Starts a chunked write on the traffic characteristic without any header: value is copied
     * into gtrafficvalue, which holds 1024 bytes, and only the first piece is written here, the
     * rest by the traffic branch of onCharacteristicWrite. mTrafficCharacteristic must already
     * have been found during discovery.
     */
    public void sendTrafficData(byte[] value) {

        cacheTrafficCount = value.length;

        sendTrafficIndex = 0;

        for (int i=0; i<value.length; i++) {
            gtrafficvalue[i] = value[i];
        }


        // For a 50-byte value this first write carries 20 bytes and the callback later sends 20
        // and then 10.
        if (cacheTrafficCount > 20) {
            sendTrafficIndex += 20;
        } else {
            sendTrafficIndex += cacheTrafficCount;
        }

        byte[] cv = new byte[sendTrafficIndex];
        for (int i=0; i<sendTrafficIndex; i++) {
            cv[i] = gtrafficvalue[i];
        }

        FFLog.d("fudan", "DATA:" + " len " + sendTrafficIndex);
        mTrafficCharacteristic.setValue(cv);
        if (mBluetoothGatt != null)
            mBluetoothGatt.writeCharacteristic(mTrafficCharacteristic);
    }

    private void setIncomingFlag(boolean flag) {
        incomingFlag = flag;
    }

    private void setSmsFlag(boolean flag) {
        smscomingFlag = flag;
    }

    public boolean isUpdateRom() {
        return updaterom;
    }

    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        mContext.sendBroadcast(intent);
    }

    private void broadcastUpdateIndicate(final String action) {
        final Intent intent = new Intent(action);
        mContext.sendBroadcast(intent);
    }

    /**
     * Carries the raw notification bytes in the EXTRA_DATA extra and restricts delivery to this
     * package, so the not-exported mLocalReceiver gets them and reads them back with
     * getByteArrayExtra. A null or empty value is sent with no extra, which the receiver treats as
     * length 0 and ignores.
     */
    private void broadcastUpdateIndicate(final String action, final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);

        final byte[] data = characteristic.getValue();
        if (data != null && data.length > 0) {
            intent.putExtra("com.fendaza.library.EXTRA_DATA", data);
        }
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    /**
     * Used for read results; the extra here is a String rather than bytes, and
     * ACTION_DATA_AVAILABLE is not in makeLocalIntentFilter, so mLocalReceiver does not handle it.
     */
    private void broadcastUpdate(final String action, final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(action);
        final byte[] data = characteristic.getValue();
        if (data != null && data.length > 0) {
            final StringBuilder stringBuilder = new StringBuilder(data.length);
            for(byte byteChar : data) {
                stringBuilder.append(String.format("", byteChar));
            }
            intent.putExtra("com.fendaza.library.EXTRA_DATA", new String(data) + "\n" +  stringBuilder.toString());
        }
        intent.setPackage(mContext.getPackageName());
        mContext.sendBroadcast(intent);
    }

    /**
     * Fetches the BluetoothManager once and the adapter on every call, returning false when either
     * is missing. It then tries removeBond on each bonded device whose address passes the prefix
     * test, ignoring any reflection failure, so a bond may remain listed afterwards.
     */
    public boolean initialize() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                FFLog.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            FFLog.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices != null && pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                device.getName();
                if (device.getAddress().startsWith("")) {
                    try {
                        removeBond(device);
                    } catch (Exception e) {
                    }
                }
            }
        }
        return true;
    }

    /**
     * Calls BluetoothDevice.removeBond, which is not public API, by reflection; lookup or
     * invocation failures are thrown to the caller, and the boxed Boolean is unboxed as the return
     * value.
     */
    public boolean removeBond(BluetoothDevice device) throws Exception {
        return (Boolean) Class.forName("android.bluetooth.BluetoothDevice").getMethod("removeBond").invoke(device);
    }

    /**
     * Starts a scan whose only effect is onScanResult on the listener through scanOnlyCallback. It
     * does not set mScaning or post STOP_LE_SCAN, so it runs until stopScan; the reconnect scan
     * driven by START_SCAN and mLeCallback is separate.
     */
    public boolean scan() {
        synchronized (BluetoothLeManager.class) {
            if (mBluetoothManager == null || mBluetoothAdapter == null) {
                FFLog.w(TAG, "mBluetoothManager is null!");
                return false;
            }

            if (!mBluetoothAdapter.isEnabled()) {
                FFLog.w(TAG, "BluetoothAdapter not  enabled");
                return false;
            }

            mBluetoothAdapter.startLeScan(scanOnlyCallback);
            return true;
        }
    }

    /**
     * Stops only scanOnlyCallback, and returns false without stopping when the adapter is off.
     */
    public boolean stopScan() {
        synchronized (BluetoothLeManager.class) {
            if (mBluetoothManager == null || mBluetoothAdapter == null) {
                FFLog.w(TAG, "mBluetoothManager is null!");
                return false;
            }

            if (!mBluetoothAdapter.isEnabled()) {
                FFLog.w(TAG, "BluetoothAdapter not  enabled");
                return false;
            }

            mBluetoothAdapter.stopLeScan(scanOnlyCallback);
            return true;
        }
    }

    /**
     * Only the connect reason changes; nothing is sent until the device's next request-time
     * message or a connectWithReason call.
     */
    public boolean setSyncFlag(boolean sync) {
        synchronized (BluetoothLeManager.class) {
            if (sync) {
                connect_reason = CONNECTREASON_SYNC;
            } else {
                connect_reason = CONNECTREASON_UNKOWN;
            }
            return true;
        }
    }

    /**
     * Clears unsaved day data and then opens a direct GATT link. It returns false for a missing
     * adapter or address, for a disabled adapter (reporting isConnected(false, 4) and, during an
     * update, onOTAError(0)) and when a GATT object already exists for the same address. On
     * success the state becomes CONNECTING and the address is stored; onConnectionStateChange
     * continues from there.
     */
    public boolean connect(final String address) {
        synchronized (BluetoothLeManager.class) {
            mDaySportsDataManager.clearPendingData();

            if (mBluetoothAdapter == null || address == null || address.isEmpty()) {
                FFLog.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
                return false;
            }

            if (!mBluetoothAdapter.isEnabled()) {
                FFLog.w(TAG, "BluetoothAdapter not  enabled");
                if (mConnectListener != null) {
                    mConnectListener.isConnected(false, 4);
                }
                if (updaterom) {
                    updaterom = false;
                    if (mConnectListener != null) {
                        mConnectListener.onOTAError(0);
                    }
                }
                return false;
            }

            FFLog.w(TAG, "mBluetoothDeviceAddress:" + mBluetoothDeviceAddress + "  address:" + address + "  mBluetoothGatt:" + mBluetoothGatt);
            // mBluetoothGatt is nulled only by close(), which runs on the BLUETOOTHLESEVICE_CLOSE
            // message after link loss, so a reconnect to the same address is refused until that
            // message has been handled.
            if (mBluetoothDeviceAddress != null && address.equalsIgnoreCase(mBluetoothDeviceAddress)
                    && mBluetoothGatt != null) {
                FFLog.d(TAG, " already connected, just return");
                return false;
            }

            final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
            if (device == null) {
                FFLog.w(TAG, "Device not found.  Unable to connect.");
                return false;
            }

            FFLog.d(TAG, "begin connect");
            // autoConnect false asks for an immediate connection attempt; the result comes back
            // through mGattCallback on the binder thread.
            mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
            FFLog.d(TAG, "Trying to create a new connection. mBluetoothGatt " + mBluetoothGatt);
            if (mBluetoothGatt != null) {
                mConnectionState = STATE_CONNECTING;
            } else {
                // connectGatt returned null, so no callback will follow and the state goes
                // straight back.
                mConnectionState = STATE_DISCONNECTED;
            }
            mBluetoothDeviceAddress = address;
            return true;
        }
    }

    /**
     * Waits out any connect in progress, stops the reconnect scan and asks GATT to disconnect; the
     * GATT object is closed later when onConnectionStateChange posts BLUETOOTHLESEVICE_CLOSE. The
     * state is set to DISCONNECTED before that callback, so it reports neither code 1 nor 3, and
     * the listener only sees isConnected(false, 6) from here.
     */
    public boolean disconnect() {
        synchronized (BluetoothLeManager.class) {
            if (mBluetoothAdapter == null || mBluetoothGatt == null) {
                FFLog.w(TAG, "BluetoothAdapter not initialized, force to disconnect, mBluetoothGatt " + mBluetoothGatt);
                mConnectionState = STATE_DISCONNECTED;
                return true;
            }

            FFLog.w(TAG, "mConnectionState is " + mConnectionState);
            // The wait has no limit and holds the class lock; it ends when the GATT callback
            // thread moves the volatile state away from CONNECTING.
            while (mConnectionState == STATE_CONNECTING) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Only mLeCallback, the reconnect scan, is stopped here; a scan started by scan()
            // keeps running.
            if (mScaning) {
                mBluetoothAdapter.stopLeScan(mLeCallback);
                mScaning = false;
            }

            FFLog.w(TAG, "call mBluetoothGatt.disconnect()");
            mBluetoothGatt.disconnect();
            mConnectionState = STATE_DISCONNECTED;
            if (mConnectListener != null) {
                mConnectListener.isConnected(false, 6);
            }
            return true;
        }
    }

    /**
     * Reads from mDaySportsDataManager, which holds what the sync replies saved under each device
     * address.
     */
    public DaySportsData getDaySportsData(int type, String address, int begin, int end) {
        return mDaySportsDataManager.getData(type, address, begin, end);
    }

    /**
     * Releases the GATT client and nulls the field so connect can open a fresh link; a second call
     * returns at the null check.
     */
    public void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        FFLog.w(TAG, "mBluetoothGatt.close()");
        mBluetoothGatt.close();
        mBluetoothGatt = null;
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            FFLog.w(TAG, "BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * Turns on local delivery and then writes the client configuration descriptor. Enabling writes
     * the indication value, so the device is expected to indicate; disabling writes the value that
     * turns off both notifications and indications. Without the descriptor write the device sends
     * nothing even though local delivery is on.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null || characteristic == null) {
            FFLog.w(TAG, "BluetoothAdapter not initialized");
            return;
        }

        boolean res = mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        FFLog.w(TAG, "setCharacteristicNotification res " + res + " enabled " + enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
        FFLog.d(TAG, "setCharacteristicNotification descriptor :" + descriptor);
        if (descriptor != null) {
            if (enabled) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                mBluetoothGatt.writeDescriptor(descriptor);
            } else {
                descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                mBluetoothGatt.writeDescriptor(descriptor);
            }
        }
    }

    /**
     * Null before the first connect or after close; otherwise the services found by the last
     * discovery.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null) return null;

        return mBluetoothGatt.getServices();
    }

    /**
     * Copies value into gvalue and writes only its first 20 bytes; onCharacteristicWrite sends the
     * rest, so a 45-byte value goes out as 20, 20 and 5 bytes. value must fit the 1024-byte
     * gvalue. A null value writes nothing. Calling again before a previous value has been fully
     * written resets the index and replaces the buffer, so the rest of the earlier value is not
     * sent.
     */
    public void writeRXCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value == null) return;

        cacheCount = value.length;

        sendIndex = 0;

        for (int i=0; i<value.length; i++) {
            gvalue[i] = value[i];
        }

        // sendIndex now counts bytes already handed to GATT; the callback compares it with
        // cacheCount.
        if (cacheCount > 20) {
            sendIndex = 20;
        } else {
            sendIndex = cacheCount;
        }

        byte[] cv = new byte[sendIndex];
        for (int i=0; i<sendIndex; i++) {
            cv[i] = gvalue[i];
        }

        FFLog.d(TAG, "write TXchar - len " + value.length);
        characteristic.setValue(cv);
        if (mBluetoothGatt != null) {
            boolean status = mBluetoothGatt.writeCharacteristic(characteristic);
            FFLog.d(TAG, " status " + status + " characteristic " + characteristic);
        }
    }

    /**
     * Walks every characteristic of every discovered service and stores the notify, write and
     * traffic characteristics in fields. usenewchar is reset first; once the characteristic that
     * sets it has been seen, the first pair of checks is skipped for the remaining characteristics
     * while the second pair runs for all, so a match from the second pair is kept over one from
     * the first.
     */
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        if (gattServices == null) return;

        ArrayList<HashMap<String, String>> gattServiceData = new ArrayList<HashMap<String, String>>();
        ArrayList<ArrayList<HashMap<String, String>>> gattCharacteristicData
                = new ArrayList<ArrayList<HashMap<String, String>>>();

        // Cleared on each discovery so a different device on the same instance starts from the
        // first group.
        usenewchar = false;

        for (BluetoothGattService gattService : gattServices) {
            HashMap<String, String> currentServiceData = new HashMap<String, String>();
            String serviceUuid = gattService.getUuid().toString();

            ArrayList<HashMap<String, String>> gattCharacteristicGroupData =
                    new ArrayList<HashMap<String, String>>();
            List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
            ArrayList<BluetoothGattCharacteristic> charas = new ArrayList<BluetoothGattCharacteristic>();

            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                charas.add(gattCharacteristic);
                HashMap<String, String> currentCharaData = new HashMap<String, String>();
                String uuid = gattCharacteristic.getUuid().toString();
                FFLog.d(TAG, " Characteristic-" + uuid);

                if (!usenewchar) {
                    if (uuid.equalsIgnoreCase("")) {
                        FFLog.d(TAG, " meet notify character ");
                        mNotifyCharacteristic = gattCharacteristic;
                    }

                    if (uuid.equalsIgnoreCase("")) {
                        mWriteCharacteristic = gattCharacteristic;
                        FFLog.d(TAG, " meet write character ");
                    }
                }

                // Setting usenewchar here also makes every later sender frame its body through
                // Utils.mergeFromFac.
                if (uuid.equalsIgnoreCase("")) {
                    FFLog.d(TAG, " meet notify character ");
                    mNotifyCharacteristic = gattCharacteristic;
                    usenewchar = true;
                }

                if (uuid.equalsIgnoreCase("")) {
                    mWriteCharacteristic = gattCharacteristic;
                    FFLog.d(TAG, " meet write character ");
                }

                if (uuid.equalsIgnoreCase("")) {
                    mTrafficCharacteristic = gattCharacteristic;
                    FFLog.d(TAG, " meet traffic character ");
                }
            }
            gattCharacteristicData.add(gattCharacteristicGroupData);
        }
    }

    /**
     * Runs on the Bluetooth binder thread and only updates state, posts handler messages or sends
     * broadcasts, so discovery, closing and frame parsing all happen on the main looper.
     */
    protected final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        boolean init = false;
        // On connect it asks the handler to discover services. On loss it clears the command
        // receive buffer and cached model, posts a close, and reports code 1 if the link dropped
        // while still connecting or 3 if it was up; a disconnect started by disconnect() has
        // already set DISCONNECTED, so neither code is sent then. Other newState values are
        // ignored.
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            FFLog.d(TAG, "newState:" + newState);
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                mConnectionState = STATE_CONNECTED;
                handler.sendEmptyMessage(BLUETOOTHLESEVICE_DISCOVER_SERVICE);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

                mRecvCount = 0;
                cacheModel = "";

                // Closing through the handler frees the GATT object, after which connect's
                // same-address check lets a new link be opened.
                handler.sendEmptyMessage(BLUETOOTHLESEVICE_CLOSE);
                if (mConnectListener != null) {
                    if (mConnectionState == BluetoothLeManager.STATE_CONNECTING) {
                        mConnectListener.isConnected(false, 1);
                    } else if (mConnectionState == BluetoothLeManager.STATE_CONNECTED) {
                        mConnectListener.isConnected(false, 3);
                    }

                    // A link lost mid-update ends the update and reports onOTAError(0); the last
                    // firmware slice clears updaterom first so its planned disconnect is not
                    // reported this way.
                    if(updaterom) {
                        updaterom = false;
                        if (mConnectListener != null) {
                            mConnectListener.onOTAError(0);
                        }
                    }
                }

                mConnectionState = STATE_DISCONNECTED;

                return;
            }
        }

        // Posts regardless of status; the handler then reads whatever getServices returns and
        // picks characteristics from it.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            FFLog.w(TAG, "onServicesDiscovered received: " + status);
            handler.sendEmptyMessage(BLUETOOTHLESEVICE_SERVICE_DISCOVERED);
        }

        // Only successful reads are forwarded, as a text extra on ACTION_DATA_AVAILABLE.
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            FFLog.w(TAG, "onCharacteristicRead received: ");
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate("com.fendaza.library.ACTION_DATA_AVAILABLE", characteristic);
            }
        }

        // Splits incoming data by characteristic identity: traffic-characteristic bytes go to the
        // card-reply parser and all others to the command parser, both inside mLocalReceiver.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            FFLog.w(TAG, "onCharacteristicChanged received: " + characteristic);
            if (characteristic == mTrafficCharacteristic) {
                FFLog.d(TAG, "traffic data");
                broadcastUpdateIndicate("com.fendaza.library.TRAFFIC_INDI_ACTION_DATA_AVAILABLE", characteristic);
            } else {
                FFLog.d(TAG, "sync data");
                broadcastUpdateIndicate("com.fendaza.library.LE_INDI_ACTION_DATA_AVAILABLE", characteristic);
            }
        }

        // Each finished write triggers the next piece for the same characteristic, so only one
        // write per characteristic is in flight at a time. The traffic path uses gtrafficvalue
        // with its own count and index; all other characteristics use gvalue.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            init = true;
            // send the next chunk of at most 20 bytes until the cached data is written out
            if (mTrafficCharacteristic == characteristic) {
                FFLog.d(TAG, "meet traffic write");
                if (sendTrafficIndex < cacheTrafficCount) {

                    // With 50 bytes cached and 20 sent: 30 remain, so bytes 20-39 go out; next
                    // time 10 remain and bytes 40-49 go out; the callback after that finds index
                    // equal to count and resets both.
                    if (cacheTrafficCount - sendTrafficIndex > 20) {
                        byte[] cv = new byte[20];
                        for (int i=0; i<20; i++) {
                            cv[i] = gtrafficvalue[sendTrafficIndex + i];
                        }
                        sendTrafficIndex += 20;

                        characteristic.setValue(cv);
                        FFLog.d("fudan", "again:" + " len " + 20);
                        mBluetoothGatt.writeCharacteristic(characteristic);
                    } else {
                        int left = cacheTrafficCount - sendTrafficIndex;
                        byte[] cv = new byte[left];
                        for (int i=0; i<left; i++) {
                            cv[i] = gtrafficvalue[sendTrafficIndex + i];
                        }
                        sendTrafficIndex += cacheTrafficCount - sendTrafficIndex;

                        characteristic.setValue(cv);
                        FFLog.d("fudan", "again:" + " len " + left);
                        mBluetoothGatt.writeCharacteristic(characteristic);
                    }

                } else {
                    // Reset after the final piece so the next sendTrafficData or sendApdu starts
                    // from zero.
                    cacheTrafficCount = 0;
                    sendTrafficIndex = 0;
                }
            } else {
                // Same stepping for command frames, driven by cacheCount and sendIndex from
                // writeRXCharacteristic.
                if (sendIndex < cacheCount) {

                    if (cacheCount - sendIndex > 20) {
                        byte[] cv = new byte[20];
                        for (int i=0; i<20; i++) {
                            cv[i] = gvalue[sendIndex + i];
                        }
                        sendIndex += 20;

                        characteristic.setValue(cv);
                        mBluetoothGatt.writeCharacteristic(characteristic);
                    } else {
                        int left = cacheCount - sendIndex;
                        byte[] cv = new byte[left];
                        for (int i=0; i<left; i++) {
                            cv[i] = gvalue[sendIndex + i];
                        }
                        sendIndex += cacheCount - sendIndex;

                        characteristic.setValue(cv);
                        mBluetoothGatt.writeCharacteristic(characteristic);
                    }

                } else {
                    cacheCount = 0;
                    sendIndex = 0;
                }
            }
        }
    };

    /**
     * Used only by scan() and stopScan(); it reports each result's address and name to the
     * listener and does not connect.
     */
    BluetoothAdapter.LeScanCallback scanOnlyCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, final int rssi,
                             byte[] scanRecord) {
            if (mConnectListener != null) {
                mConnectListener.onScanResult(device.getAddress(), device.getName());
            }
        }
    };

    /**
     * Staging buffer for writeRXCharacteristic; its 1024 bytes bound the size of one command
     * frame.
     */
    byte[] gvalue = new byte[1024];

    // total length of the data queued for writing
    int cacheCount = 0;

    // 发送过的长度
    int sendIndex = 0;

    /**
     * Separate staging buffer for the traffic characteristic, so a card exchange does not
     * overwrite a command frame still being written; filled by sendTrafficData and sendApdu.
     */
    byte[] gtrafficvalue = new byte[1024];

    /**
     * Traffic counterparts of cacheCount and sendIndex, advanced by the traffic branch of
     * onCharacteristicWrite.
     */
    int cacheTrafficCount = 0;
    int sendTrafficIndex = 0;

    /**
     * Set when the ATR reply (traffic command 100) arrives and cleared by both close-card paths.
     */
    private boolean trafficreseted = false;
    public boolean isTrafficReseted() {
        return trafficreseted;
    }

    public boolean isTrafficGotData() {
        return trafficgotdata;
    }

    /**
     * Set together with trafficdata when a command-101 reply arrives on the traffic channel.
     */
    public boolean trafficgotdata = false;

    /**
     * Payload of the last command-101 reply, the bytes after the 8-byte header; sendApdu returns
     * it.
     */
    public byte[] trafficdata = null;

    public static final int CACHE_SIZE = 1024;

    /**
     * Reassembly buffer for command-channel notifications; the first mRecvCount bytes are valid.
     * It is emptied after a complete frame has been handled or when the link drops.
     */
    byte[] mArray = new byte[CACHE_SIZE];
    private int mRecvCount = 0;
    int mIndex = 0;

    /**
     * Ensures the SYNCING broadcast goes out once per connection; reset when services are
     * discovered.
     */
    boolean hassentsyncing = false;

    /**
     * Reassembly buffer for traffic-channel notifications; its count returns to 0 only after a
     * complete frame, not on link loss.
     */
    byte[] mTrafficArray = new byte[CACHE_SIZE];
    private int mTrafficRecvCount = 0;

    /**
     * Runs on the main thread and handles both the app's account broadcasts and the notification
     * bytes rebroadcast by mGattCallback. Account changes store the new address and then drop the
     * link, at once if no command is running or by polling every 1.5 s until it finishes.
     * Notification bytes are appended to a buffer until the length in the 8-byte header is reached
     * and then parsed by command id and sub-command byte.
     */
    private final BroadcastReceiver mLocalReceiver = new BroadcastReceiver() {
        // Blocking getters on other threads hold the class lock while they sleep; this method
        // takes no lock, which lets it set their wait flags.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            FFLog.d(TAG, "################" + action + "#####################");

            if ("com.fendaza.watchassistant.LOGIN_IN_INTENT".equalsIgnoreCase(action)){

                // The mac extra is converted with Utils.addMacColons before comparing, so it
                // matches the stored colon form.
                String address = intent.getExtras().getString("mac");

                if (address != null && !address.isEmpty()) {
                    address = Utils.addMacColons(address);
                    FFLog.d(TAG, "change to mac address:" + address);
                    // Same address: the link is kept. A new address is stored first, so any later
                    // connect or scan targets it, and only then is the current link dropped.
                    if (mBluetoothDeviceAddress != null && !mBluetoothDeviceAddress.isEmpty()
                            && address.equals(mBluetoothDeviceAddress)) {
                        FFLog.d(TAG, " mac not changed");
                    } else {
                        mBluetoothDeviceAddress = address;
                        // DISCONNECT_DELAY re-posts itself every 1500 ms until mCommandFinished is
                        // true, so a running sync is not cut off.
                        if (mConnectionState != STATE_DISCONNECTED) {
                            if (mCommandFinished) {
                                FFLog.d(TAG, " already finish comand disconnect current");
                                handler.sendEmptyMessage(BLUETOOTHLESEVICE_DISCONNECT);
                            } else {
                                FFLog.d(TAG, " in  running comand, send delay check commnd");
                                handler.sendEmptyMessageDelayed(BLUETOOTHLESEVICE_DISCONNECT_DELAY, 1500);
                            }
                        }
                    }
                } else {
                    FFLog.d(TAG, " FFLogin in mac empty");
                }
            } else if ("com.fendaza.watchassistant.LOGIN_OUT_INTENT".equalsIgnoreCase(action)) {

                // clear current
                mBluetoothDeviceAddress = "";

                // An empty address makes isBinded return false and leaves connect refusing to
                // start a link until a new address arrives.
                FFLog.d(TAG, "change to mac address to empty");
                if (mConnectionState != STATE_DISCONNECTED) {
                    if (mCommandFinished) {
                        FFLog.d(TAG, " already finish comand disconnect current");
                        handler.sendEmptyMessage(BLUETOOTHLESEVICE_DISCONNECT);
                    } else {
                        FFLog.d(TAG, " in  running comand, send delay check commnd");
                        handler.sendEmptyMessageDelayed(BLUETOOTHLESEVICE_DISCONNECT_DELAY, 1500);
                    }
                }

            }else if ("com.fendaza.watchassistant.CHANGE_DEVICE_INTENT".equalsIgnoreCase(action)){
                //rebind to another device

                String mac = intent.getExtras().getString("mac");
                // The address is stored even when it equals the current one, and any live link is
                // dropped.
                mBluetoothDeviceAddress = Utils.addMacColons(mac);

                FFLog.d(TAG, "change to mac address:" + mBluetoothDeviceAddress);
                if (mConnectionState != STATE_DISCONNECTED) {
                    if (mCommandFinished) {
                        FFLog.d(TAG, " already finish comand disconnect current");
                        handler.sendEmptyMessage(BLUETOOTHLESEVICE_DISCONNECT);
                    } else {
                        FFLog.d(TAG, " in  running comand, send delay check commnd");
                        handler.sendEmptyMessageDelayed(BLUETOOTHLESEVICE_DISCONNECT_DELAY, 1500);
                    }
                }
            } else if ("com.fendaza.watchassistant.CLOSE_DEBUG_INTENT".equalsIgnoreCase(action)) {
                // Drops the link at once, without waiting for a running command.
                handler.sendEmptyMessage(BLUETOOTHLESEVICE_DISCONNECT);
            } else if ("com.fendaza.watchassistant.RETRY_COUNT".equalsIgnoreCase(action)) {
                // Reconnects on the main thread with the stored address; connect refuses while a
                // GATT object for that address still exists.
                connect(mBluetoothDeviceAddress);
            } else if ("com.fendaza.library.TRAFFIC_INDI_ACTION_DATA_AVAILABLE".equals(action)) {
                byte[] datas = intent.getByteArrayExtra("com.fendaza.library.EXTRA_DATA");

                if (datas != null && datas.length > 0) {
                    String strResHex = Utils.bytesToHexString(datas);
                    FFLog.d(TAG, "meett trafffic indicate extra data " + strResHex);
                }

                // Copies at most the free space of the 1024-byte buffer; once it is full len
                // becomes 0 and later notifications are ignored until a complete frame resets the
                // count.
                int len = (datas != null) ? datas.length : 0;
                if (mTrafficRecvCount+len > CACHE_SIZE) {
                    len = CACHE_SIZE-mTrafficRecvCount;
                }

                if (len <= 0) {
                    return;
                }

                for (int i=0; i<len; i++) {
                    mTrafficArray[mTrafficRecvCount+i] = datas[i];
                }
                mTrafficRecvCount += len;

                // Header: bytes 0-1 flags, 2-3 big-endian total frame length including the header,
                // 4-5 big-endian command id. A reply announced as 0x0020 (32) that arrives as 20
                // and then 12 bytes is parsed only after the second notification, and a
                // command-101 payload of 32-8 = 24 bytes is stored.
                if (mTrafficRecvCount >=8) {
                    byte cmdflag1 = mTrafficArray[0];
                    byte cmdflag2 = mTrafficArray[1];
                    short cmdlength = (short)((mTrafficArray[2]&0xff)<<8 | (mTrafficArray[3]&0xff)<<0 );
                    short cmdId  =  (short)((mTrafficArray[4]&0xff)<<8 | (mTrafficArray[5]&0xff)<<0 );
                    byte cmdflag3 = mTrafficArray[6];
                    byte cmdflag4 = mTrafficArray[7];

                    FFLog.d(TAG, "Traffic cmdId:" + cmdId);

                    if (mTrafficRecvCount >= cmdlength) {
                        if (cmdId == 100) { // atr response
                            FFLog.d(TAG, "100 atr response");
                            // Both flags are set; open_card polls waittrafficreset and
                            // isTrafficReseted reads trafficreseted.
                            trafficreseted = true;
                            waittrafficreset = true;
                        } else if (cmdId == 101) { // apdu response
                            FFLog.d(TAG, "101 normal data");
                            trafficdata = new byte[mTrafficRecvCount-8];
                            for (int i=0; i<mTrafficRecvCount-8; i++) {
                                trafficdata[i] = mTrafficArray[i+8];
                            }
                            // sendApdu polls waittrafficdata; trafficgotdata stays set for
                            // isTrafficGotData.
                            trafficgotdata = true;
                            waittrafficdata = true;
                        }

                        // Frames with other command ids are dropped with the buffer, so the next
                        // notification starts a new frame.
                        mTrafficRecvCount = 0;
                    }
                }
            } else if ("com.fendaza.library.LE_INDI_ACTION_DATA_AVAILABLE".equals(action)) {
                // 收到指令
                if (!hassentsyncing) {
                    // Fires on the first command notification of a connection, before its data is
                    // parsed.
                    hassentsyncing = true;
                    Intent syncintent = new Intent("com.fendaza.watchassistant.SYNCING");
                    mContext.sendBroadcast(syncintent);
                }

                byte[] datas = intent.getByteArrayExtra("com.fendaza.library.EXTRA_DATA");

                if (datas != null && datas.length > 0) {
                    String strResHex = Utils.bytesToHexString(datas);
                    FFLog.d(TAG, "meet indicate extra data " + strResHex);
                }

                // Same capping as the traffic channel, against mArray.
                int len = (datas != null) ? datas.length : 0;
                if (mRecvCount+len > CACHE_SIZE) {
                    len = CACHE_SIZE-mRecvCount;
                }

                if (len <= 0) {
                    return;
                }

                for (int i=0; i<len; i++) {
                    mArray[mRecvCount+i] = datas[i];
                }
                mRecvCount += len;

                // Same 8-byte header as the traffic channel, except bytes 6-7 hold a big-endian
                // message sequence that the replies below pass back to Utils.mergeFromFac.
                if (mRecvCount >= 8) {
                    byte cmdflag1 = mArray[0];
                    byte cmdflag2 = mArray[1];
                    short cmdlength = (short)((mArray[2]&0xff)<<8 | (mArray[3]&0xff)<<0 );
                    short cmdId  =  (short)((mArray[4]&0xff)<<8 | (mArray[5]&0xff)<<0 );
                    short msgSequence = (short) ((mArray[6]&0xff)<<8 | (mArray[7]&0xff)<<0 );
                    FFLog.d(TAG, "cmdId:" + cmdId);

                    // The payload is everything received after the header, mRecvCount-8 bytes, so
                    // bytes beyond cmdlength in the same notification are included.
                    int readcount = mRecvCount;
                    if (mRecvCount >= cmdlength) {
                        // Command 10002 carries requests started by the device; payload byte 1
                        // picks the sub-command and byte 0 is not read.
                        if (cmdId == 10002) {
                            FFLog.d(TAG, "meet ECI_req_sendDataToManufacturerSvr request");
                            byte[] realdata = new byte[readcount-8];
                            for (int i=0; i<readcount-8; i++) {
                                realdata[i] = mArray[i+8];
                            }

                            // A payload shorter than 2 bytes maps to -1 and falls to default; each
                            // case checks its own minimum length before indexing.
                            switch(realdata.length > 1 ? realdata[1] : -1) {
                                case 20: // read time
                                {
                                    if (realdata.length < 10) break;
                                    // Bytes 2-5 form a little-endian second count: 00 E1 F5 05
                                    // gives 0x05F5E100 = 100,000,000 s, multiplied by 1000 for
                                    // Date. Bytes 6-9 give the record count the same way.
                                    long time = (realdata[5]&0xff)<<24 | (realdata[4]&0xff)<<16 | (realdata[3]&0xff)<<8 | (realdata[2]&0xff)<<0;
                                    SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String timeshow=format.format(new Date(time*1000));
                                    long record_count = (realdata[9]&0xff)<<24 | (realdata[8]&0xff)<<16 | (realdata[7]&0xff)<<8 | (realdata[6]&0xff)<<0;
                                    Toast.makeText(mContext, "" + timeshow + " num " + record_count, Toast.LENGTH_LONG).show();
                                    FFLog.d(TAG, "---FENDAZA_CmdId__READTIME---" + time + " count " + record_count);
                                }
                                    break;
                                case 6: // firmware request
                                    FFLog.d(TAG, "---FENDAZA_CmdId__FIRMWAREREQUEST---");
                                    // The device asks for a slice of the firmware file with offset
                                    // in bytes 10-13 and length in 14-17, both big-endian.
                                    // Progress compares offset+length with the file size: for a
                                    // 40,960-byte file, offset 40,448 with length 512 reaches
                                    // 40,960 and reports onOTAFinished instead of progress.
                                    if (realdata.length>=18) {
                                        int offset = (realdata[10]&0xff)<<24 | (realdata[11]&0xff)<<16 | (realdata[12]&0xff)<<8 | (realdata[13]&0xff)<<0;
                                        int length = (realdata[14]&0xff)<<24 | (realdata[15]&0xff)<<16 | (realdata[16]&0xff)<<8 | (realdata[17]&0xff)<<0;
                                        // The slice is served from otapath, which beginOTAUpgrade
                                        // stored, and reuses this request's sequence.
                                        sendRomPackage((byte)0, otapath, offset, length, msgSequence);

                                        if (mConnectListener != null) {
                                            long totalsize = Utils.getFileSize(new File(otapath));
                                            long cursize = offset + length;
                                            if (cursize >= totalsize) {
                                                mConnectListener.onOTAFinished();
                                                updaterom = false;
                                            } else {
                                                mConnectListener.onOTAProgress(cursize, (int)totalsize);
                                            }
                                        }
                                    }
                                    break;
                                case 2: // sync
                                {
                                    if (realdata.length < 3) break;
                                    // check if describe sync data is the last one.
                                    mBattery = realdata[2];
                                    FFLog.d(TAG, "battery "+realdata[2]);
                                    // Acknowledged with an empty 20002 frame carrying the same
                                    // sequence, like the other device requests; the pending step
                                    // data is saved only after that.
                                    sendCMDResponse((byte) 0, realdata[1], (short) 0, msgSequence);
                                    //save synced data to database
                                    mDaySportsDataManager.savePendingData(mBluetoothDeviceAddress);
                                    // Byte 12 equal to 0x01 means more sync messages follow; only
                                    // when it is absent or different is the sync reported finished
                                    // and mCommandFinished set.
                                    if (realdata.length <= 12 || realdata[12] != 0x01) {
                                        if (mConnectListener != null) {
                                            mConnectListener.onSyncFinished(mFirmver, mBattery);
                                        }
                                        mCommandFinished = true;
                                    }

                                }
                                    break;
                                case 1: // hardware version
                                {
                                    if (realdata.length < 7) break;
                                    // Bytes 2-3 are a big-endian version word kept in mFirmver for
                                    // onSyncFinished, and an acknowledgement follows.
                                    short v = (short) ((realdata[2]&0xff)<<8 | (realdata[3]&0xff));
                                    mFirmver = v;
                                    byte patchv = realdata[4];
                                    byte buildv = realdata[5];
                                    byte serialv = realdata[6];
                                    FFLog.d(TAG, "watch version " + v);
                                    sendCMDResponse((byte) 0, realdata[1], (short) 0, msgSequence);
                                }
                                    break;
                                case 8: // request time
                                {
                                    // Notifications only arrive once indications are on, so this
                                    // request is where the pending connect_reason is carried out,
                                    // letting actions requested while disconnected run after the
                                    // reconnect. Bytes 2-4 are kept as three characters for
                                    // getModel.
                                    if (realdata.length < 5) break;
                                    char[] b = {(char)realdata[2], (char)realdata[3], (char)realdata[4]};
                                    cacheTime = new Date().getTime();
                                    cacheModel = String.copyValueOf(b);
                                    FFLog.d(TAG, "FENDAZA_CmdId__REQUESTTIME");

                                    // The screen, seat-remind, alarm and read-alarm branches
                                    // replay what the matching connectfor* or connectWithReason
                                    // call stored while the link was down.
                                    if (connect_reason == CONNECTREASON_OPEN_SCREEN_SET_CONFIG){
                                        if (mOpenScreen) {
                                            sendScreenSetConfig((byte)1);
                                            Intent intent2 = new Intent("com.fendaza.watchassistant.OPEN_SCREEN_INTENT");
                                            mContext.sendBroadcast(intent2);
                                        } else {
                                            sendScreenSetConfig((byte)0);
                                            Intent intent2 = new Intent("com.fendaza.watchassistant.CLOSE_SCREEN_INTENT");
                                            mContext.sendBroadcast(intent2);
                                        }
                                    } else if (connect_reason == CONNECTREASON_READ_ALARM) {
                                        sendReadAlarm();
                                    } else if (connect_reason == CONNECTREASON_QQ || connect_reason == CONNECTREASON_WEIXIN) {
                                        // nothing to send for these reasons
                                    } else if (connect_reason == CONNECTREASON_SET_PIC) {
                                        FFLog.d(TAG, "mLocalReciver CONNECTREASON_SET_PIC ");
                                        FFLog.d(TAG, "mExtra:"+ mExtra);
                                        beginsendpic(mDIYBitmap);
                                    } else if (connect_reason == CONNECTREASON_CLEAR_PIC) {
                                        beginclearpic();
                                    } else if (connect_reason == CONNECTREASON_BIND) {
                                        Intent intenta = new Intent("com.fendaza.watchassistant.BIND_WAIT_INTENT");
                                        mContext.sendBroadcast(intenta);
                                    } else if(connect_reason == CONNECTREASON_SMS || connect_reason == CONNECTREASON_TELEPHONE_CLOSE || connect_reason == CONNECTREASON_TELEPHONE_RING) {
                                        // nothing to send for these reasons
                                    } else if (connect_reason == CONNECTREASON_ALARM) {
                                        FFLog.d(TAG, "connect_reason == CONNECTREASON_ALARM");
                                        sendAlarmRemind(alarmdetail, mHour, mMinute);
                                    } else if (connect_reason == CONNECTREASON_OPEN_SEAT_REMIND){
                                        FFLog.d(TAG, "connect_reason == CONNECTREASON_OPEN_SEAT_REMIND");
                                        if (mOpenSeatRemind) {
                                            sendSeatRemindSetConfig((byte) 1);
                                            Intent intent2 = new Intent("com.fendaza.watchassistant.OPEN_SEAT_REMIND_INTENT");
                                            mContext.sendBroadcast(intent2);
                                        } else {
                                            sendSeatRemindSetConfig((byte) 0);
                                            Intent intent2 = new Intent("com.fendaza.watchassistant.CLOSE_SEAT_REMIND_INTENT");
                                            mContext.sendBroadcast(intent2);
                                        }
                                    } else if (connect_reason == CLOSE_ALARM) {
                                        FFLog.d(TAG, "connect_reason == CLOSE_ALARM");
                                        sendCloseAlarmRemind();
                                    } else if (CONNECTREASON_SYNC == connect_reason) {
                                        // Sync starts by answering with body [0, 3, time, zone]
                                        // under command 20002 and the request's sequence;
                                        // mCommandFinished stays false until the sync-finished
                                        // message.
                                        byte[] value = new byte[7];
                                        value[0] = 0;
                                        value[1] = 3;
                                        mCommandFinished = false;

                                        // Phone time in seconds since the epoch, sent big-endian
                                        // in bytes 2-5; only the low 32 bits fit.
                                        long curtime = new Date().getTime()/1000;
                                        value[2] = (byte) ((curtime>>24) & 0xff);
                                        value[3] = (byte) ((curtime>>16) & 0xff);
                                        value[4] = (byte) ((curtime>>8) & 0xff);
                                        value[5] = (byte) ((curtime>>0) & 0xff);
                                        TimeZone tz = TimeZone.getDefault();
                                        // Raw zone offset in whole hours, so daylight saving is
                                        // not included: +8 h gives 28,800,000/3,600,000 = 8, -5 h
                                        // gives the byte 0xFB, and a +5:30 zone (19,800,000 ms)
                                        // truncates to 5.
                                        int offset = (tz.getRawOffset()) / 60/60/1000;
                                        FFLog.d(TAG, "timezone offset " + offset + " zone " + tz);
                                        value[6] = (byte) ((offset>>0) & 0xff);

                                        byte[] result = Utils.mergeFromFac(value, 20002, msgSequence);
                                        String strResHex = Utils.bytesToHexString(result);
                                        FFLog.d(TAG, "resultHex " + strResHex);
                                        FFLog.d(TAG, "incomingFlag:"+incomingFlag + " smscomingFlag:"+smscomingFlag + " usenewchar "+ usenewchar);
                                        if (mWriteCharacteristic != null) {
                                            FFLog.d(TAG, "write fac response to watch ");
                                            writeRXCharacteristic(mWriteCharacteristic, result);
                                        }
                                    } else {
                                        if (mConnectListener != null) {
                                            mConnectListener.isConnected(true, 0);
                                        }
                                    }
                                }
                                    break;
                                case 13: // step records
                                {
                                    // After the sub-command: record count at bytes 2-3 and end
                                    // time in seconds at 4-7, both big-endian, then count records
                                    // of 8 bytes from byte 8, then two 16-bit block counters for
                                    // progress. With count 2 the records fill bytes 8-23 and the
                                    // counters sit at 24-27; block 3 of 12 gives 25 percent.
                                    if (realdata.length < 8) break;
                                    short stepcount = (short) ((realdata[2]&0xff)<<8 | (realdata[3]&0xff)<<0);
                                    FFLog.d("step","stepCount "+stepcount);

                                    long end = (realdata[4]&0xff)<<24 | (realdata[5]&0xff)<<16 | (realdata[6]&0xff)<<8 | (realdata[7]&0xff)<<0;
                                    long endtime = end * 1000;

                                    // Keeps cacheTime at the earliest end time seen since the last
                                    // request-time message.
                                    if (cacheTime > endtime) {
                                        cacheTime = endtime;
                                    }

                                    int percent = 0;
                                    // Progress is computed only when the payload reaches the
                                    // counters; with wholeblock 0 it stays 0, and it is capped at
                                    // 100.
                                    if (stepcount >= 0 && realdata.length >= 8+stepcount*8+4) {
                                        short currentblock = (short) ((realdata[8+stepcount*8+0]&0xff)<<8 | (realdata[8+stepcount*8+1]&0xff)<<0);
                                        short wholeblock = (short) ((realdata[8+stepcount*8+2]&0xff)<<8 | (realdata[8+stepcount*8+3]&0xff)<<0);

                                        FFLog.d("whole", "currentblock: " + currentblock + "wholeblock" + wholeblock);

                                        if (wholeblock != 0) {
                                            percent = currentblock*100/wholeblock;
                                        } else {
                                            percent = 0;
                                        }

                                        if (percent > 100) {
                                            percent = 100;
                                        }
                                    }

                                    long curtime = 0;
                                    // Each record holds a time (4 bytes) and walk and run step
                                    // counts (2 bytes each). Its interval runs from the previous
                                    // record's time, or from the header end time for the first, to
                                    // its own time. Records go to the listener and into
                                    // mDaySportsDataManager only when a listener is set.
                                    for (int i=0; i<stepcount && 8+i*8+7 < realdata.length; i++) {
                                        byte[] steptime = new byte[8];
                                        steptime[0] = realdata[8+i*8+0];
                                        steptime[1] = realdata[8+i*8+1];
                                        steptime[2] = realdata[8+i*8+2];
                                        steptime[3] = realdata[8+i*8+3];
                                        steptime[4] = realdata[8+i*8+4];
                                        steptime[5] = realdata[8+i*8+5];
                                        steptime[6] = realdata[8+i*8+6];
                                        steptime[7] = realdata[8+i*8+7];

                                        String steptimestr = Utils.bytesToHexString(steptime);
                                        FFLog.d("step", " endandsteptimestr " + steptimestr);

                                        long nextcurtime = (realdata[8+i*8+0]&0xff)<<24 | (realdata[8+i*8+1]&0xff)<<16 | (realdata[8+i*8+2]&0xff)<<8 | (realdata[8+i*8+3]&0xff)<<0;
                                        short stepd = (short) ((realdata[8+i*8+4]&0xff)<<8 | (realdata[8+i*8+5]&0xff));
                                        short runstepd = (short) ((realdata[8+i*8+6]&0xff)<<8 | (realdata[8+i*8+7]&0xff));

                                        if (mConnectListener != null) {
                                            if (i == 0) {
                                                mConnectListener.onSyncStepData(stepd, runstepd, end, nextcurtime, percent);
                                                //store data in ram first
                                                mDaySportsDataManager.addPendingData(stepd, runstepd, end, nextcurtime);

                                            } else {
                                                mConnectListener.onSyncStepData(stepd, runstepd, curtime, nextcurtime, percent);
                                                //store data in ram first
                                                mDaySportsDataManager.addPendingData(stepd, runstepd, curtime, nextcurtime);
                                            }
                                        }

                                        curtime = nextcurtime;
                                    }

                                    // Every step message is acknowledged with an empty 20002 frame
                                    // on the same sequence.
                                    byte[] result = Utils.mergeFromFac(new byte[]{}, 20002, msgSequence);
                                    String strResHex = Utils.bytesToHexString(result);
                                    FFLog.d(TAG, "resultHex " + strResHex);
                                    if (mWriteCharacteristic != null) {
                                        FFLog.d(TAG, "write step response to watch ");
                                        writeRXCharacteristic(mWriteCharacteristic, result);
                                    }
                                }
                                    break;
                                case 101: // today steps
                                {
                                    // Unlike the other sub-commands these fields are
                                    // little-endian: steps 2-3, tick 4-7, walk 8-9, run 10-11 and
                                    // an optional extra value at 12-13 (0 for a 12- or 13-byte
                                    // payload); bytes 2-3 = 10 27 give 0x2710 = 10,000 steps. This
                                    // message also closes a sync, reporting onSyncFinished and
                                    // setting mCommandFinished.
                                    if (realdata.length < 12) break;
                                    long tick = (realdata[7]&0xff)<<24 | (realdata[6]&0xff)<<16 | (realdata[5]&0xff)<<8 | (realdata[4]&0xff)<<0;
                                    int steps = (realdata[3]&0xff)<<8 | (realdata[2]&0xff)<<0;
                                    int walksteps = (realdata[9]&0xff)<<8 | (realdata[8]&0xff)<<0;
                                    int runsteps = (realdata[11]&0xff)<<8 | (realdata[10]&0xff)<<0;
                                    int extravalue = realdata.length >= 14 ? ((realdata[13]&0xff)<<8 | (realdata[12]&0xff)<<0) : 0;

                                    if (mConnectListener != null) {
                                        mConnectListener.onSyncFinished(mFirmver, mBattery);
                                    }
                                    mDaySportsDataManager.changeTodaySteps(mBluetoothDeviceAddress, steps, extravalue, walksteps, runsteps);
                                    FFLog.d(TAG, "today step: tick " + tick + ", steps " + steps + ", walk steps " + walksteps + ", run steps " + runsteps);
                                    mCommandFinished = true;
                                }
                                    break;
                                default:
                                    break;
                            }
                        } else if (cmdId == 4005) {
                            FFLog.d(TAG, "meet 4005 cmd");
                            byte[] realdata = new byte[readcount-8];
                            for (int i=0; i<readcount-8; i++) {
                                realdata[i] = mArray[i+8];
                            }

                            switch (realdata.length > 1 ? realdata[1] : -1) {
                                case 24: // bind result
                                    if (realdata.length < 3) break;
                                    FFLog.d(TAG, "meet FENDAZA_CmdId_BIND res:" + realdata[2]);
                                    // deviceBinding polls until this leaves its initial 5.
                                    bindres = realdata[2];
                                    break;
                                case 25: // remind confirm
                                    if (realdata.length < 3) break;
                                    FFLog.d(TAG, "FENDAZA_CmdId_REMIND got");
                                    if (realdata[2] == 1) {
                                        FFLog.d(TAG, "weixin confirm");
                                    }
                                    // Values 1-5 release wait_real_remind_confirm; value 1 is also
                                    // logged.
                                    if (realdata[2] >= 1 && realdata[2] <= 5) {
                                        m_remind_confirm_comes = true;
                                    }
                                    break;
                                // Byte 2 values 1 and 3 are broadcast as alarm confirmations, 10
                                // reports the seat-remind state held in byte 3, and 6-9 release
                                // wait_remind_confirm, which the on/off reminder setters use for
                                // settings 6 to 9.
                                case 30: // alarm remind / config confirm
                                    if (realdata.length < 3) break;
                                    FFLog.d(TAG, "FENDAZA_CmdId_ALARM_REMIND got");
                                    if (realdata[2] == 1) {
                                        FFLog.d(TAG, " Alarm confirm ");
                                        Intent intent2 = new Intent("com.fendaza.watchassistant.ALARM_REMIND_CONFIRM");
                                        mContext.sendBroadcast(intent2);
                                    } else if (realdata[2] == 3) {
                                        FFLog.d(TAG, " Alarm ALARM_SET_CONFIG ");
                                        Intent intent2 = new Intent("com.fendaza.watchassistant.ALARM_SET_CONFIG");
                                        mContext.sendBroadcast(intent2);
                                    } else if (realdata[2] == 10 && realdata.length >= 4) {
                                        FFLog.d(TAG, "" + realdata[3]);
                                        if (realdata[3] == 1) {
                                            FFLog.d(TAG, "Open Seat Remind confirm");
                                            Intent intent2 = new Intent("com.fendaza.watchassistant.OPEN_SEAT_REMIND_SUCESS");
                                            mContext.sendBroadcast(intent2);
                                        } else if (realdata[3] == 0) {
                                            FFLog.d(TAG, "Close Seat Remind confirm");
                                            Intent intent2 = new Intent("com.fendaza.watchassistant.CLOSE_SEAT_REMIND_SUCESS");
                                            mContext.sendBroadcast(intent2);
                                        }
                                    } else if (realdata[2] >= 6 && realdata[2] <= 9) {
                                        remind_confirm_got = true;
                                    }
                                    break;
                                case 34: // config item
                                {
                                    if (realdata.length < 3) break;
                                    FFLog.d(TAG, "config item:" + realdata[2]);
                                    // Item 3 lists alarms: count at byte 3, then 4 bytes each from
                                    // byte 4. retalarmdata becomes [count, then 4 bytes per
                                    // alarm], and an entry whose third byte is 0xff gets its last
                                    // three bytes zeroed. With count 2 the payload needs at least
                                    // 12 bytes and the result has 9. waitreadalarm is set true
                                    // here, the opposite sense of the other wait flags, matching
                                    // readAlarm's loop.
                                    if (realdata[2] == 3) {
                                        if (realdata.length < 4) break;
                                        byte alarmcount = realdata[3];
                                        if (alarmcount < 0 || realdata.length < alarmcount*4+4) break;
                                        retalarmdata = new byte[alarmcount*4+1];
                                        retalarmdata[0] = alarmcount;
                                        for (int i=0; i<alarmcount; i++) {
                                            int dst = i*4+1;
                                            int src = i*4+4;
                                            retalarmdata[dst+0] = realdata[src+0];
                                            if ((realdata[src+2]&0xff) == 0xff) {
                                                retalarmdata[dst+1] = 0;
                                                retalarmdata[dst+2] = 0;
                                                retalarmdata[dst+3] = 0;
                                            } else {
                                                retalarmdata[dst+1] = realdata[src+1];
                                                retalarmdata[dst+2] = realdata[src+2];
                                                retalarmdata[dst+3] = realdata[src+3];
                                            }
                                        }
                                        waitreadalarm = true;
                                    } else if (realdata[2] == 11) {
                                        if (realdata.length < 6) break;
                                        retreminddata = new byte[3];
                                        retreminddata[0] = realdata[3];
                                        retreminddata[1] = realdata[4];
                                        retreminddata[2] = realdata[5];
                                        waitreadremind = false;
                                    }
                                }
                                    break;
                                case 88: // display version
                                    if (realdata.length < 5) break;
                                    // Three raw bytes become the characters of "a.b.c".
                                    readversion = new char[5];
                                    readversion[0] = (char) realdata[2];
                                    readversion[1] = '.';
                                    readversion[2] = (char) realdata[3];
                                    readversion[3] = '.';
                                    readversion[4] = (char) realdata[4];
                                    waitreadversion = false;
                                    break;
                                case 36: // picture area cleared
                                    if (realdata.length < 3) break;
                                    // Byte 2 equal to 1 starts the upload of mGlobalpic with its
                                    // first 48-byte chunk; any other value marks the picture area
                                    // cleared and releases clearSnapshot.
                                    if (realdata[2] == 1) {
                                        FFLog.d(TAG, "");
                                        mPicOffset = 0;
                                        if (mGlobalpic != null) {
                                            sendpic2(mPicOffset, mGlobalpic);
                                        } else {
                                            FFLog.d(TAG, "mGlobalpic is null");
                                        }
                                        mPicOffset += 48;
                                    } else {
                                        FFLog.d(TAG, "clear pic ok");
                                        clear_slap_ok = true;
                                    }
                                    break;
                                case 37: // picture chunk confirmed
                                    FFLog.d(TAG, "pic confirm");
                                    // Each confirmation sends the next 48 bytes until mPicOffset
                                    // reaches 384, the packed picture size: chunks at 0, 48, ...
                                    // 336 make 8 in all, and the confirmation after the chunk at
                                    // 336 sets set_slap_ok for setSnapshot.
                                    if (mPicOffset < 384) {
                                        sendpic2(mPicOffset, mGlobalpic);
                                        mPicOffset += 48;
                                    } else {
                                        FFLog.d(TAG, "pic finish");
                                        set_slap_ok = true;
                                    }
                                    break;
                                case 51:
                                    if (realdata.length < 3) break;
                                    // Byte values are sign-extended into these int fields;
                                    // clearing the flag ends the matching wait.
                                    battery_level = realdata[2];
                                    waitbattery = false;
                                    break;
                                case 52:
                                    if (realdata.length < 3) break;
                                    firmwareversion = realdata[2];
                                    waitversion = false;
                                    break;
                                case 54:
                                    // A sport record is 240 bytes from byte 2, so at least 242
                                    // bytes are needed.
                                    if (realdata.length < 242) break;
                                    retsportdata = new byte[240];
                                    for (int i=0; i<240; i++) {
                                        retsportdata[i] = realdata[i+2];
                                    }
                                    waithistorysportrecord = false;
                                    break;
                                case 55:
                                    // Byte 2 is the tag count, which must be non-negative and fit
                                    // in the payload; the tags follow from byte 3.
                                    if (realdata.length < 3 || realdata[2] < 0 || realdata.length < realdata[2] + 3) break;
                                    retsporttaglist = new byte[realdata[2]];
                                    for (int i=0; i<realdata[2]; i++) {
                                        retsporttaglist[i] = realdata[i+3];
                                    }
                                    waitsporttaglist = false;
                                    break;
                                case 57:
                                    if (realdata.length < 26) break;
                                    // A sleep record is 24 bytes from byte 2.
                                    retsleepdata = new byte[24];
                                    for (int i=0; i<24; i++) {
                                        retsleepdata[i] = realdata[i+2];
                                    }
                                    waithistorysleeprecord = false;
                                    break;
                                case 58:
                                    if (realdata.length < 3 || realdata[2] < 0 || realdata.length < realdata[2] + 3) break;
                                    retsleeptaglist = new byte[realdata[2]];
                                    for (int i=0; i<realdata[2]; i++) {
                                        retsleeptaglist[i] = realdata[i+3];
                                    }
                                    waitsleeptaglist = false;
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            FFLog.d(TAG, "meet unknown  request " + cmdId);
                        }

                        // Runs for every complete frame, handled or not, so reassembly restarts
                        // with the next notification.
                        mRecvCount = 0;
                    }
                }
            }
        }
    };

    /**
     * Set by reply 30 for byte-2 values 6-9 and polled by wait_remind_confirm.
     */
    boolean remind_confirm_got = false;

    /**
     * True only while the START_SCAN reconnect scan runs; connectWithReason refuses new work while
     * it is set.
     */
    private boolean mScaning = false;

    // The manager may be made on a thread without a looper (the band connects off the main thread).
    public Handler handler = new Handler(Looper.getMainLooper()) {
        int count = 0;

        // Runs on the main looper; disconnect and connect here take the class lock, so they wait
        // while a blocking getter holds it on another thread.
        @Override
        public void handleMessage(Message msg) {
            msg.getData();
            switch (msg.what) {
                // Same as BLUETOOTHLESEVICE_DISCONNECT apart from resetting count.
                case 10000:
                    FFLog.d(TAG, "---handler---10000");
                    count = 0;
                    disconnect();
                    break;
                case BLUETOOTHLESEVICE_DISCONNECT:
                    FFLog.d(TAG, "BLUETOOTHLESEVICE_DISCONNECT ");
                    disconnect();
                    break;
                // Posted 2 s after the last firmware slice; it announces success and drops the
                // link.
                case UPDATE_ROM:
                {
                    FFLog.d(TAG, "---handler---10002");
                    Intent intent = new Intent("com.fendaza.watchassistant.SEND_DEVICES_ROM_OK");
                    mContext.sendBroadcast(intent);
                    disconnect();
                }
                    break;
                // Fires 15 s after a scan start unless mLeCallback found the device and removed
                // it; it stops the scan and broadcasts a search timeout.
                case STOP_LE_SCAN:
                {
                    FFLog.d(TAG, "---STOP_LE_SCAN--- mScaning " + mScaning);
                    if (mScaning) {
                        mBluetoothAdapter.stopLeScan(mLeCallback);
                        mScaning = false;
                    }
                    Intent intent = new Intent("com.fendaza.watchassistant.SEARCH_DEVICE_TIMEOUT");
                    mContext.sendBroadcast(intent);
                }
                    break;
                case CONNECT_DEVICE:
                    FFLog.d(TAG, "CONNECT_DEVICE: mScaning " + mScaning);
                    if (mScaning) {
                        mBluetoothAdapter.stopLeScan(mLeCallback);
                        mScaning = false;
                    }
                    connect(mBluetoothDeviceAddress);
                    break;
                case BLUETOOTHLESEVICE_CLOSE:
                    FFLog.d(TAG, "BLUETOOTHLESEVICE_CLOSE ");
                    close();
                    break;
                // The stop timer is posted before the already-scanning check, so each start
                // request queues its own STOP_LE_SCAN; removeMessages in mLeCallback clears them
                // all. Stopping before starting keeps the callback from being registered twice.
                case BLUETOOTHLESEVICE_START_SCAN:
                    handler.sendEmptyMessageDelayed(STOP_LE_SCAN, 15000);
                    if (mScaning) {
                        FFLog.d(TAG, "BLUETOOTHLESEVICE_START_SCAN ==> already scan ");
                        return;
                    }
                    FFLog.d(TAG, "BLUETOOTHLESEVICE_START_SCAN ==> begin scan ");
                    mScaning = true;
                    mBluetoothAdapter.stopLeScan(mLeCallback);
                    mBluetoothAdapter.startLeScan(mLeCallback);
                    break;
                case BLUETOOTHLESEVICE_DISCOVER_SERVICE:
                {
                    // Runs after onConnectionStateChange reports the link up; completion comes
                    // back through onServicesDiscovered.
                    boolean res = mBluetoothGatt.discoverServices();
                    FFLog.i(TAG, "Attempting to start service discovery:" + res);
                }
                    break;
                // Picks the characteristics, then, only when both notify and write were found,
                // turns on indications for normal reasons; the traffic reason skips indications,
                // tells the app the card link is ready and switches the device to its traffic
                // screen.
                case BLUETOOTHLESEVICE_SERVICE_DISCOVERED:
                    hassentsyncing = false;
                    displayGattServices(getSupportedGattServices());
                    if (mNotifyCharacteristic != null && mWriteCharacteristic != null) {
                        if (connect_reason != CONNECTREASON_TRAFFIC
                                && (mNotifyCharacteristic.getProperties() | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                            FFLog.d(TAG, " listen  notify!!! ");
                            setCharacteristicNotification(mNotifyCharacteristic, true);
                        }

                        if (connect_reason == CONNECTREASON_TRAFFIC) {
                            Intent intent = new Intent("card_connect");
                            mContext.sendBroadcast(intent);
                            entertrafficui(true);
                        }
                    }
                    break;
                // Polls every 1.5 s until no command is running, then drops the link; used by the
                // account broadcasts.
                case BLUETOOTHLESEVICE_DISCONNECT_DELAY:
                    if (mCommandFinished) {
                        FFLog.d(TAG, "mCommandFinished" + mCommandFinished + " stop timer, disconnect");
                        disconnect();
                        break;
                    }
                    FFLog.d(TAG, "not finished, keep on monitor");
                    handler.sendEmptyMessageDelayed(BLUETOOTHLESEVICE_DISCONNECT_DELAY, 1500);
                    break;
                // Uses notifications rather than indications on the traffic characteristic, which
                // carries the ATR reply.
                case BLUETOOTHLESEVICE_RESET_TRAFFICCARD:
                {
                    FFLog.d(TAG, "BLUETOOTHLESEVICE_RESET_TRAFFICCARD");
                    boolean res = mBluetoothGatt.setCharacteristicNotification(mTrafficCharacteristic, true);
                    FFLog.w(TAG, "setCharacteristicNotification res " + res + " enabled " + true);
                    BluetoothGattDescriptor descriptor = mTrafficCharacteristic.getDescriptor(UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
                    FFLog.d(TAG, "setCharacteristicNotification descriptor :" + descriptor);
                    if (descriptor != null) {
                        FFLog.d(TAG, "write atr command 111");
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        FFLog.d(TAG, "write atr command 222");
                        mBluetoothGatt.writeDescriptor(descriptor);
                        FFLog.d(TAG, "write atr command  3333");
                    }
                }
                    break;
                // Turns off traffic notifications and sends the 8-byte close frame on the traffic
                // characteristic.
                case BLUETOOTHLESEVICE_CLOSE_TRAFFICCARD:
                {
                    if (mTrafficCharacteristic != null) {
                        mBluetoothGatt.setCharacteristicNotification(mTrafficCharacteristic, false);
                        BluetoothGattDescriptor descriptor = mTrafficCharacteristic.getDescriptor(UUID.fromString(""));
                        descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                        FFLog.d("fudan", "write close notify command");
                        mBluetoothGatt.writeDescriptor(descriptor);
                    }

                    // Frame: fe 01, total length 0x0008, command 0x0002, two zero bytes; it fits
                    // in one write.
                    byte[] data = new byte[8];
                    data[0] = (byte)0xfe;
                    data[1] = 1;
                    data[2] = 0;
                    data[3] = 8;
                    data[4] = 0;
                    data[5] = 2;

                    if (mTrafficCharacteristic != null) {
                        FFLog.d("fudan", "######## write close data to device ");
                        writeRXCharacteristic(mTrafficCharacteristic, data);
                    }

                    trafficreseted = false;
                }
                    break;
                case BLUETOOTHLESEVICE_TEST_TRAFFICCARD:
                    FFLog.d(TAG, "meet BLUETOOTHLESEVICE_TEST_TRAFFICCARD");
                    break;
                // Leaves the device's traffic screen and marks the command finished.
                case BLUETOOTHLESEVICE_NOTIFY_DEVICE:
                    FFLog.d(TAG, "BLUETOOTHLESEVICE_NOTIFY_DEVICE exit");
                    entertrafficui(false);
                    mCommandFinished = true;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Watches the reconnect scan for the bound address; a match cancels the pending timeout and,
     * only while disconnected, posts CONNECT_DEVICE so the connect runs on the main looper. The
     * scan runs until CONNECT_DEVICE stops it, so further matches may post more CONNECT_DEVICE
     * messages, which connect turns away once a GATT object exists for the address.
     */
    private BluetoothAdapter.LeScanCallback mLeCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, final int rssi,
                             byte[] scanRecord) {
            FFLog.d(TAG, "deviceMac:"+device.getAddress() +"   rssi:" + rssi + " name " + device.getName());
            if (device.getAddress().equalsIgnoreCase(mBluetoothDeviceAddress)) {
                FFLog.d(TAG, " STOP_LE_SCAN: stop first");
                handler.removeMessages(STOP_LE_SCAN);
                if (mConnectionState == STATE_DISCONNECTED) {
                    handler.sendEmptyMessage(CONNECT_DEVICE);
                } else {
                    FFLog.d(TAG, "no need to connect mConnectionState " + mConnectionState);
                }
            }
        }
    };

    /**
     * Actions handled by mLocalReceiver; ACTION_DATA_AVAILABLE from read results is not among
     * them.
     */
    private static IntentFilter makeLocalIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fendaza.library.LE_INDI_ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.fendaza.library.TRAFFIC_INDI_ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.fendaza.watchassistant.CHANGE_DEVICE_INTENT");
        intentFilter.addAction("com.fendaza.watchassistant.LOGIN_IN_INTENT");
        intentFilter.addAction("com.fendaza.watchassistant.LOGIN_OUT_INTENT");
        intentFilter.addAction("com.fendaza.watchassistant.CLOSE_DEBUG_INTENT");
        intentFilter.addAction("com.fendaza.watchassistant.RETRY_COUNT");
        return intentFilter;
    }

    /**
     * Serves one firmware slice requested by the device. The file must exist and be 1 to 92,160
     * bytes (90 KiB), and offset must lie inside it; the whole file is read on every call. The
     * frame is devNo, 7, length (4 bytes big-endian), offset (4 bytes big-endian) and the data,
     * sent with command 20002 and the request's sequence; length must keep the framed packet
     * within the 1024-byte gvalue.
     */
    private boolean sendRomPackage(byte devNo, String romFileName, int offset, int length, int msgSequence) {

        if (!Utils.checkFileExistence(romFileName)) {
            FFLog.d(TAG, "" + romFileName + " does not exists!");
            return false;
        }

        long fileSize = Utils.getFileSize(new File(romFileName));

        if (fileSize <= 0 || fileSize > 90*1024) {
            FFLog.d(TAG, "File size " + fileSize + "  is invalid!");
            return false;
        }

        if (offset >= fileSize || offset < 0 || length <= 0) {
            FFLog.d(TAG, "offset is bigger than file size.");
            return false;
        }

        byte[] romBuffer = Utils.readFileBinary(romFileName, (int)fileSize);
        if (romBuffer == null) {
            FFLog.d(TAG, "Read file binary failed! size " + fileSize);
            return false;
        }

        FFLog.d(TAG, " offset " + offset + " size " + length + " fsize " + fileSize);

        boolean lastPacket = false;

        // The last slice is trimmed to the file end: for a 1,000-byte file, offset 960 with length
        // 64 becomes length 40 and a 50-byte frame.
        if (offset+length >= fileSize) {
            lastPacket = true;
            length = (int)fileSize-offset;
        }

        byte[] sValue = new byte[length+10];// devNo + command + data length + offset + data
        sValue[0] = devNo;
        sValue[1] = 7;//command

        //data length
        sValue[2] = (byte) ((length>>24)&0xFF);
        sValue[3] = (byte) ((length>>16)&0xFF);
        sValue[4] = (byte) ((length>>8)&0xFF);
        sValue[5] = (byte) ((length>>0)&0xFF);

        //offset
        sValue[6] = (byte) ((offset>>24)&0xFF);
        sValue[7] = (byte) ((offset>>16)&0xFF);
        sValue[8] = (byte) ((offset>>8)&0xFF);
        sValue[9] = (byte) ((offset>>0)&0xFF);

        for (int i=0; i<length; i++) {
            sValue[i+10] = romBuffer[i+offset];
        }

        byte[] rawdata = sValue;

        byte[] result = Utils.mergeFromFac(rawdata, 20002, msgSequence);
        String strResHex = Utils.bytesToHexString(result);
        FFLog.d(TAG, "resultHex " + strResHex);
        if (mWriteCharacteristic != null) {
            FFLog.d(TAG, "send firmware ");
            writeRXCharacteristic(mWriteCharacteristic, result);
        }

        // updaterom is cleared first so the coming disconnect is not reported as an OTA error;
        // UPDATE_ROM then reports success and drops the link.
        if (lastPacket) {
            updaterom = false;
            //should disconnect at last.
            handler.sendEmptyMessageDelayed(UPDATE_ROM, 2000);
        }

        return true;
    }

    /**
     * Needs a live link; sends the picture-area request and returns at once. Reply 36 in
     * mLocalReceiver sets clear_slap_ok for clearSnapshot, or starts an upload when byte 2 is 1.
     */
    public boolean beginclearpic() {
        synchronized (BluetoothLeManager.class) {
            if (mConnectionState != STATE_CONNECTED) {
                return false;
            }

            FFLog.d(TAG, "=== beginclearpic ===");

            byte[] body = new byte[]{};
            byte[] result = Utils.mergeFromFac(body, 4005, 100);

            FFLog.d(TAG, "clearpicarea2: " + "resultHex " + Utils.bytesToHexString(result));
            if (mWriteCharacteristic != null) {
                FFLog.d(TAG, "clearpicarea2 to watch");
                writeRXCharacteristic(mWriteCharacteristic, result);
            }

            return true;
        }
    }

    /**
     * Packs bmp into the 384-byte mGlobalpic before sending the same request as beginclearpic; the
     * upload itself is driven by replies 36 and 37, 48 bytes at a time. bmp must be at least 64 by
     * 48 pixels.
     */
    public boolean beginsendpic(Bitmap bmp) {
        synchronized (BluetoothLeManager.class) {
            if (mConnectionState != STATE_CONNECTED) {
                return false;
            }

            FFLog.d(TAG, "=== beginsendpic ===");

            if (bmp == null) {
                return false;
            }

            // Must be set before the request goes out, because reply 36 reads mGlobalpic as soon
            // as it arrives.
            mGlobalpic = getBitmapByString(bmp);
            FFLog.d(TAG, "globalpic, len:" + mGlobalpic.length);

            byte[] body = new byte[]{};
            byte[] result = Utils.mergeFromFac(body, 4005, 100);

            FFLog.d(TAG, "clearpicarea: " + "resultHex " + Utils.bytesToHexString(result));
            if (mWriteCharacteristic != null) {
                FFLog.d(TAG, "clearpicarea to watch");
                writeRXCharacteristic(mWriteCharacteristic, result);
            }

            return true;
        }
    }

    /**
     * Body [0, 30, 4, screen] under command 4005; nothing is written unless usenewchar is set, and
     * it returns true without waiting for a reply.
     */
    public boolean sendScreenSetConfig(byte screen) {
        FFLog.d(TAG, "=== sendScreenSetConfig ===");

        int index = 0;

        byte[] realdata = new byte[4];
        realdata[index++] = 0;
        realdata[index++] = 30;
        realdata[index++] = 4;
        realdata[index++] = screen;

        byte[] result = null;
        if (usenewchar) {
            result = Utils.mergeFromFac(realdata, 4005, 100);
        }
        FFLog.d(TAG, "sendScreenSetConfig: " + "resultHex " + Utils.bytesToHexString(result));
        if (mWriteCharacteristic != null) {
            FFLog.d(TAG, "sendScreenSetConfig to watch");
            writeRXCharacteristic(mWriteCharacteristic, result);
        }

        return true;
    }

    /**
     * Polls remind_confirm_got once a second, at most 11 times, and returns false when the flag
     * was not seen; reply 30 sets it for byte-2 values 6-9. The caller sleeps all that time, so it
     * must not be the main thread that delivers the reply.
     */
    private boolean wait_remind_confirm() {
        remind_confirm_got = false;
        int count = 0;

        while (remind_confirm_got != true && (count <= 10)) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            count += 1;
        }

        if (count > 10) {
            return false;
        }
        return true;
    }

    /**
     * Setting 6 in the same [0, 30, setting, on/off] frame as sendScreenSetConfig, then waits up
     * to 11 s for the confirmation.
     */
    public boolean open_qq_remind(boolean enable) {
        FFLog.d(TAG, "=== sendScreenSetConfig ===");

        int index = 0;

        byte[] realdata = new byte[4];
        realdata[index++] = 0;
        realdata[index++] = 30;
        realdata[index++] = 6;
        if (enable) {
            realdata[index++] = 1;
        } else {
            realdata[index++] = 0;
        }

        byte[] result = null;
        if (usenewchar) {
            result = Utils.mergeFromFac(realdata, 4005, 100);
        }
        FFLog.d(TAG, "sendScreenSetConfig: " + "resultHex " + Utils.bytesToHexString(result));
        if (mWriteCharacteristic != null) {
            FFLog.d(TAG, "sendScreenSetConfig to watch");
            writeRXCharacteristic(mWriteCharacteristic, result);
        }

        return wait_remind_confirm();
    }

    /**
     * Setting 7, otherwise the same frame and wait.
     */
    public boolean open_wei_remind(boolean enable) {
        FFLog.d(TAG, "=== sendScreenSetConfig ===");

        int index = 0;

        byte[] realdata = new byte[4];
        realdata[index++] = 0;
        realdata[index++] = 30;
        realdata[index++] = 7;
        if (enable) {
            realdata[index++] = 1;
        } else {
            realdata[index++] = 0;
        }

        byte[] result = null;
        if (usenewchar) {
            result = Utils.mergeFromFac(realdata, 4005, 100);
        }
        FFLog.d(TAG, "sendScreenSetConfig: " + "resultHex " + Utils.bytesToHexString(result));
        if (mWriteCharacteristic != null) {
            FFLog.d(TAG, "sendScreenSetConfig to watch");
            writeRXCharacteristic(mWriteCharacteristic, result);
        }

        return wait_remind_confirm();
    }

    /**
     * Setting 8, otherwise the same frame and wait.
     */
    public boolean open_sms_remind(boolean enable) {
        FFLog.d(TAG, "=== sendScreenSetConfig ===");

        int index = 0;

        byte[] realdata = new byte[4];
        realdata[index++] = 0;
        realdata[index++] = 30;
        realdata[index++] = 8;
        if (enable) {
            realdata[index++] = 1;
        } else {
            realdata[index++] = 0;
        }

        byte[] result = null;
        if (usenewchar) {
            result = Utils.mergeFromFac(realdata, 4005, 100);
        }
        FFLog.d(TAG, "sendScreenSetConfig: " + "resultHex " + Utils.bytesToHexString(result));
        if (mWriteCharacteristic != null) {
            FFLog.d(TAG, "sendScreenSetConfig to watch");
            writeRXCharacteristic(mWriteCharacteristic, result);
        }

        return wait_remind_confirm();
    }

    /**
     * Setting 9; unlike settings 6-8 this one holds the class lock during the wait.
     */
    public boolean open_incoming_remind(boolean enable) {
        synchronized (BluetoothLeManager.class) {
            FFLog.d(TAG, "=== sendScreenSetConfig ===");

            int index = 0;

            byte[] realdata = new byte[4];
            realdata[index++] = 0;
            realdata[index++] = 30;
            realdata[index++] = 9;
            if (enable) {
                realdata[index++] = 1;
            } else {
                realdata[index++] = 0;
            }

            byte[] result = null;
            if (usenewchar) {
                result = Utils.mergeFromFac(realdata, 4005, 100);
            }
            FFLog.d(TAG, "sendScreenSetConfig: " + "resultHex " + Utils.bytesToHexString(result));
            if (mWriteCharacteristic != null) {
                FFLog.d(TAG, "sendScreenSetConfig to watch");
                writeRXCharacteristic(mWriteCharacteristic, result);
            }

            return wait_remind_confirm();
        }
    }

    /**
     * Body [0, 30, 10, screen]; reply 30 with byte 2 equal to 10 broadcasts the open or close
     * confirmation.
     */
    public boolean sendSeatRemindSetConfig(byte screen) {
        FFLog.d(TAG, "=== sendSeatRemindSetConfig === screen:" + screen);

        int index = 0;

        byte[] realdata = new byte[4];
        realdata[index++] = 0;
        realdata[index++] = 30;
        realdata[index++] = 10;
        realdata[index++] = screen;

        byte[] result = null;
        if (usenewchar) {
            result = Utils.mergeFromFac(realdata, 4005, 100);
        }
        FFLog.d(TAG, "sendSeatRemindSetConfig: " + "resultHex " + Utils.bytesToHexString(result));
        if (mWriteCharacteristic != null) {
            FFLog.d(TAG, "sendSeatRemindSetConfig to watch");
            writeRXCharacteristic(mWriteCharacteristic, result);
        }

        return true;
    }

    public boolean sendAlarmSetConfig(byte index, byte enabled, byte hour, byte minute) {
        FFLog.d(TAG, "=== sendAlarmSetConfig ===");

        byte[] realdata = new byte[]{};
        FFLog.d(TAG, " hour 4:"+hour + "  minute 5:" + minute);

        byte[] result = null;
        if (usenewchar) {
            result = Utils.mergeFromFac(realdata, 4005, 100);
        }
        FFLog.d(TAG, "sendAlarmRemind: " + "resultHex " + Utils.bytesToHexString(result));
        if (mWriteCharacteristic != null) {
            FFLog.d(TAG, "sendAlarmRemind to watch");
            writeRXCharacteristic(mWriteCharacteristic, result);
        }

        return true;
    }

    public boolean sendAlarmRemind(int detail, int hour, int minute) {
        FFLog.d(TAG, "=== sendAlarmRemind ===");

        byte[] realdata = new byte[]{};
        FFLog.d(TAG, " cmd 4:"+ realdata[4] + "  cmd 5:" + realdata[5]);

        byte[] result = null;
        if (usenewchar) {
            result = Utils.mergeFromFac(realdata, 4005, 100);
        }
        FFLog.d(TAG, "sendAlarmRemind: " + "resultHex " + Utils.bytesToHexString(result));
        if (mWriteCharacteristic != null) {
            FFLog.d(TAG, "sendAlarmRemind to watch");
            writeRXCharacteristic(mWriteCharacteristic, result);
        }

        return true;
    }

    public boolean sendCloseAlarmRemind() {
        FFLog.d(TAG, "=== sendCloseAlarmRemind ===");

        byte[] realdata = new byte[]{};

        byte[] result = null;
        if (usenewchar) {
            result = Utils.mergeFromFac(realdata, 4005, 100);
        }
        FFLog.d(TAG, "sendCloseAlarmRemind: " + "resultHex " + Utils.bytesToHexString(result));
        if (mWriteCharacteristic != null) {
            FFLog.d(TAG, "sendCloseAlarmRemind to watch");
            writeRXCharacteristic(mWriteCharacteristic, result);
        }

        return true;
    }

    /**
     * Sends without waiting; only readAlarm waits for the alarm list.
     */
    public boolean sendReadAlarm() {
        FFLog.d(TAG, "=== sendReadAlarm ===");

        byte[] realdata = new byte[]{};

        byte[] result = null;
        if (usenewchar) {
            result = Utils.mergeFromFac(realdata, 4005, 100);
        }
        FFLog.d(TAG, "sendCloseAlarmRemind: " + "resultHex " + Utils.bytesToHexString(result));
        if (mWriteCharacteristic != null) {
            FFLog.d(TAG, "sendReadAlarm to watch");
            writeRXCharacteristic(mWriteCharacteristic, result);
        }

        return true;
    }


    /**
     * Body is [0, 35] followed by the raw name bytes, so the name's byte length sets the frame
     * size; a long name becomes several 20-byte writes and must stay within the 1024-byte gvalue.
     */
    public boolean sendnickname(byte[] name){
        FFLog.d(TAG, "=== sendnickname ===");

        int index = 0;

        byte[] realdata = new byte[2+name.length];
        realdata[index++] = 0;
        realdata[index++] = 35;

        for (int i=0; i<name.length; i++) {
            realdata[index+i] = name[i];
        }

        byte[] result = null;
        if (usenewchar) {
            result = Utils.mergeFromFac(realdata, 4005, 100);
        }
        String strResHex = Utils.bytesToHexString(result);
        FFLog.d(TAG, "sendnickname: " + "resultHex " + strResHex);
        if (mWriteCharacteristic != null) {
            FFLog.d(TAG, "sendnickname to watch");
            writeRXCharacteristic(mWriteCharacteristic, result);
        }

        return true;
    }

    /**
     * Frames a body built by the caller; the call and message reminder methods use it and then
     * wait for reply 25.
     */
    public boolean sendIncomingRemind(byte[] realdata) {
        FFLog.d(TAG, "sendIncomingRemind");

        byte[] result = null;
        if (usenewchar) {
            result = Utils.mergeFromFac(realdata, 4005, 100);
        }
        String strResHex = Utils.bytesToHexString(result);
        FFLog.d(TAG, "resultHex " + strResHex);
        if (mWriteCharacteristic != null) {
            FFLog.d(TAG, "sendIncomingRemind to watch ");
            writeRXCharacteristic(mWriteCharacteristic, result);
        }

        return true;
    }

    /**
     * Body [0, 33, 1 to enter or 0 to leave]; sent when a traffic link is set up and by
     * exittrafficui.
     */
    private boolean entertrafficui(boolean entered) {
        byte[] realdata = new byte[3];
        realdata[0] = 0;
        realdata[1] = 33;

        if (entered) {
            realdata[2] = 1;
        } else {
            realdata[2] = 0;
        }


        byte[] result = null;
        if (usenewchar) {
            result = Utils.mergeFromFac(realdata, 4005, 100);
        }
        String strResHex = Utils.bytesToHexString(result);
        FFLog.d(TAG, "resultHex " + strResHex);
        if (mWriteCharacteristic != null) {
            FFLog.d(TAG, "entertrafficui to watch ");
            writeRXCharacteristic(mWriteCharacteristic, result);
        }

        return true;
    }

    private boolean oldsendBindRequest(short lo, short hi, int msgSequence) {
        byte[] realdata = new byte[]{};

        byte[] result = Utils.mergeFromFac(realdata, 4005, 100);
        String strResHex = Utils.bytesToHexString(result);
        FFLog.d(TAG, "resultHex " + strResHex);
        if (mWriteCharacteristic != null) {
            FFLog.d(TAG, "sendBindRequest to watch ");
            writeRXCharacteristic(mWriteCharacteristic, result);
        }

        return true;
    }

    /**
     * Acknowledges a device request by echoing its msgSequence in an empty 20002 frame.
     */
    private boolean sendCMDResponse(byte devNo, byte cmdId, short crc16, int msgSequence) {
        byte[] sValue = new byte[]{};

        byte[] rawdata = sValue;

        byte[] result = Utils.mergeFromFac(rawdata, 20002, msgSequence);
        String strResHex = Utils.bytesToHexString(result);
        FFLog.d(TAG, "resultHex " + strResHex);
        if (mWriteCharacteristic != null) {
            FFLog.d(TAG, "write step response to watch ");
            writeRXCharacteristic(mWriteCharacteristic, result);
        }

        return true;
    }



    /**
     * Gets the adapter and registers mLocalReceiver on the application context as not exported;
     * the characteristic broadcasts are addressed to this package, so they reach it.
     */
    public void init() {
        initialize();
        ContextCompat.registerReceiver(mContext.getApplicationContext(), mLocalReceiver, makeLocalIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private Object mExtra;

    /**
     * Private; runs init, so the receiver is registered before getInstance assigns
     * mDaySportsDataManager.
     */
    private BluetoothLeManager(Context context) {
        mContext = context;
        init();
    }

    /**
     * Creates the singleton on first use without synchronization; later calls return it and ignore
     * context.
     */
    public static BluetoothLeManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance =  new BluetoothLeManager(context);
            sInstance.mDaySportsDataManager = new DaySportsDataManager(context);
        }

        return sInstance;
    }

    /**
     * The log switch is applied on every call, but the listener only when the instance is created
     * here; setmConnectListener changes it later.
     */
    public static BluetoothLeManager getInstance(Context context, BluetoothConnectListener connectListener, boolean enableLog) {
        //debug mode... will print logs.
        FFLog.DEBUG = enableLog;
        if (sInstance == null) {
            sInstance =  new BluetoothLeManager(context);
            sInstance.setmConnectListener(connectListener);
            sInstance.mDaySportsDataManager = new DaySportsDataManager(context);
        }

        return sInstance;
    }

    /**
     * Returns null before either factory method has run.
     */
    public static BluetoothLeManager getInstance() {
        return sInstance;
    }

    /**
     * Stores the alarm and reason. When disconnected it starts the reconnect scan, so the
     * request-time handler sends the alarm after connecting; when connected and idle it sends at
     * once, closing the alarm for a detail of 0. While a command runs it returns false with the
     * new reason already stored.
     */
    public boolean connectforAlarm(int detail, int hour, int minute) {
        mHour = hour;
        mMinute = minute;
        FFLog.d(TAG, "mBluetoothDeviceAddress:" + mBluetoothDeviceAddress);
        connect_reason = CONNECTREASON_ALARM;
        mExtra = null;
        alarmdetail = detail;

        if (mConnectionState == STATE_DISCONNECTED) {
            handler.sendEmptyMessage(BLUETOOTHLESEVICE_START_SCAN);
        } else {
            if (!mCommandFinished) {
                FFLog.d(TAG, "mCommandFinished:" + mCommandFinished);
                return false;
            }

            if (detail == 0) {
                sendCloseAlarmRemind();
            } else {
                sendAlarmRemind(detail, hour, minute);
            }
        }

        return true;
    }

    /**
     * Same pattern for the screen setting: replayed after a reconnect, sent at once when idle,
     * refused while a command runs.
     */
    public boolean connectforOpenScreen(boolean open) {
        mOpenScreen = open;
        FFLog.d(TAG, "mBluetoothDeviceAddress:" + mBluetoothDeviceAddress);
        connect_reason = CONNECTREASON_OPEN_SCREEN_SET_CONFIG;
        mExtra = null;

        if (mConnectionState == STATE_DISCONNECTED) {
            handler.sendEmptyMessage(BLUETOOTHLESEVICE_START_SCAN);
        } else {
            if (!mCommandFinished) {
                FFLog.d(TAG, "mCommandFinished:" + mCommandFinished);
                return false;
            }

            if (open) {
                sendScreenSetConfig((byte)1);
                Intent intent = new Intent("com.fendaza.watchassistant.OPEN_SCREEN_INTENT");
                mContext.sendBroadcast(intent);
            } else {
                sendScreenSetConfig((byte)0);
                Intent intent = new Intent("com.fendaza.watchassistant.CLOSE_SCREEN_INTENT");
                mContext.sendBroadcast(intent);
            }
        }

        return true;
    }

    /**
     * Same pattern for the seat reminder.
     */
    public boolean connectforOpenSeatRemind(boolean open) {
        mOpenSeatRemind = open;
        FFLog.d(TAG, "mBluetoothDeviceAddress:" + mBluetoothDeviceAddress);
        connect_reason = CONNECTREASON_OPEN_SEAT_REMIND;
        mExtra = null;

        if (mConnectionState == STATE_DISCONNECTED) {
            handler.sendEmptyMessage(BLUETOOTHLESEVICE_START_SCAN);
        } else {
            if (!mCommandFinished) {
                FFLog.d(TAG, "mCommandFinished:" + mCommandFinished);
                return false;
            }

            if (open) {
                sendSeatRemindSetConfig((byte) 1);
                Intent intent = new Intent("com.fendaza.watchassistant.OPEN_SEAT_REMIND_INTENT");
                mContext.sendBroadcast(intent);
            } else {
                sendSeatRemindSetConfig((byte) 0);
                Intent intent = new Intent("com.fendaza.watchassistant.CLOSE_SEAT_REMIND_INTENT");
                mContext.sendBroadcast(intent);
            }
        }

        return true;
    }

    /**
     * Stores the alarm settings and reason; when disconnected it starts the reconnect scan, and
     * when connected it sends nothing here.
     */
    public boolean connectforAlarmConfig(byte index, byte enabled, byte hour, byte minute) {
        mAlarmIndex = index;
        mAlarmEnabled = enabled;
        mAlarmHour = hour;
        mAlarmMinute = minute;
        connect_reason = CONNECTREASON_ALARM_SET_CONFIG;
        mExtra = null;

        if (mConnectionState == STATE_DISCONNECTED) {
            handler.sendEmptyMessage(BLUETOOTHLESEVICE_START_SCAN);
        } else if (!mCommandFinished) {
            FFLog.d(TAG, "mCommandFinished:" + mCommandFinished);
            return false;
        }

        return true;
    }

    /**
     * Main entry for device actions. It refuses work while the reconnect scan or a connect is
     * running. Otherwise it stores reason and extra; when disconnected it looks for the bound
     * device among links the system already holds for GATT and opens a client on it, falling back
     * to a scan, and when connected and idle it performs the action at once.
     */
    public boolean connectWithReason(int reason, Object extra) {
        FFLog.d(TAG, " ==== connectWithReason ====");

        if (mScaning) {
            FFLog.d(TAG, " in scanning state, not change command, just busy");
            return false;
        }

        if (mConnectionState == STATE_CONNECTING) {
            FFLog.d(TAG, " in STATE_CONNECTING state, not change command, just busy");
            // A call-ended request arriving while a ring is still pending clears the pending
            // reason, so the ring action is dropped.
            if (CONNECTREASON_TELEPHONE_CLOSE == reason && connect_reason == CONNECTREASON_TELEPHONE_RING) {
                connect_reason = CONNECTREASON_UNKOWN;
            }
            return false;
        }

        connect_reason = reason;
        mExtra = extra;

        if (mConnectionState == STATE_DISCONNECTED) {
            boolean found = false;
            if (mBluetoothAdapter != null) {
                // The address comparison below is case-sensitive, unlike the case-insensitive one
                // in mLeCallback.
                List<BluetoothDevice> connectedDevices = mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
                if (connectedDevices != null) {
                    FFLog.d(TAG, "connected device not null," + connectedDevices.size());
                    for (int i = 0; i < connectedDevices.size(); i++) {
                        BluetoothDevice device = connectedDevices.get(i);
                        FFLog.d(TAG, "device:" + device.getAddress());
                        if (device.getAddress().equals(mBluetoothDeviceAddress)) {
                            mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
                            if (mBluetoothGatt != null) {
                                FFLog.d(TAG, "gatt:" + mBluetoothGatt);
                                mConnectionState = STATE_CONNECTING;
                                found = true;
                                break;
                            }
                        }
                    }
                } else {
                    FFLog.d(TAG, "connected device null");
                }
            }

            if (!found) {
                FFLog.d(TAG, "no finded device, just scan");
                handler.sendEmptyMessage(BLUETOOTHLESEVICE_START_SCAN);
            }
        } else {
            if (!mCommandFinished) {
                FFLog.d(TAG, "mCommandFinished:" + mCommandFinished);
                return false;
            }

            FFLog.d(TAG, " just sync");
            // SYNC rewrites the indication descriptor; the device's following messages then drive
            // the sync through mLocalReceiver.
            if (connect_reason == CONNECTREASON_SYNC) {
                mCommandFinished = false;
                setCharacteristicNotification(mNotifyCharacteristic, true);
            } else if (connect_reason == CONNECTREASON_READ_ALARM) {
                sendReadAlarm();
            } else if (connect_reason == CONNECTREASON_BIND) {
                Intent intent = new Intent("com.fendaza.watchassistant.BIND_WAIT_INTENT");
                mContext.sendBroadcast(intent);
            } else if (connect_reason == CONNECTREASON_TRAFFIC) {
                entertrafficui(true);
                Intent intent = new Intent("card_connect");
                mContext.sendBroadcast(intent);
            } else if (connect_reason == CONNECTREASON_SET_PIC) {
                // extra must be a Bitmap for this reason.
                mDIYBitmap = (Bitmap) extra;
                beginsendpic(mDIYBitmap);
            } else if (connect_reason == CONNECTREASON_CLEAR_PIC) {
                beginclearpic();
            }
        }

        return true;
    }

    /**
     * Sends one 54-byte chunk: [0, 37, offset big-endian in 4 bytes, 48 picture bytes]. A non-zero
     * offset reads from mGlobalpic; offset 0 reloads mGlobalpic from an image file in external
     * storage and sends nothing when that file is absent. offset+48 must stay within the 384
     * packed bytes.
     */
    public boolean sendpic(int offset) {
        byte[] realdata = new byte[54];
        realdata[0] = 0;
        realdata[1] = 37;
        realdata[2] = (byte) ((offset >> 24) & 0xff);
        realdata[3] = (byte) ((offset >> 16) & 0xff);
        realdata[4] = (byte) ((offset >> 8) & 0xff);
        realdata[5] = (byte) ((offset >> 0) & 0xff);
        FFLog.d(TAG, "globalpic, offset:" + offset);

        if (offset != 0) {
            for (int i = 0; i < 48; i++) {
                realdata[i + 6] = mGlobalpic[offset + i];
            }
            byte[] result = Utils.mergeFromFac(realdata, 4005, 100);
            writeRXCharacteristic(mWriteCharacteristic, result);
            return true;
        }

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/didi.png";
        if (new File(path).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            mGlobalpic = getBitmapByString(BitmapFactory.decodeFile(path, options));
            FFLog.d(TAG, "globalpic, len:" + mGlobalpic.length);
            for (int i = 0; i < 48; i++) {
                realdata[i + 6] = mGlobalpic[offset + i];
            }
            byte[] result = Utils.mergeFromFac(realdata, 4005, 100);
            writeRXCharacteristic(mWriteCharacteristic, result);
            return true;
        }

        return true;
    }

    /**
     * Same chunk layout as sendpic but from the given array; replies 36 and 37 use it to step
     * through mGlobalpic.
     */
    public boolean sendpic2(int offset, byte[] pic) {
        byte[] realdata = new byte[54];
        realdata[0] = 0;
        realdata[1] = 37;
        realdata[2] = (byte) ((offset >> 24) & 0xff);
        realdata[3] = (byte) ((offset >> 16) & 0xff);
        realdata[4] = (byte) ((offset >> 8) & 0xff);
        realdata[5] = (byte) ((offset >> 0) & 0xff);
        FFLog.d(TAG, "globalpic, offset:" + offset);

        if (offset == 0) {
            FFLog.d(TAG, "globalpic, len:" + pic.length);
        }

        for (int i = 0; i < 48; i++) {
            realdata[i + 6] = pic[offset + i];
        }
        byte[] result = Utils.mergeFromFac(realdata, 4005, 100);
        writeRXCharacteristic(mWriteCharacteristic, result);
        return true;
    }

    /**
     * Packed picture produced by getBitmapByString and read by the chunk senders.
     */
    private byte[] mGlobalpic = null;

    // packs a 64x48 image into 1-bit columns of 8 rows; dark pixels (luma < 250) set the bit
    byte[] getBitmapByString(Bitmap newbmp) {
        // Six bands of eight rows by 64 columns give 384 bytes.
        byte[] dataarea = new byte[384];

        int[] pixels = new int[64 * 48];

        // Reads the top-left 64x48 region, so the bitmap must be at least that large; alpha is
        // ignored.
        newbmp.getPixels(pixels, 0, 64, 0, 0, 64, 48);

        int hex = 0;

        int index = 0;

        for (int i = 0; i < 48; i += 8) {
            for (int j = 0; j < 64; j++) {
                {
                    hex = pixels[i * 64 + j];
                    int r = (hex & 0x00FF0000) >> 16;
                    int g = (hex & 0x0000FF00) >> 8;
                    int b = (hex & 0x000000FF);
                    int newcolor = 0;

                    // Integer luma with weights 299, 587 and 114 per thousand: white (255,255,255)
                    // gives 255 and stays clear, pure red gives 76 and sets the bit, and the
                    // threshold of 250 leaves only near-white pixels clear.
                    newcolor = r * 299 + g * 587 + b * 114;
                    newcolor /= 1000;

                    if (newcolor <250) {
                        hex = 1;
                    } else {
                        hex = 0;
                    }
                }

                if (i+1 < 48) {
                    int hex1 = pixels[(i+1) * 64 + j];
                    int r1 = (hex1 & 0x00FF0000) >> 16;
                    int g1 = (hex1 & 0x0000FF00) >> 8;
                    int b1 = (hex1 & 0x000000FF);

                    if ((r1 * 299 + g1 * 587 + b1 * 114) / 1000 < 250) {
                        hex = hex | (1<<1);
                    }
                }

                if (i+2 < 48) {
                    int hex2 = pixels[(i+2) * 64 + j];
                    int r2 = (hex2 & 0x00FF0000) >> 16;
                    int g2 = (hex2 & 0x0000FF00) >> 8;
                    int b2 = (hex2 & 0x000000FF);

                    if ((r2 * 299 + g2 * 587 + b2 * 114) / 1000 < 250) {
                        hex = hex | (1<<2);
                    }
                }

                if (i+3 < 48) {
                    int hex3 = pixels[(i+3) * 64 + j];
                    int r3 = (hex3 & 0x00FF0000) >> 16;
                    int g3 = (hex3 & 0x0000FF00) >> 8;
                    int b3 = (hex3 & 0x000000FF);

                    if ((r3 * 299 + g3 * 587 + b3 * 114) / 1000 < 250) {
                        hex |= (1<<3);
                    }
                }

                if (i+4 < 48) {
                    int hex4 = pixels[(i+4) * 64 + j];
                    int r4 = (hex4 & 0x00FF0000) >> 16;
                    int g4 = (hex4 & 0x0000FF00) >> 8;
                    int b4 = (hex4 & 0x000000FF);

                    if ((r4 * 299 + g4 * 587 + b4 * 114) / 1000 < 250) {
                        hex |= (1<<4);
                    }
                }

                if (i+5 < 48) {
                    int hex5 = pixels[(i+5) * 64 + j];
                    int r5 = (hex5 & 0x00FF0000) >> 16;
                    int g5 = (hex5 & 0x0000FF00) >> 8;
                    int b5 = (hex5 & 0x000000FF);

                    if ((r5 * 299 + g5 * 587 + b5 * 114) / 1000 < 250) {
                        hex |= (1<<5);
                    }
                }

                if (i+6 < 48) {
                    int hex6 = pixels[(i+6) * 64 + j];
                    int r6 = (hex6 & 0x00FF0000) >> 16;
                    int g6 = (hex6 & 0x0000FF00) >> 8;
                    int b6 = (hex6 & 0x000000FF);

                    if ((r6 * 299 + g6 * 587 + b6 * 114) / 1000 < 250) {
                        hex |= (1<<6);
                    }
                }

                if (i+7 < 48) {
                    int hex7 = pixels[(i+7) * 64 + j];

                    int r7 = (hex7 & 0x00FF0000) >> 16;
                    int g7 = (hex7 & 0x0000FF00) >> 8;
                    int b7 = (hex7 & 0x000000FF);

                    if ((r7 * 299 + g7 * 587 + b7 * 114) / 1000 < 250) {
                        hex |= (1<<7);
                    }
                }

                // Row i+k of column j lands in bit k of byte (i/8)*64+j: the pixel at row 10,
                // column 5 is bit 2 of byte 69.
                index = (i/8)*64 + j;

                dataarea[index] = (byte)(hex&0xff);
            }
        }

        return dataarea;
    }

    public BluetoothConnectListener getmConnectListener() {
        return mConnectListener;
    }

    /**
     * Replaces the listener that receives connection, sync and OTA events.
     */
    public void setmConnectListener(BluetoothConnectListener connectListener) {
        mConnectListener = connectListener;
    }

    /**
     * 5 means no reply yet; deviceBinding resets it before each request.
     */
    int bindres = 5;

    /**
     * Each request sets its flag true and polls until the matching reply in mLocalReceiver sets it
     * false; the paired field holds the result.
     */
    boolean waitversion = false;
    int firmwareversion = 0;

    boolean waitbattery = false;
    int battery_level = 0;

    boolean waitsporttaglist = false;
    byte[] retsporttaglist = null;

    boolean waithistorysportrecord = false;
    byte[] retsportdata = null;

    boolean waitsleeptaglist = false;
    byte[] retsleeptaglist = null;

    boolean waithistorysleeprecord = false;
    byte[] retsleepdata = null;


    /**
     * Offset of the next picture chunk, advanced by 48 after each send.
     */
    private int mPicOffset = 0;

    /**
     * Bitmap used by the SET_PIC branch of the request-time handler.
     */
    private Bitmap mDIYBitmap = null;

    boolean m_remind_confirm_comes = false;

    /**
     * Opposite sense to the other flags: readAlarm clears it and reply 34 item 3 sets it true.
     */
    boolean waitreadalarm = false;
    byte[] retalarmdata = null;

    /**
     * Cleared by the card calls before waiting and set by traffic replies 100 and 101.
     */
    boolean waittrafficreset = false;
    boolean waittrafficdata = false;

    boolean waitreadremind = false;
    byte[] retreminddata = null;

    /**
     * Set by the last picture-chunk confirmation and by the area-cleared reply.
     */
    boolean set_slap_ok = false;
    boolean clear_slap_ok = false;

    boolean waitreadversion = false;

    /**
     * Sends the bind request and polls once a second for up to 31 s until reply 24 replaces
     * bindres. The device's 0 and 1 are swapped before returning and other values pass through: a
     * reply of 0 returns 1, a reply of 1 returns 0, and no reply returns 5. -1 means no link.
     */
    public int deviceBinding() {
        synchronized(BluetoothLeManager.class) {
            if (mConnectionState != STATE_CONNECTED) {
                return -1;
            }

            byte[] realdata = new byte[]{};

            int msgSequence = 100;
            byte[] result = Utils.mergeFromFac(realdata, 4005, msgSequence);
            String strResHex = Utils.bytesToHexString(result);
            bindres = 5;
            FFLog.d(TAG, "resultHex " + strResHex);
            if (mWriteCharacteristic != null) {
                FFLog.d(TAG, "sendBindRequest to watch ");
                writeRXCharacteristic(mWriteCharacteristic, result);
            }

            int count = 0;

            while (bindres == 5 && count <= 30) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count += 1;
            }

            if (bindres == 0) {
                bindres = 1;
            } else if(bindres == 1) {
                bindres = 0;
            }

            return bindres;
        }
    }

    /**
     * Waits up to 11 s for waitversion to be cleared by reply 52; returns 0 on timeout and -1
     * without a link.
     */
    public int getFirmwareVersion() {
        synchronized(BluetoothLeManager.class) {
            if (mConnectionState != STATE_CONNECTED) {
                return -1;
            }

            FFLog.d(TAG, "=== getFirmwareVersion === 52");

            byte[] realdata = new byte[]{};

            byte[] result = Utils.mergeFromFac(realdata, 4005, 100);
            FFLog.d(TAG, "getFirmwareVersion: " + "resultHex " + Utils.bytesToHexString(result));
            if (mWriteCharacteristic != null) {
                FFLog.d(TAG, "getFirmwareVersion to watch");
                writeRXCharacteristic(mWriteCharacteristic, result);
            }

            waitversion = true;

            firmwareversion = 0;
            int count = 0;

            while (waitversion == true && (count <= 10)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count += 1;
            }

            if (count > 10) {
                return 0;
            }

            return firmwareversion;
        }
    }

    /**
     * Body [0, 53, seconds big-endian in 4 bytes, zone hours], the same time layout as the sync
     * answer; only the low 32 bits of seconds are sent, and it does not wait for a reply.
     */
    public boolean setDeviceTime(long seconds) {
        synchronized(BluetoothLeManager.class) {
            int index = 0;
            byte[] realdata = new byte[7];
            realdata[index++] = 0;
            realdata[index++] = 53;

            realdata[index++] = (byte) ((seconds >> 24) & 0xff);
            realdata[index++] = (byte) ((seconds >> 16) & 0xff);
            realdata[index++] = (byte) ((seconds >> 8) & 0xff);
            realdata[index++] = (byte) ((seconds >> 0) & 0xff);
            TimeZone tz = TimeZone.getDefault();
            int offset = (tz.getRawOffset()) / 60 / 60 / 1000;
            FFLog.d(TAG, "timezone offset " + offset + " zone " + tz);
            realdata[index++] = (byte) ((offset >> 0) & 0xff);

            byte[] result = Utils.mergeFromFac(realdata, 4005, 100);
            FFLog.d(TAG, "setDeviceTime: " + "resultHex " + Utils.bytesToHexString(result));
            if (mWriteCharacteristic != null) {
                FFLog.d(TAG, "write fac response to watch ");
                writeRXCharacteristic(mWriteCharacteristic, result);
            }

            return true;
        }
    }

    /**
     * Value from the last sync message, not from reply 51.
     */
    public int getBatteryLevel() {
        return mBattery;
    }

    /**
     * Sorts in place by signed byte value: {5, -3, 2} becomes {-3, 2, 5}, so a tag of 200 (byte
     * -56) comes before small positive tags.
     */
    private void sortTagList(byte[] byteTagList) {
        // ascending exchange sort
        for (int i=0; i<byteTagList.length-1; i++) {
            for (int j=i+1; j<byteTagList.length; j++) {
                if (byteTagList[i] > byteTagList[j]) {
                    byte temp = byteTagList[i];
                    byteTagList[i] = byteTagList[j];
                    byteTagList[j] = temp;
                }
            }
        }
    }

    /**
     * Sends [0, 55] and polls up to 21 s; returns null on timeout or without a link, otherwise the
     * tag list from reply 55 sorted in place.
     */
    public byte[] getEffectiveSportTagList() {
        synchronized(BluetoothLeManager.class) {
            if (mConnectionState != STATE_CONNECTED) {
                return null;
            }

            FFLog.d(TAG, "=== getEffectiveSportTagList ===");

            int index = 0;

            byte[] realdata = new byte[2];
            realdata[index++] = 0;
            realdata[index++] = 55;

            byte[] result = Utils.mergeFromFac(realdata, 4005, 100);
            FFLog.d(TAG, "getEffectiveSportTagList: " + "resultHex " + Utils.bytesToHexString(result) + " mWriteCharacteristic:"+mWriteCharacteristic);
            if (mWriteCharacteristic != null) {
                FFLog.d(TAG, "getEffectiveSportTagList to watch");
                writeRXCharacteristic(mWriteCharacteristic, result);
            }

            waitsporttaglist = true;
            int count = 0;

            while (waitsporttaglist == true && (count <= 20)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count += 1;
            }

            if (count > 20) {
                return null;
            }

            sortTagList(retsporttaglist);

            return retsporttaglist;
        }
    }

    /**
     * Sends [0, 56, tag] and returns without waiting for any reply.
     */
    public boolean clearHistorySportRecord(byte tag) {
        synchronized(BluetoothLeManager.class) {
            if (mConnectionState != STATE_CONNECTED) {
                return false;
            }

            FFLog.d(TAG, "=== getHistorySportRecord ===");

            int index = 0;

            byte[] realdata = new byte[3];
            realdata[index++] = 0;
            realdata[index++] = 56;
            realdata[index++] = tag;

            byte[] result = Utils.mergeFromFac(realdata, 4005, 100);
            FFLog.d(TAG, "clearHistorySportRecord: " + "resultHex " + Utils.bytesToHexString(result));
            if (mWriteCharacteristic != null) {
                FFLog.d(TAG, "clearHistorySportRecord to watch");
                writeRXCharacteristic(mWriteCharacteristic, result);
            }

            return true;
        }
    }

    /**
     * Sends [0, 54, tag] and waits up to 21 s for the 240-byte record from reply 54; null on
     * timeout or without a link.
     */
    public byte[] getHistorySportRecord(byte tag) {
        synchronized(BluetoothLeManager.class) {
            if (mConnectionState != STATE_CONNECTED) {
                return null;
            }


            FFLog.d(TAG, "=== getHistorySportRecord ===");

            int index = 0;

            byte[] realdata = new byte[3];
            realdata[index++] = 0;
            realdata[index++] = 54;
            realdata[index++] = tag;

            byte[] result = Utils.mergeFromFac(realdata, 4005, 100);
            FFLog.d(TAG, "getHistorySportRecord: " + "resultHex " + Utils.bytesToHexString(result));
            if (mWriteCharacteristic != null) {
                FFLog.d(TAG, "getHistorySportRecord to watch");
                writeRXCharacteristic(mWriteCharacteristic, result);
            }

            waithistorysportrecord = true;
            int count = 0;

            while (waithistorysportrecord == true && (count <= 20)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count += 1;
            }

            if (count > 20) {
                return null;
            }

            return retsportdata;
        }
    }

    /**
     * Sleep counterpart of getEffectiveSportTagList, using [0, 58] and reply 58.
     */
    public byte[] getEffectiveSleepTagList() {
        synchronized(BluetoothLeManager.class) {
            if (mConnectionState != STATE_CONNECTED) {
                return null;
            }

            FFLog.d(TAG, "=== getEffectiveSleepTagList ===");

            int index = 0;

            byte[] realdata = new byte[2];
            realdata[index++] = 0;
            realdata[index++] = 58;

            byte[] result = Utils.mergeFromFac(realdata, 4005, 100);
            FFLog.d(TAG, "getEffectiveSleepTagList: " + "resultHex " + Utils.bytesToHexString(result));
            if (mWriteCharacteristic != null) {
                FFLog.d(TAG, "getEffectiveSleepTagList to watch");
                writeRXCharacteristic(mWriteCharacteristic, result);
            }

            waitsleeptaglist = true;
            int count = 0;

            while (waitsleeptaglist == true && (count <= 20)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count += 1;
            }

            if (count > 20) {
                return null;
            }

            sortTagList(retsleeptaglist);

            return retsleeptaglist;
        }
    }

    /**
     * Sends [0, 59, tag] and returns without waiting.
     */
    public boolean clearHistorySleepRecord(byte tag) {
        synchronized(BluetoothLeManager.class) {
            if (mConnectionState != STATE_CONNECTED) {
                return false;
            }

            FFLog.d(TAG, "=== clearHistorySleepRecord ===");

            int index = 0;

            byte[] realdata = new byte[3];
            realdata[index++] = 0;
            realdata[index++] = 59;
            realdata[index++] = tag;

            byte[] result = Utils.mergeFromFac(realdata, 4005, 100);
            FFLog.d(TAG, "clearHistorySleepRecord: " + "resultHex " + Utils.bytesToHexString(result));
            if (mWriteCharacteristic != null) {
                FFLog.d(TAG, "clearHistorySleepRecord to watch");
                writeRXCharacteristic(mWriteCharacteristic, result);
            }

            return true;
        }
    }

    /**
     * Sends [0, 57, tag] and waits up to 21 s for the 24-byte record from reply 57.
     */
    public byte[] getHistorySleepRecord(byte tag) {
        synchronized(BluetoothLeManager.class) {
            if (mConnectionState != STATE_CONNECTED) {
                return null;
            }

            FFLog.d(TAG, "=== getHistorySleepRecord ===");

            int index = 0;

            byte[] realdata = new byte[3];
            realdata[index++] = 0;
            realdata[index++] = 57;
            realdata[index++] = tag;

            byte[] result = Utils.mergeFromFac(realdata, 4005, 100);
            FFLog.d(TAG, "getHistorySleepRecord: " + "resultHex " + Utils.bytesToHexString(result));
            if (mWriteCharacteristic != null) {
                FFLog.d(TAG, "getHistorySleepRecord to watch");
                writeRXCharacteristic(mWriteCharacteristic, result);
            }

            waithistorysleeprecord = true;
            int count = 0;

            while (waithistorysleeprecord == true && (count <= 20)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count += 1;
            }

            if (count > 20) {
                return null;
            }

            return retsleepdata;
        }
    }

    public boolean setWeiRemind() {
        synchronized(BluetoothLeManager.class) {
            byte[] realdata = new byte[]{};

            byte[] result = null;
            if (usenewchar) {
                result = Utils.mergeFromFac(realdata, 4005, 100);
            }
            String strResHex = Utils.bytesToHexString(result);
            FFLog.d(TAG, "resultHex " + strResHex);
            if (mWriteCharacteristic != null) {
                FFLog.d(TAG, "sendWeixinRemind to watch ");
                writeRXCharacteristic(mWriteCharacteristic, result);
            }

            return wait_real_remind_confirm();
        }
    }

    public boolean setQQRemind() {
        synchronized(BluetoothLeManager.class) {
            byte[] realdata = new byte[]{};

            byte[] result = null;
            if (usenewchar) {
                result = Utils.mergeFromFac(realdata, 4005, 100);
            }
            String strResHex = Utils.bytesToHexString(result);
            FFLog.d(TAG, "resultHex " + strResHex);
            if (mWriteCharacteristic != null) {
                FFLog.d(TAG, "sendqqRemind to watch ");
                writeRXCharacteristic(mWriteCharacteristic, result);
            }

            return wait_real_remind_confirm();
        }
    }

    /**
     * Polls m_remind_confirm_comes once a second, up to 11 times; reply 25 sets it for values 1-5.
     */
    private boolean wait_real_remind_confirm() {
        m_remind_confirm_comes = false;
        int count = 0;

        while (m_remind_confirm_comes == false && (count <= 10)) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            count += 1;
        }

        if (count > 10) {
            return false;
        }

        return true;
    }

    public boolean setSMSRemind() {
        synchronized(BluetoothLeManager.class) {
            byte[] realdata = new byte[]{};
            sendIncomingRemind(realdata);

            return wait_real_remind_confirm();
        }
    }

    /**
     * Builds [0, 25, 2, number bytes] from mExtra, which connectWithReason stores and which must
     * be a String here; the number "12345" gives an 8-byte body. One byte of number.getBytes() is
     * taken per character, which matches for plain ASCII digits. Without a number an empty body is
     * sent.
     */
    public boolean setphoneremind() {
        synchronized(BluetoothLeManager.class) {
            String number = (String) mExtra;
            if (number != null && !number.isEmpty()) {
                byte[] realdata = new byte[3+number.length()];
                realdata[0] = 0;
                realdata[1] = 25;
                realdata[2] = 2;

                for (int i = 0; i < number.length(); i++) {
                    realdata[3 + i] = number.getBytes()[i];
                }

                sendIncomingRemind(realdata);
            } else {
                byte[] realdata = new byte[]{};
                sendIncomingRemind(realdata);
            }

            return wait_real_remind_confirm();
        }
    }

    /**
     * Needs a live link; waits for reply 25 like the other reminders.
     */
    public boolean closephoneremind() {
        synchronized(BluetoothLeManager.class) {
            if (mConnectionState != STATE_CONNECTED) {
                return false;
            }

            byte[] realdata = new byte[]{};
            sendIncomingRemind(realdata);

            return wait_real_remind_confirm();
        }
    }

    /**
     * Sends [0, 34, 3] and waits up to 11 s for reply 34 item 3 to set waitreadalarm; returns null
     * on timeout, otherwise [count, then 4 bytes per alarm]. Unlike most getters it does not check
     * the link first.
     */
    public byte[] readAlarm() {
        synchronized(BluetoothLeManager.class) {
            FFLog.d(TAG, "=== sendReadAlarm ===");

            int index = 0;

            byte[] realdata = new byte[3];
            realdata[index++] = 0;
            realdata[index++] = 34;
            realdata[index++] = 3;

            byte[] result = null;
            if (usenewchar) {
                result = Utils.mergeFromFac(realdata, 4005, 100);
            }
            FFLog.d(TAG, "sendCloseAlarmRemind: " + "resultHex " + Utils.bytesToHexString(result));
            if (mWriteCharacteristic != null) {
                FFLog.d(TAG, "sendReadAlarm to watch");
                writeRXCharacteristic(mWriteCharacteristic, result);
            }

            retalarmdata = null;
            waitreadalarm = false;
            int count = 0;

            while (waitreadalarm == false && (count <= 10)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count += 1;
            }

            if (count > 10) {
                return null;
            }

            return retalarmdata;
        }
    }

    public boolean setAlarm(int index, int enabled, int hour, int minute) {
        synchronized(BluetoothLeManager.class) {
            FFLog.d(TAG, "=== sendAlarmSetConfig ===");

            byte[] realdata = new byte[]{};
            FFLog.d(TAG, " hour 4:" + hour + "  minute 5:" + minute);

            byte[] result = null;
            if (usenewchar) {
                result = Utils.mergeFromFac(realdata, 4005, 100);
            }
            FFLog.d(TAG, "sendAlarmRemind: " + "resultHex " + Utils.bytesToHexString(result));
            if (mWriteCharacteristic != null) {
                FFLog.d(TAG, "sendAlarmRemind to watch");
                writeRXCharacteristic(mWriteCharacteristic, result);
            }

            return true;
        }
    }

    /**
     * Enables notifications on the traffic characteristic and waits up to 11 s for the ATR reply
     * (traffic command 100) to set waittrafficreset; returns false on timeout or without a link.
     * mTrafficCharacteristic must have been found during discovery.
     */
    public boolean open_card() {
        synchronized(BluetoothLeManager.class) {
            if (mBluetoothGatt == null) {
                FFLog.w(TAG, "mBluetoothGatt is null, not connected!");
                return false;
            }

            if (!isConnected()) {
                FFLog.w(TAG, "not connected!");
                return false;
            }

            boolean res =  mBluetoothGatt.setCharacteristicNotification(mTrafficCharacteristic, true);
            FFLog.w(TAG, "setCharacteristicNotification res " + res + " enabled "+ true);
            BluetoothGattDescriptor descriptor = mTrafficCharacteristic.getDescriptor(UUID.fromString(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
            FFLog.d(TAG, "setCharacteristicNotification descriptor :" + descriptor);
            if (descriptor != null) {
                FFLog.d(TAG, "write atr command 111");
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                FFLog.d(TAG, "write atr command 222");
                mBluetoothGatt.writeDescriptor(descriptor);
                FFLog.d(TAG, "write atr command  3333");
            }

            // wait for the atr response
            int count = 0;
            // Cleared after the descriptor write; the reply can only arrive on the main thread,
            // which this caller must not be.
            waittrafficreset = false;
            while(!waittrafficreset && count <= 10) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count += 1;
            }

            if (count > 10) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Synchronous form of the CLOSE_TRAFFICCARD message. The 8-byte frame goes through
     * writeRXCharacteristic and fits one write, so no continuation is needed.
     */
    public boolean close_card() {
        synchronized(BluetoothLeManager.class) {
            if (mConnectionState != STATE_CONNECTED) {
                return false;
            }

            if (mTrafficCharacteristic != null) {
                mBluetoothGatt.setCharacteristicNotification(mTrafficCharacteristic, false);
                BluetoothGattDescriptor descriptor = mTrafficCharacteristic.getDescriptor(UUID.fromString(""));
                descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                FFLog.d("fudan", "write close notify command");
                mBluetoothGatt.writeDescriptor(descriptor);
            }

            byte[] data = new byte[8];
            data[0] = (byte)0xfe;
            data[1] = 1;
            data[2] = 0;
            data[3] = 8;
            data[4] = 0;
            data[5] = 2;

            if (mTrafficCharacteristic != null) {
                FFLog.d("fudan", "######## write close data to device ");
                writeRXCharacteristic(mTrafficCharacteristic, data);
            }

            trafficreseted = false;

            return true;
        }
    }

    /**
     * Wraps apdu as fe 01, total length (apdu+8) big-endian, command 0x0001, two zero bytes, then
     * the APDU, and writes it through the traffic buffer. A 5-byte APDU gives a 13-byte frame in
     * one write; a 30-byte APDU gives 38 bytes sent as 20 and 18. It waits up to 11 s for the
     * command-101 reply and returns its payload, or null on timeout or without a link;
     * apdu.length+8 must not exceed 1024.
     */
    public byte[] sendApdu(byte[] apdu) {
        synchronized(BluetoothLeManager.class) {
            if (mConnectionState != STATE_CONNECTED) {
                return null;
            }

            int length = apdu.length+8;
            byte[] data = new byte[length];

            data[0] = (byte)0xfe;
            data[1] = 1;
            data[2] = (byte) ((length >> 8) & 0xff);
            data[3] = (byte) ((length) & 0xff);
            data[4] = 0;
            data[5] = 1;

            for (int i=0; i<apdu.length; i++) {
                data[8+i] = apdu[i];
            }

            // Same buffer setup as sendTrafficData; the traffic branch of onCharacteristicWrite
            // sends the rest.
            cacheTrafficCount = data.length;

            sendTrafficIndex = 0;

            for (int i=0; i<data.length; i++) {
                gtrafficvalue[i] = data[i];
            }


            if (cacheTrafficCount > 20) {
                sendTrafficIndex += 20;
            } else {
                sendTrafficIndex += cacheTrafficCount;
            }

            byte[] cv = new byte[sendTrafficIndex];
            for (int i=0; i<sendTrafficIndex; i++) {
                cv[i] = gtrafficvalue[i];
            }

            FFLog.d("fudan", "DATA:" + " len " + sendTrafficIndex);
            mTrafficCharacteristic.setValue(cv);
            if (mBluetoothGatt != null)
                mBluetoothGatt.writeCharacteristic(mTrafficCharacteristic);


            // wait for the apdu response
            int count = 0;
            waittrafficdata = false;
            while(waittrafficdata == false && count <= 10) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count += 1;
            }

            if (count > 10) {
                return null;
            }

            return trafficdata;
        }
    }

    /**
     * Sends [0, 34, 11] and waits up to 11 s for reply 34 item 11; returns its three bytes, or
     * null on timeout.
     */
    public byte[] getRemindConfig() {
        FFLog.d(TAG, "=== getRemindConfig ===");
        synchronized(BluetoothLeManager.class) {
            int index = 0;

            byte[] realdata = new byte[3];
            realdata[index++] = 0;
            realdata[index++] = 34;
            realdata[index++] = 11;

            byte[] result = null;
            if (usenewchar) {
                result = Utils.mergeFromFac(realdata, 4005, 100);
            }
            FFLog.d(TAG, "sendCloseAlarmRemind: " + "resultHex " + Utils.bytesToHexString(result));
            if (mWriteCharacteristic != null) {
                FFLog.d(TAG, "sendReadAlarm to watch");
                writeRXCharacteristic(mWriteCharacteristic, result);
            }

            retreminddata = null;
            waitreadremind = true;
            int count = 0;

            while (waitreadremind == true && (count <= 10)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count += 1;
            }

            if (count > 10) {
                return null;
            }

            return retreminddata;
        }
    }

    /**
     * Accepts only a 64x48 image file, starts the upload with beginsendpic and waits up to 11 s
     * for the last chunk to be confirmed. Returns false if decoding fails, the size differs or the
     * upload does not finish in time; without a link beginsendpic sends nothing and the wait times
     * out.
     */
    public boolean setSnapshot(String pic) {
        synchronized(BluetoothLeManager.class) {
            FFLog.d(TAG, "PATH:" + pic);
            Bitmap mshotbmp = BitmapFactory.decodeFile(pic);

            if (mshotbmp == null) {
                FFLog.d(TAG, "decode image failed");
                return false;
            }

            FFLog.d(TAG, "image width:" + mshotbmp.getWidth() + " height:" + mshotbmp.getHeight());

            if (mshotbmp.getWidth() != 64 || mshotbmp.getHeight() != 48) {
                return false;
            }

            beginsendpic(mshotbmp);

            set_slap_ok = false;
            int count = 0;
            while(set_slap_ok == false && count <= 10) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count += 1;
            }

            if (count > 10) {
                return false;
            }

            return set_slap_ok;
        }
    }

    /**
     * Sends the clear request and waits up to 11 s for reply 36 to set clear_slap_ok.
     */
    public boolean clearSnapshot() {
        synchronized(BluetoothLeManager.class) {
            if (mConnectionState != STATE_CONNECTED) {
                return false;
            }

            beginclearpic();
            clear_slap_ok = false;
            int count = 0;
            while(clear_slap_ok == false && count <= 10) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count += 1;
            }

            if (count > 10) {
                return false;
            }

            return clear_slap_ok;
        }
    }

    /**
     * Checks the firmware file as sendRomPackage does (exists, 1 to 92,160 bytes, readable) before
     * sending a 20002 frame with the given sequence.
     */
    private boolean sendRomNotification(byte devNo, int romType, String romFileName, int msgSequence) {

        if (!Utils.checkFileExistence(romFileName)) {
            FFLog.d(TAG, "" + romFileName + " does not exists!");
            return false;
        }

        int fileSize = (int)Utils.getFileSize(new File(romFileName));

        if (fileSize <= 0 || fileSize > 90*1024) {
            FFLog.d(TAG, "File size " + fileSize + "  is invalid!");
            return false;
        }

        byte[] romBuffer = Utils.readFileBinary(romFileName, fileSize);
        if (romBuffer == null) {
            FFLog.d(TAG, "Read file binary failed! size " + fileSize);
            return false;
        }

        short crcValue = CRC16.crc16_compute(romBuffer);

        byte[] rawdata = new byte[]{};
        byte[] result = Utils.mergeFromFac(rawdata, 20002, msgSequence);
        String strResHex = Utils.bytesToHexString(result);
        FFLog.d(TAG, "resultHex " + strResHex);

        if (mWriteCharacteristic != null) {
            FFLog.d(TAG, "write step response to watch ");
            writeRXCharacteristic(mWriteCharacteristic, result);
        }

        return true;
    }

    /**
     * Starts a firmware update over a live link: stores the path for the device's later slice
     * requests (sub-command 6), sends the announcement and sets updaterom on success. Without a
     * link it reports onOTAError(0) and returns false. From then on the device pulls slices, each
     * served by sendRomPackage, until the last one schedules the disconnect.
     */
    public boolean beginOTAUpgrade(String path) {
        synchronized(BluetoothLeManager.class) {
            if (mConnectionState != STATE_CONNECTED) {
                if (mConnectListener != null) {
                    mConnectListener.onOTAError(0);
                }
                return false;
            }

            otapath = path;
            boolean res = sendRomNotification((byte) 0, 4, otapath, 100);

            if (res) {
                updaterom = true;
            }

            return res;
        }
    }

    /**
     * Firmware file path read by the sub-command 6 handler.
     */
    String otapath = "";

    /**
     * Sends [0, 52] and formats reply 52 as "1.0.<value>", so 7 gives "1.0.7"; returns "-1" on
     * timeout and null without a link.
     */
    public String getDisplayFirmwareVersion() {
        synchronized (BluetoothLeManager.class){
            FFLog.d(TAG, "=== getFirmwareVersion === 52");
            if (mConnectionState != STATE_CONNECTED) {
                return null;
            }

            int index = 0;

            byte[] realdata = new byte[2];
            realdata[index++] = 0;
            realdata[index++] = 52;

            byte[] result = Utils.mergeFromFac(realdata, 4005, 100);
            FFLog.d(TAG, "getFirmwareVersion: " + "resultHex " + Utils.bytesToHexString(result));
            if (mWriteCharacteristic != null) {
                FFLog.d(TAG, "getFirmwareVersion to watch");
                writeRXCharacteristic(mWriteCharacteristic, result);
            }

            waitversion = true;

            firmwareversion = 0;
            int count = 0;

            while (waitversion == true && (count <= 10)) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count += 1;
            }

            if (count > 10) {
                return "-1";
            }

            String version = "1.0." + firmwareversion;

            return version;
        }
    }

    /**
     * Three characters from the last request-time message, or empty after link loss.
     */
    public String getModel(){
        return cacheModel;
    }
}
