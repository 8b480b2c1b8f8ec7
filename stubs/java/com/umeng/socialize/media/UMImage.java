/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served): a share thumbnail, from a
 * resource or a URL. Nothing is shared here, so it keeps nothing.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
