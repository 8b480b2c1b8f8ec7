package com.brivivan.sandlife.activity.view.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The cashier's payment password field: like {@link PasswordInputView}, with the six boxes drawn
 * apart.
 */
public class PasswordInputViewTwo extends PasswordInputView {

    public PasswordInputViewTwo(Context context) {
        super(context);
    }

    public PasswordInputViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean separateBoxes() {
        // The only difference from PasswordInputView: the boxes are drawn apart.
        return true;
    }
}
