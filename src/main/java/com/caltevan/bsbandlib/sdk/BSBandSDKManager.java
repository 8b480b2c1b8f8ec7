/*
 * Process-wide entry point for a Bluetooth LE wristband SDK. initSDK checks the Android level and
 * the key stream, loads the native helper, starts BSBandCore, then decrypts and parses a key file
 * that lists allowed host packages and manufacturer ids. Scanning reports only bands whose
 * advertised 16-byte field matches BSBandCore.authKey. Connecting drives a fixed sequence on one
 * worker thread: a 1.5 s pause, the device-type and manufacturer check, a 0.5 s pause, then
 * binding with a 22-byte key made of a 6-byte PIN and a 16-byte code. Most device commands first
 * refuse with FUNCTION_UNSUPPORTED when the band's feature flags rule them out, and with
 * OTHER_CMD_IS_EXECUTING while the shared mUpdateMode flag is set; they then forward to the core
 * and relay its status. Firmware update is a server check that fills mDfuCheckResult, followed
 * within ten minutes by a download and a handoff to a DFU engine picked by SoC id, with most app
 * callbacks posted to mBandCore.handler.
 */
package com.caltevan.bsbandlib.sdk;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.caltevan.bsbandlib.net.FirmwareVersionRequest;
import com.caltevan.bsbandlib.net.RequestCallback;
import com.caltevan.bsbandlib.net.RequestResponse;
import com.caltevan.bsbandlib.listeners.BSApduListener;
import com.caltevan.bsbandlib.listeners.BSAtrListener;
import com.caltevan.bsbandlib.listeners.BSChangeDfuModeListener;
import com.caltevan.bsbandlib.listeners.BSClearActualSportDataListener;
import com.caltevan.bsbandlib.listeners.BSClearHealthDataListener;
import com.caltevan.bsbandlib.listeners.BSConnectDeviceListener;
import com.caltevan.bsbandlib.listeners.BSDfuCheckListener;
import com.caltevan.bsbandlib.listeners.BSDfuListener;
import com.caltevan.bsbandlib.listeners.BSEnterRemoteModeListener;
import com.caltevan.bsbandlib.listeners.BSExitRemoteModeListener;
import com.caltevan.bsbandlib.listeners.BSGetActualSportDataListener;
import com.caltevan.bsbandlib.listeners.BSGetAncsSwitchListener;
import com.caltevan.bsbandlib.listeners.BSGetDeviceBatteryListener;
import com.caltevan.bsbandlib.listeners.BSGetDeviceVersionListener;
import com.caltevan.bsbandlib.listeners.BSGetDisconnectAlarmSwitchListener;
import com.caltevan.bsbandlib.listeners.BSGetHealthAlgoListener;
import com.caltevan.bsbandlib.listeners.BSGetHealthDataListener;
import com.caltevan.bsbandlib.listeners.BSGetLocBroadcastSwitchListener;
import com.caltevan.bsbandlib.listeners.BSGetSitAlarmListener;
import com.caltevan.bsbandlib.listeners.BSGetSleepAlarmListener;
import com.caltevan.bsbandlib.listeners.BSGetTimeListener;
import com.caltevan.bsbandlib.listeners.BSGetUserInfoListener;
import com.caltevan.bsbandlib.listeners.BSModifiyMissedCallListener;
import com.caltevan.bsbandlib.listeners.BSModifiyUnreadSmsListener;
import com.caltevan.bsbandlib.listeners.BSNoticeCallListener;
import com.caltevan.bsbandlib.listeners.BSNoticeSmsListener;
import com.caltevan.bsbandlib.listeners.BSOnGetWeChatAddressListener;
import com.caltevan.bsbandlib.listeners.BSOnWeChatSwitchListener;
import com.caltevan.bsbandlib.listeners.BSRemoteEventListener;
import com.caltevan.bsbandlib.listeners.BSScanDeviceListener;
import com.caltevan.bsbandlib.listeners.BSSeListener;
import com.caltevan.bsbandlib.listeners.BSSetAncsSwitchListener;
import com.caltevan.bsbandlib.listeners.BSSetDisconnectAlarmSwitchListener;
import com.caltevan.bsbandlib.listeners.BSSetLocBroadcastSwitchListener;
import com.caltevan.bsbandlib.listeners.BSSetSitAlarmListener;
import com.caltevan.bsbandlib.listeners.BSSetSleepAlarmListener;
import com.caltevan.bsbandlib.listeners.BSSetTimeListener;
import com.caltevan.bsbandlib.listeners.BSSetUserInfoListener;
import com.caltevan.bsbandlib.listeners.BSStopNoticeCallListener;
import com.caltevan.bsbandlib.log.CryptoUtils;
import com.caltevan.bsbandlib.log.Logger;
import com.caltevan.bsbandlib.sleepalgo.BSSleepAlgoData;
import com.caltevan.bsbandlib.sleepalgo.SleepAlgoEngine;
import com.caltevan.bsbandlib.sleepalgo.SleepAlgoVersion;
import com.caltevan.bsbandlib.utils.BSBluetoothDevice;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手环SDK管理类（单例类，和SDK同声明周期）
 */
public class BSBandSDKManager {
    private static final String LOG_TAG = "BSBandSDKManager";

    private static final boolean DEBUG = false;

    /**
     * SDK版本标识
     */
    public static String SDK_VERSION = "1.4.3";

    /**
     * Singleton set by initSDK and cleared by destroySDK, or dropped at once when initialization
     * fails; getSDKManager hands it out as is, so callers get null before a successful initSDK.
     */
    private static BSBandSDKManager sInstance = null;

    /**
     * True only after the native library, the core and the key file have all succeeded. initCore
     * returns early while it is set, initSDK refuses a second init, and destroySDK does nothing
     * while it is false.
     */
    private static boolean sInitialized = false;

    /**
     * Host package name captured in the constructor; it is sent to the firmware server with each
     * version request.
     */
    private static String sPackageName = "";

    /**
     * Stays null if core init fails and is set to null by destroySDK. Most public methods
     * dereference it without checking, so they need a successful initSDK first and must not run
     * after destroySDK.
     */
    private BSBandCore mBandCore;
    /**
     * Registered in initCore only when the key file parses, and unregistered in destroySDK, which
     * runs its body only in that same case.
     */
    private BleStatusReceiver mBleStatusReceiver;

    /**
     * Set by startScanDevice before scanning begins; mLeScanCallback calls it for each
     * advertisement that passes the code match.
     */
    private BSScanDeviceListener mScanListener = null;

    /**
     * Set by connectDevice. onFailToConnect, onBind and makeAuthenticationCode call it directly,
     * so connectDevice must set it before the core reports any connection event.
     */
    private BSConnectDeviceListener mConnectListener = null;

    /**
     * Chosen per connectDevice call: true makes makeAuthenticationCode create and store a fresh
     * 16-byte code and ask the app for a PIN; false reuses the stored code when one exists.
     */
    private boolean mGenerateNewAuthCode = true;

    /**
     * Both values come from manifest meta-data. Both must be non-empty (hasAppCredentials) before
     * a firmware check may start, and both are sent to the firmware server.
     */
    private String mAppId = "";
    private String mAppKey = "";

    /**
     * Public label of the sleep analysis variant, taken from SleepAlgoVersion when the class
     * loads.
     */
    public static String SLEEP_ALGO_VERSION = SleepAlgoVersion.VCOMB_NEW_V001.getVersion();

    /**
     * Context from initSDK; used for the package name, receiver registration, the cache, external
     * storage and the DFU engines.
     */
    private Context mContext;
    /**
     * A single worker thread, so the delayed device check, authentication, the WeChat calls, the
     * firmware request and the download run one at a time in the order they were queued; a
     * sleeping task delays everything behind it.
     */
    private ExecutorService mExecutor;

    /**
     * DFU engine for the current update, chosen in startNordicDfu or onDownloadFinish; released
     * after a DFU error, on setup finish and in destroySDK.
     */
    private BSDfuBaseManager mDfuBaseManager = null;

    /**
     * Optional; every use checks it for null first.
     */
    private BSBleStatusListener mBleStateListener = null;

    /**
     * Persistent key-value store; here it keeps the bind code under "authentication_code" between
     * connections.
     */
    private BSBandCache mBandCache;

    /**
     * Native helper; it supplies the key used to decrypt the key file and the OTA host for the
     * firmware request, and destroySDK releases it.
     */
    private BSBandJniHelper mJniHelper = null;

    /**
     * Set by disconnectDevice and cleared again when a new link comes up in onConnect.
     */
    private boolean mDisconnecting = false;

