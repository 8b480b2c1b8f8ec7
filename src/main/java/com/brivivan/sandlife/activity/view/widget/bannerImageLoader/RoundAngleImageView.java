package com.brivivan.sandlife.activity.view.widget.bannerImageLoader;

import android.content.Context;
import android.util.AttributeSet;

import com.brivivan.sandlife.activity.view.widget.RoundImageView;

/**
 * Image view with 8dp rounded corners, the form the goods pictures in lists use.
 */
public class RoundAngleImageView extends RoundImageView {

    public RoundAngleImageView(Context context) {
        super(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getRadius() {
        return 8 * getResources().getDisplayMetrics().density;
    }
}
