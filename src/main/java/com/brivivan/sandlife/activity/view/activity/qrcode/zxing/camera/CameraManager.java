package com.brivivan.sandlife.activity.view.activity.qrcode.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The scanner's one camera: it opens the back camera into the preview surface and hands single
 * preview frames and auto-focus results to the handler that asks for them.
 */
public final class CameraManager {

    /**
     * Time between two auto-focus passes while scanning.
     */
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    /**
     * The single manager is made by init; get returns null until init has been called.
     */
    private static CameraManager cameraManager;

    private Camera camera;
    private boolean previewing;

    private CameraManager() {
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // Camera.open() with no argument opens the first back-facing camera and returns null when
        // there is none. That case is turned into an IOException so callers show their alert.
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        // The preview display is set on every open, so a reopened surface gets the preview again.
        camera.setPreviewDisplay(holder);
        // The scanner is held upright, so the landscape preview is turned to match.
        camera.setDisplayOrientation(90);
    }

    public void closeDriver() {
        if (camera != null) {
            // previewing is reset with the camera, so startPreview works again on the next camera
            // that opens.
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // The one-shot callback is cleared first so that no frame is delivered after the
            // preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to the handler as message what, with the frame's width and height
     * as arg1 and arg2 and its bytes (YUV) as obj.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // A one-shot callback delivers at most one frame per request; callers must ask again
            // for the next.
            camera.setOneShotPreviewCallback((data, cam) -> {
                // The size is read when the frame arrives, so arg1 and arg2 match that frame's
                // bytes.
                Camera.Size size = cam.getParameters().getPreviewSize();
                if (handler != null) {
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    /**
     * One auto-focus pass; its end is reported as message what a little later, so the handler can
     * ask for the next pass.
     */
    public void requestAutoFocus(final Handler handler, final int what) {
        if (camera != null && previewing) {
            try {
                camera.autoFocus((success, cam) -> {
                    if (handler != null) {
                        // The delay applies whether focusing succeeded or not.
                        handler.sendEmptyMessageDelayed(what, AUTO_FOCUS_INTERVAL_MS);
                    }
                });
            } catch (RuntimeException e) {
                // A camera without auto focus keeps scanning on fixed focus.
            }
        }
    }

    /**
     * The whole preview frame is decoded: a QR code reads the same whichever way the frame lies.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // The crop is the whole frame from (0,0), with no horizontal flip; a 1280x720 frame is
        // decoded at the full 1280x720.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
