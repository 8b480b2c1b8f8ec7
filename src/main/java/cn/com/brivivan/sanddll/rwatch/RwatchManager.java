/*
 * Bridges a card SDK's APDU handler to a Bluetooth-connected watch: commands are written out as a
 * text header followed by raw bytes, and replies arrive asynchronously as "oviphone_apk"
 * broadcasts that the receiver parses into the static apdu string. sendRecvRwatch clears apdu,
 * sends, then polls every 50 ms until the receiver fills it or about ten seconds pass, and copies
 * the reply into the caller's buffer behind a 4-byte length. The constructor must run before any
 * static helper, because it creates the static api, bluetoothManager and sptCard they use. All
 * exchanges share the single apdu field, so overlapping calls would read each other's replies.
 */
package cn.com.brivivan.sanddll.rwatch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import cn.com.melrevik.nfcos.communication.external.ApduExternalHandler;
import cn.com.brivivan.sanddll.api.Api;
import cn.com.brivivan.sanddll.bean.BeanDowndata;
import cn.com.brivivan.sanddll.bean.BeanTransResult;
import cn.com.brivivan.sanddll.bean.BeanTransStart;
import cn.com.brivivan.sanddll.bean.BeanUpdata;

import com.ralsarix.connection.DeviceInfo;
import com.ralsarix.debug.Log;
import com.ralsarix.utils.MathUtil;
import com.ralsarix.utils.StringUtil;
import com.mtk.btconnection.BluetoothManager;

public class RwatchManager {
    private static final String logTag = RwatchManager.class.getSimpleName();

    public static final String strPrefix = "R38";
    public static final String strPowerOn = "POWER_ON";
    public static final String strPowerOff = "POWER_OFF";
    public static final String strQueryBalanceSand = "QUERY_BALANCE_SAND";
    public static final String strQueryBalanceSptcc = "QUERY_BALANCE_SPTCC";

    private Activity activity;
    /**
     * Keeps the broadcast receiver from being registered or unregistered twice; the Bluetooth
     * manager's own receiver is registered and unregistered on every call regardless.
     */
    private boolean registered = false;

    public static Api api;
    public static BluetoothManager bluetoothManager;
    public static SptCard sptCard;

    /**
     * Null means no reply yet; the receiver sets it and sendRecvRwatch consumes it as
     * comma-separated hex text.
     */
    public static String apdu = null;
    public static boolean isActive;

    /**
     * apduHandler is a field initializer, so it is already set when sptCard is built at the end of
     * this body.
     */
    public RwatchManager(Activity activity) {
        this.activity = activity;
        bluetoothManager = new BluetoothManager(activity);
        api = new Api(activity);

        registerReceiver();

        sptCard = new SptCard(activity, apduHandler);
    }

