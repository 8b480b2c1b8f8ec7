/*
 * Draws a password field as one frame cut into six cells, with a dot for each digit typed, over a
 * hidden EditText that fills the frame and takes the input. Each text change repaints the field
 * and goes to the listener's onChanged, then also to onMaxLength once six digits are in. A click
 * on the frame, or a call to forceInputViewGetFocus, focuses the hidden input and asks for the
 * soft keyboard. onMeasure gives the field a height when the layout doesn't fix one.
 */
package com.brivivan.sandlife.activity.view.widget.pwd.passwordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Password entry shown as a row of six boxes with a dot for each character typed. A hidden
 * EditText collects the input; the listener hears every change and, once all six are typed,
 * onMaxLength.
 */
public class GridPasswordView extends FrameLayout {

    public interface OnPasswordChangedListener {
        void onChanged(String psw);

        void onMaxLength(String psw);
    }

    private static final int LENGTH = 6;

    private final EditText mInput;
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPasswordChangedListener mListener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setColor(0xFFCCCCCC);
        // One dp of stroke, e.g. 2 pixels at density 2.
        mBoxPaint.setStrokeWidth(dp(1));
        mDotPaint.setColor(Color.BLACK);

        mInput = new EditText(context);
        mInput.setCursorVisible(false);
        mInput.setBackground(null);
        mInput.setTextColor(Color.TRANSPARENT);
        // Caps the text at six, both when typed and when set through setPassword.
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                String psw = s.toString();
                if (mListener != null) {
                    mListener.onChanged(psw);
                    // Only on exactly six: deleting back to five calls only onChanged, and setting
                    // a six-digit password also calls onMaxLength.
                    if (psw.length() == LENGTH) {
                        mListener.onMaxLength(psw);
                    }
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                forceInputViewGetFocus();
            }
        });
    }

    public void setPasswordType(PasswordType type) {
        // NUMBER is the only type; the input is digits from the start.
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    public void setPassword(String password) {
        mInput.setText(password);
        // Puts the caret at the end, so further digits are appended.
        mInput.setSelection(mInput.length());
    }

    public String getPassWord() {
        return mInput.getText().toString();
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    /**
     * Focuses the hidden input and opens the soft keyboard for it.
     */
    public void forceInputViewGetFocus() {
        mInput.setFocusable(true);
        mInput.setFocusableInTouchMode(true);
        mInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact height, this takes the larger of one cell's width and 40dp; for
        // example, width 360 at density 2 gives max(60, 80) = 80.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : Math.max(width / LENGTH, (int) dp(40));
        // The height is forced exact so the hidden input fills the same height as the boxes.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float half = mBoxPaint.getStrokeWidth() / 2;
        // For example, with width 362 and stroke 2: half is 1, the cell is 60, and the divider
        // lines fall at 61, 121 … 301.
        float cell = (getWidth() - 2 * half) / LENGTH;
        float h = getHeight();
        canvas.drawRect(new RectF(half, half, getWidth() - half, h - half), mBoxPaint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(half + cell * i, 0, half + cell * i, h, mBoxPaint);
        }
        // The dots follow the hidden input's length, which the filter keeps at six or fewer.
        int typed = mInput.length();
        float radius = Math.min(cell, h) / 8;
        for (int i = 0; i < typed; i++) {
            // Each dot is centered in its cell; with the numbers above, dot 0 sits at x 31.
            canvas.drawCircle(half + cell * i + cell / 2, h / 2, radius, mDotPaint);
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
