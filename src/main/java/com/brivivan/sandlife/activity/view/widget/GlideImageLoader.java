package com.brivivan.sandlife.activity.view.widget;

import android.content.Context;
import android.widget.ImageView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader: loads each picture with Glide over the banner placeholder.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Fills the whole banner frame; any overflow is cropped.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // path goes to GlideUtil as the banner supplied it.
        GlideUtil.loadImage(imageView, path, R.mipmap.banner_default);
    }
}
