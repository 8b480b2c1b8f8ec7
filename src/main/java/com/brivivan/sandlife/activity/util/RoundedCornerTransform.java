/*
 * A Glide bitmap transformation that center-crops the source to the target's aspect ratio at the
 * source's own scale, then draws it with rounded corners. setRounded can make any corner square.
 * The radius is given in target pixels and is scaled to the cropped bitmap's pixels. equals,
 * hashCode and updateDiskCacheKey depend on the radius and corner flags, which lets Glide's caches
 * tell apart transforms with different settings.
 */
package com.brivivan.sandlife.activity.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornerTransform implements Transformation<Bitmap> {

    private static final String ID = "com.bumptech.glide.load.resource.bitmap.RoundedCorner";
    /**
     * These bytes go into the disk cache key ahead of the radius and corner flags.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    /**
     * Taken from Glide at construction; it supplies the output bitmap and is handed to the
     * returned resource.
     */
    private final BitmapPool bitmapPool;
    private float radius;
    private boolean leftTop = true;
    private boolean rightTop = true;
    private boolean leftBottom = true;
    private boolean rightBottom = true;

    public RoundedCornerTransform(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    /**
     * A false flag leaves that corner square; all four flags default to true.
     */
    public void setRounded(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        int finalWidth;
        int finalHeight;
        // For a wide target, keep the source width and derive the height; e.g. source 400x300 with
        // target 200x100 gives 400x200.
        if (outWidth > outHeight) {
            // 宽度使用原图宽度、根据目标宽高比例获得高度
            finalWidth = source.getWidth();
            finalHeight = (int) (source.getWidth() * (outHeight * 1f / outWidth));
            // 放大后的高度 大于原图时以原图高度为准
            if (finalHeight > source.getHeight()) {
                finalHeight = source.getHeight();
                // 根据前面的宽高比例，算出放大后目标宽度
                finalWidth = (int) (source.getHeight() * (outWidth * 1f / outHeight));
            }
        } else if (outWidth < outHeight) {
            // 高度使用原图高度、根据目标宽高比例获得宽度
            finalHeight = source.getHeight();
            // For a tall target, keep the source height and derive the width; e.g. source 300x400
            // with target 100x200 gives 200x400.
            finalWidth = (int) (source.getHeight() * (outWidth * 1f / outHeight));
            // 放大后的宽度 大于原图时以原图宽度为准
            if (finalWidth > source.getWidth()) {
                finalWidth = source.getWidth();
                // 根据前面的宽高比例，算出放大后目标高度
                finalHeight = (int) (source.getWidth() * (outHeight * 1f / outWidth));
            }
        } else {
            // A square target takes the source's shorter side for both sides.
            finalWidth = Math.min(source.getWidth(), source.getHeight());
            finalHeight = finalWidth;
        }

        // 由于前面使用的原图的副本放大或降低，所以按放大比例修改一下此处
        float radius = this.radius * (finalHeight * 1.0f / outHeight);

        Bitmap outBitmap = bitmapPool.get(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        // A null from the pool falls back to a new bitmap of the same size and config.
        if (outBitmap == null) {
            outBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // Half the size difference on each axis centers the crop window; e.g. width 400 and crop
        // 200 shift the shader left by 100.
        int dealtX = (source.getWidth() - finalWidth) / 2;
        int dealtY = (source.getHeight() - finalHeight) / 2;

        if (dealtX != 0 || dealtY != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dealtX, -dealtY);
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());

        // Rounds all four corners first; each rectangle below then paints a radius-sized square
        // from the same shader back over a corner that should stay square.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        //上下左右中的任意角不为圆角时
        if (!leftTop) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!rightTop) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if (!leftBottom) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (!rightBottom) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius,
                    canvas.getWidth(), canvas.getHeight(), paint);
        }

        // Passing the pool lets Glide return this bitmap to it when the resource is released.
        return BitmapResource.obtain(outBitmap, bitmapPool);
    }

    @Override
    public int hashCode() {
        // The hash uses only the radius; equality also compares the corner flags.
        return com.bumptech.glide.util.Util.hashCode(951456313, com.bumptech.glide.util.Util.hashCode(radius));
    }

    @Override
    public boolean equals(Object o) {
        // The radius is compared here as a float, while the disk key truncates it to an int.
        return o instanceof RoundedCornerTransform && radius == ((RoundedCornerTransform) o).radius
                && leftTop == ((RoundedCornerTransform) o).leftTop && rightTop == ((RoundedCornerTransform) o).rightTop
                && leftBottom == ((RoundedCornerTransform) o).leftBottom && rightBottom == ((RoundedCornerTransform) o).rightBottom;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius goes in as an int, so radii that differ only in the fraction, e.g. 10.2 and
        // 10.8, give the same disk key.
        byte[] radiusData = ByteBuffer.allocate(4).putInt((int) radius).array();
        messageDigest.update(radiusData);
        // One byte per corner flag keeps transforms that differ only in their flags apart on disk.
        messageDigest.update(new byte[]{(byte) (leftTop ? 1 : 0), (byte) (rightTop ? 1 : 0), (byte) (leftBottom ? 1 : 0), (byte) (rightBottom ? 1 : 0)});
    }
}
