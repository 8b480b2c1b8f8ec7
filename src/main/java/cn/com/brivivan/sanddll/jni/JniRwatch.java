/*
 * Binds the Rwatch native library: the constructor loads it and passes it the context, and a load
 * failure surfaces as UnsatisfiedLinkError.
 */
package cn.com.brivivan.sanddll.jni;

import android.content.Context;

public class JniRwatch {
    private static final String logTag = JniRwatch.class.getSimpleName();

    public JniRwatch(Context context)
    {
        System.loadLibrary("Rwatch");
        setContext(context);
    }

    public native void setContext(Context applicationContext);
    public native void setFilesDir(byte[] pathData);
    public native void initPos();
    public native int transSendRecv(byte[] byteSend, byte[] byteRecv, int nTimeOut);
}
