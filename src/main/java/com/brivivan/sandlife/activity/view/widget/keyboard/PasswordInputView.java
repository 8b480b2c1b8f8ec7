/*
 * Lays a PassGuardEdit over the whole frame with its text, cursor and background hidden, so it
 * still takes focus and the keyboard's input while this frame draws six masked boxes over it.
 * Input is capped at six characters. Each change repaints the boxes and passes the text to the
 * listener. The key, cipher and keyboard methods only forward to the inner edit, and getText reads
 * from it, so the dots follow whatever the edit holds.
 */
package com.brivivan.sandlife.activity.view.widget.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.passguard.PassGuardEdit;
import cn.passguard.SynKeyboardInput;

/**
 * Six-digit payment password field on the secure keyboard, drawn as six joined boxes with a dot
 * for each digit typed. The input itself is held and encrypted by a PassGuardEdit inside; the
 * keyboard calls are passed on to it. The input listener hears the text after every change.
 */
public class PasswordInputView extends FrameLayout {

    private final PassGuardEdit mEdit;
    private final BoxPainter mPainter;
    private InputListener mInputListener;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup starts with the no-draw flag set; this clears it.
        setWillNotDraw(false);
        mPainter = new BoxPainter(getResources().getDisplayMetrics().density);
        mEdit = new PassGuardEdit(context);
        // Matches the six boxes; BoxPainter also draws at most six.
        mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(BoxPainter.LENGTH)});
        mEdit.setCursorVisible(false);
        mEdit.setBackground(null);
        // The characters stay invisible, so the dots are the only sign of what was typed.
        mEdit.setTextColor(Color.TRANSPARENT);
        addView(mEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The boxes are painted from the edit's text, so each change needs a repaint.
                invalidate();
                if (mInputListener != null) {
                    // With a null listener, a change only repaints.
                    mInputListener.onInput(s.toString());
                }
            }
        });
    }

    public void setInputListener(InputListener listener) {
        mInputListener = listener;
    }

    public CharSequence getText() {
        return mEdit.getText();
    }

    public void setText(CharSequence text) {
        mEdit.setText(text);
    }

    public int getInputType() {
        return mEdit.getInputType();
    }

    public void setInputType(int type) {
        mEdit.setInputType(type);
    }

    public int getLength() {
        return mEdit.getLength();
    }

    public String getRSAAESCiphertext() {
        return mEdit.getRSAAESCiphertext();
    }

    public void setCipherKey(String cipherKey) {
        mEdit.setCipherKey(cipherKey);
    }

    public void setPublicKey(String publicKey) {
        mEdit.setPublicKey(publicKey);
    }

    public void setEncrypt(boolean encrypt) {
        mEdit.setEncrypt(encrypt);
    }

    public void useNumberPad(boolean numberPad) {
        mEdit.useNumberPad(numberPad);
    }

    public void setButtonPress(boolean buttonPress) {
        mEdit.setButtonPress(buttonPress);
    }

    public void setWatchOutside(boolean watchOutside) {
        mEdit.setWatchOutside(watchOutside);
    }

    public void setSynKeyboardInput(SynKeyboardInput input) {
        mEdit.setSynKeyboardInput(input);
    }

    public void initPassGuardKeyBoard() {
        mEdit.initPassGuardKeyBoard();
    }

    public void StartPassGuardKeyBoard() {
        mEdit.StartPassGuardKeyBoard();
    }

    /**
     * Whether the boxes are drawn apart; this field joins them.
     */
    protected boolean separateBoxes() {
        // A subclass that returns true gets boxes with gaps; PasswordInputViewTwo does.
        return false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first and then the boxes, so the boxes lie on top of the hidden edit.
        super.dispatchDraw(canvas);
        mPainter.draw(getText(), getWidth(), getHeight(), canvas, true, separateBoxes());
    }
}
