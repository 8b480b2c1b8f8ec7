/*
 * Binds the SandPay native library: construction loads it and hands over the context before any
 * other native method is used, and a missing library throws UnsatisfiedLinkError, which
 * FinanceM35SandPay catches.
 */
package cn.com.brivivan.sanddll.jni;

import android.content.Context;

public class JniSand {
    private static final String logTag = JniSand.class.getSimpleName();

    public JniSand(Context context)
    {
        System.loadLibrary("SandPay");
        setContext(context);
    }

    public native void setContext(Context applicationContext);
    public native void setFilesDir(byte[] pathData);
    public native void initPos();

    public native void test();
    public native int transSendRecv(byte[] byteSend, byte[] byteRecv, int nTimeOut);
    public native String getDeviceSerialNo();

    public static native String getABI();
    public static native String getLibVersion();

}
