package com.brivivan.sandlife.activity.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image view clipped to the largest circle that fits it, used for avatars and round icons.
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float getRadius() {
        // The circle fits the shorter side: a 120 x 80 view gives a radius of 40.
        return Math.min(getWidth(), getHeight()) / 2f;
    }
}
