/*
 * Shows a short custom toast built from the dialog_collect_succ layout, keeping one Toast, view
 * and text view in static fields reused across calls. Every overload resolves string resources and
 * defaults to centered gravity before reaching the five-argument method. That method skips repeats
 * of the last message until enough time has passed, and swaps the text in place when the message
 * changes.
 */
package com.brivivan.sandlife.activity.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivan.sandlife.activity.R;

@SuppressLint("InflateParams")
public class CollectToastUtil {

    /**
     * Inflated once with the first caller's context and reused for every later message.
     */
    private static TextView tv;
    private static View view;
    private static long previousTime = 0;
    private static long currentTime = 0;
    private static String oldMsg;
    protected static Toast toast = null;

    public static void showToast(Context context, int message) {
        showToast(context, context.getString(message));
    }

    public static void showToast(Context context, int message, int gravity) {
        showToast(context, context.getString(message), gravity, 0, 0);
    }

    public static void showToast(Context context, String message, int gravity) {
        showToast(context, message, gravity, 0, 0);
    }

    public static void showToast(Context context, int message, int gravity, int xOffset, int yOffset) {
        showToast(context, context.getString(message), gravity, xOffset, yOffset);
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, Gravity.CENTER, 0, 0);
    }

    public static void showToast(Context context, String message, int gravity, int xOffset, int yOffset) {
        // Gravity is applied only when the toast is first built, so later calls keep the first
        // gravity.
        if (toast == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.dialog_collect_succ, null);
            tv = (TextView) view.findViewById(R.id.txt_msg);
            tv.setText(message);
            toast = new Toast(context);
            toast.setView(view);
            toast.setGravity(gravity, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
            previousTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            // oldMsg is set only in the else branch, so a repeat of the very first message takes
            // the update path once.
            if (message.equals(oldMsg)) {
                // A repeated message is shown again only when the milliseconds since previousTime
                // exceed the Toast.LENGTH_SHORT constant.
                if (currentTime - previousTime > Toast.LENGTH_SHORT) {
                    toast.show();
                }
            } else {
                oldMsg = message;
                tv.setText(message);
                toast.setView(view);
                toast.show();
            }
        }
        previousTime = currentTime;
    }

}