    /**
     * Receives link events from BSBandCore and moves each connection through identification,
     * authentication and bind. Calls meant for the app are posted to mBandCore.handler so they run
     * on that handler's thread rather than the core's.
     */
    private BSBandCore.BSBandInternalCallback mCoreCallback = new BSBandCore.BSBandInternalCallback() {
        @Override
        public void onBluetoothError(final EnumBleState errCode, final String msg) {
            // A Bluetooth error is dropped when no state listener is set.
            if(mBleStateListener != null)
            {
                mBandCore.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mBleStateListener.onBleState(errCode, msg);
                    }
                });
            }
        }

        @Override
        public void onFailToConnect() {
            Logger.debug(LOG_TAG, "onFailToConnect");
            mBandCore.handler.post(new Runnable() {
                @Override
                public void run() {
                    mConnectListener.onFailedToConnect();
                }
            });
        }

        @Override
        public void onDisconnect() {
            Logger.debug(LOG_TAG, "onDisconnect");
            // While mUpdateMode is set a disconnect is swallowed: the app is not told and
            // mDfuCheckResult is kept, since the DFU path still reads the update name, address and
            // file from it.
            if(!mUpdateMode)
            {
                // A normal disconnect discards the last firmware check, so updateDeviceFirmware
                // then fails with DFU_ERR_NOT_CHECKED until checkDeviceFirmwareUpdate runs again
                // on the new link.
                mDfuCheckResult = null;
                if (null != mConnectListener) {
                    mBandCore.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mConnectListener.onDisconnect();
                        }
                    });
                }
            }
        }

        @Override
        public void onConnect() {
            // A fresh link clears the busy flag and any earlier check result, then queues
            // identification; the app is not told of success until onBind.
            mUpdateMode = false;
            mDisconnecting = false;
            mDfuCheckResult = null;
            scheduleDeviceInit();
        }

        @Override
        public void onBind() {
            Logger.debug(LOG_TAG, "onConnect");
            // Bind is the last step of the sequence, so this is the first point at which the app
            // hears the connection succeeded.
            mBandCore.handler.post(new Runnable() {
                @Override
                public void run() {
                    mConnectListener.onConnectSucceed();
                }
            });
        }

        /**
         * 验证设备类型
         */
        @Override
        public void onCheckDevType(BSDevFuncManager.BSDevFunc func) {
            Logger.debug(LOG_TAG, "onCheckDevType");
            // A missing devFunc, or a type, major or minor version still at -1, means the band did
            // not identify itself, so the link is dropped before any authentication is tried.
            if (null == mBandCore.devFunc || mBandCore.devFunc.getDeviceType() == -1 || mBandCore.devFunc.getVerMajor() == -1 || mBandCore.devFunc.getVerMinor() == -1) {
                mBandCore.disconnect();
                return;
            } else {
                // The band's current type and version are stored here so checkFirmwareOnServer can
                // send them and compare them with the server's latest release.
                mDfuCheckResult = new BSDfuCheckResult();
                mDfuCheckResult.setDeviceType(mBandCore.devFunc.getDeviceType());
                mDfuCheckResult.setOldMajorVersion(mBandCore.devFunc.getVerMajor());
                mDfuCheckResult.setOldMinorVersion(mBandCore.devFunc.getVerMinor());

                Logger.info(LOG_TAG, "onCheckDevType--->mBSDevFunc.manufacturerID = " + mBandCore.devFunc.manufacturerId);
                for (int i : BSDevFuncManager.devFuncIds) {
                    Logger.info(LOG_TAG, "onCheckDevType--->MANUFACTURER_SUPPORT = " + i);
                }

                // An empty allow list, which a key file with an empty "devices" array produces,
                // accepts any manufacturer.
                if (BSDevFuncManager.devFuncIds.isEmpty()) {
                    scheduleAuthentication();
                    return;
                }
                // Example: with an allow list of [0x1234], a band reporting 0x1234 goes on to
                // authentication, while one reporting 0x1235 falls through the loop and is
                // disconnected.
                for (int i : BSDevFuncManager.devFuncIds) {
                    if (i == mBandCore.devFunc.manufacturerId) {
                        scheduleAuthentication();
                        return;
                    }
                }
                mBandCore.disconnect();
                return;
            }
        }
    };

    /**
     * Reports only bands that advertise a 128-bit service UUID field which, read in reverse byte
     * order, equals BSBandCore.authKey; everything else is silently ignored.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            Logger.debug(LOG_TAG, "onLeScan--->" + device.getName());
            // 18 bytes is the smallest record that could hold the length byte, the type byte and
            // 16 UUID bytes.
            if (scanRecord == null || scanRecord.length < 18) {
                return;
            }
            int start = 0;
            int end = 0;

            // 查找长度0x11、类型0x06的广播段（128位服务UUID）
            final int length = scanRecord.length;
            // The scan does not stop at the first hit, so the last matching header wins. Example:
            // a header at index 5 gives start 7 and end 22, the UUID being bytes 7 to 22.
            for (int i = 0; i < length - 1; i++) {
                if ((scanRecord[i] & 0xff) == 0x11 && (scanRecord[i + 1] & 0xff) == 0x06 && (length - i - 1) >= 16) {
                    start = i + 2;
                    end = start + 16 - 1;
                }
            }
            // A header found at index 0 would give start 2, so start and end both 0 can only mean
            // no header was found.
            if (start == 0 && end == 0) {
                return;
            }

            // The record must hold at least one byte after the UUID: with end 22 and a 23-byte
            // record, 22 + 1 >= 23 rejects it.
            if (end + 1 >= length) {
                return;
            }
            // UUID按小端存放，倒序后与authKey比较
            byte[] inputAuthCode = new byte[16];
            // inputAuthCode[0] takes scanRecord[end], the last UUID byte, and inputAuthCode[15]
            // takes scanRecord[end - 15], which is scanRecord[start].
            for (int i = 0; i < 16; i++) {
                inputAuthCode[i] = (byte)(scanRecord[end - i] & 0xff);
            }

            boolean same = true;
            // Both sides are masked with 0xff so bytes compare as unsigned values.
            for (int i = 0; i < 16; i++) {
                if ((inputAuthCode[i] & 0xff) != (BSBandCore.authKey[i] & 0xff)) {
                    same = false;
                    break;
                }
            }

            if (!same) {
                return;
            }
            mScanListener.onScanDevice(new BSBluetoothDevice(device.getName(), device.getAddress(), rssi));
        }
    };

    /**
     * Called only from initSDK. Success is not returned from here; initSDK reads sInitialized
     * afterwards to decide whether to keep the instance.
     */
    private BSBandSDKManager(Context context, InputStream keyFile) {

        mContext = context;
        sPackageName = context.getPackageName();
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            if (null != info && info.metaData != null) {
                // appid may be stored as a string or an integer. Bundle.getString yields the
                // default null for a numeric value, so the int is read and turned into text, and 0
                // counts as absent. Example: appid 12345 gives "12345"; no appid gives "0", which
                // becomes null.
                mAppId = info.metaData.getString("appid",
                        null);
                if (null == mAppId
                        && (mAppId = Integer.toString(info.metaData.getInt("appid", 0))).equals("0")) {
                    mAppId = null;
                }

                // appkey is read as a string only, so a numeric appkey ends up null.
                mAppKey = info.metaData.getString("appkey",
                        null);
                Logger.debug(LOG_TAG, "BSBandSDKManager--->APP_ID=" + mAppId);
            }

        } catch (PackageManager.NameNotFoundException x) {
            // Without the package info the SDK still starts, just without credentials.
            x.printStackTrace();
            mAppId = null;
            mAppKey = null;
        } finally {
            // The finally block runs even when the package lookup fails, so the executor, cache
            // and core are still set up; only the firmware check needs the credentials.
            if (!hasAppCredentials()) {
                Logger.warn(LOG_TAG, "INIT WARNING: some function is not supported without valid appID and appKey");
            }
            mExecutor = Executors.newSingleThreadExecutor();
            mBandCache = BSBandCache.getInstance(mContext);
            initCore(keyFile);
        }
    }

    public static BSBandSDKManager getSDKManager() {
        return sInstance;
    }

    /**
     * Runs the init steps in order and stops at the first failure, leaving sInitialized false: the
     * native library, then the core, then the key file.
     */
    private void initCore(InputStream keyFile) {
        if (sInitialized) {
            return;
        }
        mJniHelper = BSBandJniHelper.getInstance();
        // The native library must load first because readEncryptedKeyFile takes its decryption key
        // from this helper.
        boolean result = mJniHelper.init();
        Logger.debug(LOG_TAG, "JNI init--->" + result);
        if (!result) {
            Logger.error(LOG_TAG, "INIT FAILED: can not load native lib");
            return;
        }
        if (mBandCore == null) {
            mBandCore = BSBandCore.getInstance(mContext);
            if (!mBandCore.init(mCoreCallback, mBandCache)) {
                Logger.error(LOG_TAG, "INIT FAILED: init core failed");
                // The core is dropped on failure; sInitialized stays false, so initSDK discards
                // the whole instance.
                mBandCore = null;
                return;
            }
        }
        // An unreadable, undecryptable or rejected key file leaves the result false, and then no
        // receiver is registered.
        result = parseKeyFile(readEncryptedKeyFile(keyFile));
        if (result) {
            // Registered only on success, which keeps it paired with the unregister in destroySDK.
            mBleStatusReceiver = new BleStatusReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            mContext.registerReceiver(mBleStatusReceiver, filter);

        }
        // The only place sInitialized becomes true; initSDK reads it to decide whether to keep the
        // instance.
        sInitialized = result;
    }

    /**
     * 蓝牙状态接收器
     */
    private class BleStatusReceiver extends BroadcastReceiver {

        /**
         * Turns adapter state broadcasts into BSBleStatusListener calls on the main thread, where
         * the system delivers them.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // Only the final on and off states are reported; the turning-on and turning-off states
            // fall through unreported.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int previousState = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1);
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                Logger.debug(LOG_TAG, "BleStatusReceiver--->previousState=" + previousState + " state=" + state);
                if (state == BluetoothAdapter.STATE_ON) {
                    if(mBleStateListener != null)
                    {
                        mBleStateListener.onBleState(EnumBleState.BLE_STATE_ON, "蓝牙已开启");
                    }
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    mBandCore.isBluetoothReady();
                    if(mBleStateListener != null)
                    {
                        mBleStateListener.onBleState(EnumBleState.BLE_STATE_OFF, "蓝牙未开启");
                    }
                }
            }
        }
    }

    /**
     * SDK初始化,能够使用SDK中的所有方法前要执行此方法
     *
     * @return true:初始化成功 false:初始化失败
     */
    public synchronized static boolean initSDK(Context context, InputStream keyFile) {
        // API 18 (Android 4.3) is the first level with the BLE central APIs and LeScanCallback
        // that the core and scanner use.
        if (Build.VERSION.SDK_INT < 18) {
            Logger.error(LOG_TAG, "INIT FAILED: Android sdk must be upper 18 (4.3)");
            return false;
        }
        try {
            // available() > 0 is a quick non-empty test. A stream that is passed in but rejected
            // is closed here, since it will not be read.
            if (context == null || keyFile == null || keyFile.available() <= 0) {
                if (keyFile != null) {
                    keyFile.close();
                }
                Logger.error(LOG_TAG, "INIT FAILED: attrs are invalid");
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error(LOG_TAG, "INIT FAILED: attrs are invalid");
            return false;
        }
        // A second call is refused until destroySDK clears both the instance and the flag.
        if (sInstance != null || sInitialized) {
            Logger.error(LOG_TAG, "INIT FAILED: can not init duplicately");
            return false;
        }
        // The constructor runs initCore. If that left sInitialized false, the half-built instance
        // is dropped so getSDKManager keeps returning null, and a later initSDK with a new stream
        // may try again.
        sInstance = new BSBandSDKManager(context, keyFile);
        if(!sInitialized) {
            sInstance = null;
        }
        return sInstance != null;
    }

    /**
     * Reads the whole stream in 1 KB chunks, closes it and decrypts the bytes with the SDK key
     * from the native helper. Empty input and I/O errors give null, which parseKeyFile treats as a
     * failure.
     */
    private byte[] readEncryptedKeyFile(InputStream keyFile) {
        try {
            BufferedInputStream br = new BufferedInputStream(keyFile);

            if (br.available() <= 0) {
                return null;
            }

            byte[] buffer = new byte[1024];

            byte[] result = null;

            int length = 0;
            // Each pass grows the buffer by the bytes just read. Example: a 2500-byte file read as
            // 1024, 1024 and 452 bytes leaves result at 1024, 2048 and then 2500 bytes.
            while ((length = br.read(buffer)) > 0) {
                if (result == null) {
                    result = Arrays.copyOf(buffer, length);
                } else {
                    byte[] temp = new byte[result.length + length];
                    System.arraycopy(result, 0, temp, 0, result.length);
                    System.arraycopy(buffer, 0, temp, result.length, length);
                    result = Arrays.copyOf(temp, temp.length);
                }
            }

            br.close();
            // The caller's stream is closed here as well, so it cannot be reused for another
            // initSDK attempt.
            keyFile.close();

            if (result == null || result.length == 0) {
                return null;
            }

            result = CryptoUtils.decrypt(mJniHelper.getConfig(BSBandJniHelper.BSConfigJniKey.CONFIG_JNI_KEY_AES256_KEY_SDK), result);
            return result;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The decrypted bytes are read as JSON text in the platform default charset. The "version"
     * field selects the schema; a missing one reads as 0, which parseKeyObject does not accept.
     */
    private boolean parseKeyFile(byte[] content) {
        if (content == null || content.length == 0) {
            return false;
        }
        try {
            // Malformed JSON throws JSONException, which is caught below and turned into false.
            JSONObject jo = new JSONObject(new String(content));
            Logger.debug(LOG_TAG, "keyFile--->" + jo.toString());
            int version = jo.optInt("version", 0);
            return parseKeyObject(jo, version);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only version 1 is understood: its platform must be "Android", the host package must appear
     * as an "id" in "apps", and each non-null entry of "devices" adds its 16-bit "id" to the
     * manufacturer allow list used by onCheckDevType.
     */
    private boolean parseKeyObject(JSONObject jo, int version) throws JSONException {
        if (jo == null) {
            return false;
        }
        Logger.debug(LOG_TAG, "parseKeyFile--->" + jo.toString());
        switch(version) {
            case 1: {
                String platform = jo.has("platform")? jo.optString("platform", ""): "";
                if (!platform.equals("Android")) {
                    Logger.error(LOG_TAG, "PARSE FAILED: platform is not supported");
                    return false;
                }

                // An absent or empty "apps" array rejects the file, since no package could match.
                JSONArray appIds = jo.optJSONArray("apps");
                if (null == appIds || appIds.length() == 0) {
                    Logger.error(LOG_TAG, "PARSE FAILED: can not parse package name");
                    return false;
                }
                boolean hasAppId = false;
                int appIdsLen = appIds.length();
                for (int i = 0; i < appIdsLen; i++) {
                    // getJSONObject throws when an entry is not an object; the exception reaches
                    // parseKeyFile and fails the whole parse.
                    JSONObject appId = appIds.getJSONObject(i);
                    if (appId != null) {
                        String curId = appId.optString("id", "");
                        // The comparison is exact, so the file must list the host package name
                        // character for character.
                        if (curId.equals(mContext.getPackageName())) {
                            hasAppId = true;
                            break;
                        }
                    }
                }
                if (!hasAppId) {
                    Logger.error(LOG_TAG, "PARSE FAILED: package name isn't supported");
                    return false;
                }

                // getJSONArray throws JSONException when "devices" is absent, so a missing list
                // fails through the catch in parseKeyFile.
                JSONArray devicesList = jo.getJSONArray("devices");
                if (devicesList == null) {
                    Logger.error(LOG_TAG, "PARSE FAILED: can not parse devices support");
                    return false;
                }
                int devListLen = devicesList.length();
                // The allow list is replaced rather than added to. An empty "devices" array leaves
                // it empty, which onCheckDevType treats as accept-all.
                BSDevFuncManager.devFuncIds = new ArrayList<Integer>();
                for (int i = 0; i < devListLen; i++) {
                    JSONObject device = devicesList.getJSONObject(i);
                    if (device != null) {
                        // Masking keeps the low 16 bits: an id of 0x12345 is stored as 0x2345, and
                        // a missing id is stored as 0.
                        int device_id = device.optInt("id", 0) & 0xffff;
                        Logger.debug(LOG_TAG, "parseKeyFile--->device id=" + device_id + " " + String.format("%04x", device_id));

                        BSDevFuncManager.devFuncIds.add(device_id );
                    }
                }
                return true;
            }
        }
        // Any version other than 1, including the default 0, is rejected.
        return false;
    }

    /**
     * Both values must be present and non-empty; a missing appkey alone is enough to block the
     * firmware check.
     */
    private boolean hasAppCredentials() {
        return !TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mAppKey);
    }

    public void setBleStateListener(BSBleStatusListener listener)
    {
        // May be null; each place that calls the listener checks it first.
        mBleStateListener = listener;
    }

    /**
     * SDK销毁接口，不再使用要销毁SDK实例释放资源
     */
    public synchronized void destroySDK() {
        // Does nothing unless init succeeded. Steps run in order: the DFU engine is released,
        // state broadcasts are stopped, then native resources are freed.
        if (!sInitialized) {
            return;
        }
        if (mDfuBaseManager != null) {
            mDfuBaseManager.release();
        }
        mContext.unregisterReceiver(mBleStatusReceiver);
        sInitialized = false;
        if (mJniHelper != null) {
            mJniHelper.release();
        }
        // After this getSDKManager returns null and initSDK may run again; calling device methods
        // on the old instance would meet a null core.
        mBandCore = null;
        sInstance = null;
    }

    /**
     * Runs on the worker thread. It waits 1.5 s after the link comes up, then calls checkDevType;
     * onCheckDevType carries the sequence on from there.
     */
    private void scheduleDeviceInit() {
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // The sleep blocks the single worker, so any task queued behind it waits too;
                    // an interrupt skips the check and the sequence stops there.
                    Thread.sleep(1500L);
                    mBandCore.checkDevType();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the worker thread 0.5 s after a manufacturer has been accepted; it builds the bind
     * key and hands it to bindDevice.
     */
    private void scheduleAuthentication() {
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(500L);
                    byte[] ukey = makeAuthenticationCode();
                    if (ukey != null) {
                        mBandCore.bindDevice(ukey);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the bind key as 6 PIN bytes followed by 16 code bytes. A new code is made when the
     * caller asked for one or when none is stored, and in those cases the PIN is requested from
     * the app; reusing a stored code leaves pin empty, so formatAuthCode pads it to "888888".
     */
    private byte[] makeAuthenticationCode() {
        byte[] qcc = null;
        String pin = "";
        if (mGenerateNewAuthCode) {
            qcc = generateAuthCode();
            // This runs on the worker thread, not the handler, and the app's answer is taken at
            // once as the return value.
            pin = mConnectListener.onReuqestVerificationCode();
            Logger.error(LOG_TAG, "makeAuthenticationCode--->1111111");
        } else {
            // The stored text is the decimal value of each code byte followed by "-". Example:
            // "51-48-55-..." rebuilds bytes 51, 48, 55, which are the ASCII digits '3', '0', '7'.
            String base = mBandCache.getStringData("authentication_code", "");
            if (TextUtils.isEmpty(base)) {
                qcc = generateAuthCode();
                pin = mConnectListener.onReuqestVerificationCode();
                Logger.error(LOG_TAG, "makeAuthenticationCode--->22222");
            } else {
                qcc = new byte[16];
                // String.split drops the trailing empty piece, and the length check skips any
                // other empty one. The text must hold at most 16 numbers, as generateAuthCode
                // writes exactly 16.
                String[] strCodes = base.split("-");
                int i = 0;
                for (String str : strCodes) {
                    if (str.length() > 0) {
                        qcc[i++] = Byte.parseByte(str);
                    }
                }
                Logger.error(LOG_TAG, "makeAuthenticationCode--->3333333");
            }
        }
        byte[] pinBytes = formatAuthCode(pin, 6);
        // Example: PIN "123456" gives bytes 0x31 to 0x36, which are followed by the 16 code bytes,
        // making a 22-byte key.
        byte[] ukey = new byte[pinBytes.length + qcc.length];
        System.arraycopy(pinBytes, 0, ukey, 0, pinBytes.length);
        System.arraycopy(qcc, 0, ukey, pinBytes.length, qcc.length);
        return ukey;
    }

    /**
     * Accepts exactly showNum ASCII digits; anything else, including null, a shorter string or a
     * letter, becomes showNum '8' characters. A showNum below 1 falls back to 6. Each character
     * becomes its ASCII byte, so '7' becomes 0x37.
     */
    private byte[] formatAuthCode(String authCode, int showNum) {
        if (showNum < 1) {
            showNum = 6;
        }
        if (!isDigitsOfLength(authCode, showNum)) {
            authCode = "";
        }
        if (TextUtils.isEmpty(authCode)) {
            for (int i = 0; i < showNum; i++) {
                authCode += '8';
            }
        }
        Logger.error(LOG_TAG, "formatShowNum--->" + authCode);
        byte[] bytes = new byte[showNum];
        for (int i = 0; i < showNum; i++) {
            bytes[i] = (byte)(authCode.charAt(i) & 0xff);
        }
        return bytes;
    }

    /**
     * 0x30 to 0x39 are the characters '0' to '9'; null, empty or a wrong length fails before the
     * scan.
     */
    private boolean isDigitsOfLength(String str, int length) {
        if (TextUtils.isEmpty(str) || str.length() != length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            if (c < 0x30 || c > 0x39) {
                return false;
            }
        }
        return true;
    }


    /**
     * 启动扫描
     */
    public boolean startScanDevice(BSScanDeviceListener listener) {
        // A null listener is refused before scanning starts, because onLeScan calls it with no
        // null check.
        if (listener == null) {
            return false;
        }
        mScanListener = listener;
        // Returns whatever the core reports about starting the scan; matching devices arrive later
        // through mLeScanCallback.
        return mBandCore.startScanBleDev(mLeScanCallback);
    }

    /**
     * 停止扫描
     */
    public void stopScanDevice() {
        mBandCore.stopScanBleDev();
    }

    /**
     * 连接设备
     */
    public synchronized boolean connectDevice(BSBluetoothDevice device, boolean generateNewAuthCode, BSConnectDeviceListener listener)
    {
        Logger.debug(LOG_TAG,"connectDevice--->stop scan");
        // The listener and the auth mode are stored before connecting because the core callbacks
        // and makeAuthenticationCode read them later, on other threads.
        if(listener == null)
        {
            return false;
        }
        mConnectListener = listener;
        mGenerateNewAuthCode = generateNewAuthCode;
        return mBandCore.connect(device);
    }

    /**
     * 手动断开连接
     */
    public synchronized boolean disconnectDevice() {
        mDisconnecting = true;
        // After destroySDK the core is gone, so this returns false instead of disconnecting.
        if (mBandCore == null) {
            return false;
        }
        return mBandCore.disconnect();
    }

    /**
     * Draws 16 random ASCII digits and saves them as "-"-joined decimal byte values under
     * "authentication_code", so a later connect with generateNewAuthCode false can rebuild the
     * same key. Example: digits 3, 0, 7 give bytes 0x33, 0x30, 0x37 and the text "51-48-55-".
     */
    private byte[] generateAuthCode() {
        SecureRandom r = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        byte[] ukey = new byte[16];
        for (int i = 0; i < 16; i++) {
            int rd = r.nextInt(10);
            while ((byte) (rd + 0x30) == ukey[i]) {
                rd = r.nextInt(10);
            }
            sb.append((rd + 0x30) + "-");
            ukey[i] = (byte)(rd + 0x30);
        }
        mBandCache.saveStringData("authentication_code", sb.toString());
        return ukey;
    }

    /**
     * Static so that getRootActivityClass can reach it. Set by updateDeviceFirmware and used by
     * the DFU and download callbacks, which call it without a null check, so updateDeviceFirmware
     * must run before any of them fire.
     */
    private static BSDfuListener sDfuListener = null;
    private boolean mReservedFlagU = false;
    private boolean mReservedFlagV = false;
    private boolean mReservedFlagW = false;
    private boolean mReservedFlagX = false;
    private ArrayList<Byte> mReservedBytesY = null;
    private ArrayList<Byte> mReservedBytesZ = null;

    /**
     * Created in onCheckDevType with the band's type and current version and filled in by a
     * successful server check with the new version, file URL, update name and address, then the
     * downloaded file. onConnect clears it, and so does a disconnect outside update mode.
     */
    private BSDfuCheckResult mDfuCheckResult = null;

    /**
     * Busy flag for firmware update. It is set when a download is queued, after the download, and
     * when the DFU engine reports setup or preparing; it is cleared on DFU and download errors, on
     * a failed mode switch and on the next connect. While it is set most commands answer
     * OTHER_CMD_IS_EXECUTING.
     */
    private boolean mUpdateMode = false;

    /**
     * 切换SE
     */
    public synchronized boolean switchSE(boolean on, int protocol) {
        // The feature gate lets the call through while devFunc is null and refuses it only when an
        // identified band reports no APDU support.
        if (null != mBandCore.devFunc && !mBandCore.devFunc.apduSupport) {
            return false;
        }
        if (mUpdateMode) {
            return false;
        }
        // Blocks on the core for its result; false covers both a refusal here and a failure
        // reported by the core.
        return mBandCore.querySe(on, protocol);
    }

    /**
     * 手环切换SE（NFC）
     * @param on : ON:启动
     */
    public void switchSE_Async(final boolean on, final int protocol,
                               final BSSeListener listener) {
        // The asynchronous form reports refusals through the listener instead of a return value.
        if (null != mBandCore.devFunc && !mBandCore.devFunc.apduSupport) {
            if (listener != null) {
                listener.onSwitchSE_Async(EnumCmdStatus.CMD_STATUS_FUNCTION_UNSUPPORTED, false);
            }
            return;
        }
        if (mUpdateMode) {
            if (listener != null) {
                listener.onSwitchSE_Async(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING, false);
            }
            return;
        }

        // The core's internal listener is wrapped so the app's listener may be null.
        mBandCore.switchSe(on, protocol, new BSBandCore.BSSeInternalListener() {

            @Override
            public void onSwitchSE_Async(EnumCmdStatus status, boolean on) {
                if(listener != null)
                {
                    listener.onSwitchSE_Async(status, on);
                }
            }
        });
    }

    /**
     * 进行ATR操作
     *
     * @return ArrayList<Byte> 卡返回的ATR报文
     */
    public synchronized ArrayList<Byte> doATR(int mode) {
        // null is returned both when the call is refused here and when the core returns none.
        if (null != mBandCore.devFunc && !mBandCore.devFunc.apduSupport) {
            return null;
        }
        if (mUpdateMode) {
            return null;
        }
        // The mode is passed to the core unchanged.
        return mBandCore.getAtr(mode);
    }

    /**
     * 进行ATR操作
     *
     * @param listener 操作卡响应的回调函数
     */
    public void doATR_Async(int mode , final BSAtrListener listener) {
        // Uses the same gate as doATR, but reports a refusal as FUNCTION_UNSUPPORTED or
        // OTHER_CMD_IS_EXECUTING with a null response.
        if (null != mBandCore.devFunc && !mBandCore.devFunc.apduSupport) {
            if (listener != null) {
                listener.onATR_Async(EnumCmdStatus.CMD_STATUS_FUNCTION_UNSUPPORTED,
                        null);
            }
            return;
        }
        if (mUpdateMode) {
            if (listener != null) {
                listener.onATR_Async(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING,
                        null);
            }
            return;
        }
        mBandCore.requestAtrAsync(mode , new BSBandCore.BSAtrInternalListener() {

            @Override
            public void onATR_Async(EnumCmdStatus status,
                                    ArrayList<Byte> responseApduInfo) {
                if(listener != null)
                {
                    listener.onATR_Async(status, responseApduInfo);
                }
            }
        });
    }

    /**
     * 进行apdu操作
     *
     * @param sendApduInfo 发送给卡的报文
     * @return 卡返回的报文
     */
    public synchronized ArrayList<Byte> doAPDU(ArrayList<Byte> sendApduInfo, int oper) {
        // Same gate as doATR; the payload goes to sendRawPayload unchanged and the core's reply is
        // returned.
        if (null != mBandCore.devFunc && !mBandCore.devFunc.apduSupport) {
            return null;
        }
        if (mUpdateMode) {
            return null;
        }
        return mBandCore.sendRawPayload(sendApduInfo, oper);
    }

    /**
     * 进行apdu操作
     *
     * @param sendApduInfo 发送给卡的报文
     */
    public void doAPDU_Async(ArrayList<Byte> sendApduInfo, int oper,
                             final BSApduListener listener) {
        if (null != mBandCore.devFunc && !mBandCore.devFunc.apduSupport) {
            if (listener != null) {
                listener.onAPDU_Async(EnumCmdStatus.CMD_STATUS_FUNCTION_UNSUPPORTED,
                        null);
            }
            return;
        }
        if (mUpdateMode) {
            if (listener != null) {
                listener.onAPDU_Async(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING,
                        null);
            }
            return;
        }
        // An empty or null command is refused before it reaches the core, with
        // SEND_INFO_INCORRECT.
        if (sendApduInfo == null || sendApduInfo.isEmpty()) {
            if (listener != null) {
                listener.onAPDU_Async(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT,
                        null);
            }
            return;
        }
        mBandCore.sendApduAsync(sendApduInfo, oper, new BSBandCore.BSApduInternalListener() {

            @Override
            public void onAPDU_Async(EnumCmdStatus status,
                                     ArrayList<Byte> responseApduInfo) {
                if(listener != null)
                {
                    listener.onAPDU_Async(status, responseApduInfo);
                }
            }
        });

    }

    /**
     * Returns the core's devFunc object itself, not a copy; null after destroySDK, and whatever
     * devFunc holds otherwise, which may itself be null.
     */
    public BSDevFuncManager.BSDevFunc getDeviceInfo()
    {
        if(mBandCore == null)
        {
            return null;
        }

        return mBandCore.devFunc;
    }

    /**
     * Reports busy with -1 for all three version fields while mUpdateMode is set, and does nothing
     * when idle or when the listener is null.
     */
    private void notifyVersionBusy(BSGetDeviceVersionListener listener) {
        if (mUpdateMode&&listener!=null) {
            listener.onGetDeviceVersion(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING,
                    -1,-1,-1);
        }
    }

    /**
     * -1 stands in for the battery level whenever the command is refused or fails.
     */
    public void getDeviceBattery(final BSGetDeviceBatteryListener listener) {
        if (mUpdateMode) {
            if (null != listener) {
                listener.onGetDeviceBattery(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING,
                        -1);
            }
            return;
        }
        // The battery level is read out of the same info block that the alarm getters use, passing
        // true as they do; the alarm setters read with false.
        mBandCore.getAlarm(true, new BSBandCore.BSGetAlarmInternalListener() {

            @Override
            public void onGetAlarm(EnumCmdStatus cmdStatus, BSBandInfo info) {
                if (!cmdStatus.equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED)) {
                    if (null != listener) {
                        listener.onGetDeviceBattery(cmdStatus,-1);
                    }
                    return;
                }
                if (null != listener) {
                    listener.onGetDeviceBattery(cmdStatus, info.getBattery());
                }
            }
        });
    }

    /**
     * Busy is checked before the argument, so a null userInfo during an update is reported as
     * OTHER_CMD_IS_EXECUTING.
     */
    public void setUserInfoSetting(BSUserInfo userInfo, final BSSetUserInfoListener listener) {
        if (mUpdateMode) {
            if (null != listener) {
                listener.onSetUserInfo(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING);
            }
            return;
        }
        if (userInfo == null) {
            if (null != listener) {
                listener.onSetUserInfo(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
            }
            return;
        }
        mBandCore.setUserInfo(userInfo, new BSBandCore.BSSetUserInfoInternalListener() {

            @Override
            public void onSetUserInfo(EnumCmdStatus cmdStatus) {
                if (null != listener) {
                    listener.onSetUserInfo(cmdStatus);
                }
            }
        });
    }

    public void setSleepAlarmSetting(final BSSleepAlarm sleepAlarm, final BSSetSleepAlarmListener listener) {
        // The sleep and sit alarm calls are gated on apduSupport, the same flag the card commands
        // use.
        if (null != mBandCore.devFunc && !mBandCore.devFunc.apduSupport) {
            if (listener != null) {
                listener.onSetSleepAlarm(EnumCmdStatus.CMD_STATUS_FUNCTION_UNSUPPORTED);
            }
            return;
        }
        if (mUpdateMode) {
            if (null != listener) {
                listener.onSetSleepAlarm(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING);
            }
            return;
        }
        // Read-modify-write: the current info block is fetched first, so that fields other than
        // the sleep alarm are sent back as read.
        mBandCore.getAlarm(false, new BSBandCore.BSGetAlarmInternalListener() {

            @Override
            public void onGetAlarm(EnumCmdStatus cmdStatus, BSBandInfo info) {
                if (!cmdStatus.equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED)) {
                    if (null != listener) {
                        listener.onSetSleepAlarm(cmdStatus);
                    }
                    return;
                }
                // Only hour, minute, on/off and repeat days are replaced; everything else in info
                // is kept.
                info.setAlarmHour(sleepAlarm.getmSleepAlarmHour());
                info.setAlarmMinute(sleepAlarm.getmSleepAlarmMinute());
                info.setAlarmOpen(sleepAlarm.isSleepAlarmOpen());
                info.setAlarmRepeatWeek(sleepAlarm.getmSleepAlarmRepeat_week());
                // The status of the write, not of the read, is what the app finally receives.
                mBandCore.setAlarm(info, true, new BSBandCore.BSSetAlarmInternalListener() {

                    @Override
                    public void onSetAlarm(EnumCmdStatus status) {
                        if (null != listener) {
                            listener.onSetSleepAlarm(status);
                        }
                    }
                });
            }
        });
    }

    public void setSitAlarmSetting(final BSSitAlarm sitAlarm, final BSSetSitAlarmListener listener) {
        if (null != mBandCore.devFunc && !mBandCore.devFunc.apduSupport) {
            if (listener != null) {
                listener.onSetSitAlarm(EnumCmdStatus.CMD_STATUS_FUNCTION_UNSUPPORTED);
            }
            return;
        }
        if (mUpdateMode) {
            if (null != listener) {
                listener.onSetSitAlarm(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING);
            }
            return;
        }
        // Read-modify-write like setSleepAlarmSetting: start time, end time, repeat days, interval
        // and on/off replace the values just read, and the block is written back.
        mBandCore.getAlarm(false, new BSBandCore.BSGetAlarmInternalListener() {

            @Override
            public void onGetAlarm(EnumCmdStatus cmdStatus, BSBandInfo info) {
                if (!cmdStatus.equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED)) {
                    if (null != listener) {
                        listener.onSetSitAlarm(cmdStatus);
                    }
                    return;
                }
                info.setSportStartTime(sitAlarm.getmStartTimeOfSportAlarm_24H());
                info.setSportEndTime(sitAlarm.getmEndTimeOfSportAlarm_24H());
                info.setSportRepeatWeek(sitAlarm.getmSportAlarmRepeat_week());
                info.setSportInterval(sitAlarm.getmSportInterval());
                info.setSportOpen(sitAlarm.isSportAlarmOpen());
                if (info == null) {
                    if (null != listener) {
                        listener.onSetSitAlarm(EnumCmdStatus.CMD_STATUS_SEND_INFO_INCORRECT);
                    }
                    return;
                }
                // The app's listener receives the write status.
                mBandCore.setAlarm(info, true, new BSBandCore.BSSetAlarmInternalListener() {

                    @Override
                    public void onSetAlarm(EnumCmdStatus status) {
                        if (null != listener) {
                            listener.onSetSitAlarm(status);
                        }
                    }
                });
            }
        });
    }


    public void getUserInfoSetting(final BSGetUserInfoListener listener) {
        if (mUpdateMode) {
            if (null != listener) {
                listener.onGetUserInfo(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING,
                        null);
            }
            return;
        }
        // Busy check only, with no feature gate; the core's status and user info are passed
        // through as they arrive.
        mBandCore.getUserInfo(new BSBandCore.BSGetUserInfoInternalListener() {

            @Override
            public void onGetUserInfo(EnumCmdStatus cmdStatus, BSUserInfo info) {
                if (null != listener) {
                    listener.onGetUserInfo(cmdStatus, info);
                }
            }
        });
    }


    public void getSleepAlarmSetting(final BSGetSleepAlarmListener listener) {
        if (null != mBandCore.devFunc && !mBandCore.devFunc.apduSupport) {
            if (listener != null) {
                listener.onGetSleepAlarm(EnumCmdStatus.CMD_STATUS_FUNCTION_UNSUPPORTED, null);
            }
            return;
        }
        if (mUpdateMode) {
            if (null != listener) {
                listener.onGetSleepAlarm(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING, null);
            }
            return;
        }
        // A failed read reports a null alarm; a successful one copies the four sleep-alarm fields
        // from the info block into a new BSSleepAlarm.
        mBandCore.getAlarm(true, new BSBandCore.BSGetAlarmInternalListener() {

            @Override
            public void onGetAlarm(EnumCmdStatus cmdStatus, BSBandInfo info) {
                if (!cmdStatus.equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED)) {
                    if (null != listener) {
                        listener.onGetSleepAlarm(cmdStatus, null);
                    }
                    return;
                }
                BSSleepAlarm sleepAlarm = new BSSleepAlarm();
                sleepAlarm.setmSleepAlarmHour(info.getAlarmHour());
                sleepAlarm.setmSleepAlarmMinute(info.getAlarmMinute());
                sleepAlarm.setSleepAlarmOpen(info.isAlarmOpen());
                sleepAlarm.setmSleepAlarmRepeat_week(info.getAlarmRepeatWeek());
                if (null != listener) {
                    listener.onGetSleepAlarm(cmdStatus, sleepAlarm);
                }
            }
        });
    }

    public void getSitAlarmSetting(final BSGetSitAlarmListener listener) {
        if (null != mBandCore.devFunc && !mBandCore.devFunc.apduSupport) {
            if (listener != null) {
                listener.onGetSitAlarm(EnumCmdStatus.CMD_STATUS_FUNCTION_UNSUPPORTED, null);
            }
            return;
        }
        if (mUpdateMode) {
            if (null != listener) {
                listener.onGetSitAlarm(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING, null);
            }
            return;
        }
        // The five sit-alarm fields are copied from the same info block the sleep getter reads.
        mBandCore.getAlarm(true, new BSBandCore.BSGetAlarmInternalListener() {

            @Override
            public void onGetAlarm(EnumCmdStatus cmdStatus, BSBandInfo info) {
                if (!cmdStatus.equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED)) {
                    if (null != listener) {
                        listener.onGetSitAlarm(cmdStatus, null);
                    }
                    return;
                }
                BSSitAlarm sitAlarm = new BSSitAlarm();
                sitAlarm.setmStartTimeOfSportAlarm_24H(info.getSportStartTime());
                sitAlarm.setmEndTimeOfSportAlarm_24H(info.getSportEndTime());
                sitAlarm.setSportAlarmOpen(info.isSportOpen());
                sitAlarm.setmSportAlarmRepeat_week(info.getSportRepeatWeek());
                sitAlarm.setmSportInterval(info.getSportInterval());
                if (null != listener) {
                    listener.onGetSitAlarm(cmdStatus, sitAlarm);
                }
            }
        });
    }

    public void setDeviceTime(final BSSetTimeListener listener) {
        if (mUpdateMode) {
            if (null != listener) {
                listener.onSetDeviceTime(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING);
            }
            return;
        }
        // Busy check only; no time value is passed in from here.
        mBandCore.setDeviceTime(new BSBandCore.BSSetTimeInternalListener() {

            @Override
            public void onSetDeviceTime(EnumCmdStatus cmdStatus) {
                if (null != listener) {
                    listener.onSetDeviceTime(cmdStatus);
                }
            }
        });
    }

    public void getDeviceTime(final BSGetTimeListener listener) {
        if (mUpdateMode) {
            if (null != listener) {
                listener.onGetDeviceTime(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING, null);
            }
            return;
        }
        // On refusal the date is null; otherwise the core's date is passed through.
        mBandCore.getDeviceTime(new BSBandCore.BSGetTimeInternalListener() {

            @Override
            public void onGetDeviceTime(EnumCmdStatus cmdStatus, Date date) {
                if (null != listener) {
                    listener.onGetDeviceTime(cmdStatus, date);
                }
            }
        });
    }

    /**
     * Private and not reached by any public method here; it relays raw sport and sleep records
     * without running sleep analysis.
     */
    @Deprecated
    private void requestHealthData(final BSGetHealthDataListener listener) {
        if (mUpdateMode) {
            if (null != listener) {
                listener.onGetHealthData(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING,
                        null, null);
            }
            return;
        }
        mBandCore.getHealthData(new BSBandCore.BSGetHealthDataInternalListener() {

            @Override
            public void onGetHealthData(EnumCmdStatus cmdStatus, ArrayList<BSSportsData> sportsDatas,
                                        ArrayList<BSSleepData> sleepDatas) {
                if (null != listener) {
                    listener.onGetHealthData(cmdStatus, sportsDatas,
                            sleepDatas);
                }
            }
        });
    }

    /**
     * Looks for a method named onGetHealthAlgoDataAndSleepOriData on the listener's class. If one
     * is found it gets status, sport data, the raw sleep records and the analyzed result; if not,
     * the interface method gets status, sport data and the analyzed result only.
     */
    public void getHealthAlgoData(final BSGetHealthAlgoListener listener) {
        // The lookup runs before the busy check so that a refusal goes to the same callback shape
        // as a result.
        final Method method = findListenerMethod(listener, "onGetHealthAlgoDataAndSleepOriData");
        if (mUpdateMode) {
            if (null != listener) {
                if (method == null) {
                    listener.onGetHealthAlgoData(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING,
                            null,
                            null);
                } else {
                    try {
                        // The four-argument form assumes the found method takes status, sport
                        // list, raw sleep list and analysis in that order; a mismatch ends in the
                        // catch blocks and the app is not called.
                        method.invoke(listener, EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING,
                                null, null , null);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
            return;
        }
        mBandCore.getHealthData(new BSBandCore.BSGetHealthDataInternalListener() {

            @Override
            public void onGetHealthData(EnumCmdStatus cmdStatus, ArrayList<BSSportsData> sportsDatas,
                                        ArrayList<BSSleepData> sleepDatas) {
                if (method == null) {
                    // Sleep analysis uses the core's devType, so results depend on the band's
                    // reported type.
                    BSSleepAlgoData sleepData = SleepAlgoEngine.getInstance().analyze(sleepDatas, mBandCore.devType);
                    if (null != listener) {
                        listener.onGetHealthAlgoData(cmdStatus, sportsDatas, sleepData);
                    }
                } else {
                    try {
                        // When no sleep data arrive, no analysis runs and both the raw list and
                        // the result are null.
                        if (sleepDatas == null) {
                            method.invoke(listener, cmdStatus, sportsDatas,
                                    null, null);
                        } else {
                            // The raw records go into a separate list before analysis, so the list
                            // handed to the app is not the one given to the engine.
                            ArrayList<BSSleepData> sleepOriDatas = new ArrayList<BSSleepData>();
                            sleepOriDatas.addAll(sleepDatas);
                            BSSleepAlgoData sleepData = SleepAlgoEngine.getInstance().analyze(sleepDatas, mBandCore.devType);
                            method.invoke(listener, cmdStatus, sportsDatas,
                                    sleepOriDatas, sleepData);
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns the first method with a matching name, whatever its parameter types.
     * getDeclaredMethods sees only methods declared on the listener's own class, so one inherited
     * from a superclass is not found; setAccessible allows calling a non-public method.
     */
    private Method findListenerMethod(BSGetHealthAlgoListener listener, String name) {
        if (listener == null) {
            return null;
        }
        Class clz = listener.getClass();
        if (clz == null) {
            return null;
        }
        Method method = null;
        for (Method me : clz.getDeclaredMethods()) {
            if (me.getName().equals(name)) {
                me.setAccessible(true);
                method = me;
                break;
            }
        }
        return method;

    }

    /**
     * -1 for steps, calories and distance marks a refused call.
     */
    public void getActualSportData(final BSGetActualSportDataListener listener) {
        if (mUpdateMode) {
            if (null != listener) {
                listener.onGetActualSportData(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING,
                        -1, -1, -1);
            }
            return;
        }
        mBandCore.getActualSportData(new BSBandCore.BSGetActualSportDataInternalListener() {

            @Override
            public void onGetActualSportData(EnumCmdStatus cmdStatus, int sportStepNum, int sportCaloriesNum,
                                             int sportDistanceNum) {
                if (null != listener) {
                    listener.onGetActualSportData(cmdStatus, sportStepNum,
                            sportCaloriesNum, sportDistanceNum);
                }
            }
        });
    }

    public void clearHealthData(final BSClearHealthDataListener listener) {
        if (mUpdateMode) {
            if (null != listener) {
                listener.onClearHealthData(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING);
            }
            return;
        }
        // Busy check only, with no feature gate; the core's status is relayed.
        mBandCore.clearHealthData(new BSBandCore.BSClearHealthDataInternalListener() {

            @Override
            public void onClearHealthData(EnumCmdStatus cmdStatus) {
                if (null != listener) {
                    listener.onClearHealthData(cmdStatus);
                }
            }
        });
    }

    public void clearActualSportData(final BSClearActualSportDataListener listener) {
        if (mUpdateMode) {
            if (null != listener) {
                listener.onClearActualSportData(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING);
            }
            return;
        }
        mBandCore.clearActualSportData(new BSBandCore.BSClearActualSportDataInternalListener() {

            @Override
            public void onClearActualSportData(EnumCmdStatus cmdStatus) {
                if (null != listener) {
                    listener.onClearActualSportData(cmdStatus);
                }
            }
        });
    }

    public void getAncsSwitchSetting(final BSGetAncsSwitchListener listener) {
        // ANCS commands are gated on ancsSupport, with the same rule of letting the call through
        // while devFunc is null.
        if (null != mBandCore.devFunc && !mBandCore.devFunc.ancsSupport) {
            if (listener != null) {
                // Both switches are reported as false whenever the call is refused.
                listener.onGetAncsSwitch(EnumCmdStatus.CMD_STATUS_FUNCTION_UNSUPPORTED, false, false);
            }
            return;
        }
        if (mUpdateMode) {
            if (null != listener) {
                listener.onGetAncsSwitch(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING, false, false);
            }
            return;
        }
        mBandCore.getAncsSwitch(new BSBandCore.BSGetAncsSwitchInternalListener() {

            @Override
            public void onGetAncsSwitch(EnumCmdStatus cmdStatus,
                                        boolean smsAutoPush, boolean missCallAutoPush) {
                if (null != listener) {
                    listener.onGetAncsSwitch(cmdStatus, smsAutoPush, missCallAutoPush);
                }
            }
        });
    }

    public void setAncsSwitchSetting(final boolean smsAutoPush, final boolean missCallAutoPush, final BSSetAncsSwitchListener listener) {
        if (null != mBandCore.devFunc && !mBandCore.devFunc.ancsSupport) {
            if (listener != null) {
                listener.onSetAncsSwitch(EnumCmdStatus.CMD_STATUS_FUNCTION_UNSUPPORTED, false, false);
            }
            return;
        }
        if (mUpdateMode) {
            if (null != listener) {
                listener.onSetAncsSwitch(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING, false, false);
            }
            return;
        }
        // The listener receives the switch values the core reports back, not the ones passed in.
        mBandCore.setAncsSwitch(smsAutoPush, missCallAutoPush, new BSBandCore.BSSetAncsSwitchInternalListener() {

            @Override
            public void onSetAncsSwitch(EnumCmdStatus cmdStatus,
                                        boolean smsAutoPush, boolean missCallAutoPush) {
                if (null != listener) {
                    listener.onSetAncsSwitch(cmdStatus, smsAutoPush, missCallAutoPush);
                }
            }
        });
    }

    public void ancsModifiyMissCall(final int missedCallCountNum, final BSModifiyMissedCallListener listener) {
        if (null != mBandCore.devFunc && !mBandCore.devFunc.ancsSupport) {
            if (listener != null) {
                listener.onModifiyMissedCall(EnumCmdStatus.CMD_STATUS_FUNCTION_UNSUPPORTED);
            }
            return;
        }
        if (mUpdateMode) {
            if (null != listener) {
                listener.onModifiyMissedCall(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING);
            }
            return;
        }
        // The missed-call count is passed to the core unchanged.
        mBandCore.modifyMissedCall(missedCallCountNum, new BSBandCore.BSModifiyMissedCallInternalListener() {

            @Override
            public void onModifiyMissedCall(EnumCmdStatus cmdStatus) {
                if (null != listener) {
                    listener.onModifiyMissedCall(cmdStatus);
                }
            }
        });
    }

    public void ancsNoticeSms(final int smsNum, final BSNoticeSmsListener listener) {
        if (null != mBandCore.devFunc && !mBandCore.devFunc.ancsSupport) {
            if (listener != null) {
                listener.onNoticeSms(EnumCmdStatus.CMD_STATUS_FUNCTION_UNSUPPORTED);
            }
            return;
        }
        if (mUpdateMode) {
            if (null != listener) {
                listener.onNoticeSms(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING);
            }
            return;
        }
        mBandCore.noticeSms(smsNum, new BSBandCore.BSNoticeSmsInternalListener() {

            @Override
            public void onNoticeSms(EnumCmdStatus cmdStatus) {
                if (null != listener) {
                    listener.onNoticeSms(cmdStatus);
                }
            }
        });
    }

    public void ancsModifiyUnreadSms(final int unreadSmsCountNum, final BSModifiyUnreadSmsListener listener) {
        if (null != mBandCore.devFunc && !mBandCore.devFunc.ancsSupport) {
            if (listener != null) {
                listener.onModifiyUnreadSms(EnumCmdStatus.CMD_STATUS_FUNCTION_UNSUPPORTED);
            }
            return;
        }
        if (mUpdateMode) {
            if (null != listener) {
                listener.onModifiyUnreadSms(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING);
            }
            return;
        }
        mBandCore.modifyUnreadSms(unreadSmsCountNum, new BSBandCore.BSModifiyUnreadSmsInternalListener() {

            @Override
            public void onModifiyUnreadSms(EnumCmdStatus cmdStatus) {
                if (null != listener) {
                    listener.onModifiyUnreadSms(cmdStatus);
                }
            }
        });
    }

    public void ancsStopNoticeCall(final BSStopNoticeCallListener listener) {
        if (null != mBandCore.devFunc && !mBandCore.devFunc.ancsSupport) {
            if (listener != null) {
                listener.onStopNoticeCall(EnumCmdStatus.CMD_STATUS_FUNCTION_UNSUPPORTED);
            }
            return;
        }
        if (mUpdateMode) {
            if (null != listener) {
                listener.onStopNoticeCall(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING);
            }
            return;
        }
        mBandCore.stopNoticeCall(new BSBandCore.BSStopNoticeCallInternalListener() {

            @Override
            public void onStopNoticeCall(EnumCmdStatus cmdStatus) {
                if (null != listener) {
                    listener.onStopNoticeCall(cmdStatus);
                }
            }
        });
    }

    public void ancsNoticeCall(final String incomingNumber, final BSNoticeCallListener listener) {
        if (null != mBandCore.devFunc && !mBandCore.devFunc.ancsSupport) {
            if (listener != null) {
                listener.onNoticeCall(EnumCmdStatus.CMD_STATUS_FUNCTION_UNSUPPORTED);
            }
            return;
        }
        if (mUpdateMode) {
            if (null != listener) {
                listener.onNoticeCall(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING);
            }
            return;
        }
        // The caller's number string is handed to sendTextCommand as is, and may be null.
        mBandCore.sendTextCommand(incomingNumber,
                new BSBandCore.BSNoticeCallInternalListener() {

                    @Override
                    public void onNoticeCall(EnumCmdStatus cmdStatus) {
                        if (null != listener) {
                            listener.onNoticeCall(cmdStatus);
                        }
                    }
                });
    }

    public boolean isBluetoothEnable() {
        // Needs an initialized SDK, since the core is read without a null check.
        return mBandCore.isBluetoothReady();
    }

    private boolean isCoreReady() {
        // Returns the core's remoteMode flag.
        return mBandCore.remoteMode;
    }

    /**
     * Runs the query on the worker thread. true means only that it was queued; the address arrives
     * through the callback.
     */
    private boolean queryWeChatAddress(final BSOnGetWeChatAddressListener callback) {
        if (mUpdateMode) {
            return false;
        }
        if (callback == null) {
            return false;
        }
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                mBandCore.getWeChatAddress(callback);
            }
        });
        return true;
    }

    /**
     * Queued on the worker like the other WeChat calls; false means it was refused for being busy
     * or for a null callback.
     */
    private boolean setWeChatSwitch(final boolean on, final BSOnWeChatSwitchListener callback) {
        if (mUpdateMode) {
            return false;
        }
        if (callback == null) {
            return false;
        }
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                mBandCore.setWeChatSwitch(on, callback);
            }
        });
        return true;
    }

    private boolean queryWeChatSwitch(final BSOnWeChatSwitchListener callback) {
        if (mUpdateMode) {
            return false;
        }
        // Queued without a callback check, unlike the other two WeChat calls.
        mExecutor.execute(new Runnable() {

            @Override
            public void run() {
                mBandCore.checkWeChatSwitch(callback);
            }
        });
        return true;
    }


    public void enterRemoteMode(final BSRemoteMode.RemoteMode mode, final BSEnterRemoteModeListener enterRemoteModeListener,
                                final BSRemoteEventListener remoteEventListener) {
        // Both listeners are required; if either is null the call does nothing and neither
        // listener hears back.
        if (enterRemoteModeListener != null && remoteEventListener != null) {
            if (mBandCore.devFunc != null && !mBandCore.devFunc.remoteModeSupport) {
                if (enterRemoteModeListener != null) {
                    enterRemoteModeListener.onEnterRemoteMode(EnumCmdStatus.CMD_STATUS_FUNCTION_UNSUPPORTED, null);
                }
                return;
            }
            if (mUpdateMode) {
                if (enterRemoteModeListener != null) {
                    enterRemoteModeListener.onEnterRemoteMode(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING, null);
                }
                return;
            }
            // Both listeners go to the core directly, which reports entry and later remote events
            // through them.
            mBandCore.enterRemoteMode(mode, enterRemoteModeListener, remoteEventListener);
        }
    }

    public void exitRemoteMode(final BSExitRemoteModeListener exitRemoteModeListener) {
        // A null listener makes the call a silent no-op.
        if (exitRemoteModeListener == null) {
            return;
        }
        if (mBandCore.devFunc != null && !mBandCore.devFunc.remoteModeSupport) {
            if (exitRemoteModeListener != null) {
                exitRemoteModeListener.onExitRemoteMode(EnumCmdStatus.CMD_STATUS_FUNCTION_UNSUPPORTED);
            }
            return;
        }
        if (mUpdateMode) {
            if (exitRemoteModeListener != null) {
                exitRemoteModeListener.onExitRemoteMode(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING);
            }
            return;
        }
        mBandCore.exitRemoteMode(exitRemoteModeListener);
    }

    public void setDisconnectAlarmSwitch(boolean on, BSDisconnectAlarmMode mode, BSSetDisconnectAlarmSwitchListener listener) {
        // Gated on disconnectAlarmSupport; on success the app listener goes to the core unwrapped.
        if (mBandCore.devFunc != null && !mBandCore.devFunc.disconnectAlarmSupport) {
            if (listener != null) {
                listener.onSetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_FUNCTION_UNSUPPORTED, false, null);
            }
            return;
        }
        if (mUpdateMode) {
            if (listener != null) {
                listener.onSetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING, false, null);
            }
            return;
        }
        mBandCore.setDisconnectAlarmSwitch(on, mode, listener);
    }

    public void getDisconnectAlarmSwitch(BSGetDisconnectAlarmSwitchListener listener) {
        if (mBandCore.devFunc != null && !mBandCore.devFunc.disconnectAlarmSupport) {
            if (listener != null) {
                listener.onGetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_FUNCTION_UNSUPPORTED, false, null);
            }
            return;
        }
        if (mUpdateMode) {
            if (listener != null) {
                listener.onGetDisconnectAlarmSwitch(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING, false, null);
            }
            return;
        }
        mBandCore.getDisconnectAlarmSwitch(listener);
    }

    public void setLocBroadcastSwitch(final boolean on, BSSetLocBroadcastSwitchListener listener) {
        // Gated on locateSupport, with the same null-devFunc rule as the other feature checks.
        if (mBandCore.devFunc != null && !mBandCore.devFunc.locateSupport) {
            if (listener != null) {
                listener.onSetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_FUNCTION_UNSUPPORTED, false);
            }
            return;
        }
        if (mUpdateMode) {
            if (listener != null) {
                listener.onSetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING, false);
            }
            return;
        }

        final BSSetLocBroadcastSwitchListener callback = listener;
        // Reads the current broadcast settings first, then writes them back with the new on flag,
        // passing 0 in the position after it and carrying over the minor and rssi just read.
        mBandCore.getLocBroadcastSwitch(new BSBandCore.BSGetLocBroadcastSwitchInternalListener() {
            @Override
            public void onGetLocBroadcastSwitch(EnumCmdStatus status, boolean enabled, int major, int minor, byte rssi, UUID uuid) {
                if (status.equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED)) {
                    Logger.info(LOG_TAG, "get->set--->uuid=" + uuid.toString());
                    mBandCore.setLocBroadcastSwitch(on, 0, minor, rssi, new BSBandCore.BSSetLocBroadcastSwitchInternalListener() {
                        @Override
                        public void onSetLocBroadcastSwitch(EnumCmdStatus status, boolean on, int index, int msec, byte rssi) {
                            if (callback != null) {
                                callback.onSetLocBroadcastSwitch(status, on);
                            }
                        }
                    });
                } else {
                    // A failed read is reported with on as false, and no write is attempted.
                    if (callback != null) {
                        callback.onSetLocBroadcastSwitch(status, false);
                    }
                }
            }
        });


    }

    public void getLocBroadcastSwitch(BSGetLocBroadcastSwitchListener listener) {
        if (mBandCore.devFunc != null && !mBandCore.devFunc.locateSupport) {
            if (listener != null) {
                listener.onGetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_FUNCTION_UNSUPPORTED, false);
            }
            return;
        }
        if (mUpdateMode) {
            if (listener != null) {
                listener.onGetLocBroadcastSwitch(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING, false);
            }
            return;
        }
        final BSGetLocBroadcastSwitchListener callback = listener;
        // Only the status and the on flag reach the app; major, minor, rssi and uuid are dropped.
        mBandCore.getLocBroadcastSwitch(new BSBandCore.BSGetLocBroadcastSwitchInternalListener() {
            @Override
            public void onGetLocBroadcastSwitch(EnumCmdStatus status, boolean on, int major, int minor, byte rssi, UUID uuid) {
                if (callback != null) {
                    callback.onGetLocBroadcastSwitch(status, on);
                }
            }
        });

    }

    public boolean isUpdateMode()
    {
        // Exposes the busy flag so the app can tell why commands are refused.
        return mUpdateMode;
    }

    /**
     * The latest listener passed to checkDeviceFirmwareUpdate. A newer check replaces it, so
     * replies to an earlier request go to the newer listener.
     */
    private BSDfuCheckListener mDfuCheckListener = null;

    public void checkDeviceFirmwareUpdate(BSDfuCheckListener listener)
    {
        if(listener == null)
        {
            return;
        }

        mDfuCheckListener = listener;

        // Checks run in a fixed order: credentials, busy, device mode, identified band. The first
        // failure is posted to the handler and nothing is sent to the server.
        if (!hasAppCredentials()) {
            mBandCore.handler.post(new Runnable() {
                @Override
                public void run() {
                    mDfuCheckListener.onCheckFirmwareError(BSDfuCheckListener.EnumDfuCheckErr.ERR_CHECK_DFU_INVALID_APP_ID_KEY, "Must append APP_ID and APP_KEY in AndroidManifest.xml !");
                }
            });
            return;
        }
        if(mUpdateMode)
        {
            mBandCore.handler.post(new Runnable() {
                @Override
                public void run() {
                    mDfuCheckListener.onCheckFirmwareError(BSDfuCheckListener.EnumDfuCheckErr.ERR_CHECK_DFU_IS_DOING_DFU, "Device has been doing dfu !");
                }
            });
            return;
        }
        // Any device mode other than normal command mode, such as remote mode, blocks the check.
        if (!BSBandCore.DeviceMode.MODE_NORMAL_CMD.equals(mBandCore.getDeviceMode()))
        {
            mBandCore.handler.post(new Runnable() {
                @Override
                public void run() {
                    mDfuCheckListener.onCheckFirmwareError(BSDfuCheckListener.EnumDfuCheckErr.ERR_CHECK_DFU_DEVICE_IN_REMOTE_MODE, "Device is in Remote Mode !");
                }
            });
            return;
        }
        // No check result means the band has not been identified on this link, or was rejected or
        // disconnected since.
        if(mDfuCheckResult == null)
        {
            mBandCore.handler.post(new Runnable() {
                @Override
                public void run() {
                    mDfuCheckListener.onCheckFirmwareError(BSDfuCheckListener.EnumDfuCheckErr.ERR_CHECK_DFU_UNSUPPORT_DEVICE, "Device is unsupport !");
                }
            });
            return;
        }
        else {

            // The request runs on the worker thread; the outcome reaches mDfuCheckListener later.
            checkFirmwareOnServer();
        }
    }

    /**
     * 由当前设备地址推算升级模式下的设备名和地址（最后一字节加1，名称为"DM"+后三字节）
     */
    private void makeUpdateDeviceInfo()
    {
        final BluetoothDevice device = mBandCore.getConnectedDevice();
        Logger.debug(LOG_TAG, "makeUpdateDeviceInfo--->getConnectedDevice-->" + (device == null?"":device.getName() + " " + device.getAddress()));
        if(device == null || mDfuCheckResult == null)
        {
            return;
        }
        String address = device.getAddress();
        if(address == null || address.length() < 3)
        {
            return;
        }
        // index points just past the last colon. Example: "AA:BB:CC:DD:EE:1A" gives index 15, and
        // the parsed last byte is 0x1A.
        int index = address.lastIndexOf(":") + 1;
        byte last = (byte)(Integer.parseInt(address.substring(index, address.length()), 16) & 0xff);
        // 0xFF wraps to 0 and any other value goes up by one, so 0x1A becomes 0x1B and 0xFF
        // becomes 0x00.
        if(last == (byte)0xff)
        {
            last = 0;
        }
        else {
            last = (byte)((last + 1) & 0xff);
        }
        // The new byte is written as two uppercase hex digits over the last field, which must
        // itself be two characters long. Example: "AA:BB:CC:DD:EE:1A" becomes "AA:BB:CC:DD:EE:1B".
        String update = String.format("%02x", last).toUpperCase();
        char[] chars = address.toCharArray();
        char[] u_chars = update.toCharArray();
        System.arraycopy(u_chars, 0, chars, index, u_chars.length);
        String updateAddr = new String(chars);
        String[] split = updateAddr.split(":");
        int len = split.length;
        if(len < 3)
        {
            return;
        }
        String mid = "";
        // The last three fields are joined in their original order: for "AA:BB:CC:DD:EE:1B" the
        // name becomes "DMDDEE1B".
        for(int i=len-1; i>len-4; i--)
        {
            mid = split[i] + mid;
        }
        String updateName = "DM" + mid;

        Logger.debug(LOG_TAG, "makeUpdateDeviceInfo--->update Name:" + updateName + " update Addr:" + updateAddr);
        mDfuCheckResult.setUpdateName(updateName);
        mDfuCheckResult.setUpdateAddress(updateAddr);
    }

    /**
     * Builds a version request from the credentials, the OTA host in the native config, the band's
     * type, its current major and minor versions and the package name, and runs it on the worker
     * thread. The callback compares the reply with mDfuCheckResult and reports through
     * mDfuCheckListener.
     */
    private void checkFirmwareOnServer()
    {
        FirmwareVersionRequest r = new FirmwareVersionRequest(new RequestCallback() {
            @Override
            public void onRequestFinished(RequestResponse response) {
                final FirmwareVersionRequest result = (FirmwareVersionRequest) response;
                // Read once into a local because a disconnect can clear the field while the
                // request is in flight.
                final BSDfuCheckResult checkResult = mDfuCheckResult;
                if (checkResult == null) {
                    mBandCore.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDfuCheckListener.onCheckFirmwareError(BSDfuCheckListener.EnumDfuCheckErr.ERR_CHECK_DFU_UNSUPPORT_DEVICE, "Device is unsupport !");
                        }
                    });
                    return;
                }
                if (result.code == 0) {
                    // A server type that differs from the band's, or -1, means this firmware is
                    // not for this band.
                    if (checkResult.getmDeviceType() != result.deviceType || result.deviceType == -1) {
                        mBandCore.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mDfuCheckListener.onCheckFirmwareError(BSDfuCheckListener.EnumDfuCheckErr.ERR_CHECK_DFU_UNSUPPORT_DEVICE, "Device is unsupport !");
                            }
                        });
                    } else {
                        // The uptime stamp starts the ten-minute window that updateDeviceFirmware
                        // enforces.
                        checkResult.setCheckTime(SystemClock.uptimeMillis());
                        checkResult.setNewMajorVersion(result.majorVersion);
                        checkResult.setNewMinorVersion(result.minorVersion);
                        checkResult.setFileUrl(result.fileUrl);
                        // No update is needed only when both major and minor match. Example: old
                        // 1.4 against server 1.4 gives false, while 1.5 and also 1.3 give true.
                        checkResult.setNeedUpdate(!(checkResult.getmOldMajorVersion() == result.majorVersion && checkResult.getmOldMinorVersion() == result.minorVersion));
                        checkResult.setDescription(BSDfuCheckResult.parseDescription(result.description));
                        // The update-mode name and address are derived here, once the reply is
                        // accepted.
                        makeUpdateDeviceInfo();
                        // Without a derived name and address the check fails; this error is called
                        // directly on the request's thread instead of being posted.
                        if(TextUtils.isEmpty(checkResult.getUpdateName()) || TextUtils.isEmpty(checkResult.getUpdateAddress()))
                        {
                            if(mDfuCheckListener != null)
                            {
                                mDfuCheckListener.onCheckFirmwareError(BSDfuCheckListener.EnumDfuCheckErr.ERR_CHECK_DFU_UNSUPPORT_DEVICE, "Firmware file exist error !");
                            }
                            return;
                        }
                        mBandCore.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mDfuCheckListener.onCheckFirmwareVersion(BSDfuCheckResult.copy(checkResult));
                            }
                        });
                    }
                } else {
                    mBandCore.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 201:已是最新版本 107:appID/appKey错误 502:设备不支持
                            if(result.code == 201)
                            {
                                mDfuCheckListener.onCheckFirmwareError(BSDfuCheckListener.EnumDfuCheckErr.ERR_CHECK_DFU_FIRMWARE_IS_NEW, "Device is new !");
                            }
                            else if(result.code == 107)
                            {
                                mDfuCheckListener.onCheckFirmwareError(BSDfuCheckListener.EnumDfuCheckErr.ERR_CHECK_DFU_INVALID_APP_ID_KEY, "The appID or appKey is incorrect");
                            }
                            else if(result.code == 502)
                            {
                                mDfuCheckListener.onCheckFirmwareError(BSDfuCheckListener.EnumDfuCheckErr.ERR_CHECK_DFU_UNSUPPORT_DEVICE, "Device is unsupport !");
                            }
                            else
                            {
                                // Codes other than the three above are passed on with the raw
                                // number in the message.
                                mDfuCheckListener.onCheckFirmwareError(BSDfuCheckListener.EnumDfuCheckErr.ERR_CHECK_DFU_SERVER_ERROR, "Server code:" + result.code);
                            }

                        }
                    });
                }
            }

            @Override
            public void onRequestOccurError(int status) {
                mBandCore.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Transport failures of any status share one network error.
                        mDfuCheckListener.onCheckFirmwareError(BSDfuCheckListener.EnumDfuCheckErr.ERR_CHECK_DFU_NETWORK_ERR, "Network connect error !");
                    }
                });
            }
        }, mAppId, mAppKey, BSBandJniHelper.getInstance().getConfig(BSBandJniHelper.BSConfigJniKey.CONFIG_JNI_KEY_HOST_OTA_SDK),
                mDfuCheckResult.getmDeviceType(), mDfuCheckResult.getmOldMajorVersion(),
                mDfuCheckResult.getmOldMinorVersion()+0, sPackageName);

        // Queued behind any pending worker task, such as a device check still sleeping.
        mExecutor.execute(r);
    }

    /**
     * Private and not reached by any public method here; it relays the core's status for the mode
     * switch.
     */
    private void changeDfuMode(final BSChangeDfuModeListener listener)
    {
        if (mUpdateMode) {
            if (null != listener) {
                listener.onChangeDfuMode(EnumCmdStatus.CMD_STATUS_OTHER_CMD_IS_EXECUTING);
            }
            return;
        }
        mBandCore.changeDfuMode(new BSBandCore.BSChangeDfuModeInternalListener() {
            @Override
            public void onChangeDfuMode(EnumCmdStatus cmdStatus) {
                if (null != listener) {
                    listener.onChangeDfuMode(cmdStatus);
                }
            }
        });
    }

    /**
     * Asks the band to switch to update mode; on success it hands the file and the derived name
     * and address to the Nordic engine, and on failure it clears the busy flag and reports the
     * failed switch.
     */
    private void startNordicDfu()
    {

        mBandCore.changeDfuMode(new BSBandCore.BSChangeDfuModeInternalListener() {
            @Override
            public void onChangeDfuMode(EnumCmdStatus status) {
                if(status.equals(EnumCmdStatus.CMD_STATUS_CMD_EXECUTE_SUCCEED))
                {
                    mUpdateMode = true;
                    // It reads mDfuCheckResult, which onDisconnect leaves in place while
                    // mUpdateMode is set.
                    mDfuBaseManager = BSNordicDfuManager.getInstance(mContext, mDfuCheckResult.getDfuFile(), mDfuCheckResult.getUpdateName(), mDfuCheckResult.getUpdateAddress());
                    mDfuBaseManager.startDfu(mDfuManagerListener);
                }
                else {
                    mUpdateMode = false;
                    if(sDfuListener != null)
                    {
                        sDfuListener.onDfuOccurError(BSDfuListener.EnumDfuErr.DFU_ERR_CHANGED_UPDATE_MODE_FAILED, "SDK: Device changed update mode failed");
                    }
                }
            }
        });
    }

    /**
     * Preconditions are checked in order: listener, busy, device mode, checked result, ten-minute
     * window, derived address, storage. Each failure posts an error and returns false; true means
     * only that the download was queued.
     */
    public boolean updateDeviceFirmware(final BSDfuListener listener)
    {
        if(listener == null)
        {
            return false;
        }

        if(mUpdateMode)
        {
            mBandCore.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDfuOccurError(BSDfuListener.EnumDfuErr.DFU_ERR_ALREADY_UPDATING, "Update already start !");
                }
            });
            return false;
        }
        if(!BSBandCore.DeviceMode.MODE_NORMAL_CMD.equals(mBandCore.getDeviceMode()))
        {
            mBandCore.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDfuOccurError(BSDfuListener.EnumDfuErr.DFU_ERR_DEVICE_IN_REMOTE_MODE, "Device is in Remote Mode !");
                }
            });
            return false;
        }
        // The listener is stored before the remaining checks, so their errors and every later DFU
        // callback go through sDfuListener.
        sDfuListener = listener;
        if(mDfuCheckResult == null)
        {
            mBandCore.handler.post(new Runnable() {
                @Override
                public void run() {
                    sDfuListener.onDfuOccurError(BSDfuListener.EnumDfuErr.DFU_ERR_NOT_CHECKED, "Must check version before update !");
                }
            });

            return false;
        }
        // 检查版本后10分钟内必须开始升级
        if(SystemClock.uptimeMillis() - mDfuCheckResult.getmCheckTime() > 600000L)
        {
            mBandCore.handler.post(new Runnable() {
                @Override
                public void run() {
                    sDfuListener.onDfuOccurError(BSDfuListener.EnumDfuErr.DFU_ERR_CHECKED_OVERTIME, "Must update in " + 10.0 + " minute(s) after checking version information !");
                }
            });
            return false;
        }
        if(TextUtils.isEmpty(mDfuCheckResult.getUpdateName()) || TextUtils.isEmpty(mDfuCheckResult.getUpdateAddress()))
        {
            mBandCore.handler.post(new Runnable() {
                @Override
                public void run() {
                    sDfuListener.onDfuOccurError(BSDfuListener.EnumDfuErr.DFU_ERR_OTHER_ERROR, "Can not find device !");
                }
            });
            return false;
        }
        // getExternalFilesDir returns null when shared storage is not available, and then no
        // download starts.
        File dir = mContext.getExternalFilesDir("");
        if(dir == null || !dir.exists()) {
            mBandCore.handler.post(new Runnable() {
                @Override
                public void run() {
                    sDfuListener.onDfuOccurError(BSDfuListener.EnumDfuErr.DFU_ERR_OTHER_ERROR, "Can not make dfu file !");
                }
            });
            return false;
        }
        startFirmwareDownload(mDfuCheckResult.getFileUrl(), dir.getAbsolutePath());
        return true;
    }

    /**
     * Package-private hook for the DFU code; it needs sDfuListener, which updateDeviceFirmware
     * sets.
     */
    static Class<? extends Activity> getRootActivityClass()
    {
        return sDfuListener.getRootActivityClass();
    }

    private void startFirmwareDownload(String checkUrl, String dir)
    {
        // mUpdateMode is set before the download is queued, so other commands are refused for the
        // whole download.
        if(!mUpdateMode)
        {
            mUpdateMode = true;
            mExecutor.execute(new BSDownloadRequest(checkUrl, dir, true, mDownloadCallback));
        }
        else {
            if(sDfuListener != null)
            {
                sDfuListener.onDfuOccurError(BSDfuListener.EnumDfuErr.DFU_ERR_ALREADY_UPDATING, "Update already start !");
            }
        }
    }



    /**
     * Translates engine events into public DFU callbacks posted to the handler.
     * DFU_ERR_CAN_NOT_FIND_DEVICE keeps its meaning, DFU_ERR_DFU_ERROR becomes SETUP_ERROR and the
     * other listed errors become OTHER_ERROR, each clearing mUpdateMode.
     */
    private BSDfuBaseManager.OnDfuManagerListener mDfuManagerListener = new BSDfuBaseManager.OnDfuManagerListener() {
        @Override
        public void onDfuOccurError(BSDfuBaseManager.OnDfuManagerListener.EnumDfuErr errCode) {
            Logger.error(LOG_TAG, "DfuManager.onDfuOccurError--->" + errCode.name());
            final BSDfuBaseManager.OnDfuManagerListener.EnumDfuErr finalErrCode = errCode;
            switch (errCode) {
                case DFU_ERR_SDK_IS_DESTROIED: {
                    mUpdateMode = false;
                    mBandCore.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            sDfuListener.onDfuOccurError(BSDfuListener.EnumDfuErr.DFU_ERR_OTHER_ERROR, finalErrCode.getErrMsg());
                        }
                    });
                    break;
                }
                case DFU_ERR_CAN_NOT_FIND_DEVICE: {
                    mUpdateMode = false;
                    mBandCore.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            sDfuListener.onDfuOccurError(BSDfuListener.EnumDfuErr.DFU_ERR_CAN_NOT_FIND_DEVICE, finalErrCode.getErrMsg());
                        }
                    });
                    break;
                }
                case DFU_ERR_FILE_IS_WRONG: {
                    mUpdateMode = false;
                    mBandCore.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            sDfuListener.onDfuOccurError(BSDfuListener.EnumDfuErr.DFU_ERR_OTHER_ERROR, finalErrCode.getErrMsg());
                        }
                    });
                    break;
                }
                case DFU_ERR_DFU_PROTOCOL_ERROR: {
                    mUpdateMode = false;
                    mBandCore.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            sDfuListener.onDfuOccurError(BSDfuListener.EnumDfuErr.DFU_ERR_OTHER_ERROR, finalErrCode.getErrMsg());
                        }
                    });
                    break;
                }
                case DFU_ERR_NO_MORE_SPACE: {
                    mUpdateMode = false;
                    mBandCore.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            sDfuListener.onDfuOccurError(BSDfuListener.EnumDfuErr.DFU_ERR_OTHER_ERROR, finalErrCode.getErrMsg());
                        }
                    });
                    break;
                }
                case DFU_ERR_DFU_ERROR: {
                    mUpdateMode = false;
                    mBandCore.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            sDfuListener.onDfuOccurError(BSDfuListener.EnumDfuErr.DFU_ERR_SETUP_ERROR, finalErrCode.getErrMsg());
                        }
                    });
                    break;
                }
            }
            // The engine is released after any error, including one the switch does not list.
            if(mDfuBaseManager != null)
            {
                mDfuBaseManager.release();
            }
        }

        @Override
        public void onDfuStatusChanged(BSDfuBaseManager.OnDfuManagerListener.EnumDfuStatus state) {
            switch (state){
                // Setup start and preparing both reach the app as SETUP_START and both mark the
                // SDK busy.
                case DFU_STATUS_START_SETUP:{
                    mUpdateMode = true;
                    mBandCore.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            sDfuListener.onDfuStatusChanged(BSDfuListener.EnumDfuStatus.DFU_STATUS_SETUP_START);
                        }
                    });
                    break;
                }

                case DFU_STATUS_PREPARING: {
                    mUpdateMode = true;
                    mBandCore.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            sDfuListener.onDfuStatusChanged(BSDfuListener.EnumDfuStatus.DFU_STATUS_SETUP_START);
                        }});
                    break;
                }

                // The engine is released once setup finishes; mUpdateMode stays set until the next
                // onConnect clears it.
                case DFU_STATUS_SETUP_FINISH:{
                    if(mDfuBaseManager != null)
                    {
                        mDfuBaseManager.release();
                    }
                    mBandCore.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            sDfuListener.onDfuStatusChanged(BSDfuListener.EnumDfuStatus.DFU_STATUS_SETUP_FINISH);
                        }
                    });
                    break;
                }
            }
        }

        @Override
        public void onDfuProgress(final int finish) {
            // Progress is passed through unchanged.
            mBandCore.handler.post(new Runnable() {
                @Override
                public void run() {
                    sDfuListener.onDfuSetupProgress(finish);
                }
            });
        }
    };

    private BSDownloadRequest.BSDownloadCallback mDownloadCallback = new BSDownloadRequest.BSDownloadCallback() {
        @Override
        public void onDownloadStart(int size) {
            // The app sees the start of the download as PREPARING; the size is only logged.
            Logger.debug(LOG_TAG, "onDownloadStart--->" + size);
            mBandCore.handler.post(new Runnable() {
                @Override
                public void run() {
                    sDfuListener.onDfuStatusChanged(BSDfuListener.EnumDfuStatus.DFU_STATUS_PREPARING);
                }
            });
        }

        @Override
        public void onDownloadProgress(float v) {
            // Download progress is logged only and never reaches the app.
            Logger.debug(LOG_TAG, "onDownloadProgress--->" + v);
        }

        @Override
        public void onDownloadError() {
            Logger.debug(LOG_TAG, "onDownloadError--->");
            // A failed download clears the busy flag so that commands and a later update can run
            // again.
            mUpdateMode = false;
            mBandCore.handler.post(new Runnable() {
                @Override
                public void run() {
                    sDfuListener.onDfuOccurError(BSDfuListener.EnumDfuErr.DFU_ERR_GET_FIRMWARE_FAILED, "Getting firmware file occur error !");
                }
            });
        }

        @Override
        public void onDownloadFinish(File destDfuFile) {
            Logger.debug(LOG_TAG, "onDownloadFinish--->");
            // The file is stored on the check result, then an engine is chosen: socIcId 3 uses the
            // YiChip engine directly with the file alone, while any other id, or an unidentified
            // band, goes through startNordicDfu, which first switches the band's mode.
            mDfuCheckResult.setDfuFile(destDfuFile);
            mUpdateMode = true;
            if(mBandCore.devFunc == null)
            {
                startNordicDfu();
            }
            else {
                if (mBandCore.devFunc.socIcId != 3) {
                    startNordicDfu();
                } else {
                    mDfuBaseManager = BSYiChipDfuManager.getInstance(mContext, mDfuCheckResult.getDfuFile());
                    mDfuBaseManager.startDfu(mDfuManagerListener);
                }
            }
        }
    };

    /**
     * 蓝牙状态
     */
    public enum EnumBleState {
        /**
         * 蓝牙打开
         */
        BLE_STATE_ON,
        /**
         * 不支持蓝牙
         */
        BLE_STATE_NO_BLUETOOTH,
        /**
         * 蓝牙关闭
         */
        BLE_STATE_OFF
    }

    /**
     * 蓝牙状态的回调接口.
     */
    public interface BSBleStatusListener {
        /**
         * 蓝牙状态回调
         *
         * @param msg
         *            <EnumBleState.BLE_STATE_NO_BLUETOOTH:
         *            手机不支持蓝牙，无法使用Android SDK></br>
         *            <EnumBleState.BLE_STATE_OFF: 手机蓝牙没有启用, 连接手环不能成功></br>
         *            <EnumBleState.BLE_STATE_ON: 手机蓝牙启用></br>
         */
        public void onBleState(EnumBleState bleState, String msg);
    }

    /**
     * 检查设备连接状态
     */
    public BSBluetoothDevice.BSDeviceStatus checkDeviceConnStatus() {
        // No core, or any core status other than the three listed, reads as disconnected.
        if(mBandCore==null) {
            return BSBluetoothDevice.BSDeviceStatus.BLE_DEVICE_DISCONNECTED;
        }
        switch (mBandCore.getDevStatus()) {
            case BLE_DEVICE_CONNECTED:
                return BSBluetoothDevice.BSDeviceStatus.BLE_DEVICE_CONNECTED;
            case BLE_DEVICE_CONNECTING:
                return BSBluetoothDevice.BSDeviceStatus.BLE_DEVICE_CONNECTING;
            case BLE_DEVICE_SEARCHING:
                return BSBluetoothDevice.BSDeviceStatus.BLE_DEVICE_SEARCHING;
            default:
                return BSBluetoothDevice.BSDeviceStatus.BLE_DEVICE_DISCONNECTED;
        }
    }

    /**
     * 获取连接设备信息
     */
    public BSBluetoothDevice getConnectedDevice()
    {
        // null after destroySDK; otherwise the core's connected device goes through
        // BSBluetoothDevice.copy.
        if(mBandCore == null)
        {
            return null;
        }
        return BSBluetoothDevice.copy(mBandCore.connectedDevice);
    }
}
