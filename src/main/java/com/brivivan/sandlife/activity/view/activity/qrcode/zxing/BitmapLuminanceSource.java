/*
 * Adapts an Android Bitmap to ZXing's LuminanceSource by copying one byte per pixel into a
 * row-major array. getMatrix returns that array, and getRow copies one row out of it.
 */
package com.brivivan.sandlife.activity.view.activity.qrcode.zxing;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class BitmapLuminanceSource extends LuminanceSource {
	private final byte bitmapPixels[];

	public BitmapLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());
		int[] data = new int[bitmap.getWidth() * bitmap.getHeight()];
		this.bitmapPixels = new byte[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(data, 0, getWidth(), 0, 0, getWidth(), getHeight());
		for (int i = 0; i < data.length; i++) {
			// The cast keeps the low 8 bits of each ARGB pixel, which is the blue channel; for
			// example, 0xFF336699 becomes 0x99.
			this.bitmapPixels[i] = (byte) data[i];
		}
	}

	@Override
	public byte[] getMatrix() {
		return this.bitmapPixels;
	}
	@Override
	public byte[] getRow(int y, byte[] row) {
		// Row y starts at offset y*width; the row array passed in must hold at least width bytes.
		System.arraycopy(bitmapPixels, y * getWidth(), row, 0, getWidth());
		return row;
	}
}
