/*
 * Switches adb over TCP on or off by setting the service.adb.tcp.port property through Root and
 * restarting adbd. isEnabled reads the property back and compares it with 5555, caching the parsed
 * port and the outcome in static fields. getWifiIpPort reads those cached fields, so isEnabled
 * must run first for it to return an address.
 */
package com.ralsarix.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.util.Vector;

public class WifiAdb {
//设置使用adb无线连接
    private static int adbPort = 5555;
    private static boolean enabled = false;
    private static int port = 0;
    
    /**
     * Runs the three commands in order and returns false at the first nonzero status, skipping the
     * rest.
     */
    public static boolean enable(){
		//adb shell "setprop service.adb.tcp.port 5555"
		//adb shell "stop adbd"
		//adb shell "start adbd"
        if(Root.execRootCmdSilent("setprop service.adb.tcp.port "+adbPort) != 0)
            return false;
        if(Root.execRootCmdSilent("stop adbd") != 0)
            return false;
        if(Root.execRootCmdSilent("start adbd") != 0)
            return false;
        return true;
    }
    
    public static boolean disable(){
		//adb shell "setprop service.adb.tcp.port 0"
		//adb shell "stop adbd"
		//adb shell "start adbd"
        if(Root.execRootCmdSilent("setprop service.adb.tcp.port 0") != 0)
            return false;
        if(Root.execRootCmdSilent("stop adbd") != 0)
            return false;
        if(Root.execRootCmdSilent("start adbd") != 0)
            return false;
        return true;
    }
    
    public static boolean isEnabled(){
        // Reset first, so any early return below leaves getWifiIpPort returning null.
        enabled = false;
        Vector<String> outs = Root.execRootCmd("getprop service.adb.tcp.port");
        // Anything other than exactly one output line counts as disabled.
        if(outs.size() != 1)
            return false;
        try{
            port = Integer.valueOf(outs.get(0));
        }catch(NumberFormatException e){
            // Non-numeric output becomes 0, which never equals adbPort.
            port = 0;
            e.printStackTrace();
        }
        if(port == adbPort) enabled = true;
        return enabled;
    }
    
    private static int ipAddress;
    public static String getWifiIp(Context context){
        ipAddress  = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
        // The address int holds its low byte first, so 0x0101A8C0 gives 192.168.1.1.
        return String.format("%d.%d.%d.%d",
            (ipAddress & 0xff), (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
    }
    
    /**
     * enable and disable do not update enabled or port; only isEnabled does.
     */
    public static String getWifiIpPort(Context context){
        if(enabled)
            return getWifiIp(context)+":"+port;
        else
            return null;
    }
}
