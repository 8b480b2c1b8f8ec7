/*
 * Builds a small loading panel entirely in code. The window is transparent and undimmed, and it
 * holds a vertical LinearLayout with a rounded, translucent black background. The panel shows a
 * ProgressBar and, when a message is given, a white caption beneath it.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner above the given message on a dark rounded panel. It is cancelable by
 * default; BaseActivity switches that off where a request must not be abandoned.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, String message) {
        super(context);
        // Must be requested before setContentView; otherwise a title bar would sit above the dark
        // panel.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // The transparent window background lets the panel's rounded corners show, and a dim
            // amount of zero leaves the screen behind undarkened.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 18dp to pixels: at density 3 this is 54px, and the caption's top padding is
        // half of that, 27px.
        int pad = (int) (18 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth((int) (110 * density));
        GradientDrawable bg = new GradientDrawable();
        // An alpha of 0xCC is 204 of 255, so the panel is about 80% opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        root.addView(new ProgressBar(context));
        // A null or empty message leaves only the spinner.
        if (!TextUtils.isEmpty(message)) {
            TextView messageTv = new TextView(context);
            messageTv.setText(message);
            messageTv.setTextColor(Color.WHITE);
            messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            messageTv.setPadding(0, pad / 2, 0, 0);
            root.addView(messageTv);
        }
        setContentView(root);
    }
}
