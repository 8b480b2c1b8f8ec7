/*
 * Shows a QR code for a string, centred in a FrameLayout built in code. The image side is 90% of
 * the shorter screen side and is worked out in onCreateView. Content set before the view exists is
 * kept and drawn once the view is created. Later updates come through setQrCode or a MSG_REFRESH
 * message posted to handler.
 */
package com.ralsarix.zxing;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralsarix.debug.Log;
import com.ralsarix.utils.BarCodeUtil;

/**
 * 显示的Fragment
 */
public class ZXingShowFragment extends Fragment {

	private static final String		TAG					= ZXingShowFragment.class.getSimpleName();
	private static final float		QR_SIZE_RATIO		= 0.9f;							// 二维码图片相对于长宽的尺寸比例
	public static final int			MSG_REFRESH			= 1;
	private FrameLayout				rootLayout;
	private ImageView				qrImageView;
	private Bitmap					qrBitmap;
	private String					content;
	private int						qrSize;

	public ZXingShowFragment() {
		super();
	}

	/**
	 * 获取二维码的尺寸
	 */
	public static int getQrCodeSize(Activity activity) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		@SuppressWarnings("deprecation")
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(displayMetrics);
		// For a 1080×1920 display the shorter side is 1080, and 1080 × 0.9 gives 972, so the image
		// is 972 pixels square.
		return (int) (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) * QR_SIZE_RATIO);
	}

	/**
	 * 默认以正方形显示二维码
	 * 
	 * @param content
	 */
	public void setQrCode(String content) {
		setQrCode(content, qrSize, qrSize);
	}

	/**
	 * 显示二维码图片
	 * 
	 * @param content
	 *            要显示的内容
	 * @param width
	 *            显示的图片宽度
	 * @param height
	 *            显示的图片高度
	 */
	public void setQrCode(String content, int width, int height) {
		// Null or empty content is rejected before this.content changes, so the last valid code
		// stays shown.
		if (TextUtils.isEmpty(content)) {
			Log.w(TAG, "二维码内容不能为空");
			return;
		}
		this.content = content;
		Log.i(TAG, "二维码文本" + ":" + content);
		// A size of 0 or less, or no view yet, only stores the content. onCreateView later draws it
		// at qrSize.
		if (width > 0 && height > 0 && qrImageView != null) {
			Log.i(TAG, "二维码分辨率" + ":" + width + "*" + height);
			qrBitmap = BarCodeUtil.createQrImage(content, width, height);
			qrImageView.setImageBitmap(qrBitmap);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = new FrameLayout(getActivity());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		qrImageView = new ImageView(getActivity());
		qrImageView.setLayoutParams(params);
		// CENTER draws the bitmap at its own size without scaling, so the bitmap's width and
		// height decide what appears.
		qrImageView.setScaleType(ImageView.ScaleType.CENTER);
		rootLayout.addView(qrImageView);
		qrSize = getQrCodeSize(getActivity());
		// Draws content stored before the view existed. If none was stored, setQrCode only logs
		// and returns.
		setQrCode(content, qrSize, qrSize);
		return rootLayout;
	}

	/**
	 * Built with the no-argument constructor, so messages are handled on the looper of the thread
	 * that creates the fragment. For MSG_REFRESH, msg.obj must be the String content.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_REFRESH:
				String content = (String) msg.obj;
				setQrCode(content);
				break;
			}
		}
	};

}
