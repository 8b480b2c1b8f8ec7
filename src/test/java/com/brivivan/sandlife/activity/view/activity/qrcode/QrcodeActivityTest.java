package com.brivivan.sandlife.activity.view.activity.qrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.activity.order.JZBPayActivity;
import com.brivivan.sandlife.activity.view.activity.order.JZBPayResultActivity;
import com.brivivan.sandlife.activity.view.widget.keyboard.PasswordInputView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * A till's order code, scanned: the backend answers that order, and the cashier pays it from the
 * wallet balance with the pay password.
 */
@RunWith(RobolectricTestRunner.class)
public class QrcodeActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreenBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void scannedTillOrderIsPaidFromTheBalanceWithThePayPassword() {
        ScreenBackend.screen();
        ScreenBackend.logIn();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.capture_preview)).getHolder());
        Message.obtain(CaptureActivity.handler, R.id.decode_succeeded,
                new Result(Protocol.SANDLIFE_CAPPATH + "?k=SD0004A0001", null, null, BarcodeFormat.QR_CODE)).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        PayFlow.settle();

        QrcodeActivity order = Robolectric.buildActivity(QrcodeActivity.class,
                shadowOf(scanner).getNextStartedActivity()).setup().get();
        assertEquals("未支付", ((TextView) order.findViewById(R.id.qcode_type)).getText().toString());
        assertEquals("¥12.50", ((TextView) order.findViewById(R.id.qcodemoney)).getText().toString());
        assertEquals("杉德生活便利店", ((TextView) order.findViewById(R.id.seller_name)).getText().toString());
        order.findViewById(R.id.qrcode_submit).performClick();
        PayFlow.settle();

        JZBPayActivity pay = Robolectric.buildActivity(JZBPayActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        PayFlow.settle();
        ScreenBackend.tapRow((RecyclerView) pay.findViewById(R.id.jz_pay_rv), 0);
        pay.findViewById(R.id.cashier_jz_confirm_tv).performClick();
        PayFlow.settle();
        PayFlow.type((PasswordInputView) ShadowDialog.getLatestDialog().findViewById(R.id.input_pay_pwd_piv), "654321");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());

        pay.findViewById(R.id.cashier_jz_confirm_tv).performClick();
        PayFlow.settle();
        PayFlow.type((PasswordInputView) ShadowDialog.getLatestDialog().findViewById(R.id.input_pay_pwd_piv), "123456");
        assertEquals(JZBPayResultActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }
}
