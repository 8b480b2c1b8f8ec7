/*
 * Confirms the user either by fingerprint or by the system lock-screen credential prompt. The
 * fingerprint path goes through FingerprintManagerCompat, reports to the caller's callback and can
 * be stopped with cancel. For the credential prompt, showAuthenticationScreen blocks until the
 * hosting activity forwards onActivityResult here. lock guards authResult and resultPending
 * between those two threads.
 */
package com.ralsarix.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Build;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.ralsarix.debug.Log;

public class FingerprintUtil {

    private static final String TAG = FingerprintUtil.class.getSimpleName();

    private static final int REQUEST_CODE = 1;

    private Activity activity;
    private Object lock;
    private CancellationSignal cancellationSignal;
    private FingerprintManagerCompat fingerprintManager;
    private int authResult;
    private boolean resultPending;

    public FingerprintUtil(Activity activity) {
        this.activity = activity;
        lock = new Object();
        fingerprintManager = FingerprintManagerCompat.from(activity);
    }

    public boolean isAvailable() {
        if (fingerprintManager.isHardwareDetected()) {
            if (fingerprintManager.hasEnrolledFingerprints()) {//是否已经注册指纹
                return true;
            } else {
                Log.i(TAG, "hasEnrolledFingerprints == false");
            }
        } else {
            Log.i(TAG, "isHardwareDetected == false");
        }
        return false;
    }

    public void authenticate(FingerprintManagerCompat.AuthenticationCallback callback) {
        // Cancelling first leaves at most one live cancellationSignal per instance.
        cancel();
        cancellationSignal = new CancellationSignal();
        // No crypto object is passed, so the callback's result carries none.
        fingerprintManager.authenticate(null, 0, cancellationSignal, callback, null);
    }

    public boolean showAuthenticationScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KeyguardManager keyguardManager = activity.getSystemService(KeyguardManager.class);
            // Null comes back when no lock-screen credential is set, which leads to the warning
            // branch.
            Intent intent = keyguardManager.createConfirmDeviceCredentialIntent("title", "description");
            if (intent != null) {
                synchronized (lock) {
                    // Reset before starting, so a result from an earlier prompt is never read.
                    authResult = Activity.RESULT_CANCELED;
                    resultPending = true;
                }
                activity.startActivityForResult(intent, REQUEST_CODE);
                synchronized (lock) {
                    try {
                        // Blocks the caller; onActivityResult arrives on the main thread, so
                        // calling this from the main thread would never return. The loop also
                        // absorbs spurious wakeups.
                        while (resultPending) {
                            lock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Thread.currentThread().interrupt();
                        return false;
                    }
                }
                return (authResult == Activity.RESULT_OK);
            } else {
                Log.w(TAG, "createConfirmDeviceCredentialIntent == null");
            }
        } else {
            Log.w(TAG, "Call requires API level 23");
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            synchronized (lock) {
                // Other request codes are ignored, and notifyAll wakes the waiter only after the
                // result is stored.
                authResult = resultCode;
                resultPending = false;
                lock.notifyAll();
            }
        }
    }

    public void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
