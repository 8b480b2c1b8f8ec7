package com.brivivan.sandlife.activity.util;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast at a time.
 */
public class ToastUtil {

    private static Toast toast;

    /** Shows the text, replacing a toast this class showed before. */
    public static void showToast(Context context, String text) {
        if (toast != null) {
            // cancel hides the previous toast at once, so quick taps don't queue them.
            toast.cancel();
        }
        // The application context keeps the static toast from holding an activity.
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