    public void registerReceiver() {
        bluetoothManager.registerReceiver();

        if (!registered) {
            IntentFilter filter = new IntentFilter("oviphone_apk");
            ContextCompat.registerReceiver(activity, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            registered = true;
        }
    }

    public void unregisterReceiver() {
        if (registered) {
            activity.unregisterReceiver(receiver);
            registered = false;
        }
        bluetoothManager.unregisterReceiver();
    }

    public void enableDebugMode(boolean bIsDebug) {
        if (bIsDebug) {
            sptCard.setMode("01");
        } else {
            sptCard.setMode("00");
        }
    }

    /**
     * Converts the request bean, blocks in Api with a 10000 timeout, and copies the result back
     * even when the returned code reports failure.
     */
    public int mposTrans(BeanUpdata beanUpdata, BeanDowndata beanDowndata) {
        int nRet;
        BeanTransStart beanTransStart = new BeanTransStart();
        BeanTransResult beanTransResult = new BeanTransResult();

        beanUpdata.copyToBeanTransStart(beanTransStart);
        nRet = api.transSendRecv(beanTransStart, beanTransResult, 10000);
        beanDowndata.copyFromBeanTransResult(beanTransResult);

        return nRet;
    }

    public boolean isConnected()
    {
        // Guards calls made before any instance has been constructed.
        if (bluetoothManager == null) {
            return false;
        }
        return bluetoothManager.isBTConnected();
    }

    public void listenRwatch() {
        bluetoothManager.setupConnection();
        DeviceInfo deviceInfo = new DeviceInfo();

        deviceInfo.setName("RWATCH");
        deviceInfo.setIsPaired(true);
        deviceInfo.setDeviceType(1);

        api.connect(deviceInfo);
        isActive = false;
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A matching message is split on spaces and field 3 is read as "head,num"; for "...
            // 9000,00" head is "9000" and length stays 0, so apdu becomes "9000". A non-"00" num
            // makes apdu field 5 plus "," plus head, and missing fields fall back to head or
            // "-1-1".
            String action = intent.getAction();
            byte[] data = intent.getByteArrayExtra("EXTRA_DATA");
            String data_str = new String(data);

            if ("oviphone_apk".equals(action) && data_str.startsWith("data_from_sande")) {
                String[] datas = data_str.split(" ");
                String head = "-1-1";
                int length = 0;
                try {
                    head = datas[3].split(",")[0];
                    String num = datas[3].split(",")[1];
                    if (!num.equalsIgnoreCase("00")) {
                        length = MathUtil.bytesToInt(num.getBytes(), true);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    head = "-1-1";
                }

                try {
                    if (length == 0) {
                        apdu = "" + head;
                    } else {
                        apdu = datas[5] + "," + head;
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    apdu = "" + head;
                }
            } else {
                Log.d(logTag, "非本系统数据:");
                // Any other broadcast still sets apdu, which ends a pending wait in
                // sendRecvRwatch.
                apdu = "9000";
            }
        }
    };

    private ApduExternalHandler apduHandler = new ApduExternalHandler() {

        @Override
        public void disConnect() {
            Log.i(logTag, "[FMSH]disConnect()");
        }

        @Override
        public boolean connect() {
            Log.i(logTag, "[FMSH]connect()");
            return true;
        }

        @Override
        public boolean isConnect() {
            boolean bRet;
            bRet = bluetoothManager.isBTConnected();
            bRet = !bRet;
            Log.i(logTag, "[FMSH]isConnect() = " + bRet);

            return bRet;
        }

        @Override
        public byte[] handle(byte[] request) {
            Log.i(logTag, "[FMSH]handle()");
            // sendRecvRwatch puts a 4-byte length before the payload, so the slice from byte 4
            // returns only the reply; on timeout the buffer is left untouched and the length read
            // is zero.
            byte[] response = new byte[1024];
            sendRecvRwatch(request, response);
            // the first 4 bytes hold the length of the response data
            return StringUtil.subBytes(
                    response,
                    4,
                    MathUtil.bytesToInt(StringUtil.subBytes(response, 0, 4), false));
        }
    };

    public static int powerOn() {
        byte[] byRecv = new byte[300];
        int nRet = sendRecvRwatch(strPowerOn.getBytes(), byRecv);
        try {
            // The 500 ms pause runs after every power-on attempt, even one that timed out.
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return nRet;
    }

    public static int powerOff() {
        byte[] byRecv = new byte[300];
        return sendRecvRwatch(strPowerOff.getBytes(), byRecv);
    }

    public static int warmReset() {
        byte[] byRecv = new byte[300];
        return sendRecvRwatch(StringUtil.stringToBytes("\\x0F140F0C"), byRecv);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sptCard != null) {
            sptCard.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void sendToRwatch(byte[] send) {
        // Nothing is sent when disconnected, so the caller's wait then runs to its full timeout.
        if (bluetoothManager.isBTConnected() == false) {
            return;
        }
        String front;
        // For a 5-byte command the header is "send_to_sande oviphone_apk 0 0 5 ", sent just before
        // the data itself.
        front = "send_to_sande oviphone_apk 0" + " 0 " + String.valueOf(send.length) + " ";
        try {
            Thread.sleep(150L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        bluetoothManager.sendEXCDResult(front);
        bluetoothManager.sendEXCDData(send);
    }

    public static int sendRecvRwatch(byte[] bySend, byte[] byRecv)
    {
        int nTimer = 0;

        byte[] byteResponse = null;
        // Cleared before sending so a reply left over from an earlier exchange is not taken as
        // this one's.
        apdu = null;

        Log.i(logTag, "蓝牙发送：" + StringUtil.bytesToAscString(bySend, false));
        sendToRwatch(bySend);

        // wait for the broadcast receiver to deliver the response, up to 10 seconds
        while (apdu == null) {
            // Only completed sleeps add to nTimer, so interrupted sleeps stretch the wait beyond
            // ten seconds.
            if (nTimer > 10000) {
                Log.w(logTag, "杉德卡APDU指令超时");
                return -1;
            }
            try {
                Thread.sleep(50L);
                nTimer += 50;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Commas and '=' are stripped before hex decoding, so "AABB,9000" becomes the four bytes
        // AA BB 90 00 and byRecv receives length 4 in its first four bytes followed by those
        // bytes; byRecv must hold 4 plus the reply length.
        byteResponse = StringUtil.hexStringToBytes(apdu.replace(",", "").replace("=", ""));
        StringUtil.memcpy(byRecv, StringUtil.mergerBytes(MathUtil.longToBytes(byteResponse.length, 4), byteResponse));
        Log.i(logTag, "蓝牙接收：(" + StringUtil.bytesToAscString(StringUtil.subBytes(byRecv, 0, 4), false) + "字节)"
                + StringUtil.bytesToAscString(StringUtil.subBytes(byRecv, 4, byteResponse.length), false));
        return 0;
    }
}
