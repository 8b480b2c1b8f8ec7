package com.brivivan.sandlife.activity.view.activity.codepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.scanpay.CommonCodePo;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.activity.qrcode.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * 付款码: the code shown is a pay code's bar number, kept until its deadline (in seconds); the
 * words 扫一扫 open the scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCodeActivityTest {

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
    public void showsABarNumberValidForAMinuteAndItsScanWordsOpenTheScanner() {
        ScreenBackend.screen();
        ScreenBackend.logIn();
        PayCodeActivity screen = Robolectric.buildActivity(PayCodeActivity.class).setup().get();
        PayFlow.settle();
        CommonCodePo code = LitePal.order("deadline asc").find(CommonCodePo.class).get(0);
        assertTrue(code.getCode_id(), code.getCode_id().matches("28\\d{16}"));
        long left = code.getDeadline() - System.currentTimeMillis() / 1000;
        assertTrue(String.valueOf(left), left > 50 && left <= 60);

        ScreenBackend.layOut(screen.getWindow().getDecorView());
        ScreenBackend.touch(screen.findViewById(R.id.tv_scan_pay));
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
