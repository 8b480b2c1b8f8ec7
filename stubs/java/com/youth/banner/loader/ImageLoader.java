/*
 * Stand-in for the youth Banner library, 1.4 API (not served): loads one banner picture into
 * the page's ImageView.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
