/*
 * onCreate narrows the decoder to bill formats. Each onResume builds a fresh decode thread and
 * opens the camera as soon as the preview surface exists, either at once or from surfaceCreated.
 * startScan asks for a single frame, which reaches decode on the worker thread. A failed frame
 * requests the next one from the main thread, and a read sets the result and finishes. onPause
 * stops the preview, releases the camera and quits the thread, so the next resume starts over.
 */
package com.brivivan.sandlife.activity.view.activity.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.qrcode.zxing.camera.CameraManager;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描账单条码: reads the bar code printed on a utility bill with the camera and returns its text
 * to the bill form as the "result" extra (RESULT_OK). Frames are decoded one at a time on a
 * worker thread until one reads; leaving the screen returns nothing.
 */
public class CameraTestActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * The what code that requestPreviewFrame tags each frame message with, so the frame goes to
     * decode.
     */
    private static final int MSG_FRAME = 1;

    /**
     * Used only on the decode thread, one frame at a time, so its state is never shared between
     * frames.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * The surface outlives a pause, so on resume the camera can open without waiting for a
     * callback.
     */
    private boolean hasSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_test);
        getToolbar(this).setCenterText("扫描条码");
        CameraManager.init(getApplication());
        // Bills carry one-dimensional codes; some carry a QR code instead.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
                BarcodeFormat.EAN_13, BarcodeFormat.ITF, BarcodeFormat.QR_CODE));
        // Slower per frame, but more likely to read a worn or skewed print.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread each time, because onPause quits the previous one.
        decodeThread = new HandlerThread("bill-scan");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                decode((byte[]) msg.obj, msg.arg1, msg.arg2);
            }
        };
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.camera_test_preview)).getHolder();
        if (hasSurface) {
            startScan(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // Preview stops before release; CameraManager also clears the pending one-shot frame
        // callback here.
        CameraManager.get().stopPreview();
        CameraManager.get().closeDriver();
        // quit drops any frame message still queued, so no decode runs after the screen has
        // paused.
        decodeThread.quit();
        super.onPause();
    }

    private void startScan(SurfaceHolder holder) {
        try {
            // Any failure to open, including CameraManager's "no camera" IOException, is shown as
            // a permission prompt, and no frame is ever requested.
            CameraManager.get().openDriver(holder);
        } catch (Exception e) {
            showAlertDialog("请开启摄像头权限");
            return;
        }
        CameraManager.get().startPreview();
        // Only one frame is asked for; decode asks for the next, so frames never pile up faster
        // than they are decoded.
        CameraManager.get().requestPreviewFrame(decodeHandler, MSG_FRAME);
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // The whole frame is scanned; a frame with no code throws, and the catch leaves result
            // null.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    CameraManager.get().buildLuminanceSource(data, width, height))));
        } catch (Exception e) {
            // Nothing readable in this frame.
        } finally {
            // Clears what decodeWithState kept, so the next frame starts fresh whether this one
            // read or not.
            reader.reset();
        }
        if (result == null) {
            // The camera is driven from the main thread, which asks for the next frame.
            runOnUiThread(() -> CameraManager.get().requestPreviewFrame(decodeHandler, MSG_FRAME));
            return;
        }
        // The text is taken on the worker thread and used only inside the UI-thread task.
        final String text = result.getText();
        runOnUiThread(() -> {
            setResult(RESULT_OK, new Intent().putExtra("result", text));
            finish();
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A repeated create callback does not open the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            startScan(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With the surface gone, the next onResume waits for surfaceCreated before opening the
        // camera.
        hasSurface = false;
    }
}
