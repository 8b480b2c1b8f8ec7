/*
 * Builds a full-screen barcode scanning view in code: a camera SurfaceView, a j overlay, a torch
 * button and a hint label, stacked in a FrameLayout. Camera start-up follows both the fragment
 * lifecycle and the surface lifecycle. onResume makes a fresh e and then either starts the camera
 * at once, when the surface survived a pause, or waits for surfaceCreated; onPause undoes this.
 * initCamera2 is where the decode handler c is created, and handleDecode passes a decoded r to the
 * ZXingScanListener. Optional pinch zoom keeps a running scale in static fields, clamped between 1
 * and cameraManager.g()/100.
 */
package com.ralsarix.zxing;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.a.a.b.a.a.e;
import com.a.a.b.a.a_2;
import com.a.a.b.a.b;
import com.a.a.b.a.c;
import com.a.a.b.a.j;
import com.a.a.r;
import com.ralsarix.debug.Log;
import com.ralsarix.utils.MathUtil;

import java.io.IOException;

/**
 * 扫描的Fragment
 */
public class ZXingScanFragment extends Fragment implements ScaleGestureDetector.OnScaleGestureListener, SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener {

	private static final String		TAG					= ZXingScanFragment.class.getSimpleName();
	private e						cameraManager;			// 相机管理器
	private c					decodeHandler;			// 拍照后解析的消息处理器
	private j					viewfinderView;			// 取景框
	private b					inactivityTimer;
	private a_2					ambientLightManager;
	private ScaleGestureDetector	scaleDetector;
	/**
	 * These flags are static, so every instance shares them. scaleEnabled and flashEnabled are
	 * read when the view is built, and restartOnDecode is read on each decode.
	 */
	private static boolean			scaleEnabled		= false;						// 是否启用手势缩放功能
	private static boolean			flashEnabled		= false;						// 是否启用闪光灯功能
	private static boolean			restartOnDecode		= false;						// 解析到结果后是否重启扫描
	private static final String		torchOnLabel		= "开闪光灯";
	private static final String		torchOffLabel		= "关闪光灯";
	/**
	 * Static, so the zoom level outlives a fragment instance. currentScale is the last clamped
	 * value passed to cameraManager.a(float), and lastScaleFactor is the detector's factor seen at
	 * the previous onScale.
	 */
	private static float			currentScale		= 1;							// 当前缩放因子
	private static float			lastScaleFactor		= 1;							// 上一次缩放因子
	private FrameLayout				rootLayout;									// 根布局
	private SurfaceView				surfaceView;									// 相机Surface
	private TextView				torchButton;									// 闪光灯按钮
	private TextView				hintView;										// 提示信息
	/**
	 * Set true only in surfaceCreated and false in surfaceDestroyed; onResume reads it to choose
	 * between starting the camera now and waiting for the callback.
	 */
	private boolean					surfaceReady;									// surface是否已经准备就绪
	private ZXingListener.ZXingScanListener	zxingScanListener;						// 条码识别结束后的回调

	public ZXingScanFragment() {
		super();
	}

