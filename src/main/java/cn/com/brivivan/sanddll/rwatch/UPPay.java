package cn.com.brivivan.sanddll.rwatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.brivivan.sanddll.api.ErrorCode;

import com.ralsarix.debug.Log;
import com.unionpay.UPPayAssistEx;

/**
 * Pays an order through the UnionPay payment control and waits for its answer, which the control
 * returns to the activity's onActivityResult as the "pay_result" extra.
 */
public class UPPay {
    private static final String logTag = UPPay.class.getSimpleName();

    private final Context context;
    /**
     * "00" pays for real, "01" uses UnionPay's test environment.
     */
    private String mode = "00";
    /**
     * Guards payResult between the waiting pay thread and onActivityResult on the main thread.
     */
    private final Object lock = new Object();
    private String payResult;

    public UPPay(Context context) {
        this.context = context;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Whether the UnionPay control is on the phone.
     */
    public static boolean installUPPayPlugin(Context context) {
        return UPPayAssistEx.checkWalletInstalled(context);
    }

    /**
     * requestCode and resultCode are not checked; any intent carrying pay_result wakes the waiting
     * pay call.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null || data.getExtras() == null || !data.getExtras().containsKey("pay_result")) {
            return;
        }
        synchronized (lock) {
            payResult = data.getExtras().getString("pay_result");
            lock.notifyAll();
        }
    }

    /**
     * Starts the payment of the transaction number tn and blocks up to timeoutSeconds for its
     * result; call it off the main thread. 0 when the control answers "success", -24 for "fail",
     * "cancel" or no answer, -10 without tn or an activity to start from.
     */
    public int pay(final String tn, long timeoutSeconds) {
        if (tn == null || !(context instanceof Activity)) {
            return ErrorCode.iInputDataError;
        }
        final Activity activity = (Activity) context;
        // Cleared first so a result left over from an earlier payment is not read as this one's.
        synchronized (lock) {
            payResult = null;
        }
        // The control is started from the main thread, since it opens an activity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UPPayAssistEx.startPay(activity, null, null, tn, mode);
            }
        });
        // With timeoutSeconds of zero or less, the loop below does not wait at all.
        long deadline = System.currentTimeMillis() + timeoutSeconds * 1000;
        synchronized (lock) {
            // Loops so a spurious wakeup waits again, but only for the time left. An interrupt
            // ends the wait with whatever result is there.
            while (payResult == null) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                try {
                    lock.wait(left);
                } catch (InterruptedException e) {
                    break;
                }
            }
            Log.i(logTag, "支付结果：" + payResult);
            return "success".equalsIgnoreCase(payResult) ? ErrorCode.iFinish : ErrorCode.iUPPayFail;
        }
    }
}
