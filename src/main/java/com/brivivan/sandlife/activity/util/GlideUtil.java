/*
 * Wraps Glide so a screen can load an image into an ImageView with one call. Most requests are
 * bound to the shared BaseActivity.myActivity; the text-with-picture helper instead uses the
 * context it is given. The public overloads fill unused arguments with the NO_VALUE sentinel and
 * funnel into one of two private load methods. Those start from getOptions() defaults, add a
 * placeholder, size override or transformation, clear the view and start the request. The listener
 * and state-list variants load into custom targets and set the image themselves, without clearing
 * the view first.
 */
package com.brivivan.sandlife.activity.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.megvii.demo.utils.CommonUtils;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

public class GlideUtil {
    /**
     * Sentinel meaning "argument not given" for placeholder, width and height, so a caller cannot
     * pass -99 itself as a real resource id or size.
     */
    private static final int NO_VALUE = -99;

    public static void loadImage(ImageView iv, Object obj) {
        int i = NO_VALUE;
        // The cast selects the Transformation overload of load; a bare null would match the
        // RequestOptions overload too and not compile.
        load(iv, obj, i, i, i, (Transformation) null);
    }

    public static void loadImage(ImageView iv, Object obj, int placeHolder) {
        int i = NO_VALUE;
        load(iv, obj, placeHolder, i, i, (Transformation) null);
    }

    public static void loadImage(ImageView iv, Object obj, int placeHolder, Transformation<Bitmap> transformation) {
        int i = NO_VALUE;
        load(iv, obj, placeHolder, i, i, transformation);
    }

    /**
     * Width and height are pixels passed to override, and they are applied only when both differ
     * from NO_VALUE.
     */
    public static void loadImage(ImageView iv, Object obj, int placeHolder, int width,
                                 int height) {
        load(iv, obj, placeHolder, width, height, (Transformation) null);
    }

    /**
     * Starts from fresh getOptions() defaults and adds each optional setting only when given, so
     * loadImage(iv, url) gets just fitCenter with resource disk caching.
     */
    private static void load(ImageView iv, Object obj, int placeHolder, int width,
                             int height, Transformation<Bitmap> transformation) {
        try {
            // A null view is routed to Util.print through the catch below instead of reaching the
            // caller.
            if (iv == null) throw new Exception("ImageView 为空");

            RequestOptions options = getOptions();
            if (placeHolder != NO_VALUE) {
                options = options.placeholder(placeHolder);
            }
            if (width != NO_VALUE && height != NO_VALUE) {
                options = options.override(width, height);
            }
            if (transformation != null) {
                options = options.transform(transformation);
            }
            // Clearing first cancels any request still running for this view and drops its old
            // image, so a reused view does not show a stale picture while the new one loads.
            Glide.with(BaseActivity.myActivity).clear(iv);
            Glide.with(BaseActivity.myActivity).load(obj).apply(options).into(iv);
        } catch (Exception e) {
            Util.print(e);
        }
    }

