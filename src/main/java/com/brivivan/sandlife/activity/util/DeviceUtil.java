package com.brivivan.sandlife.activity.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

public class DeviceUtil {

    /**
     * 获取设备的唯一标识
     * MAC --> IMEI --> SN --> UUID
     */
    public static String getDeviceID(Context context) {
        StringBuilder sb = new StringBuilder();
        // The "a" prefix plus a source tag ("wifi", "imei", "sn", "id") is hashed, so ids from
        // different sources cannot match by equal raw value.
        sb.append("a");
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Sources are tried in order MAC, IMEI, SIM serial, stored UUID; the first non-empty
            // one wins (the constant placeholder MAC reported by newer systems is skipped).
            String mac = wm.getConnectionInfo().getMacAddress();
            if (!TextUtils.isEmpty(mac) && !"02:00:00:00:00:00".equals(mac)) {
                sb.append("wifi");
                sb.append(mac);
                return MD5.getMD5(sb.toString());
            }

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Needs phone permission on many systems; any exception jumps to the UUID fallback in
            // the catch.
            String imei = tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                sb.append("imei");
                sb.append(imei);
                return MD5.getMD5(sb.toString());
            }

            String sn = tm.getSimSerialNumber();
            if (!TextUtils.isEmpty(sn)) {
                sb.append("sn");
                sb.append(sn);
                return MD5.getMD5(sb.toString());
            }

            String uuid = getUUID(context);
            if (!TextUtils.isEmpty(uuid)) {
                sb.append("id");
                sb.append(uuid);
                return MD5.getMD5(sb.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the UUID is appended after whatever prefix was already built, then hashed
            // below.
            sb.append("id").append(getUUID(context));
        }
        return MD5.getMD5(sb.toString());
    }

    /**
     * 得到全局uuid(也是唯一的一个逻辑主键)
     */
    public static String getUUID(Context context) {
        SharedPreferences mShare = context.getSharedPreferences("uuid", Context.MODE_PRIVATE);
        String uuid = null;
        if (mShare != null) {
            uuid = mShare.getString("uuid", "");
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            // A new random UUID is saved once and reused on later calls, so the fallback id stays
            // stable until app data is cleared.
            mShare.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /**
     * cat /proc/cpuinfo：打印
     * Processor   : ARMv6-compatible processor rev 7 (v6l)
     * 处理器型号
     * BogoMIPS : 697.95
     * Features  : swp half thumb  fastmult vfp edsp java tls
     * CPU implementer : 0x41
     * CPU architecture : 7
     * CPU variant : 0x0
     * CPU  part     : 0xb76
     * CPU revision     : 7
     * Hardware  : BCM2835
     * Revision  : 000f
     * 硬件信息
     */
    public static String[] getCpuInfo() {
        String cpuInfoPath = "/proc/cpuinfo"; //系统文件
        String line = "";
        // Both fields start empty, so a read failure returns two empty strings.
        String[] cpuInfo = {"", ""}; //0-cpu型号，1-第二行第3个字段（如BogoMIPS值）
        String[] arrayOfString;
        try {
            FileReader fr = new FileReader(cpuInfoPath);
            BufferedReader reader = new BufferedReader(fr, 8192);
            //读取系统文件的第一行: Processor   : ARMv6-compatible processor rev 7 (v6l)
            line = reader.readLine();
            //以\s+分割字符串 \s匹配空白字符（\n,\r,\t,\f）
            arrayOfString = line.split("\\s+"); //\\s匹配空格
            // Starts at index 2 to skip the label and colon, e.g. "Processor : ARMv6-compatible
            // ..." keeps from "ARMv6-compatible" onward with a trailing space.
            for (int i = 2; i < arrayOfString.length; i++) {
                cpuInfo[0] = cpuInfo[0] + arrayOfString[i] + " "; // 取第3个字段起的所有字段
            }
            line = reader.readLine();
            arrayOfString = line.split("\\s+");
            //BogoMIPS  : 6981.32
            cpuInfo[1] += arrayOfString[2];
            reader.close();
        } catch (IOException e) {
        }
        return cpuInfo;
    }

}
