/*
 * Launches ZXingActivity to scan or show a QR code and offers a blocking scan that copies the
 * result into a caller's buffer. The Activity given to setActivity is both the launch context and
 * the monitor: scanQrCode(byte[]) waits on it, and the listener objects registered on
 * ZXingActivity call notifyAll on it when a scan succeeds or the activity is destroyed. scanResult
 * and scanning are shared static state, and clearQrCode resets them before each launch.
 */
package com.ralsarix.zxing;

import android.app.Activity;
import android.content.Intent;

import com.scanner.core.ScanResult;
import com.ralsarix.utils.StringUtil;

public class ZXing {
    
    private static final String  logTag                     = "ZXing";
                                                           
    static Activity              activity                   = null;
    static boolean               scanning                   = false;
    static ScanResult            scanResult                 = null;
    
    
    /**
     * Destruction wakes the waiting caller and marks nothing as running.
     */
    private static class ZXingActivityListeners implements ZXingListener.ZXingActivityListener {
        
        @Override
        public void onDestroy() {
            scanning = false;
            if(activity == null) return;
            synchronized (activity) {
                activity.notifyAll();
            }
        }
    }
    
    private static class ZXingScanListeners implements ZXingListener.ZXingScanListener {
        
        @Override
        public void scanSuccess(ScanResult result) {
            // Stored before the notify so the woken thread can read it.
            scanResult = result;
            if(activity == null) return;
            synchronized (activity) {
                activity.notifyAll();
            }
            // This finishes the scan activity, and its onDestroy notifies a second time.
            // The result is kept so that the woken caller can still read it.
            if(ZXingActivity.activity != null) {
                ZXingActivity.activity.finish();
                ZXingActivity.activity = null;
            }
        }
    }
    private static ZXingListener.ZXingActivityListener  activityListener     = new ZXingActivityListeners();
    private static ZXingListener.ZXingScanListener      scanListener         = new ZXingScanListeners();
    
    private static ScanResult getScanResult() {
        return scanResult;
    }
    
    public static void setActivity(Activity Activity) {
        activity = Activity;
    }
        
    /**
     * Returns -10 when setActivity was never called. Otherwise it returns 0 after the first
     * wake-up, even when the activity closed without a result, in which case qrcode is left
     * untouched.
     */
    public static int scanQrCode(byte[] qrcode) {
        if(activity == null) return -10;
        scanQrCode();
        // Block until the scan activity reports a result or is destroyed
        synchronized (activity) {
            try {
                activity.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // A null result means the scan activity was destroyed without a successful scan.
        ScanResult result = getScanResult();
        if(result != null) {
            StringUtil.memcpy(qrcode, result.text);
        }
        
        return 0;
    }
    
    /**
     * clearQrCode first finishes any earlier ZXingActivity and drops an old result. The listeners
     * are stored statically, and ZXingActivity passes the scan listener to its fragment either in
     * onCreate or here, whichever comes later.
     */
    public static int scanQrCode() {
        Intent intent;
        clearQrCode();
        intent = new Intent(activity, ZXingActivity.class);
        intent.setAction(ZXingActivity.ACTION_SCAN);
        activity.startActivity(intent);
        scanning = true;
        ZXingActivity.setZXingActivityListener(activityListener);
        ZXingActivity.setZXingScanListener(scanListener);
        return 0;
    }

    public static int showQrCode(byte[] qrcode) {
        String QrCode = StringUtil.bytesToAscString(qrcode,true);
        return showQrCode(QrCode);
    }

    /**
     * When a show fragment already exists, the new code is sent to it instead of starting another
     * activity. scanning is set here too, so isRunning also covers the show screen.
     */
    public static int showQrCode(String QrCode) {
        Intent intent;
        String debugMessage = "";
        debugMessage = "ZXingActivity.zxingShowQrCodeFragment = "+ZXingActivity.zxingShowFragment;
        if(ZXingActivity.zxingShowFragment == null) {
            clearQrCode();
            intent = new Intent(activity, ZXingActivity.class);
            intent.setAction(ZXingActivity.ACTION_SHOW);
            intent.putExtra("QrCode", QrCode);
            activity.startActivity(intent);
            scanning = true;
            ZXingActivity.setZXingActivityListener(activityListener);
        } else {
            ZXingActivity.updateQrCode(QrCode);
        }
        return 0;
    }

    public static int clearQrCode() {
        String debugMessage = "";
        debugMessage = "ZXingActivity.activity = "+ZXingActivity.activity;
        // Nulling the reference marks the instance as released, so its onDestroy still notifies
        // and clears the shared state.
        if(ZXingActivity.activity != null) {
            ZXingActivity.activity.finish();
            ZXingActivity.activity = null;
        }
        if(scanResult != null){
            scanResult = null;
        }
        scanning = false;
        return 0;
    }
    
    /**
     * True from a launch until clearQrCode runs or the activity is destroyed.
     */
    public static boolean isRunning(){
        return scanning;
    }
}
