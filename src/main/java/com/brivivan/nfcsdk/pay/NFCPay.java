/*
 * Runs four card flows against a remote service: card reading, purchase, credit for load and info
 * update. Each flow starts at a public entry point, which takes the static mLock and checks its
 * parameters into the static payInfo. Every step then packs its parameters with packData, posts
 * them, and decodes the reply with unPackData. The APDU list in the reply is run on the shared
 * isoDep through ApduRunner, and the card results go to the next step. A flow ends through
 * onReturnError or onReturnSuccess, which call release and notify the stored callback once. Device
 * details are gathered once into deviceExtend and go with every request.
 */
package com.brivivan.nfcsdk.pay;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.brivivan.crypto.CryptoLib;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import nfc.apdu.ApduRunner;
import nfc.sdk.core.http.HttpCallback;
import nfc.transport.http.JsonHttpClient;
import nfc.sdk.core.util.CodecUtil;
import nfc.sdk.core.util.CommonUtil;
import nfc.sdk.core.util.DebugConfig;
import nfc.sdk.core.util.HexUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NFCPay {
    private static final String SDK_VERSION = "1.1";
    private static final String SDK_DATE = "20230112";
    /**
     * 接口地址
     */
    private static final String BASE_URL_JZB = "https://api.example/nfc/";
    /**
     * Test-mode default address, chosen by setTestMode when no override property is set; the other
     * constant is the default for normal mode and the initial value of baseUrl.
     */
    private static final String BASE_URL_DEV = "https://test-api.example/nfc/";
    /**
     * Base address for every request. It is replaced only in setTestMode, and only the
     * five-argument readCard calls that, so purchase, credit and info update flows use whatever
     * the latest readCard chose, or the initial default if no readCard has run.
     */
    private static String baseUrl = BASE_URL_JZB;
    /**
     * Request paths are passed with baseUrl to JsonHttpClient.postAsync and are also the keys that
     * unPackData switches on to choose the result shape, so each path must stay distinct and match
     * its case in that switch.
     */
    private static final String URL_READ_CARD = "nfc/read/nfcReadOblaLor";
    private static final String URL_READ_CARD_RES_SEND = "nfc/read/nfcReadOblaLorResSend";
    private static final String URL_PURCHASE_INIT = "nfc/jmk/nfcOblaLorPurchaseInit";
    private static final String URL_PURCHASE_MAC1 = "nfc/jmk/nfcSandCardPurchaseMac1Verify";
    private static final String URL_PURCHASE_TAC = "nfc/jmk/nfcOblaLorPurchaseTacSend";
    private static final String URL_CREDIT_INIT = "nfc/jmk/nfcOblaLorCreditForLoadInit";
    private static final String URL_CREDIT_MAC1 = "nfc/jmk/nfcSandCardCreditForLoadMac1Verify";
    private static final String URL_CREDIT_TAC = "nfc/jmk/nfcOblaLorCreditForLoadTacSend";
    private static final String URL_CREDIT_RENEW = "nfc/jmk/nfcOblaLorCreditRenewalSend";
    private static final String URL_INFO_UPDATE_INIT = "nfc/jmk/nfcOblaLorInfoUpdateInit";
    private static final String URL_INFO_UPDATE_AUTH = "nfc/jmk/nfcOblaLorInfoUpdateAndAuth";
    private static final String URL_INFO_UPDATE_RES_SEND = "nfc/jmk/nfcOblaLorInfoUpdateResSend";
    /**
     * Charset for every string-to-byte conversion fed to the crypto calls in packData and for the
     * received data bytes verified in unPackData.
     */
    private static final String ENCODING = "UTF-8";

    /**
     * Host callback of the running flow. It is set by each public entry point and set to null
     * after the first onReturnError or onReturnSuccess, so the host hears at most one outcome per
     * flow.
     */
    private static CallBack mCallBack;
    /**
     * Parameters of the running flow, read by every step when it builds its request and by
     * packPubBody; release sets it to null, so it exists only between an entry call and the end of
     * its flow.
     */
    private static PayInfo payInfo;
    /**
     * Card connection opened by the first step of a flow that touches the card and reused by its
     * later steps and by TacResponseCallback, hence package visibility; release closes it and sets
     * it to null.
     */
    static IsoDep isoDep;
    /**
     * Device details cached on the first packDeviceExtend call and sent in every request body; on
     * later calls only true_ip and the location keys are rewritten.
     */
    private static JSONObject deviceExtend;
    /**
     * One crypto instance shared by packData, unPackData and setTestMode, so a mode set by
     * setTestMode applies to every later pack and unpack.
     */
    private static CryptoLib cryptoLib = new CryptoLib();
    /**
     * Set when a public entry point starts a flow and cleared only in release. While it is set, a
     * new entry call returns at once and its callback is never called.
     */
    private static boolean mLock = false;

    /**
     * 封装设备扩展信息
     *
     * @throws JSONException JSONException
     */
    private static JSONObject packDeviceExtend(Context context) throws JSONException {
        // The block below runs only while the cache is empty. deviceExtend is assigned before
        // filling starts, and the code after the block (true_ip and location) runs on every call.
        if (deviceExtend == null) {
            JSONObject result = deviceExtend = new JSONObject();
            result.put("brand", Build.BRAND);
            result.put("model", Build.MODEL);
            result.put("product", Build.PRODUCT);
            result.put("manufacturer_name", Build.MANUFACTURER);
            result.put("board", Build.BOARD);
            // 是否在充电。0-否，1-是
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // Registering a null receiver for the sticky battery broadcast returns its last
            // intent; EXTRA_PLUGGED is 0 on battery power, so any other plug type reports charging
            // as 1.
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            boolean isCharge = plugged != 0;
            result.put("is_charging", isCharge ? "1" : "0");
            // 电量
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            // BATTERY_PROPERTY_CAPACITY is the remaining charge in percent, sent as a string such
            // as 85.
            int battery = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            result.put("battery_level", String.valueOf(battery));

            // 是否允许获取GPS信息。0-否，1-是
            LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            // 是否允许GPS信息
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // 是否允许网络定位
            boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Location counts as allowed when either the GPS or the network provider is enabled.
            boolean isOpenGps = gps || network;
            result.put("is_open_gps", isOpenGps ? "1" : "0");

            // 是否连接网络 0-否，1-是
            // wifi cell vpn
            String[] netWorkState = new String[3];
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo cellNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo vpnNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
            // getNetworkInfo returns null for a network type the device does not support, so each
            // flag checks for null and is 1 only when that network is connected.
            netWorkState[0] = wifiNetworkInfo != null && wifiNetworkInfo.isConnected() ? "1" : "0";
            netWorkState[1] = cellNetworkInfo != null && cellNetworkInfo.isConnected() ? "1" : "0";
            netWorkState[2] = vpnNetworkInfo != null && vpnNetworkInfo.isConnected() ? "1" : "0";
            // 是否连接Wi-Fi网络
            result.put("is_conn_wifi", netWorkState[0]);
            // 是否连接移动蜂窝网络
            result.put("is_conn_cell", netWorkState[1]);
            // 是否存在VPN网络
            result.put("is_conn_vpn", netWorkState[2]);

            // 4G网络IP,局域网Wi-Fi IP
            if ("1".equals(netWorkState[1])) {
                // Cell details are added only when a mobile network is connected. The IP stays
                // empty unless the active network is mobile; then the first non-loopback IPv4
                // address on any interface is taken, and the labeled break leaves both loops at
                // that match.
                String ipAddress = "";
                ConnectivityManager connectivityManager1 = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobileActiveNetworkInfo = connectivityManager1.getActiveNetworkInfo();
                if (mobileActiveNetworkInfo != null && mobileActiveNetworkInfo.isConnected()
                        && mobileActiveNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    try {
                        search:
                        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                             en.hasMoreElements(); ) {
                            NetworkInterface intf = en.nextElement();
                            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.
                                    hasMoreElements(); ) {
                                InetAddress inetAddress = enumIpAddr.nextElement();
                                if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                    ipAddress = inetAddress.getHostAddress();
                                    break search;
                                }
                            }
                        }
                    } catch (SocketException e) {
                        e.printStackTrace();
                    }
                }
                // 获取本机网络IP地址
                result.put("cell_ip", ipAddress);
                // The ip key is written here and overwritten by the Wi-Fi branch below when Wi-Fi
                // is connected too.
                result.put("ip",ipAddress);
                // 运营商名称
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // After the operator name, getNetworkOperator (MCC then MNC) is split: characters
                // 0 to 2 give the country code and characters 3 to 4 the network code, so 46000
                // gives 460 and 00.
                result.put("carrier_operator", telephonyManager.getNetworkOperatorName());

                // 国家码及网络码
                result.put("carrier_country_code", telephonyManager.getNetworkOperator().substring(0, 3));
                result.put("carrier_network_code", telephonyManager.getNetworkOperator().substring(3, 5));
            }

            // Wi-Fi
            if ("1".equals(netWorkState[0])) {
                // 当前连接的Wi-Fi信息
                WifiInfo connectionInfo = ((WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
                // Wi-Fi details go in as one JSON string. A JSONException while filling it is
                // ignored, so the keys put before the failure are still sent.
                JSONObject wifiInfoJson = new JSONObject();
                try {
                    wifiInfoJson.put("SSID", connectionInfo.getSSID());
                    wifiInfoJson.put("BSSID", connectionInfo.getBSSID());
                    wifiInfoJson.put("SupplicantState", connectionInfo.getSupplicantState());
                    wifiInfoJson.put("HiddenSSID", connectionInfo.getHiddenSSID());
                    wifiInfoJson.put("Frequency", connectionInfo.getFrequency());
                    wifiInfoJson.put("LinkSpeed", connectionInfo.getLinkSpeed());
                    wifiInfoJson.put("NetworkId", connectionInfo.getNetworkId());
                    wifiInfoJson.put("Rssi", connectionInfo.getRssi());
                } catch (JSONException ignore) {
                }
                result.put("wifi_info_list", wifiInfoJson.toString());
                // Bssid16进制数
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                result.put("bssid",wifiInfo.getBSSID());
                // WIFI IP地址
                String ipAddress = "";
                ConnectivityManager connectivityManager1 = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager1.getActiveNetworkInfo();
                // The Wi-Fi IP is read only when the active network is Wi-Fi; otherwise ip is
                // overwritten with an empty string.
                if (networkInfo != null && networkInfo.isConnected()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        WifiManager wifiManager1 = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                        WifiInfo wifiInfo1 = wifiManager1.getConnectionInfo();
                        int ipInt = wifiInfo1.getIpAddress();
                        // getIpAddress keeps the first octet in the low byte, so the octets are
                        // shifted out from the bottom: 0x0101A8C0 gives 192, 168, 1, 1 and thus
                        // 192.168.1.1.
                        ipAddress = (ipInt & 0xFF) + "." + ((ipInt >> 8) & 0xFF) + "."
                                + ((ipInt >> 16) & 0xFF) + "." + (ipInt >> 24 & 0xFF);
                    }
                }
                result.put("ip",ipAddress);
            }
            // CPU指令集
            String[] abi = Build.SUPPORTED_ABIS;
            // Non-empty ABIs are joined with commas and the trailing comma is removed, so
            // arm64-v8a and armeabi-v7a give arm64-v8a,armeabi-v7a; with no usable ABI the value
            // is an empty string.
            StringBuilder cpuAbis = new StringBuilder();
            if (abi != null) {
                for (String anAbi : abi) {
                    if (!TextUtils.isEmpty(anAbi)) cpuAbis.append(anAbi).append(",");
                }
                if (cpuAbis.length() > 1) cpuAbis.deleteCharAt(cpuAbis.length() - 1);
            }
            result.put("cpu_type", cpuAbis.toString());

            // CPU核数
            int cpuProcessorNum = Runtime.getRuntime().availableProcessors();
            result.put("cpu_process_num", String.valueOf(cpuProcessorNum));

            // 磁盘剩余空间（KB）
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Free bytes are available blocks times block size, reported in KB: 1000 blocks of
            // 4096 bytes give 4096000 / 1024 = 4000.
            long freeSpace = availableBlocks * blockSize / 1024;
            result.put("disk_free_space", String.valueOf(freeSpace));

            // 	运行内存(KB)
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(outInfo);
            // totalMem is in bytes, so dividing by 1024 gives KB; 4294967296 bytes give 4194304.
            long totalMemory = outInfo.totalMem / 1024;
            result.put("memory_total", String.valueOf(totalMemory));

            // 	已使用运行内存(KB)
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(outInfo);
            // MemoryInfo is filled again before use; used memory is total minus available, in KB,
            // so 4 GiB total with 1 GiB available gives 3145728.
            long usedMemory = (outInfo.totalMem - outInfo.availMem) / 1024;
            result.put("memory_used", String.valueOf(usedMemory));

            // 屏幕分辨率  宽＊高
            Point p = new Point();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getRealSize(p);
            // getRealSize gives the full display size, and the value is width*height, such as
            // 1080*2340; the fixed locale keeps the digits in plain ASCII form.
            String screen = String.format(Locale.CHINA, "%d*%d", p.x, p.y);
            result.put("resolution", screen);

            // 屏幕密度 1.5/2.0/2.5
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // density is the scale factor against the 160 dpi baseline, sent as a string such as
            // 2.75; the next key sends densityDpi as an integer such as 440.
            result.put("screen_density", String.valueOf(dm.density));

            // 屏幕密度DPI 160
            DisplayMetrics dpi = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dpi);
            result.put("screen_density_dpi", String.valueOf(dpi.densityDpi));

            // 国家
            String country;
            try {
                // A failure reading the locale is logged and sent as an empty country; language
                // below is handled the same way.
                country = context.getResources().getConfiguration().locale.getCountry();
            } catch (Exception e) {
                e.printStackTrace();
                country = "";
            }
            result.put("country", country);

            // 语言
            String language;
            try {
                language = context.getResources().getConfiguration().locale.getLanguage();
            } catch (Exception e) {
                e.printStackTrace();
                language = "";
            }
            result.put("language", language);

            // 时区
            TimeZone tz = TimeZone.getDefault();
            // Short display name of the default zone, using its standard-time name even while
            // daylight time is in effect.
            String time_zone = tz.getDisplayName(false, TimeZone.SHORT);
            result.put("time_zone", time_zone);

            // 是否为模拟器。0-否，1-是
            String FINGERPRINT = Build.FINGERPRINT;
            boolean is_emulator;
            // Any single match on fingerprint, model, manufacturer, brand with device, or product
            // marks the device as an emulator; lowercasing makes the vbox and test-keys checks
            // case-insensitive.
            if (FINGERPRINT.startsWith("generic")
                    || FINGERPRINT.toLowerCase().contains("vbox")
                    || FINGERPRINT.toLowerCase().contains("test-keys")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT)) {
                is_emulator = true;
            } else {
                is_emulator = false;
            }
            result.put("is_emulator", is_emulator ? "1" : "0");

            // 是否已越狱。0-否，1-是
            boolean is_jailbreak;
            try {
                String[] binPaths = {"/system/bin/", "/system/xbin/",
                        "/system/sbin/", "/sbin/", "/vendor/bin/", "/su/bin/"};
                // The flag is 1 when an executable busybox file exists in any listed directory.
                // The loop stops at the first hit, so count is 0 or 1, and any exception while
                // probing gives 0.
                int count = 0;
                String filePath = "";
                for (String path1 : binPaths) {
                    filePath = path1 + "busybox";
                    File file = new File(filePath);
                    if (file.exists() && file.canExecute()) {
                        count++;
                        break;
                    }
                }
                is_jailbreak = count > 0;
            } catch (Exception e) {
                is_jailbreak = false;
            }
            result.put("is_jailbreak", is_jailbreak ? "1" : "0");

            LocationManager locationManager1 = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            String[] locationSwitches = new String[2];
            // 是否允许GPS信息
            boolean gpsAllowed = locationManager1.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // These location flags are read again separately from is_open_gps and sent as two
            // keys, one for each provider.
            locationSwitches[0] = gpsAllowed ? "1" : "0";

            // 是否允许网络定位
            boolean networkLocationAllowed = locationManager1.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            locationSwitches[1] = networkLocationAllowed ? "1" : "0";
            result.put("is_gps_network", locationSwitches[0]);
            result.put("is_network", locationSwitches[1]);


            // Android_id
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null ID and one fixed ID value are both sent as an empty string. The uuid on the
            // next line is random, but like the rest of this block it is made once and reused by
            // every request until the process ends.
            result.put("android_id", "9774d56d682e549c".equals(androidId) || androidId == null ? "" : androidId);

            // uuid
            result.put("uuid", UUID.randomUUID().toString());

            // 通过反射获取 Build.SERIAL
            String serial;
            try {
                Field field = Build.class.getField("SERIAL");
                // Build.SERIAL is read through reflection; a missing or inaccessible field sends
                // an empty string.
                serial = field.get(null).toString();
            } catch (NoSuchFieldException | IllegalAccessException e) {
                serial = "";
            }
            result.put("serial_number", serial);
            // Android版本号
            result.put("release", Build.VERSION.RELEASE);
            // 应用版本名
            String versionCode;
            PackageManager packageManager = context.getPackageManager();
            try {
                // This is the host app's versionName, whatever the key name says; a failed lookup
                // sends an empty string.
                PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                versionCode = packInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = "";
            }
            result.put("sdk_version_code", versionCode);
            result.put("sdk_build_tags", Build.TAGS);
            result.put("sdk_build_time", Build.TIME);
            result.put("sdk_build_ype", Build.TYPE);
            // BASE_OS exists only from API 23, so older devices send no sdk_build_base_os key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result.put("sdk_build_base_os", Build.VERSION.BASE_OS);
            }
            String baseband = "";
            try {
                // Read through reflection on the hidden SystemProperties class; any failure leaves
                // the value as an empty string.
                Class<?> cl = Class.forName("android.os.SystemProperties");
                Object invoker = cl.newInstance();
                Method m = cl.getMethod("get", String.class, String.class);
                baseband = (String) m.invoke(invoker, "gsm.version.baseband", "no message");
            } catch (Exception ignore) {
            }
            result.put("baseband_ver", baseband); // 基带版本

            JSONArray simJson;
            try {
                // sim_count is the full number of entries, and only the first two are copied, as
                // suffix 1 and 2. Any exception here is ignored, which can leave sim_count set
                // while per-SIM keys are missing.
                simJson = CommonUtil.getSimInfo(context);

                int length = simJson.length();

                result.put("sim_count", String.valueOf(length));
                if (length > 0) {
                    JSONObject jsonObject = (JSONObject) simJson.get(0);
                    result.put("imsi1", jsonObject.optString("SubscriberId"));
                    result.put("sim_country_iso1", jsonObject.optString("NetworkCountryIso"));
                    result.put("sim_serial_number1", jsonObject.optString("SimSerialNumber"));
                    result.put("number1", jsonObject.optString("Line1Number"));

                    if (length > 1) {
                        jsonObject = (JSONObject) simJson.get(1);
                        result.put("imsi2", jsonObject.optString("SubscriberId"));
                        result.put("sim_country_iso2", jsonObject.optString("NetworkCountryIso"));
                        result.put("sim_serial_number2", jsonObject.optString("SimSerialNumber"));
                        result.put("number2", jsonObject.optString("Line1Number"));
                    }
                }
            } catch (Exception ignore) {

            }
        }
        // 开始处理每次请求都需要重新处理的数据


        // 获取本机网络IP地址
        String ipAddress = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                if (("wlan0").equals(intf.getName())) {
                 for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.
                       hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!(inetAddress instanceof Inet6Address) && !("127.0.0.1").equals
                            (inetAddress.getHostAddress())) {
                     ipAddress = inetAddress.getHostAddress();
                     break;
                   }
                }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        deviceExtend.put("true_ip", ipAddress);

        // 获取地址
        String provide;
        LocationManager locationManager1 = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers. Network is preferred over GPS, and with
        // neither provide stays empty and no location is read.
        List<String> providers = locationManager1.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provide = LocationManager.NETWORK_PROVIDER;
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provide = LocationManager.GPS_PROVIDER;
        }else{
            provide = "";
        }

        String[] location = null;
        if (!TextUtils.isEmpty(provide)) {
            // Only the last known fix is used and no new one is requested. Both coordinates are
            // formatted with six decimals, so 31.2304 becomes 31.230400.
            Location lastKnownLocation = locationManager1.getLastKnownLocation(provide);
            if (lastKnownLocation != null) {
                location = new String[2];
                String latitude = String.format(Locale.CHINA, "%.6f", lastKnownLocation.getLatitude());
                location[0] = latitude;
                String longitude = String.format(Locale.CHINA, "%.6f", lastKnownLocation.getLongitude());
                location[1] = longitude;
            }
        }
        // With no fix the keys are not touched, so coordinates put by an earlier call stay in the
        // cached object.
        if (location != null && location.length > 1) {
            deviceExtend.put("latitude", location[0]);
            deviceExtend.put("longitude", location[1]);
        }
        return deviceExtend;
    }

    /**
     * 打印日志
     *
     * @param isPrint 开关
     */
    public static void printLog(boolean isPrint) {
        // The flag gates the log of each decrypted response in unPackData.
        DebugConfig.enabled = isPrint;
    }

    /**
     * 取数据，解密并调用相应的回调
     *
     * @param url      请求地址
     * @param result   http返回的结果
     * @param callBack 回调
     */
    static void unPackData(String url, String result, CallBack callBack) {
        // Both values stay empty only on the success path, which returns before the final onError;
        // every other path sets them before reaching it.
        String errCode = "";
        String errDesc = "";
        try {
            JSONObject resultJson = new JSONObject(result);

            // A reply with data carries an encrypted, signed payload. A reply without it is a
            // plain error, and its responseCode and responseDesc go straight to onError; if either
            // key is missing, the code becomes 10002.
            if (resultJson.has("data")) {
                String data = resultJson.getString("data");
                String sign = resultJson.getString("sign");
                String tubeId = resultJson.getString("tubeId");

                // 开始验签
                String dataStr = new String(cryptoLib.desDecrypt(HexUtil.toBytes(sign)));
                int verifyRet = cryptoLib.sm2Verify(data.getBytes(ENCODING), CodecUtil.decode(dataStr));
                if (verifyRet == 1) {
                    // 开始解密
                    String enTubeId = new String(cryptoLib.desDecrypt(HexUtil.toBytes(tubeId)));
                    String deTubeId = new String(cryptoLib.sm2Decrypt(CodecUtil.decode(enTubeId)));

                    // data is unwrapped in the reverse order of packData's layers: hex to bytes,
                    // DES decrypt to a hex string, hex to bytes, then SM4 ECB with the key from
                    // tubeId.
                    byte[] msgDes = cryptoLib.desDecrypt(HexUtil.toBytes(data));

                    byte[] msgSm4 = cryptoLib.sm4EcbDecryptWithTubeId(HexUtil.toBytes(deTubeId),
                            HexUtil.toBytes(new String(msgDes)));
                    String retResult = new String(msgSm4);
                    String retLog = "\u8fd4\u56de:" + retResult;
                    // The decrypted reply is logged only when printLog turned logging on.
                    if (DebugConfig.enabled)
                        Log.d("NFC-SDK", retLog);
                    JSONObject json = new JSONObject(retResult);
                    String rspStatus = json.getString("responseStatus");
                    String rspCode = json.getString("responseCode");

                    // 公共处理
                    if ("00".equals(rspStatus) && "000000".equals(rspCode)) {
                        JSONObject delJson = new JSONObject(retResult);

                        delJson.remove("deviceType");
                        delJson.remove("version");
                        delJson.remove("accessSystemNo");
                        delJson.remove("responseTime");
                        delJson.remove("responseStatus");
                        delJson.remove("responseCode");
                        delJson.remove("responseDesc");

                        int callbackType = -1;
                        // The request path selects the result shape. A path not listed keeps -1,
                        // and the next switch then returns without calling either callback.
                        switch (url) {
                            case URL_READ_CARD:
                                callbackType = 0;
                                break;
                            case URL_PURCHASE_INIT:
                                callbackType = 3;
                                break;
                            case URL_PURCHASE_MAC1:
                                callbackType = 4;
                                break;
                            case URL_PURCHASE_TAC:
                                callbackType = 9;
                                break;
                            case URL_READ_CARD_RES_SEND:
                                callbackType = 8;
                                break;
                            case URL_CREDIT_INIT:
                                callbackType = 1;
                                break;
                            case URL_CREDIT_TAC:
                                callbackType = 7;
                                break;
                            case URL_INFO_UPDATE_INIT:
                                callbackType = 5;
                                break;
                            case URL_INFO_UPDATE_AUTH:
                                callbackType = 6;
                                break;
                            case URL_CREDIT_MAC1:
                                callbackType = 2;
                                break;
                            case URL_INFO_UPDATE_RES_SEND:
                                callbackType = 10;
                                break;
                            case URL_CREDIT_RENEW:
                                callbackType = 11;
                                break;
                            default:
                                break;
                        }

                        String callbackResult = "";
                        switch (callbackType) {
                            // These steps lead to more card work, so only apduSerial and apduList
                            // are passed on; if either is missing, getString or getJSONArray
                            // throws and the result is 10002.
                            case 0:// 读卡
                            case 1:
                            case 2:
                            case 3:// 消费初始化
                            case 4:
                            case 5:
                            case 6:
                                // 获取apduSerial、apdu
                                JSONObject callbackJson = new JSONObject();
                                callbackJson.put("apduSerial", json.getString("apduSerial"));
                                callbackJson.put("apduList", json.getJSONArray("apduList"));
                                callbackResult = callbackJson.toString();
                                break;
                            case 7:// 充值TAC，直接返回全部结果
                                callbackResult = json.toString();
                                break;
                            case 8:
                            case 9:
                            case 10:
                                // Final steps of reading, purchase and info update pass on only
                                // the oblaLorInfo object as a string, or an empty string when the
                                // reply has none.
                                json = json.optJSONObject("oblaLorInfo");
                                if (json != null)
                                    callbackResult = json.toString();
                                break;
                            case 11:// 专用更新返回空结果
                                break;
                            default:
                                return;
                        }

                        // The caller's CallBack gets the shaped result here, and return skips the
                        // error call below.
                        callBack.onSuccess(callbackResult);
                        return;
                    }
                    errCode = rspCode;
                    errDesc = json.getString("responseDesc");
                } else {
                    errCode = "10004";
                    errDesc = "\u9a8c\u7b7e\u5931\u8d25";
                }
            } else {
                errCode = resultJson.getString("responseCode");
                errDesc = resultJson.getString("responseDesc");
            }
        } catch (Exception e) {
            // Any parse, hex, decoding or crypto exception on the way ends up as 10002.
            e.printStackTrace();
            errCode = "10002";
            errDesc = "\u6570\u636e\u5904\u7406\u5f02\u5e38";
        }
        callBack.onError(errCode, errDesc);
    }


    /**
     * 充值初始化 第二步
     *
     * @param context context
     * @param tag     tag
     */
    private static void creditForLoadInit(final Context context, final Tag tag) {
        String errCode = "";
        String errDesc = "";
        try {
            // Credit step one, business type 0121: user, order, card number, balance before the
            // load, amount and merchant IDs. There are no card results yet, so no apduSerial or
            // apduResult is sent.
            TreeMap<String,Object> params = new TreeMap<>();
            params.put("userId", payInfo.getUserId());
            params.put("orderCode", payInfo.getOrderCode());
            params.put("sdkReqTime", CommonUtil.getRequestTime());
            params.put("businessType", "0121");
            params.put("cardNo", payInfo.getCardNo());
            params.put("transBeforeAmt", payInfo.getCardBalance());
            params.put("transAmt", payInfo.getTransAmt());
            params.put("mid", payInfo.getMid());
            params.put("tid", payInfo.getTid());
            params.put("preProcessId", payInfo.getPreProcessId());
            String content = packData(context, params);
            // A failed request ends the flow with 10001. A reply goes through unPackData, and its
            // onError ends the flow with the server's or the decoding error code.
            JsonHttpClient.postAsync(context, baseUrl, URL_CREDIT_INIT, content, new HttpCallback() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    String errCode = "10001";
                    String errDesc = "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25";
                    onReturnError(errCode, errDesc);
                }

                @Override
                public void onResponse(String result) {
                    unPackData(URL_CREDIT_INIT, result, new CallBack() {
                        @Override
                        public void onSuccess(String result) {
                            String errCode;
                            String errDesc;
                            try {
                                // The card link is opened here, when step one succeeds, and later
                                // steps reuse it through the static isoDep. A failed connect is
                                // only logged and the flow goes on.
                                isoDep = IsoDep.get(tag);
                                try {
                                    isoDep.connect();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }

                                JSONObject json = new JSONObject(result);
                                final String apduSerial = json.getString("apduSerial");
                                JSONArray apduList = json.getJSONArray("apduList");
                                // The runner gets the reply's apduList and the open isoDep and
                                // reports a list of result objects. A null or empty list ends with
                                // 10009; otherwise the results and this reply's apduSerial move on
                                // to MAC1.
                                ApduRunner.SharedHolder.instance.start(apduList, isoDep, new ApduRunner.Callback() {
                                    @Override
                                    public void onResult(List<JSONObject> apdu) {
                                        if (apdu == null || apdu.size() == 0) {
                                            String errCode = "10009";
                                            String errDesc = "\u8bfb\u5199\u5361\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                                            onReturnError(errCode, errDesc);
                                        } else {
                                            creditForLoadMAC1(context, apduSerial, apdu);
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                errCode = "10002";
                                errDesc = "\u6570\u636e\u5904\u7406\u5f02\u5e38";
                                onReturnError(errCode, errDesc);
                            }
                        }

                        @Override
                        public void onError(String errCode, String errDesc) {
                            onReturnError(errCode, errDesc);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Covers packData and setting up the request; exceptions thrown later inside the
            // callbacks are caught and reported there.
            e.printStackTrace();
            errCode = "10002";
            errDesc = "\u6570\u636e\u5904\u7406\u5f02\u5e38";
            onReturnError(errCode, errDesc);
        }
    }

    /**
     * 充值初始化 参数
     *
     * @param context  context
     * @param tag      tag
     * @param params   必传参数
     * @param callBack 充值回调 {@link CallBack}
     */
    public static void creditForLoadInit(Context context, Tag tag, HashMap<String, String> params, CallBack callBack) {
        // If a flow is already running, this call returns without calling callBack. The lock is
        // taken before validation, and each failure below ends through onReturnError, which clears
        // it.
        if (mLock)
            return;
        mLock = true;
        mCallBack = callBack;
        payInfo = new PayInfo();
        payInfo.setPayType("2");

        // A new PayInfo is made for each flow; the card serial is the hex form of the tag ID and
        // is sent from the MAC1 step on.
        payInfo.setCardSerial(HexUtil.toHex(tag.getId()));
        String errCode;
        String errDesc;

        payInfo.setCardNo(params.get("cardNo"));
        payInfo.setCardBalance(params.get("cardBalance"));
        payInfo.setAppId(params.get("appId"));
        payInfo.setUserId(params.get("userId"));
        payInfo.setToken(params.get("token"));
        payInfo.setAppReqTime(params.get("reqTime"));
        payInfo.setTransAmt(params.get("transAmt"));
        payInfo.setOrderCode(params.get("orderCode"));
        payInfo.setPreProcessId(params.get("preProcessId"));
        payInfo.setMid(params.get("mid"));
        payInfo.setTid(params.get("tid"));

        // All eleven parameters are required; a null or empty one ends the flow with 10006 before
        // any request is made.
        if (TextUtils.isEmpty(payInfo.getCardNo()) || TextUtils.isEmpty(payInfo.getCardBalance()) ||
                TextUtils.isEmpty(payInfo.getUserId()) || TextUtils.isEmpty(payInfo.getAppId()) ||
                TextUtils.isEmpty(payInfo.getToken()) || TextUtils.isEmpty(payInfo.getAppReqTime()) ||
                TextUtils.isEmpty(payInfo.getTransAmt()) || TextUtils.isEmpty(payInfo.getOrderCode()) ||
                TextUtils.isEmpty(payInfo.getPreProcessId()) || TextUtils.isEmpty(payInfo.getMid()) ||
                TextUtils.isEmpty(payInfo.getTid())) {
            errCode = "10006";
            errDesc = "\u5fc5\u4f20\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a";
            onReturnError(errCode, errDesc);
            return;
        }

        // An empty result from formatAmount counts as a bad amount and ends with 10008; otherwise
        // the formatted value replaces the raw one for every later request of this flow.
        String amount = CommonUtil.formatAmount(payInfo.getTransAmt());
        if (TextUtils.isEmpty(amount)) {
            errCode = "10008";
            errDesc = "\u91d1\u989d\u683c\u5f0f\u9519\u8bef";
            onReturnError(errCode, errDesc);
            return;
        }
        payInfo.setTransAmt(amount);
        // 调用充值初始化，第一步
        creditForLoadInit(context, tag);
    }

    /**
     * 交易第二步
     *
     * @param context   context
     * @param apduSerial apduSerial
     * @param apduList   apduList
     */
    private static void creditForLoadMAC1(final Context context, String apduSerial, List<JSONObject> apduList) {
        String errCode;
        String errDesc;
        try {
            // Business type 0122 sends the results of the init step's APDUs under their
            // apduSerial, plus the card serial, which step one did not send.
            TreeMap<String,Object> params = new TreeMap<>();
            params.put("userId", payInfo.getUserId());
            params.put("orderCode", payInfo.getOrderCode());
            params.put("sdkReqTime", CommonUtil.getRequestTime());
            params.put("businessType", "0122");
            params.put("cardSerial", payInfo.getCardSerial());
            params.put("cardNo", payInfo.getCardNo());
            params.put("transBeforeAmt", payInfo.getCardBalance());
            params.put("transAmt", payInfo.getTransAmt());
            params.put("mid", payInfo.getMid());
            params.put("tid", payInfo.getTid());
            params.put("apduSerial", apduSerial);
            params.put("preProcessId", payInfo.getPreProcessId());
            params.put("apduResult", apduList);

            String content = packData(context, params);
            JsonHttpClient.postAsync(context, baseUrl, URL_CREDIT_MAC1, content, new HttpCallback() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    String errCode = "10001";
                    String errDesc = "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25";
                    onReturnError(errCode, errDesc);
                }

                @Override
                public void onResponse(String result) {
                    unPackData(URL_CREDIT_MAC1, result, new CallBack() {
                        @Override
                        public void onSuccess(String result) {
                            String errCode;
                            String errDesc;
                            try {
                                JSONObject json = new JSONObject(result);
                                final String apduSerial = json.getString("apduSerial");
                                JSONArray apduList = json.getJSONArray("apduList");
                                // The card is not reconnected here: the APDUs go to the isoDep
                                // that the init step opened.
                                ApduRunner.SharedHolder.instance.start(apduList, isoDep, new ApduRunner.Callback() {
                                    @Override
                                    public void onResult(List<JSONObject> apdu) {
                                        if (apdu == null || apdu.size() == 0) {
                                            String errCode = "10009";
                                            String errDesc = "\u8bfb\u5199\u5361\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                                            onReturnError(errCode, errDesc);
                                        } else {
                                            // MAC1 counts as successful only when the first result
                                            // whose command starts with 8052 has sw 9000, the ISO
                                            // 7816 success word; with no such command the flag
                                            // stays false. It travels to the TAC step and decides
                                            // how a send failure there is reported.
                                            boolean isMac1Success = false;
                                            for (JSONObject obj : apdu) {
                                                String command = obj.optString("apduCommand");
                                                if (command.startsWith("8052")) {
                                                    isMac1Success = obj.optString("sw").equals("9000");
                                                    break;
                                                }
                                            }
                                            creditForLoadTAC(context, apduSerial, isMac1Success, apdu);
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                errCode = "10002";
                                errDesc = "\u6570\u636e\u5904\u7406\u5f02\u5e38";
                                onReturnError(errCode, errDesc);
                            }
                        }

                        @Override
                        public void onError(String errCode, String errDesc) {
                            onReturnError(errCode, errDesc);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            errCode = "10002";
            errDesc = "\u6570\u636e\u5904\u7406\u5f02\u5e38";
            onReturnError(errCode, errDesc);
        }
    }

    /**
     * 更新最终结果
     *
     * @param context       上下文环境
     * @param apduSerial    apduSerial
     * @param isMac1Success 上一步执行结果
     * @param apduList      apduList
     * @param cardInfo      oblaLorInfo数据
     */
    static void creditForLoadRenew(final Context context, String apduSerial, final boolean isMac1Success,
                                   List<JSONObject> apduList, final String cardInfo) {
        String errCode;
        String errDesc;
        try {
            // Business type 0124 reports the results of the APDUs that the TAC reply asked for;
            // unlike the earlier credit steps it sends no balance or amount.
            TreeMap<String,Object> params = new TreeMap<>();
            params.put("userId", payInfo.getUserId());
            params.put("orderCode", payInfo.getOrderCode());
            params.put("sdkReqTime", CommonUtil.getRequestTime());
            params.put("businessType", "0124");
            params.put("cardSerial", payInfo.getCardSerial());
            params.put("cardNo", payInfo.getCardNo());
            params.put("mid", payInfo.getMid());
            params.put("tid", payInfo.getTid());
            params.put("apduSerial", apduSerial);
            params.put("preProcessId", payInfo.getPreProcessId());
            params.put("apduResult", apduList);

            String content = packData(context, params);
            // If the request cannot be sent, a verified MAC1 still ends in success with the card
            // info from the TAC reply, and otherwise the result is 10001. Any decoded reply, error
            // or not, also ends in success with that card info.
            JsonHttpClient.postAsync(context, baseUrl, URL_CREDIT_RENEW, content, new HttpCallback() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    if (isMac1Success)
                        onReturnSuccess(cardInfo);
                    else {
                        String errCode = "10001";
                        String errDesc = "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25";
                        onReturnError(errCode, errDesc);
                    }
                }

                @Override
                public void onResponse(String result) {
                    unPackData(URL_CREDIT_RENEW, result, new CallBack() {
                        @Override
                        public void onSuccess(String result) {
                            // 无论更新结果如何都返回卡信息
                            onReturnSuccess(cardInfo);
                        }

                        @Override
                        public void onError(String errCode, String errDesc) {
                            onReturnSuccess(cardInfo);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request ends with 10002, whatever the
            // MAC1 flag.
            e.printStackTrace();
            errCode = "10002";
            errDesc = "\u6570\u636e\u5904\u7406\u5f02\u5e38";
            onReturnError(errCode, errDesc);
        }
    }

    /**
     * 发送充值TAC
     *
     * @param context       上下文
     * @param apduSerial    apduSerial
     * @param isMac1Success 上一步执行结果
     * @param apduList      apduList
     */
    private static void creditForLoadTAC(final Context context, String apduSerial, boolean isMac1Success, List<JSONObject> apduList) {
        String errCode;
        String errDesc;
        try {
            // Business type 0123. The reply goes to a TacRequestCallback instead of an inline
            // callback; it carries the context and MAC1 flag through TacResponseCallback to the
            // renew step.
            TreeMap<String,Object> params = new TreeMap<>();
            params.put("userId", payInfo.getUserId());
            params.put("orderCode", payInfo.getOrderCode());
            params.put("sdkReqTime", CommonUtil.getRequestTime());
            params.put("businessType", "0123");
            params.put("cardSerial", payInfo.getCardSerial());
            params.put("cardNo", payInfo.getCardNo());
            params.put("transBeforeAmt", payInfo.getCardBalance());
            params.put("transAmt", payInfo.getTransAmt());
            params.put("mid", payInfo.getMid());
            params.put("tid", payInfo.getTid());
            params.put("apduSerial", apduSerial);
            params.put("preProcessId", payInfo.getPreProcessId());
            params.put("apduResult", apduList);

            String content = packData(context, params);
            // The MAC1 flag is fixed into the callback here, because the failure handling in
            // TacRequestCallback needs it after this method has returned.
            JsonHttpClient.postAsync(context, baseUrl, URL_CREDIT_TAC, content, new TacRequestCallback(context, isMac1Success));
        } catch (Exception e) {
            e.printStackTrace();
            errCode = "10002";
            errDesc = "\u6570\u636e\u5904\u7406\u5f02\u5e38";
            onReturnError(errCode, errDesc);
        }
    }

    /**
     * 信息更新认证
     * 非金专用
     *
     * @param context    上下文环境
     * @param apduSerial apduSerial
     * @param apduList   apduList
     */
    private static void infoUpdateAuth(final Context context, final String apduSerial,
                                       List<JSONObject> apduList) {
        String errCode;
        String errDesc;
        try {
            // Business type 0152. funData is kept as a JSON string and parsed back into an object
            // for each request, so a string that does not parse ends with 10002 through the catch
            // below.
            TreeMap<String,Object> params = new TreeMap<>();
            params.put("userId", payInfo.getUserId());
            params.put("orderCode", payInfo.getOrderCode());
            params.put("sdkReqTime", CommonUtil.getRequestTime());
            params.put("businessType", "0152");
            params.put("cardSerial", payInfo.getCardSerial());
            params.put("cardNo", payInfo.getCardNo());
            params.put("funMap", payInfo.getFunMap());
            params.put("funData", new JSONObject(payInfo.getFunData()));
            params.put("preProcessId", payInfo.getPreProcessId());
            params.put("mid", payInfo.getMid());
            params.put("tid", payInfo.getTid());
            params.put("apduSerial", apduSerial);
            params.put("apduResult", apduList);

            String content = packData(context, params);
            JsonHttpClient.postAsync(context, baseUrl, URL_INFO_UPDATE_AUTH, content, new HttpCallback() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    String errCode = "10001";
                    String errDesc = "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25";
                    onReturnError(errCode, errDesc);
                }

                @Override
                public void onResponse(String result) {
                    unPackData(URL_INFO_UPDATE_AUTH, result, new CallBack() {
                        @Override
                        public void onSuccess(String result) {
                            String errCode;
                            String errDesc;
                            try {
                                JSONObject json = new JSONObject(result);
                                final String apduSerial = json.getString("apduSerial");
                                JSONArray apduList = json.getJSONArray("apduList");
                                // The second APDU list also runs on the link opened by
                                // infoUpdateInit; a null or empty result ends with 10009,
                                // otherwise the results go to infoUpdateResSend.
                                ApduRunner.SharedHolder.instance.start(apduList, isoDep, new ApduRunner.Callback() {
                                    @Override
                                    public void onResult(List<JSONObject> apdu) {
                                        if (apdu == null || apdu.size() == 0) {
                                            String errCode = "10009";
                                            String errDesc = "\u8bfb\u5199\u5361\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                                            onReturnError(errCode, errDesc);
                                        } else {
                                            infoUpdateResSend(context, apduSerial, apdu);
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                errCode = "10002";
                                errDesc = "\u6570\u636e\u5904\u7406\u5f02\u5e38";
                                onReturnError(errCode, errDesc);
                            }
                        }

                        @Override
                        public void onError(String errCode, String errDesc) {
                            onReturnError(errCode, errDesc);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            errCode = "10002";
            errDesc = "\u6570\u636e\u5904\u7406\u5f02\u5e38";
            onReturnError(errCode, errDesc);
        }
    }

    /**
     * 基本更新初始化，更新AID等
     * 非金专用
     *
     * @param context 上下文环境
     * @param tag     tag
     */
    private static void infoUpdateInit(final Context context, final Tag tag) {
        String errCode;
        String errDesc;
        try {
            // Business type 0151 starts the info update flow. Like the other first steps it sends
            // no card serial and opens the card link only after a successful reply.
            TreeMap<String,Object> params = new TreeMap<>();
            params.put("userId", payInfo.getUserId());
            params.put("orderCode", payInfo.getOrderCode());
            params.put("sdkReqTime", CommonUtil.getRequestTime());
            params.put("businessType", "0151");
            params.put("cardNo", payInfo.getCardNo());
            params.put("funMap", payInfo.getFunMap());
            params.put("funData", new JSONObject(payInfo.getFunData()));
            params.put("preProcessId", payInfo.getPreProcessId());
            params.put("mid", payInfo.getMid());
            params.put("tid", payInfo.getTid());

            String content = packData(context, params);
            JsonHttpClient.postAsync(context, baseUrl, URL_INFO_UPDATE_INIT, content, new HttpCallback() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    String errCode = "10001";
                    String errDesc = "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25";
                    onReturnError(errCode, errDesc);
                }

                @Override
                public void onResponse(String result) {
                    unPackData(URL_INFO_UPDATE_INIT, result, new CallBack() {
                        @Override
                        public void onSuccess(String result) {
                            String errCode;
                            String errDesc;
                            try {
                                // Connect here mirrors the other first steps; a failed connect is
                                // logged and the APDU run is still started.
                                isoDep = IsoDep.get(tag);
                                try {
                                    isoDep.connect();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }

                                JSONObject json = new JSONObject(result);
                                final String apduSerial = json.getString("apduSerial");
                                JSONArray apduList = json.getJSONArray("apduList");
                                ApduRunner.SharedHolder.instance.start(apduList, isoDep, new ApduRunner.Callback() {
                                    @Override
                                    public void onResult(List<JSONObject> apdu) {
                                        if (apdu == null || apdu.size() == 0) {
                                            String errCode = "10009";
                                            String errDesc = "\u8bfb\u5199\u5361\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                                            onReturnError(errCode, errDesc);
                                        } else {
                                            infoUpdateAuth(context, apduSerial, apdu);
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                errCode = "10002";
                                errDesc = "\u6570\u636e\u5904\u7406\u5f02\u5e38";
                                onReturnError(errCode, errDesc);
                            }
                        }

                        @Override
                        public void onError(String errCode, String errDesc) {
                            onReturnError(errCode, errDesc);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            errCode = "10002";
            errDesc = "\u6570\u636e\u5904\u7406\u5f02\u5e38";
            onReturnError(errCode, errDesc);
        }
    }

    /**
     * 基本更新初始化，更新AID等
     * 非金专用
     *
     * @param context 上下文环境
     * @param tag     tag
     */
    public static void infoUpdateInit(Context context, Tag tag, HashMap<String, String> params, CallBack callBack) {
        // The same lock rule as the other entry points: a running flow makes this call return
        // silently, and validation failures clear the lock through onReturnError.
        if (mLock)
            return;
        mLock = true;

        mCallBack = callBack;
        payInfo = new PayInfo();
        payInfo.setPayType("4");

        payInfo.setCardSerial(HexUtil.toHex(tag.getId()));

        payInfo.setCardNo(params.get("cardNo"));
        payInfo.setUserId(params.get("userId"));
        payInfo.setAppId(params.get("appId"));
        payInfo.setToken(params.get("token"));
        payInfo.setAppReqTime(params.get("reqTime"));
        payInfo.setFunMap(params.get("funMap"));
        payInfo.setFunData(params.get("funData"));
        payInfo.setOrderCode(params.get("orderCode"));
        payInfo.setPreProcessId(params.get("preProcessId"));
        payInfo.setMid(params.get("mid"));
        payInfo.setTid(params.get("tid"));
        // Eleven fields are required; in place of a balance and amount, this flow needs funMap and
        // funData.
        if (TextUtils.isEmpty(payInfo.getCardNo()) ||
                TextUtils.isEmpty(payInfo.getUserId()) || TextUtils.isEmpty(payInfo.getAppId()) ||
                TextUtils.isEmpty(payInfo.getToken()) || TextUtils.isEmpty(payInfo.getAppReqTime()) ||
                TextUtils.isEmpty(payInfo.getFunMap()) || TextUtils.isEmpty(payInfo.getFunData()) ||
                TextUtils.isEmpty(payInfo.getOrderCode()) || TextUtils.isEmpty(payInfo.getPreProcessId()) ||
                TextUtils.isEmpty(payInfo.getMid()) || TextUtils.isEmpty(payInfo.getTid())) {
            String errCode = "10006";
            String errDesc = "\u5fc5\u4f20\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a";
            onReturnError(errCode, errDesc);
            return;
        }

        try {
            // funData must parse as JSON, or the flow ends with 10002. transAmt inside it is
            // optional; when present it is formatted and written back, so the stored funData
            // becomes the re-serialized object, and an empty result ends with 10008.
            JSONObject funDataJson = new JSONObject(payInfo.getFunData());
            if (funDataJson.has("transAmt")) {
                String amount = CommonUtil.formatAmount(funDataJson.getString("transAmt"));
                if (TextUtils.isEmpty(amount)) {
                    String errCode = "10008";
                    String errDesc = "\u91d1\u989d\u683c\u5f0f\u9519\u8bef";
                    onReturnError(errCode, errDesc);
                    return;
                }
                funDataJson.put("transAmt", amount);
                payInfo.setFunData(funDataJson.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            String errCode = "10002";
            String errDesc = "\u6570\u636e\u5904\u7406\u5f02\u5e38";
            onReturnError(errCode, errDesc);
            return;
        }
        infoUpdateInit(context, tag);
    }

    /**
     * 基本更新，上传交易结果
     * 非金专用
     *
     * @param context    上下文环境
     * @param apduSerial apduSerial
     * @param apduList   apduList
     */
    private static void infoUpdateResSend(Context context, String apduSerial,
                                          List<JSONObject> apduList) {
        String errCode;
        String errDesc;
        try {
            // Business type 0153 reports the final card results. unPackData reduces the reply to
            // its oblaLorInfo object, which becomes the flow's success result.
            TreeMap<String,Object> params = new TreeMap<>();
            params.put("userId", payInfo.getUserId());
            params.put("orderCode", payInfo.getOrderCode());
            params.put("sdkReqTime", CommonUtil.getRequestTime());
            params.put("businessType", "0153");
            params.put("cardSerial", payInfo.getCardSerial());
            params.put("cardNo", payInfo.getCardNo());
            params.put("funMap", payInfo.getFunMap());
            params.put("funData", new JSONObject(payInfo.getFunData()));
            params.put("preProcessId", payInfo.getPreProcessId());
            params.put("mid", payInfo.getMid());
            params.put("tid", payInfo.getTid());
            params.put("apduSerial", apduSerial);
            params.put("apduResult", apduList);

            String content = packData(context, params);
            JsonHttpClient.postAsync(context, baseUrl, URL_INFO_UPDATE_RES_SEND, content, new HttpCallback() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    String errCode = "10001";
                    String errDesc = "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25";
                    onReturnError(errCode, errDesc);
                }

                @Override
                public void onResponse(String result) {
                    unPackData(URL_INFO_UPDATE_RES_SEND, result, new CallBack() {
                        @Override
                        public void onSuccess(String result) {
                            onReturnSuccess(result);
                        }

                        @Override
                        public void onError(String errCode, String errDesc) {
                            onReturnError(errCode, errDesc);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            errCode = "10002";
            errDesc = "\u6570\u636e\u5904\u7406\u5f02\u5e38";
            onReturnError(errCode, errDesc);
        }
    }


    /**
     * 返回错误
     *
     * @param errCode errCode
     * @param errDesc errDesc
     */
    static void onReturnError(String errCode, String errDesc) {
        // release runs first, so the lock, card link and payInfo are cleared before the host hears
        // the outcome. The callback is then dropped, and a later call to either return method only
        // runs release again.
        release();
        if (mCallBack != null) {
            mCallBack.onError(errCode, errDesc);
            mCallBack = null;
        }
    }

    /**
     * 返回正确结果
     *
     * @param result 返回结果
     */
    static void onReturnSuccess(String result) {
        // Same order as onReturnError; the result string goes to the host unchanged and may be
        // empty.
        release();
        if (mCallBack != null) {
            mCallBack.onSuccess(result);
            mCallBack = null;
        }
    }

    /**
     * 按要求封装数据
     *
     * @param context 上下文参数
     * @param params  业务参数
     * @return 封装好的数据
     * @throws UnsupportedEncodingException UnsupportedEncodingException
     * @throws JSONException                JSONException
     */
    private static String packData(Context context, TreeMap<String,Object> params) throws UnsupportedEncodingException, JSONException {
        try {
            // 生成随机SM4密钥
            byte[] tmpKey = cryptoLib.sm4calcRandomChiper();
            // 生成tubeId
            String hexKey = CodecUtil.encode(tmpKey);
            String enTubeId = HexUtil.toHex(cryptoLib.desEncrypt(hexKey.getBytes(ENCODING)));

            // 公共头
            JSONObject pubHead = packPubHead();
            pubHead.put("tubeId", enTubeId);

            // 公共体
            HashMap<String, Object> pubBody = packPubBody(context);
            // Business params are merged after the common fields, so a business key with the same
            // name replaces the common one.
            pubBody.putAll(params);

            // mac
            String paramsJson = new JSONObject(params).toString();
            byte[] macHash = cryptoLib.sm3Digest(paramsJson);
            String mac = HexUtil.toHex(macHash);
            pubBody.put("mac", mac);
            // BODY 用SM4算法加密
            String pubBodyJson = new JSONObject(pubBody).toString();
            byte[] encyBody = cryptoLib.sm4EcbEncrypt(pubBodyJson.getBytes(ENCODING));
            String data = HexUtil.toHex(encyBody);
            // des加密
            byte[] desData = cryptoLib.desEncrypt(data.getBytes(ENCODING));
            data = HexUtil.toHex(desData);
            pubHead.put("data", data);
            // 用SM2算法进行签名
            byte[] signData = cryptoLib.sm2Sign(data.getBytes(ENCODING));
            String sign = CodecUtil.encode(signData);
            // des加密
            byte[] desSign = cryptoLib.desEncrypt(sign.getBytes(ENCODING));
            sign = HexUtil.toHex(desSign);
            pubHead.put("sign", sign);


            return pubHead.toString();
        } catch (Exception e) {
            // Exceptions are logged and thrown again; every caller catches them and reports 10002.
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 打包公共体数据
     *
     * @param context context
     * @throws JSONException JSONException
     * @return 公共体
     */
    private static HashMap<String, Object> packPubBody(Context context) throws JSONException {
        // Common fields come from the current payInfo, so a flow must have set it;
        // packDeviceExtend builds or refreshes the device details on each call.
        HashMap<String, Object> pubBody = new HashMap<>();
        pubBody.put("version", "1.0");
        pubBody.put("deviceType", "02");
        pubBody.put("accessSystemNo", "jmk-nfc-sdk");
        pubBody.put("appId", payInfo.getAppId());
        pubBody.put("accessNfcToken", payInfo.getToken());
        pubBody.put("reqTime", payInfo.getAppReqTime());
        pubBody.put("deviceExtend", packDeviceExtend(context));
        return pubBody;
    }

    /**
     * 打包公共头数据
     *
     * @return 公共头
     * @throws JSONException JSONException
     */
    private static JSONObject packPubHead() throws JSONException {
        // Fixed head fields only; packData adds tubeId, data and sign afterwards.
        JSONObject pubHead = new JSONObject();
        pubHead.put("version", "1.0");
        pubHead.put("deviceType", "02");
        pubHead.put("signType", "02");
        pubHead.put("encrptType", "02");
        return pubHead;
    }

    /**
     * 消费初始化 第二步
     *
     * @param context context
     * @param tag     tag
     */
    private static void purchaseInit(final Context context, final Tag tag) {
        String errCode;
        String errDesc;
        try {
            // Purchase step one, business type 0131: card number, balance before, amount and
            // merchant IDs, the same shape as the credit init with its own business type.
            TreeMap<String,Object> params = new TreeMap<>();
            params.put("userId", payInfo.getUserId());
            params.put("orderCode", payInfo.getOrderCode());
            params.put("sdkReqTime", CommonUtil.getRequestTime());
            params.put("businessType", "0131");
            params.put("cardNo", payInfo.getCardNo());
            params.put("transBeforeAmt", payInfo.getCardBalance());
            params.put("transAmt", payInfo.getTransAmt());
            params.put("preProcessId", payInfo.getPreProcessId());
            params.put("mid", payInfo.getMid());
            params.put("tid", payInfo.getTid());
            String content = packData(context, params);
            JsonHttpClient.postAsync(context, baseUrl, URL_PURCHASE_INIT, content, new HttpCallback() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    String errCode = "10001";
                    String errDesc = "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25";
                    onReturnError(errCode, errDesc);
                }

                @Override
                public void onResponse(String result) {
                    unPackData(URL_PURCHASE_INIT, result, new CallBack() {
                        @Override
                        public void onSuccess(String result) {
                            String errCode;
                            String errDesc;
                            try {
                                // The card link opens only once this reply is decoded; the later
                                // purchase steps use the same isoDep.
                                isoDep = IsoDep.get(tag);
                                try {
                                    isoDep.connect();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }

                                JSONObject json = new JSONObject(result);
                                final String apduSerial = json.getString("apduSerial");
                                JSONArray apduList = json.getJSONArray("apduList");
                                ApduRunner.SharedHolder.instance.start(apduList, isoDep, new ApduRunner.Callback() {
                                    @Override
                                    public void onResult(List<JSONObject> apdu) {
                                        if (apdu == null || apdu.size() == 0) {
                                            String errCode = "10009";
                                            String errDesc = "\u8bfb\u5199\u5361\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                                            onReturnError(errCode, errDesc);
                                        } else {
                                            purchaseMAC1(context, apduSerial, apdu);
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                errCode = "10002";
                                errDesc = "\u6570\u636e\u5904\u7406\u5f02\u5e38";
                                onReturnError(errCode, errDesc);
                            }
                        }

                        @Override
                        public void onError(String errCode, String errDesc) {
                            onReturnError(errCode, errDesc);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            errCode = "10002";
            errDesc = "\u6570\u636e\u5904\u7406\u5f02\u5e38";
            onReturnError(errCode, errDesc);
        }
    }

    /**
     * 消费初始化
     *
     * @param context  上下文环境
     * @param tag      tag
     * @param params   必传参数
     * @param callBack 消费回调 {@link CallBack}
     */
    public static void purchaseInit(Context context, Tag tag, HashMap<String, String> params, CallBack callBack) {
        // A running flow makes this call return without a callback; otherwise the lock is held
        // until onReturnError or onReturnSuccess.
        if (mLock)
            return;
        mLock = true;

        mCallBack = callBack;
        payInfo = new PayInfo();
        payInfo.setPayType("3");

        payInfo.setCardSerial(HexUtil.toHex(tag.getId()));
        String errCode;
        String errDesc;

        payInfo.setCardNo(params.get("cardNo"));
        payInfo.setCardBalance(params.get("cardBalance"));
        payInfo.setUserId(params.get("userId"));
        payInfo.setAppId(params.get("appId"));
        payInfo.setToken(params.get("token"));
        payInfo.setAppReqTime(params.get("reqTime"));
        payInfo.setTransAmt(params.get("transAmt"));
        payInfo.setOrderCode(params.get("orderCode"));
        payInfo.setPreProcessId(params.get("preProcessId"));
        payInfo.setMid(params.get("mid"));
        payInfo.setTid(params.get("tid"));
        // The same eleven required fields as the credit entry point; a null or empty one gives
        // 10006.
        if (TextUtils.isEmpty(payInfo.getCardNo()) || TextUtils.isEmpty(payInfo.getCardBalance()) ||
                TextUtils.isEmpty(payInfo.getUserId()) || TextUtils.isEmpty(payInfo.getAppId()) ||
                TextUtils.isEmpty(payInfo.getToken()) || TextUtils.isEmpty(payInfo.getAppReqTime()) ||
                TextUtils.isEmpty(payInfo.getTransAmt()) || TextUtils.isEmpty(payInfo.getOrderCode()) ||
                TextUtils.isEmpty(payInfo.getPreProcessId()) || TextUtils.isEmpty(payInfo.getMid()) ||
                TextUtils.isEmpty(payInfo.getTid())) {
            errCode = "10006";
            errDesc = "\u5fc5\u4f20\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a";
            onReturnError(errCode, errDesc);
            return;
        }

        // The amount is formatted once here and the formatted value is sent by all three purchase
        // steps; an empty result gives 10008.
        String amount = CommonUtil.formatAmount(payInfo.getTransAmt());
        if (TextUtils.isEmpty(amount)) {
            errCode = "10008";
            errDesc = "\u91d1\u989d\u683c\u5f0f\u9519\u8bef";
            onReturnError(errCode, errDesc);
            return;
        }
        payInfo.setTransAmt(amount);
        // 调用消费初始化，第一步
        purchaseInit(context, tag);
    }

    /**
     * 交易第二步
     *
     * @param context   上下文环境
     * @param apduSerial apduSerial
     * @param apduList   apduList
     */
    private static void purchaseMAC1(final Context context, String apduSerial, List<JSONObject> apduList) {
        String errCode;
        String errDesc;
        try {
            // Business type 0132 sends the init step's card results with the card serial and
            // amounts.
            TreeMap<String,Object> params = new TreeMap<>();
            params.put("userId", payInfo.getUserId());
            params.put("orderCode", payInfo.getOrderCode());
            params.put("sdkReqTime", CommonUtil.getRequestTime());
            params.put("businessType", "0132");
            params.put("cardSerial", payInfo.getCardSerial());
            params.put("cardNo", payInfo.getCardNo());
            params.put("transBeforeAmt", payInfo.getCardBalance());
            params.put("transAmt", payInfo.getTransAmt());
            params.put("preProcessId", payInfo.getPreProcessId());
            params.put("mid", payInfo.getMid());
            params.put("tid", payInfo.getTid());
            params.put("apduSerial", apduSerial);
            params.put("apduResult", apduList);

            String content = packData(context, params);
            JsonHttpClient.postAsync(context, baseUrl, URL_PURCHASE_MAC1, content, new HttpCallback() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    String errCode = "10001";
                    String errDesc = "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25";
                    onReturnError(errCode, errDesc);
                }

                @Override
                public void onResponse(String result) {
                    unPackData(URL_PURCHASE_MAC1, result, new CallBack() {
                        @Override
                        public void onSuccess(String result) {
                            String errCode;
                            String errDesc;
                            try {
                                JSONObject json = new JSONObject(result);
                                final String apduSerial = json.getString("apduSerial");
                                JSONArray apduList = json.getJSONArray("apduList");
                                ApduRunner.SharedHolder.instance.start(apduList, isoDep, new ApduRunner.Callback() {
                                    @Override
                                    public void onResult(List<JSONObject> apdu) {
                                        if (apdu == null || apdu.size() == 0) {
                                            String errCode = "10009";
                                            String errDesc = "\u8bfb\u5199\u5361\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                                            onReturnError(errCode, errDesc);
                                        } else {
                                            // The same MAC1 rule as the credit flow, but the
                                            // command that marks it starts with 8054: sw 9000 on
                                            // the first match sets the flag, and no match leaves
                                            // it false.
                                            boolean isMac1Success = false;
                                            for (JSONObject obj : apdu) {
                                                String command = obj.optString("apduCommand");
                                                if (command.startsWith("8054")) {
                                                    isMac1Success = obj.optString("sw").equals("9000");
                                                    break;
                                                }
                                            }
                                            purchaseTAC(context, apduSerial, isMac1Success, apdu);
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                errCode = "10002";
                                errDesc = "\u6570\u636e\u5904\u7406\u5f02\u5e38";
                                onReturnError(errCode, errDesc);
                            }
                        }

                        @Override
                        public void onError(String errCode, String errDesc) {
                            onReturnError(errCode, errDesc);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            errCode = "10002";
            errDesc = "\u6570\u636e\u5904\u7406\u5f02\u5e38";
            onReturnError(errCode, errDesc);
        }
    }

    /**
     * 消费TAC
     *
     * @param context       上下文环境
     * @param apduSerial    apduSerial
     * @param isMac1Success 上一步执行结果
     * @param apduList      apduList
     */
    private static void purchaseTAC(final Context context, String apduSerial, final boolean isMac1Success, List<JSONObject> apduList) {
        String errCode;
        String errDesc;
        try {
            // Business type 0133, the final purchase step; its reply is reduced by unPackData to
            // the oblaLorInfo object.
            TreeMap<String,Object> params = new TreeMap<>();
            params.put("userId", payInfo.getUserId());
            params.put("orderCode", payInfo.getOrderCode());
            params.put("sdkReqTime", CommonUtil.getRequestTime());
            params.put("businessType", "0133");
            params.put("cardSerial", payInfo.getCardSerial());
            params.put("cardNo", payInfo.getCardNo());
            params.put("transBeforeAmt", payInfo.getCardBalance());
            params.put("transAmt", payInfo.getTransAmt());
            params.put("preProcessId", payInfo.getPreProcessId());
            params.put("mid", payInfo.getMid());
            params.put("tid", payInfo.getTid());
            params.put("apduSerial", apduSerial);
            params.put("apduResult", apduList);

            String content = packData(context, params);
            JsonHttpClient.postAsync(context, baseUrl, URL_PURCHASE_TAC, content, new HttpCallback() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    // A send failure still reports success, with an empty result, when MAC1 was
                    // verified; otherwise 10001. A decoded error reply ends with that error
                    // whatever the flag.
                    if (isMac1Success)
                        onReturnSuccess("");
                    else {
                        String errCode = "10001";
                        String errDesc = "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25";
                        onReturnError(errCode, errDesc);
                    }
                }

                @Override
                public void onResponse(String result) {
                    unPackData(URL_PURCHASE_TAC, result, new CallBack() {
                        @Override
                        public void onSuccess(String result) {
                            onReturnSuccess(result);
                        }

                        @Override
                        public void onError(String errCode, String errDesc) {
                            onReturnError(errCode, errDesc);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            errCode = "10002";
            errDesc = "\u6570\u636e\u5904\u7406\u5f02\u5e38";
            onReturnError(errCode, errDesc);
        }
    }

    /**
     * 读卡
     *
     * @param context 上下文环境
     * @param tag     tag用于通信
     */
    private static void readCard(final Context context, final Tag tag) {
        String errCode;
        String errDesc;
        try {
            // Business type 0101 sends only user, time and funMap; the card serial first goes out
            // with the result step.
            TreeMap<String,Object> params = new TreeMap<>();
            params.put("userId", payInfo.getUserId());
            params.put("sdkReqTime", CommonUtil.getRequestTime());
            params.put("businessType", "0101");
            params.put("funMap", payInfo.getFunMap());
            String content = packData(context, params);

            JsonHttpClient.postAsync(context, baseUrl, URL_READ_CARD, content, new HttpCallback() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    String errCode = "10001";
                    String errDesc = "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25";
                    onReturnError(errCode, errDesc);
                }

                @Override
                public void onResponse(String result) {
                    unPackData(URL_READ_CARD, result, new CallBack() {
                        @Override
                        public void onSuccess(String result) {
                            String errCode;
                            String errDesc;
                            try {
                                JSONObject json = new JSONObject(result);
                                final String apduSerial = json.getString("apduSerial");
                                JSONArray apduList = json.getJSONArray("apduList");
                                // Unlike the other first steps, the link opens after the reply's
                                // fields are read, so a reply without apduSerial or apduList fails
                                // with 10002 before any connect.
                                isoDep = IsoDep.get(tag);
                                try {
                                    isoDep.connect();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                                ApduRunner.SharedHolder.instance.start(apduList, isoDep, new ApduRunner.Callback() {
                                    @Override
                                    public void onResult(List<JSONObject> apdu) {
                                        if (apdu == null || apdu.size() == 0) {
                                            String errCode = "10009";
                                            String errDesc = "\u8bfb\u5199\u5361\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                                            onReturnError(errCode, errDesc);
                                        } else {
                                            // The runner's results go to readCardResSend; a null
                                            // or empty list ends with 10009.
                                            readCardResSend(context, apduSerial, apdu);
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                errCode = "10002";
                                errDesc = "\u6570\u636e\u5904\u7406\u5f02\u5e38";
                                onReturnError(errCode, errDesc);
                            }
                        }

                        @Override
                        public void onError(String errCode, String errDesc) {
                            onReturnError(errCode, errDesc);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            errCode = "10002";
            errDesc = "\u6570\u636e\u5904\u7406\u5f02\u5e38";
            onReturnError(errCode, errDesc);
        }
    }

    /**
     * 读卡
     *
     * @param context  上下文环境
     * @param tag      tag用于通信
     * @param params   必传参数
     * @param callBack 回调
     */
    public static void readCard(Context context, Tag tag, HashMap<String, String> params, CallBack callBack) {
        // Passes testMode false, so baseUrl goes back to the normal-mode address and cryptoLib to
        // normal mode.
        readCard(context, tag, params, callBack, false);
    }

    /**
     * 读卡
     *
     * @param context  上下文环境
     * @param tag      tag用于通信
     * @param params   必传参数
     * @param callBack 回调
     * @param testMode 是否测试模式
     */
    public static void readCard(Context context, Tag tag, HashMap<String, String> params, CallBack callBack, boolean testMode) {
        // If a flow is running, the call returns without a callback; the lock is taken before the
        // checks below.
        if (mLock)
            return;
        mLock = true;
        mCallBack = callBack;
        payInfo = new PayInfo();
        payInfo.setPayType("1");

        payInfo.setCardSerial(HexUtil.toHex(tag.getId()));
        String errCode;
        String errDesc;

        payInfo.setAppId(params.get("appId"));
        payInfo.setUserId(params.get("userId"));
        payInfo.setToken(params.get("token"));
        payInfo.setAppReqTime(params.get("reqTime"));
        // Only four fields are required here; a card read needs no card number, amount or merchant
        // IDs.
        if (TextUtils.isEmpty(payInfo.getUserId()) || TextUtils.isEmpty(payInfo.getAppId()) ||
                TextUtils.isEmpty(payInfo.getToken()) || TextUtils.isEmpty(payInfo.getAppReqTime())) {
            errCode = "10006";
            errDesc = "\u5fc5\u4f20\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a";
            onReturnError(errCode, errDesc);
            return;
        }

        // A funMap that is missing or not exactly eight characters is replaced by 11100000; its
        // content is not checked beyond the length.
        String funMap = params.get("funMap");
        if (funMap == null || funMap.length() != 8)
            funMap = "11100000";
        payInfo.setFunMap(funMap);
        // The mode is applied before the first request, so baseUrl and cryptoLib both use it from
        // the first pack onward.
        setTestMode(testMode);

        // start task
        readCard(context, tag);
    }

    /**
     * 读卡结果上送
     *
     * @param context    上下文环境
     * @param apduSerial apduSerial
     * @param apduList   apduList
     */
    private static void readCardResSend(final Context context, String apduSerial, List<JSONObject> apduList) {
        String errCode;
        String errDesc;
        try {
            // Business type 0102 sends the card serial and the results of the reading APDUs; the
            // decoded oblaLorInfo becomes the success result.
            TreeMap<String,Object> params = new TreeMap<>();
            params.put("userId", payInfo.getUserId());
            params.put("sdkReqTime", CommonUtil.getRequestTime());
            params.put("businessType", "0102");
            params.put("cardSerial", payInfo.getCardSerial());
            params.put("apduSerial", apduSerial);
            params.put("apduResult", apduList);

            String content = packData(context, params);
            JsonHttpClient.postAsync(context, baseUrl, URL_READ_CARD_RES_SEND, content, new HttpCallback() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    String errCode = "10001";
                    String errDesc = "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25";
                    onReturnError(errCode, errDesc);
                }

                @Override
                public void onResponse(String result) {
                    unPackData(URL_READ_CARD_RES_SEND, result, new CallBack() {
                        @Override
                        public void onSuccess(String result) {
                            onReturnSuccess(result);
                        }

                        @Override
                        public void onError(String errCode, String errDesc) {
                            onReturnError(errCode, errDesc);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            errCode = "10002";
            errDesc = "\u6570\u636e\u5904\u7406\u5f02\u5e38";
            onReturnError(errCode, errDesc);
        }
    }


    /**
     * Closes and drops the card link if one was opened, with a close failure only logged, then
     * clears payInfo and frees the lock for the next entry call.
     */
    private static void release() {
        if (isoDep != null) {
            try {
                isoDep.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            isoDep = null;
        }
        payInfo = null;
        mLock = false;
    }

    /**
     * Called only from the five-argument readCard, so the chosen address stays for later flows of
     * any kind until the next readCard.
     */
    private static void setTestMode(boolean isTest) {
        // The settings nfcpay.url and nfcpay.url.test, read as each operation starts, point it elsewhere.
        baseUrl = System.getProperty(isTest ? "nfcpay.url.test" : "nfcpay.url", isTest ? BASE_URL_DEV : BASE_URL_JZB);
        cryptoLib.setTestMode(isTest);
    }
}
