/*
 * Shows a one-field input dialog inflated from the caller's layout and reports the result to an
 * InputDialogListener set with setListener. The full constructor fills the title, prefilled text
 * and hint, each only when it is non-null. The short constructor passes null for all three and
 * then limits the field to decimal numbers.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;

/**
 * Input dialog on the given layout, which holds dialog_title, dialog_input, dialog_ok and
 * dialog_cancel. OK hands the trimmed input to the listener and cancel reports onCancel; both
 * close the dialog first. Without a title, text and hint the dialog asks for an amount.
 */
public class CustomQrcodeDialog extends Dialog {

    public interface InputDialogListener {
        void onOK(String inputText);

        void onCancel();
    }

    private InputDialogListener mListener;
    private final EditText mInputEt;

    public CustomQrcodeDialog(Context context, int theme, int layout) {
        this(context, theme, layout, null, null, null);
        // Runs after the delegated constructor has looked up mInputEt, so the field exists by
        // then.
        mInputEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public CustomQrcodeDialog(Context context, int theme, int layout, String title, String text, String hint) {
        super(context, theme);
        setContentView(layout);
        TextView titleTv = findViewById(R.id.dialog_title);
        // The layout must hold dialog_input, dialog_ok and dialog_cancel, since these are used
        // without null checks; only dialog_title may be missing.
        mInputEt = findViewById(R.id.dialog_input);
        if (title != null && titleTv != null) {
            titleTv.setText(title);
        }
        if (text != null) {
            mInputEt.setText(text);
            // Puts the cursor after the prefilled text, for example at index 5 for "12.50".
            mInputEt.setSelection(text.length());
        }
        if (hint != null) {
            mInputEt.setHint(hint);
        }
        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is optional; without one, both buttons only close the dialog.
                if (mListener != null) {
                    mListener.onOK(mInputEt.getText().toString().trim());
                }
            }
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
    }

    public void setListener(InputDialogListener listener) {
        mListener = listener;
    }
}
