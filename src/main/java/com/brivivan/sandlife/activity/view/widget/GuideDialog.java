/*
 * Parses the advert from the static JSON string once, when the dialog is built, and lays out a
 * white rounded card in code. The card holds a bold centered title and a row of two equal-width
 * buttons. The open button closes the dialog first, then does nothing when there is no advert or
 * URL. If the user is logged out it starts the login screen for a result; otherwise it opens the
 * URL in the web page, titled with the advert's title. The window is sized after the content is
 * set.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivan.sandlife.activity.model.po.GuidePo;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.view.activity.login.UserLoginActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.home.HomePageFragment;

/**
 * The home page's pop-up advert, read from BaseActivity.guide_dialog_json: its title with a
 * button that opens its page and one that closes. A logged-out user is sent to log in first,
 * with HomePageFragment.ADV_LOGIN_CODE, after which the home page opens the advert's page.
 */
public class GuideDialog extends Dialog {

    private final Activity mActivity;

    public GuideDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A null parse result leaves po null; the title is then empty and the open button only
        // closes the dialog.
        final GuidePo po = GsonUtil.create().fromJson(BaseActivity.guide_dialog_json, GuidePo.class);
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * density);
        root.setBackground(bg);

        TextView titleTv = new TextView(activity);
        titleTv.setText(po == null ? "" : po.getTitle());
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setTextColor(0xFF222222);
        titleTv.setGravity(Gravity.CENTER);
        // The title gets twice the side padding above and below: at density 2, pad is 40px, so
        // there is 80px above and below.
        titleTv.setPadding(pad, pad * 2, pad, pad * 2);
        root.addView(titleTv);

        LinearLayout buttons = new LinearLayout(activity);
        TextView closeTv = button("关闭", 0xFF666666, 0xFFF2F2F2);
        closeTv.setOnClickListener(v -> dismiss());
        TextView openTv = button("去看看", Color.WHITE, 0xFFFB471E);
        openTv.setOnClickListener(v -> {
            dismiss();
            if (po == null || po.getUrl() == null || po.getUrl().isEmpty()) {
                return;
            }
            if (BaseActivity.isNotLoginNoGotoLoginActivity()) {
                // Started from mActivity, since the result must reach the activity rather than the
                // dialog.
                mActivity.startActivityForResult(new Intent(mActivity, UserLoginActivity.class),
                        HomePageFragment.ADV_LOGIN_CODE);
            } else {
                BaseActivity.startWebActivity(po.getUrl(), po.getTitle());
            }
        });
        // Width 0 with weight 1 on each button splits the row in half, whatever the text lengths.
        buttons.addView(closeTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(openTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Uses 80% of the screen width, 864px on a 1080px-wide screen; the height follows the
            // content.
            window.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(String text, int textColor, int bgColor) {
        TextView tv = new TextView(mActivity);
        tv.setText(text);
        tv.setTextColor(textColor);
        tv.setBackgroundColor(bgColor);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Adds 12dp above and below each button; the sides need no padding because the weights set
        // the width.
        int pad = (int) (12 * mActivity.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }
}
