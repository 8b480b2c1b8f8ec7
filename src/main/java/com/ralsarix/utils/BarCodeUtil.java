/*
 * Converts between images and barcodes with ZXing. decode binarizes a camera luminance frame and
 * hands it to a multi-format reader. createQrImage and encodeBitmap encode text into a bit matrix
 * and paint each module as an opaque black or white pixel. creatBarCode makes a CODE_128 image
 * and, when text is wanted, renders the content through an off-screen TextView and stacks both
 * bitmaps with mergeBitmaps. Failures that are caught come back as null.
 */
package com.ralsarix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;
import java.util.Map;

public class BarCodeUtil {

	private static final String TAG = BarCodeUtil.class.getSimpleName();

	public static Result decode(PlanarYUVLuminanceSource source, Map hints) {
		long start = System.currentTimeMillis();

		Result result = null;
		if (source != null) {
			BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
			MultiFormatReader reader = new MultiFormatReader();
			reader.setHints(hints);

			try {
				// decodeWithState keeps the hints given to setHints instead of resetting them for
				// this call.
				result = reader.decodeWithState(binaryBitmap);
			} catch (ReaderException e) {
				// 未识别到条码,返回null
			} finally {
				// Runs in finally so the reader is cleared whether decoding succeeded or threw.
				reader.reset();
			}
		}
		if (result != null) {
			long end = System.currentTimeMillis();
		}
		return result;
	}

	/**
	 * 二维码
	 */
	public static Bitmap createQrImage(String content, int widthPix, int heightPix) {
		try {

			// 判断内容是否为空
			if (TextUtils.isEmpty(content) || "".equals(content)) {
				return null;
			}

			// 生成二维矩阵,编码时指定大小
			Hashtable hashtable = new Hashtable();
			// Makes non-ASCII content, such as Chinese text, encode as UTF-8 bytes.
			hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hashtable);

			// 二维矩阵转为一维像素数组,也就是一直横着排了
			int[] pixels = new int[widthPix * heightPix];

			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					if (matrix.get(x, y)) {
						// With widthPix 200, the module at x 3, y 2 lands in pixels[2 * 200 + 3] =
						// pixels[403].
						pixels[y * widthPix + x] = 0xff000000;
					} else {
						pixels[y * widthPix + x] = 0xffffffff;
					}
				}
			}

			Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
			// The stride widthPix maps each row of the array to one bitmap row.
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 生成条形码
	 *
	 * @param context
	 * @param content
	 *            条形码文字
	 * @param width 生成条形码的宽带
	 * @param height 生成条形码的高度
	 * @param isShowText 是否在条形码下方显示文字
	 */

	public static Bitmap creatBarCode(Context context, String content, int width, int height, boolean isShowText) {
		Bitmap ruseltBitmap = null;
		Bitmap barcodeBitmap = null;
		Bitmap textBitmap = null;
		if (isShowText) {
			barcodeBitmap = encodeBitmap(content, BarcodeFormat.CODE_128, width, height);
			// The text strip is width + 40 wide and height tall and is drawn at y height, directly
			// below the barcode. mergeBitmaps shifts the barcode 20 px right, so a barcode exactly
			// width wide has 20 px of strip on each side.
			textBitmap = createTextBitmap(content, width + 40, height, context);
			PointF pointF = new PointF(0, height);//文字图片绘制起始位置  
			// Either bitmap may be null, after a WriterException or when getDrawingCache returns
			// none, and then the result stays null.
			if (barcodeBitmap != null && textBitmap != null) {
				ruseltBitmap = mergeBitmaps(barcodeBitmap, textBitmap, pointF);
			}
		} else {
			ruseltBitmap = encodeBitmap(content, BarcodeFormat.CODE_128, width, height);
		}
		return ruseltBitmap;
	}

	/** 
	 * 生成条形码编码后的图片
	 * @param content 需要生成条形码的内容
	 * @param format 条形码格式
	 * @param width 宽
	 * @param height 高
	 */
	private static Bitmap encodeBitmap(String content, BarcodeFormat format, int width, int height) {

		MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
		BitMatrix bitMatrix = null;
		try {
			// When encoding fails no bitmap can be built, so null is returned.
			bitMatrix = multiFormatWriter.encode(content, format, width, height, null);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}

		// 宽高
		int playWidth = bitMatrix.getWidth();
		int playHeight = bitMatrix.getHeight();

		// 像素
		int[] pixels = new int[playWidth * playHeight];
		for (int y = 0; y < playHeight; y++) {
			int offset = y * playWidth;
			for (int x = 0; x < playWidth; x++) {
				pixels[offset + x] = bitMatrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
			}
		}
		Bitmap playbitmap = Bitmap.createBitmap(playWidth, playHeight, Bitmap.Config.ARGB_8888);
		playbitmap.setPixels(pixels, 0, playWidth, 0, 0, playWidth, playHeight);
		return playbitmap;
	}

	/** 
	 * 将文字生成图片 
	 * @param contents 
	 *            文字内容 
	 * @param width 
	 *            图片宽 
	 * @param height 
	 *            图片高 
	 * @param context 
	 */
	private static Bitmap createTextBitmap(String contents, int width, int height, Context context) {
		TextView tv = new TextView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(layoutParams);
		tv.setText(contents);
		tv.setHeight(height);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setWidth(width);
		tv.setDrawingCacheEnabled(true);
		tv.setTextColor(Color.BLACK);
		// A TextView that is not attached to a window has no size, so it is measured with
		// unspecified limits and laid out at that size; without this the drawing cache would get
		// no bitmap.
		tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());

		tv.buildDrawingCache();
		return tv.getDrawingCache();
	}

	/** 
	 * 将两个Bitmap 合并成一个 
	 * @param first 
	 * @param second 
	 * @param fromPoint 
	 *            第二个Bitmap开始绘制的起始位置（相对于第一个Bitmap） 
	 */
	private static Bitmap mergeBitmaps(Bitmap first, Bitmap second, PointF fromPoint) {
		if (first == null || second == null || fromPoint == null) {
			return null;
		}
		// The canvas holds the first bitmap plus its 20 px left offset, or the second if wider;
		// both heights are stacked.
		Bitmap newBitmap = Bitmap.createBitmap(Math.max(first.getWidth() + 20, second.getWidth()),
				first.getHeight() + second.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas cv = new Canvas(newBitmap);
		// The second bitmap goes at fromPoint, which creatBarCode sets to just below the first.
		cv.drawBitmap(first, 20, 0, null);
		cv.drawBitmap(second, fromPoint.x, fromPoint.y, null);
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();

		return newBitmap;
	}

}
