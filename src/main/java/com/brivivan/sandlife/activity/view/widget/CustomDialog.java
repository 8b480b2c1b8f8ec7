/*
 * Lays the dialog out in code: a rounded white column at least three quarters of the screen wide
 * holding the title, the message and a row of buttons. Builder only stores texts and listeners;
 * create and createUpdate both call build, and the two forms differ only in message alignment and
 * confirm button colours. A button with empty text is left out, so a dialog may have one button or
 * none.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirmation dialog made through {@link Builder}: an optional title, a message and two buttons.
 * A button click calls its listener (if any) with the button's id and then closes the dialog.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Setters only store values and nothing is built until create or createUpdate, so one Builder
     * can make several dialogs with the same settings.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A null or empty title leaves the title row out.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The message row is always added, even when no message was set.
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * An empty text leaves this button out; a null listener still lets the click close the
         * dialog.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            return build(false);
        }

        /**
         * The same dialog with its message centred and the confirm button filled, the form used
         * for order updates such as refunds and cancels.
         */
        public CustomDialog createUpdate() {
            return build(true);
        }

        private CustomDialog build(boolean update) {
            final CustomDialog dialog = new CustomDialog(context);
            // Dropping the system title and making the window background transparent leaves the
            // rounded root as the only visible frame.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            int pad = dp(20);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            // E.g. on a screen 1080 pixels wide the dialog is at least 810 pixels wide.
            root.setMinimumWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(8));
            root.setBackground(bg);

            if (!TextUtils.isEmpty(title)) {
                TextView titleTv = new TextView(context);
                titleTv.setText(title);
                titleTv.setTypeface(Typeface.DEFAULT_BOLD);
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                titleTv.setTextColor(0xFF222222);
                titleTv.setGravity(Gravity.CENTER);
                titleTv.setPadding(pad, pad, pad, 0);
                root.addView(titleTv);
            }
            TextView messageTv = new TextView(context);
            messageTv.setText(message);
            messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            messageTv.setTextColor(0xFF444444);
            messageTv.setGravity(update ? Gravity.CENTER : Gravity.START);
            messageTv.setPadding(pad, pad, pad, pad);
            root.addView(messageTv);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Negative is added first, so it sits left of positive, and each takes an equal share
            // of the row by weight.
            addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE,
                    0xFF666666, 0xFFF2F2F2);
            addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE,
                    update ? Color.WHITE : 0xFFFB471E, update ? 0xFFFB471E : 0xFFF2F2F2);
            root.addView(buttons, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(root);
            return dialog;
        }

        private void addButton(final CustomDialog dialog, LinearLayout parent, String text,
                               final DialogInterface.OnClickListener listener, final int which,
                               int textColor, int bgColor) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(textColor);
            button.setBackgroundColor(bgColor);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, dp(12), 0, dp(12));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE; the
                    // dialog is dismissed afterwards whether or not a listener was set.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
            parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        private int dp(float value) {
            // Adding 0.5 before truncating rounds to the nearest pixel: 20 dp at density 1.33 is
            // 26.6, plus 0.5 gives 27.1, so 27.
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
