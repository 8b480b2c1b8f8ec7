/*
 * Java binding for the ChinaUnionPay native library: construction loads it and passes it the
 * context.
 */
package cn.com.brivivan.sanddll.jni;

import android.content.Context;

public class JniChinaUnionPay {
    private static final String logTag = JniChinaUnionPay.class.getSimpleName();

    public JniChinaUnionPay(Context context)
    {
        // Throws UnsatisfiedLinkError if the library can't load, which FinanceM35CUP catches.
        System.loadLibrary("ChinaUnionPay");
        setContext(context);
    }

    public native void setContext(Context applicationContext);
    public native void setFilesDir(byte[] pathData);
    public native void initPos(int nPrintType);

    /**
     * The no-argument form passes print type 0.
     */
    public void initPos()
    {
        initPos(0);
    }

    public native void test();
    public native int transSendRecv(byte[] byteSend, byte[] byteRecv, int nTimeOutSec);
    public native String getDeviceSerialNo();

    public static native String getABI();
    public static native String getLibVersion();
}
