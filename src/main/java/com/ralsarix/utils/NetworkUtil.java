/*
 * Reads the device's Wi-Fi IP and MAC address and converts IPv4 addresses between dotted strings
 * and numbers, using MathUtil to split and join the four bytes. The number from getLocalHostIp
 * holds the first octet in its low byte, which is the order the default longToIp expects.
 */
package com.ralsarix.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.util.Locale;

public class NetworkUtil {

	/** 
	 * Return the wifi ip of device.
	 */
	public static int getLocalHostIp(Context context) { 
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wm.getConnectionInfo().getIpAddress();
	}

    public static String getLocalMac(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wm.getConnectionInfo().getMacAddress();
    }

    public static String longToIp_03d(long longIp) {
        byte[] bytes = MathUtil.longToBytes(longIp, 4);
        // Each octet is zero-padded to three digits, most significant byte first, so 0xC0A80001
        // gives 192.168.000.001.
        return String.format(Locale.getDefault(), "%03d.%03d.%03d.%03d", bytes[0] & 0xff, bytes[1] & 0xff, bytes[2] & 0xff, bytes[3] & 0xff);
    }

    public static String longToIp(long longIp) {
        return longToIp(longIp, true);
    }

    public static String longToIp(long longIp, boolean isLittleEndian) {
        byte[] bytes = MathUtil.longToBytes(longIp, 4);
        if (isLittleEndian) {
            // longToBytes gives the bytes most significant first, so printing them in reverse
            // makes 0x0100A8C0 read 192.168.0.1.
            return String.format(Locale.getDefault(), "%d.%d.%d.%d", bytes[3] & 0xff, bytes[2] & 0xff, bytes[1] & 0xff, bytes[0] & 0xff);
        } else {
            return String.format(Locale.getDefault(), "%d.%d.%d.%d", bytes[0] & 0xff, bytes[1] & 0xff, bytes[2] & 0xff, bytes[3] & 0xff);
        }

    }

    public static long ipToLong(String ip) {
        if (!isIpValid(ip)) {
            return -1;
        }
        byte[] bytes = new byte[4];
        String[] sections = ip.split("\\.");
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) Integer.parseInt(sections[i]);
        }
        return MathUtil.bytesToLong(bytes, false);
    }

    public static boolean isIpValid(String ip) {
        String[] sections = ip.split("\\.");
        if (sections.length != 4) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            // Each section must be at most three characters long and parse to a value from 0 to
            // 255; empty sections fail parsing and are rejected.
            if (sections[i].length() > 3) {
                return false;
            }
            int value;
            try {
                value = Integer.parseInt(sections[i]);
            } catch (NumberFormatException e) {
                return false;
            }
            if ((value < 0) || (value > 255)) {
                return false;
            }
        }
        return true;
    }
}
