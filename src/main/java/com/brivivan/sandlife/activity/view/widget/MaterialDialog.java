/*
 * Stores title, body and button settings in fields and turns them into a Dialog only when show()
 * runs, reusing that Dialog on later shows. buildContent makes a fresh view tree from the fields
 * each time, and show() installs it. Each content setter calls rebuildIfShowing, so a change made
 * while the dialog is visible appears at once; a change made while it is hidden waits for the next
 * show(). The cancel flags are stored and also pushed straight to an existing Dialog.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Alert dialog with a title, a message (or a view in its place), and up to
 * two buttons. The setters return this dialog so calls can be chained; the window is built on the
 * first show(). A button whose text is empty is not shown. The button listeners are called as
 * given: a listener that should close the dialog calls dismiss() itself.
 */
public class MaterialDialog {

    private final Context mContext;
    /**
     * Null until the first show(); dismiss and isShow treat null as not showing.
     */
    private Dialog mDialog;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private View mView;
    /**
     * Used only when mView is null; if both views are set, mView is the one shown.
     */
    private View mContentView;
    private CharSequence mPositiveText;
    private CharSequence mNegativeText;
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;
    private boolean mCancelable = true;
    /**
     * By default a touch outside does not close the dialog, while the back key does.
     */
    private boolean mCanceledOnTouchOutside = false;

    public MaterialDialog(Context context) {
        this.mContext = context;
    }

    public MaterialDialog setTitle(String title) {
        mTitle = title;
        rebuildIfShowing();
        return this;
    }

    public MaterialDialog setMessage(String message) {
        mMessage = message;
        rebuildIfShowing();
        return this;
    }

    /**
     * Shows the given view under the title, instead of the message; buttons set still follow it.
     */
    public MaterialDialog setView(View view) {
        mView = view;
        rebuildIfShowing();
        return this;
    }

    /**
     * Shows the given view under the title, in place of the message.
     */
    public MaterialDialog setContentView(View view) {
        mContentView = view;
        rebuildIfShowing();
        return this;
    }

    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        rebuildIfShowing();
        return this;
    }

    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        rebuildIfShowing();
        return this;
    }

    /**
     * False keeps the back key from closing the dialog.
     */
    public MaterialDialog setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
        return this;
    }

    public void show() {
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            // Requested before any content is set; the Dialog is kept afterwards, so this runs
            // only once.
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // The flags are reapplied on every show, so values set before the Dialog existed take
        // effect.
        mDialog.setCancelable(mCancelable);
        mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        mDialog.setContentView(buildContent());
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            // Set after show(); 0.8 of a 1080px-wide screen gives 864px.
            int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShow() {
        return mDialog != null && mDialog.isShowing();
    }

    private void rebuildIfShowing() {
        // While the dialog is hidden or not yet built this does nothing, and show() builds from
        // the fields later.
        if (isShow()) {
            mDialog.setContentView(buildContent());
        }
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(6));
        root.setBackground(bg);

        int pad = dp(20);
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = new TextView(mContext);
            title.setText(mTitle);
            title.setTextColor(0xFF222222);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(pad, pad, pad, 0);
            root.addView(title);
        }
        // The body is mView, else mContentView, else the message text. With no view and an empty
        // message there is no body, and the buttons sit right under the title.
        if (mView != null) {
            addDetached(root, mView);
        } else {
            if (mContentView != null) {
                addDetached(root, mContentView);
            } else if (!TextUtils.isEmpty(mMessage)) {
                TextView message = new TextView(mContext);
                message.setText(mMessage);
                message.setTextColor(0xFF555555);
                message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                message.setPadding(pad, pad, pad, pad);
                root.addView(message);
            }
        }

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(dp(8), 0, dp(8), dp(8));
        // The negative button is added first, so with END gravity the positive button lands at the
        // right edge.
        addButton(buttons, mNegativeText, mNegativeListener, 0xFF888888);
        addButton(buttons, mPositiveText, mPositiveListener, 0xFFFB471E);
        // With both button texts empty the row is left out, so its bottom padding adds no space.
        if (buttons.getChildCount() > 0) {
            root.addView(buttons, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        FrameLayout frame = new FrameLayout(mContext);
        frame.addView(root, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    private static void addDetached(LinearLayout parent, View view) {
        // A view can have only one parent, and after a rebuild it is still in the previous tree,
        // so it is detached from there first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addButton(LinearLayout parent, CharSequence text, View.OnClickListener listener, int color) {
        // Null or empty text skips the button, which is how a dialog with one or no buttons is
        // made.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        button.setMinWidth(dp(64));
        button.setPadding(dp(12), dp(10), dp(12), dp(10));
        button.setOnClickListener(listener);
        parent.addView(button);
    }

    private int dp(float value) {
        // Adds 0.5 before truncating to round to the nearest pixel: 6dp at density 2.75 is 16.5,
        // which gives 17px.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
