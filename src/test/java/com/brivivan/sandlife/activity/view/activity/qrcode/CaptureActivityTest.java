/*
 * Drives the scanner's decode handler directly, so no camera is needed. openScanner builds
 * CaptureActivity and makes its static handler exist, and read posts a decode_succeeded message
 * with a QR Result and then runs the main looper so the handler acts before anything is checked. A
 * JSON text with an order_id must start PayForActivity and leave that order in its static mScanPo.
 * Any other text must raise a toast and start nothing.
 */
package com.brivivan.sandlife.activity.view.activity.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.scan.PayForActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * What the scanner does with the text of a code it has read (CaptureActivityHandler1): a payment
 * code (JSON) opens the payment for its order, unreadable text is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private static CaptureActivity openScanner() {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // Robolectric's surface never reports itself, so the scanner is told it exists.
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.capture_preview)).getHolder());
        // The static handler is filled in by surfaceCreated; if it were still null, read's message
        // would have no target.
        assertNotNull(CaptureActivity.handler);
        return activity;
    }

    private static void read(String text) {
        Message.obtain(CaptureActivity.handler, R.id.decode_succeeded,
                new Result(text, null, null, BarcodeFormat.QR_CODE)).sendToTarget();
        // sendToTarget only queues the message; idling the main looper runs it, so the started
        // activity and toast exist before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void paymentCodeOpensThePaymentForItsOrder() {
        CaptureActivity activity = openScanner();
        read("{\"order_id\":\"SC20240101001\",\"bn\":\"M001\",\"name\":\"演示商户\",\"money\":\"12.50\"}");
        assertEquals(PayForActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // mScanPo is static, so it holds what the last payment scan parsed; its order id is the
        // JSON's order_id field, traced unchanged.
        assertEquals("SC20240101001", PayForActivity.mScanPo.getOrder_id());
    }

    @Test
    public void unreadableTextIsReportedAndOpensNothing() {
        CaptureActivity activity = openScanner();
        read("not a code of ours");
        assertEquals("无法识别，请重试", ShadowToast.getTextOfLatestToast());
        // Robolectric returns null when no activity was started, so this shows the text led
        // nowhere.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
