/*
 * Builds the whole dialog in code, with no layout file. A white rounded column holds a bold
 * centered title, a ScrollView with the instruction text, and a full-width button that dismisses
 * the dialog. The window is then made transparent and sized to 80% of the screen width.
 */
package com.brivivan.sandlife.activity.view.fragment.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Coupon instructions: the title, the instructions text (scrolling when long) and a button that
 * closes the dialog.
 */
public class DetailCoupsTipDialog extends Dialog {

    public DetailCoupsTipDialog(Context context, String title, String info) {
        super(context);
        // requestWindowFeature must come before setContentView. It removes the platform title bar,
        // so only the custom title shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted to pixels with the screen density. At density 3, 18
        // dp gives 54 px of padding.
        int pad = (int) (18 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        TextView titleTv = new TextView(context);
        titleTv.setText(title);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTv.setTextColor(0xFF222222);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setPadding(pad, pad, pad, pad / 2);
        root.addView(titleTv);

        ScrollView scroll = new ScrollView(context);
        TextView infoTv = new TextView(context);
        infoTv.setText(info);
        infoTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        infoTv.setTextColor(0xFF555555);
        infoTv.setPadding(pad, 0, pad, pad);
        scroll.addView(infoTv);
        // Weight 1 gives the scroll area any spare height in the column, while the title and
        // button keep their own size.
        root.addView(scroll, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView okTv = new TextView(context);
        okTv.setText("我知道了");
        okTv.setTextColor(Color.WHITE);
        okTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        okTv.setGravity(Gravity.CENTER);
        okTv.setPadding(0, pad / 2, 0, pad / 2);
        okTv.setBackgroundColor(0xFFFB471E);
        okTv.setOnClickListener(v -> dismiss());
        root.addView(okTv);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners of root show in place of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // On a 1080 px wide screen the dialog is 864 px wide, and its height follows the
            // content.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
