package com.brivivan.sandlife.activity.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * QR and bar code pictures of a text.
 */
public class ZxingUtil {

    /** A size x size QR code of the text, or null when there is nothing to draw. */
    public static Bitmap createQrCode(String content, int size) throws WriterException {
        if (StringUtil.isBlank(content) || size <= 0) {
            return null;
        }
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A margin of 1 keeps the quiet zone around the code narrower than ZXing's default, so
        // more of the size x size picture is code.
        hints.put(EncodeHintType.MARGIN, 1);
        return toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints));
    }

    /** A CODE_128 bar code of the text, or null when there is nothing to draw. */
    public static Bitmap createBarCode(String content, int width, int height) throws WriterException {
        if (StringUtil.isBlank(content) || width <= 0 || height <= 0) {
            return null;
        }
        return toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height));
    }

    /**
     * The bitmap takes the matrix's own width and height, which the encoder may make differ from
     * the size that was asked for.
     */
    static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels are row-major with stride width. In a matrix 100 wide, module (2, 3) lands at 3 *
        // 100 + 2 = 302, which matches the stride passed to setPixels.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // RGB_565 has no alpha channel and uses half the memory of ARGB_8888, which is enough for
        // pure black and white.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
