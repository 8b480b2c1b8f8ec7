package com.brivivan.sandlife.activity.view.widget.bannerImageLoader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader that crops each picture to the page and rounds its corners by the given
 * radius in pixels, showing the placeholder until it has loaded.
 */
public class RoundImageLoader extends ImageLoader {

    private final int mPlaceHolder;
    private final int mRadius;

    public RoundImageLoader(int placeHolder, int radius) {
        mPlaceHolder = placeHolder;
        mRadius = radius;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideUtil.loadImage(imageView, path, mPlaceHolder,
                new MultiTransformation<>(new CenterCrop(), new RoundedCorners(mRadius)));
    }
}
