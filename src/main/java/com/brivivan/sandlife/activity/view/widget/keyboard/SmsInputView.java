/*
 * An EditText for digits, at most six, that replaces its own drawing with six separate boxes
 * showing each digit; the field's own text, cursor and background are not drawn. Every change is
 * passed to the input listener.
 */
package com.brivivan.sandlife.activity.view.widget.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Six-digit SMS code field drawn as six separate boxes showing the digits. The input listener
 * hears the text after every change.
 */
public class SmsInputView extends AppCompatEditText {

    private final BoxPainter mPainter;
    private InputListener mInputListener;

    public SmsInputView(Context context) {
        this(context, null);
    }

    public SmsInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPainter = new BoxPainter(getResources().getDisplayMetrics().density);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Six matches the box count; longer pasted text is cut to six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(BoxPainter.LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mInputListener != null) {
                    mInputListener.onInput(s.toString());
                }
            }
        });
    }

    public void setInputListener(InputListener listener) {
        mInputListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the boxes appear. The field repaints itself when its
        // text changes, which redraws the boxes with the new digits.
        mPainter.draw(getText(), getWidth(), getHeight(), canvas, false, true);
    }
}
