/*
 * Wraps one classic Bluetooth connection and two native libraries behind a single object for the
 * app. Discovery, pairing and connection calls go straight to Bluetooth, and discovery results are
 * filtered by device type before the caller sees them. The JniSand and JniRwatch objects are built
 * by sand() and rwatch() on the first call that needs them. A failed load leaves the field null,
 * so each later call tries the load again. Every native call checks the accessor first, then reads
 * the field directly.
 */
package cn.com.brivivan.sanddll.api;

import android.content.Context;

import cn.com.brivivan.sanddll.bean.BeanTransResult;
import cn.com.brivivan.sanddll.bean.BeanTransStart;
import cn.com.brivivan.sanddll.jni.JniRwatch;
import cn.com.brivivan.sanddll.jni.JniSand;
import cn.com.brivivan.sanddll.rwatch.RwatchManager;

import com.ralsarix.connection.DeviceInfo;
import com.ralsarix.connection.Interface;
import com.ralsarix.connection.bluetooth.Bluetooth;
import com.ralsarix.debug.Log;

/**
 * Entry point for terminals on a classic Bluetooth link (and the watch on its own link, see
 * RwatchManager). Transactions go by the card type in the start header: "RS" to the watch's
 * transport card (RwatchManager.sptCard), "RW" to the watch's Sand card library, any other type to
 * the Sand payment library. The libraries are loaded on first use; a phone without them gets
 * iDeviceNotSupportedError.
 */
public class Api {
    private static final String logTag = Api.class.getSimpleName();

    private final Context context;
    private final Bluetooth bluetooth;
    /**
     * Stays null after a failed load, so sand() retries construction on every call until it
     * succeeds.
     */
    private JniSand jniSand;
    private JniRwatch jniRwatch;

    public Api(Context context) {
        this.context = context;
        this.bluetooth = new Bluetooth(context);
    }

    /**
     * Reports only devices whose type matches the bits of deviceTypes (DeviceInfo.iDeviceType_*).
     */
    public int startDiscoveryDevices(final Interface.DiscoveryDevicesListener listener, int timeoutMillis, long deviceTypes) {
        if (listener == null) {
            return ErrorCode.iInputDataError;
        }
        // The mask is narrowed to int, so bits above 32 are dropped; for example 0x1_0000_0001L
        // becomes 1.
        final int types = (int) deviceTypes;
        // Start and finish events pass through unchanged and only deviceFound is filtered. The
        // return value is whatever Bluetooth reports.
        return bluetooth.startDiscoveryDevices(new Interface.DiscoveryDevicesListener() {
            @Override
            public void discoveryStarted() {
                listener.discoveryStarted();
            }

            @Override
            public void deviceFound(DeviceInfo devInfo) {
                // Devices that fail the type check are dropped silently; discoveryFinished still
                // reaches the caller.
                if (devInfo.isTargetDevice(types)) {
                    listener.deviceFound(devInfo);
                }
            }

            @Override
            public void discoveryFinished() {
                listener.discoveryFinished();
            }
        }, timeoutMillis);
    }

    public void stopDiscoveryDevices() {
        bluetooth.stopDiscoveryDevices();
    }

    public int pair(DeviceInfo deviceInfo, Interface.PairDeviceListener listener) {
        return bluetooth.pair(deviceInfo, listener);
    }

    public int connect(DeviceInfo deviceInfo) {
        return bluetooth.connect(deviceInfo);
    }

    public void disconnect() {
        bluetooth.disconnect();
    }

    public boolean isConnected() {
        return bluetooth.isConnected();
    }

    private JniSand sand() {
        if (jniSand == null) {
            try {
                jniSand = new JniSand(context);
            } catch (UnsatisfiedLinkError e) {
                Log.d(logTag, "杉德支付 - 加载失败");
            }
        }
        return jniSand;
    }

    private JniRwatch rwatch() {
        if (jniRwatch == null) {
            try {
                jniRwatch = new JniRwatch(context);
            } catch (UnsatisfiedLinkError e) {
                Log.d(logTag, "手表杉德卡 - 加载失败");
            }
        }
        return jniRwatch;
    }

    /**
     * The terminal serial number, or null without the library.
     */
    public String getDeviceSerialNo() {
        // sand() runs first and may set jniSand, so the field read after it sees the loaded
        // library.
        return sand() == null ? null : jniSand.getDeviceSerialNo();
    }

    public int initPos() {
        if (sand() == null) {
            return ErrorCode.iDeviceNotSupportedError;
        }
        // The library call's outcome is not reported; iFinish only means the library was present.
        jniSand.initPos();
        return ErrorCode.iFinish;
    }

    public int test() {
        if (sand() == null) {
            return ErrorCode.iDeviceNotSupportedError;
        }
        jniSand.test();
        return ErrorCode.iFinish;
    }

    public int transSendRecv(BeanTransStart start, BeanTransResult result, int timeoutMillis) {
        if (start == null || result == null) {
            return ErrorCode.iInputDataError;
        }
        // The card-type bytes are decoded with the platform default charset, and the comparisons
        // ignore case, so "rs" also selects the watch card.
        String cardType = new String(start.包头.卡类型);
        if ("RS".equalsIgnoreCase(cardType)) {
            // A static shared reference; null is reported as not connected rather than not
            // supported.
            if (RwatchManager.sptCard == null) {
                return ErrorCode.iDeviceNotConnectError;
            }
            return RwatchManager.sptCard.trans(start, result);
        }

        byte[] send = start.toByteArray();
        // Sized from result so the native call fills exactly the buffer that result parses back.
        byte[] recv = new byte[result.length()];
        int ret;
        if ("RW".equalsIgnoreCase(cardType)) {
            if (rwatch() == null) {
                return ErrorCode.iDeviceNotSupportedError;
            }
            ret = jniRwatch.transSendRecv(send, recv, timeoutMillis);
        } else {
            if (sand() == null) {
                return ErrorCode.iDeviceNotSupportedError;
            }
            ret = jniSand.transSendRecv(send, recv, timeoutMillis);
        }
        // result is filled from recv whatever ret is. On failure it holds whatever the library
        // wrote into the zero-initialised buffer.
        result.fromByteArray(recv);
        // The library's own return code is passed through unchanged.
        return ret;
    }
}