	public j getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return decodeHandler;
	}

	public e getCameraManager() {
		return cameraManager;
	}

	public void setZXingScanListener(ZXingListener.ZXingScanListener listener) {
		this.zxingScanListener = listener;
	}

	/**
	 * 初始化需要显示的试图
	 */
	private void initViews() {
		// Children are drawn in the order they are added: the preview first, the j overlay over
		// it, then the torch button and the hint on top.
		rootLayout = new FrameLayout(getActivity());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		surfaceView = new SurfaceView(getActivity());
		surfaceView.setLayoutParams(params);
		rootLayout.addView(surfaceView);
		viewfinderView = new j(getActivity());
		viewfinderView.setLayoutParams(params);
		rootLayout.addView(viewfinderView);
		torchButton = new TextView(getActivity());
		torchButton.setBackgroundColor(0x00000000);
		torchButton.setText(torchOnLabel);
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		// 设置闪光灯按钮与布局底部的距离
		params.bottomMargin = (int) MathUtil.getPixels(getActivity(), TypedValue.COMPLEX_UNIT_SP, 50);
		torchButton.setLayoutParams(params);
		torchButton.setTextColor(Color.parseColor("#FFFFFFFF"));
		torchButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		// 设置按钮的padding值，让点击范围更大
		int padding = (int) MathUtil.getPixels(getActivity(), TypedValue.COMPLEX_UNIT_SP, 20);
		torchButton.setPadding(padding, padding, padding, padding);
		torchButton.setOnClickListener(this);
		rootLayout.addView(torchButton);
		if (!flashEnabled) {
			torchButton.setVisibility(View.GONE);
		}
		// 设置其他的提示信息试图
		hintView = new TextView(getActivity());
		hintView.setBackgroundColor(0x00000000);
		hintView.setText("请将条码置于取景框内扫描");
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		hintView.setLayoutParams(params);
		hintView.setTextColor(Color.parseColor("#FFFFFFFF"));
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		rootLayout.addView(hintView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initViews();

		surfaceReady = false;
		inactivityTimer = new b(getActivity());
		ambientLightManager = new a_2(getActivity());
		// The touch listener is only installed here, right after the detector exists, so onTouch
		// has a detector to forward to.
		if (scaleEnabled) {
			scaleDetector = new ScaleGestureDetector(getActivity(), this);
			rootLayout.setOnTouchListener(this);
		}
		return rootLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new camera manager is made on every resume and given to the overlay and the ambient
		// light manager before the camera opens. decodeHandler is cleared so that initCamera2
		// builds a fresh c.
		cameraManager = new e(getActivity().getApplication());
		viewfinderView.setCameraManager(cameraManager);
		decodeHandler = null;
		inactivityTimer.a();
		ambientLightManager.a(cameraManager);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (surfaceReady) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera2(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
		}
	}

	@Override
	public void onPause() {
		if (decodeHandler != null) {
			decodeHandler.a();
			decodeHandler = null;
		}
		ambientLightManager.a();
		inactivityTimer.close();
		cameraManager.b();
		// If the surface never appeared, the callback added in onResume is removed so a late
		// surfaceCreated can't start the camera while paused. If the surface is ready, the
		// callback stays so surfaceDestroyed can still clear surfaceReady.
		if (!surfaceReady) {
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
		super.onPause();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (holder == null) {
			Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// This guard stops a repeated callback from starting the camera twice. A surface that
		// already exists is handled by onResume instead.
		if (!surfaceReady) {
			surfaceReady = true;
			initCamera2(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
	}

	/**
	 * 识别到条码后通知回调，并按设置重新开始扫描
	 */
	public void handleDecode(r rawResult, Bitmap barcode, float scaleFactor) {
		inactivityTimer.b();
		if (zxingScanListener != null) {
			zxingScanListener.scanSuccess(rawResult);
		}
		if (restartOnDecode) {
			// 消息6：重新开始扫描
			Message message = decodeHandler.obtainMessage(6);
			decodeHandler.sendMessage(message);
		}
	}

	private void initCamera2(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// When cameraManager.a() returns true, set-up is skipped with a warning, so a late surface
		// callback does not run it again.
		if (cameraManager.a()) {
			Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		// IOException and RuntimeException are only logged. decodeHandler then keeps its previous
		// value, which is null after onResume.
		try {
			cameraManager.a(surfaceHolder);
			if (decodeHandler == null) {
				decodeHandler = new c(this, cameraManager);
			}
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
		} catch (RuntimeException e) {
			Log.w(TAG, "Unexpected error initializing camera", e);
		}
	}

	public void drawViewfinder() {
		viewfinderView.a();
	}

	@Override
	public void onClick(View view) {
		// f() is called before e() is read, so the label shows the state after the call: when e()
		// is true the button shows torchOffLabel.
		if (view.getId() == torchButton.getId()) {
			cameraManager.f();
			if (cameraManager.e()) {
				torchButton.setText(torchOffLabel);
			} else {
				torchButton.setText(torchOnLabel);
			}
		}
	}

	/**
	 * 缩放因子校准
	 * 
	 * @param scaleFactor
	 *            输入缩放因子
	 * @return 返回经过校准的缩放因子
	 */
	private float clampScaleFactor(float scaleFactor) {
		// Clamps the value into the range [1, cameraManager.g()/100]. For example, if g()/100 is
		// 4, then 0.7 becomes 1, 5.2 becomes 4, and 2.5 is unchanged.
		Log.i(TAG, "scaleFactor = " + scaleFactor);
		if (scaleFactor < 1) {
			scaleFactor = 1;
		} else if (scaleFactor > cameraManager.g() / 100) {
			scaleFactor = cameraManager.g() / 100;
		}
		Log.i(TAG, "scaleFactor = " + scaleFactor);
		return scaleFactor;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// onScale returns false, so the detector treats each event as unhandled and keeps
		// accumulating; s is therefore the factor since the gesture began, and s - lastScaleFactor
		// is the change since the previous call. Example: currentScale 1.5, lastScaleFactor 1.2
		// and s 1.4 give 1.5 + 0.2 = 1.7 before clamping.
		float s = detector.getScaleFactor();
		float scaleFactor = currentScale + (s - lastScaleFactor);
		Log.i(TAG, "scaleFactor = " + scaleFactor);
		if (scaleFactor < 1) {
			scaleFactor = 1;
		} else if (scaleFactor > cameraManager.g() / 100) {
			scaleFactor = cameraManager.g() / 100;
		}
		Log.i(TAG, "scaleFactor = " + scaleFactor);
		// The clamped value is stored, so pinching past either bound does not build up beyond it.
		// The next gesture starts from this value.
		currentScale = scaleFactor;
		cameraManager.a(scaleFactor);
		lastScaleFactor = s;
		return false;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// 记录当前的缩放因子
		lastScaleFactor = detector.getScaleFactor();
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		// 重置上一次缩放因子
		lastScaleFactor = 1;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		return scaleDetector.onTouchEvent(ev);
	}

}