    /**
     * Decodes to a Bitmap in a custom target so the caller learns the pixel size through
     * listener.ready; the view is set by hand here.
     */
    public static void load(ImageView iv, Object obj, int placeHolder, Listener listener) {
        try {
            if (iv == null) throw new Exception("ImageView 为空");

            RequestOptions options = getOptions();
            if (placeHolder != NO_VALUE) {
                options = options.placeholder(placeHolder);
            }
            Glide.with(BaseActivity.myActivity).asBitmap().load(obj).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // This runs later as a Glide callback, outside the try above, so errors here
                    // are not caught and listener must be non-null.
                    iv.setImageBitmap(resource);
                    listener.ready(resource.getWidth(), resource.getHeight());
                }

            });

        } catch (Exception e) {
            Util.print(e);
        }
    }

    /**
     * Same as the placeholder variant above, with default options only.
     */
    public static void load(ImageView iv, Object obj, Listener listener) {
        try {
            if (iv == null) throw new Exception("ImageView 为空");

            RequestOptions options = getOptions();
            Glide.with(BaseActivity.myActivity).asBitmap().load(obj).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    iv.setImageBitmap(resource);
                    listener.ready(resource.getWidth(), resource.getHeight());
                }

            });

        } catch (Exception e) {
            Util.print(e);
        }
    }

    /**
     * 暂停glide加载；
     */
    public static void pauseLoading() {
        // Only requests of the shared activity's request manager are paused, and they stay paused
        // until resumeLoading is called.
        Glide.with(BaseActivity.myActivity).pauseAllRequests();
    }

    /**
     * 恢复glide加载；
     */
    public static void resumeLoading() {
        Glide.with(BaseActivity.myActivity).resumeRequests();
    }

    public interface Listener {
        void ready(int width, int height);
    }

    /**
     * Each call returns a new object, so callers that alter it change only their own request;
     * RESOURCE stores the decoded, transformed image on disk rather than the source data.
     */
    private static RequestOptions getOptions() {
        return new RequestOptions()
                .fitCenter()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    /**
     * A null options falls back to getOptions() in the private load; non-null options are used as
     * passed, without those defaults.
     */
    public static void loadImage(ImageView iv, Object obj, RequestOptions options) {
        int i = NO_VALUE;
        load(iv, obj, i, i, i, options);
    }

    /**
     * Turns off both disk and memory caching on fresh defaults, so the source is fetched and
     * decoded again on every call.
     */
    public static void loadClearCacheImage(ImageView iv, Object obj) {
        RequestOptions options = getOptions();
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.skipMemoryCache(true);
        int i = NO_VALUE;
        load(iv, obj, i, i, i, options);
    }

    public static void loadCircleImage(ImageView iv, Object obj, int placeHolder) {
        RequestOptions options = getOptions();
        // 设置圆形
        options.circleCrop();

        int i = NO_VALUE;
        load(iv, obj, placeHolder, i, i, options);
    }

    public static void loadRoundedCorners(ImageView iv, Object obj, int placeHolder) {
        RequestOptions options = getOptions();
        // The corner radius of 10 is in pixels.
        options.transform(new RoundedCorners(10));

        int i = NO_VALUE;
        load(iv, obj, placeHolder, i, i, options);
    }

    public static void loadRoundedCorners(ImageView iv, Object obj, int placeHolder, int radius) {
        RequestOptions options = getOptions();
        // CenterCrop runs before RoundedCorners, so the image first fills the view's shape and the
        // rounding lands on the visible edges; radius is in pixels.
        options.transform(new CenterCrop(), new RoundedCorners(radius));

        int i = NO_VALUE;
        load(iv, obj, placeHolder, i, i, options);
    }

    public static void loadImg(ImageView iv, Object obj, int errorId) {
        RequestOptions options = getOptions();
        // errorId is shown if the load fails; NO_VALUE leaves no error image.
        if (errorId != NO_VALUE) {
            options = options.error(errorId);
        }
        int i = NO_VALUE;
        load(iv, obj, i, i, i, options);
    }

    /**
     * The caller's options are the base here, and placeholder and override are layered on top of
     * them.
     */
    private static void load(ImageView iv, Object obj, int placeHolder, int width,
                             int height, RequestOptions options) {
        try {
            if (iv == null) throw new Exception("ImageView 为空");

            if (options == null) {
                options = getOptions();
            }
            if (placeHolder != NO_VALUE) {
                options = options.placeholder(placeHolder);
            }
            if (width != NO_VALUE && height != NO_VALUE) {
                options = options.override(width, height);
            }
            Glide.with(BaseActivity.myActivity).clear(iv);
            Glide.with(BaseActivity.myActivity).load(obj).apply(options).into(iv);
        } catch (Exception e) {
            Util.print(e);
        }
    }

    /**
     * Builds a two-state image: the thumbUrl drawable is added first under statePressedSet, then
     * normalUrl is loaded and added under stateNormalSet. A StateListDrawable picks the first
     * added set that matches, so the pressed image must come first; a broad normal set such as an
     * empty array matches every state.
     */
    public static void loads(ImageView iv, String thumbUrl, final int[] statePressedSet, String normalUrl, final int[] stateNormalSet) {
        Glide.with(BaseActivity.myActivity).load(thumbUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(statePressedSet, resource);

                iv.setImageDrawable(stateListDrawable);
                Glide.with(BaseActivity.myActivity).load(normalUrl).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Nothing else may set the view's drawable between the two callbacks,
                        // because it is cast back to StateListDrawable here.
                        StateListDrawable sld = (StateListDrawable) iv.getDrawable();
                        sld.addState(stateNormalSet, resource);

                        iv.setImageDrawable(sld);
                    }
                });
            }
        });
    }

    public static void loadGif(ImageView iv, int res) {
        try {
            if (iv == null) throw new Exception("ImageView 为空");

            // res is a resource id; Glide decodes animated GIFs by itself, and no getOptions()
            // defaults are applied.
            Glide.with(BaseActivity.myActivity).load(res).into(iv);
        } catch (Exception e) {
            Util.print(e);
        }
    }

    // 在文字前显示图片，文字首行缩进图片宽度
    public static void setTextViewPicture(Context activity, TextView textView, Object obj, ImageView imageView, String desc) {
        // The text is shown at once without indent, so it stays visible even if the image never
        // loads or a check below returns early.
        textView.setText(getSpannableString(0, desc));
        if (activity == null) {
            return;
        }
        // Glide rejects a destroyed Activity as its context, so the image load is skipped and only
        // the plain text remains.
        if (activity instanceof Activity && ((Activity) activity).isDestroyed()) {
            return;
        }

        Glide.with(activity)
                .asDrawable()
                .load(obj)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageDrawable(resource);
                        // The picture is fixed at 14dp high and its width follows the drawable's
                        // aspect ratio, multiplying before dividing to keep integer precision: at
                        // 3x density px is 42, and a 60x20 drawable gives 42 * 60 / 20 = 126
                        // pixels.
                        int px = CommonUtils.dip2px(App.getInstance(), 14);
                        int width = px * (resource.getIntrinsicWidth()) / (resource.getIntrinsicHeight());

                        // getLayoutParams is used without a check, so the image view must already
                        // have layout params, e.g. from being inflated in a layout.
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.height = px;
                        layoutParams.width = width;
                        imageView.setLayoutParams(layoutParams);

                        Log.e("imageView1", "getIntrinsicWidth" + resource.getIntrinsicWidth() +
                                "------getIntrinsicHeight" + resource.getIntrinsicHeight() +
                                "------marginSpanSize" + px + "------width：" + width +
                                "------getMeasuredHeight:" + imageView.getMeasuredHeight()
                        );
                        // The text is set again with its first line pushed right by the picture's
                        // width so it starts beside the picture.
                        textView.setText(getSpannableString(width, desc));

                    }
                });


    }

    public static SpannableString getSpannableString(int width, String desc) {
        SpannableString ss = new SpannableString(desc);
        int marginSpanSize = CommonUtils.dip2px(App.getInstance(), 4);

        // Only the first line is indented by width pixels, since the second argument 0 is the
        // indent for the other lines; desc must not be null, and width 0 gives no indent.
        ss.setSpan(new LeadingMarginSpan.Standard(width, 0), 0, desc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }


}
