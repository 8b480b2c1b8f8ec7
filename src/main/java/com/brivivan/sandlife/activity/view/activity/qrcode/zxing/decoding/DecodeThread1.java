/*
 * Decodes camera preview frames on a thread of its own that runs a message loop. The constructor
 * fills one hint map with the formats, an optional character set and the point callback, and run()
 * hands that map to a single MultiFormatReader that serves every frame. run() makes the handler
 * and only then opens the latch, so getHandler() blocks until the thread has been started and has
 * got that far. Each decode message carries the frame bytes in obj and the width and height in
 * arg1 and arg2, and the result is posted to CaptureActivity.handler.
 */
package com.brivivan.sandlife.activity.view.activity.qrcode.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.qrcode.CaptureActivity;
import com.brivivan.sandlife.activity.view.activity.qrcode.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames, one at a time, off the main thread. Each frame arrives
 * as R.id.decode; the outcome goes to the capture screen's handler as R.id.decode_succeeded (with
 * the Result) or R.id.decode_failed. R.id.quit ends the thread.
 */
final class DecodeThread1 extends Thread {

    private final CaptureActivity activity;
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    /**
     * Counted down once, in run(), after handler is assigned; a normal return from await()
     * therefore also guarantees the other thread sees that assignment.
     */
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    /**
     * Written only on this thread, inside run(), before the latch opens.
     */
    private Handler handler;

    /**
     * Without formats the reader looks for QR codes, the codes the app reads.
     */
    DecodeThread1(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet,
                  ResultPointCallback resultPointCallback) {
        this.activity = activity;
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
        }
        // The vector itself becomes the hint value, so the reader uses exactly the formats passed
        // in or the QR-only default.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    /**
     * Waits until run() has made the thread's handler.
     */
    Handler getHandler() {
        try {
            // If the wait is interrupted, the method goes on and returns whatever handler holds,
            // which is null when run() has not reached the handler yet.
            handlerInitLatch.await();
        } catch (InterruptedException e) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        // Must come before the handler is created, because the no-argument Handler constructor
        // binds to the looper of the current thread.
        Looper.prepare();
        final MultiFormatReader reader = new MultiFormatReader();
        // Hints are set once here, and decodeWithState() then reuses them for every frame instead
        // of setting them again each call.
        reader.setHints(hints);
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.decode) {
                    decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == R.id.quit) {
                    // Ends Looper.loop(), so run() returns and the thread finishes.
                    Looper.myLooper().quit();
                }
            }
        };
        // Opened only after handler is set, so a caller released from getHandler() gets the new
        // handler rather than null.
        handlerInitLatch.countDown();
        Looper.loop();
    }

    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Result result = null;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    CameraManager.get().buildLuminanceSource(data, width, height)));
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException | RuntimeException e) {
            // Nothing readable in this frame.
        } finally {
            // Runs whether the decode succeeds, fails or throws, so no state from one frame
            // carries into the next.
            reader.reset();
        }
        // The static handler is read once into a local, so the null check and the send use the
        // same value.
        Handler target = CaptureActivity.handler;
        // With no capture handler to report to, the outcome of this frame is dropped.
        if (target == null) {
            return;
        }
        if (result != null) {
            Message.obtain(target, R.id.decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(target, R.id.decode_failed).sendToTarget();
        }
    }
}
