/*
 * Loads the native SPTCC library when the class is initialized, so getCardNo is bound before it is
 * used.
 */
package com.ralsarix.sptcc;

public class Sptcc {
    static {
        System.loadLibrary("SPTCC");
    }
    public static native void getCardNo(byte[] dataIn, byte[] dataOut);
}
