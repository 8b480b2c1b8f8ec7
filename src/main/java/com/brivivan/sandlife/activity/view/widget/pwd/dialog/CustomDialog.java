/*
 * Shows a payment-password dialog from the given layout, which must hold pwd_grid and pwd_cancel,
 * or the constructor fails on a null view. The grid reports each change, but only the sixth digit
 * matters here: the dialog then closes and passes the six-digit text to the listener. pwd_cancel
 * closes it without a call, and showing the dialog focuses the grid and asks for the keyboard.
 */
package com.brivivan.sandlife.activity.view.widget.pwd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.pwd.passwordview.GridPasswordView;
import com.brivivan.sandlife.activity.view.widget.pwd.passwordview.PasswordType;

/**
 * Payment-password dialog on the given layout, which holds a GridPasswordView pwd_grid and a
 * close view pwd_cancel. When all six digits are typed the dialog closes and hands the password
 * to the listener.
 */
public class CustomDialog extends Dialog {

    public interface InputDialogListener {
        void onOK(String password);
    }

    private InputDialogListener mListener;

    public CustomDialog(Context context, int theme, int layout) {
        super(context, theme);
        setContentView(layout);
        final GridPasswordView passwordView = findViewById(R.id.pwd_grid);
        passwordView.setPasswordType(PasswordType.NUMBER);
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {
            }

            @Override
            public void onMaxLength(String psw) {
                // The dialog is dismissed before the listener runs. The listener is read at this
                // moment, so setListener may be called after construction.
                dismiss();
                if (mListener != null) {
                    mListener.onOK(psw);
                }
            }
        });
        findViewById(R.id.pwd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs once the dialog is shown, when the grid's input can take focus.
        setOnShowListener(dialog -> passwordView.forceInputViewGetFocus());
    }

    public void setListener(InputDialogListener listener) {
        mListener = listener;
    }
}
