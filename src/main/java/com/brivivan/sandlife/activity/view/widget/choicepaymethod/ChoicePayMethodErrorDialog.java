/*
 * Shows a bottom-anchored error panel whose action button runs the caller's listener and whose
 * header row dismisses it.
 */
package com.brivivan.sandlife.activity.view.widget.choicepaymethod;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.brivivan.sandlife.activity.R;

public class ChoicePayMethodErrorDialog extends Dialog {

    private final View.OnClickListener mClickListener;

    public ChoicePayMethodErrorDialog(Context context, View.OnClickListener clickListener) {
        super(context, R.style.bottom_dialog);
        this.mClickListener = clickListener;
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = d.getWidth();
        // Height follows the display width, not its height: a 1080-pixel-wide display gives
        // (int)(1080 × 0.96) = 1036 pixels.
        p.height = (int) (d.getWidth() * 0.96);
        this.getWindow().setAttributes(p);
    }

    /**
     * Runs from the constructor, after mClickListener is assigned, so both click handlers are
     * attached before the dialog is first shown.
     */
    private void init(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.layout_choice_pay_method_error, null, false);
        setContentView(mView);
        mView.findViewById(R.id.layout_choice_pay_method_selector_btn).setOnClickListener(mClickListener);
        mView.findViewById(R.id.layout_choice_pay_method_selector_rl).setOnClickListener(v -> dismiss());
    }

}
