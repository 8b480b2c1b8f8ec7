/*
 * Opens the pay-code screen from the home page's scan popup and reads the stored codes through
 * LitePal. It checks that the code expiring first has the expected bar-number shape and about a
 * minute left. Finally it checks that touching the scan words starts CaptureActivity.
 */
package com.brivivan.sandlife.activity.view.activity.codepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.scanpay.CommonCodePo;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.activity.qrcode.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * 付款码, from the home page's scan menu: the code shown is a pay code's bar number, kept until its deadline (in seconds); the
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
        SlidingActivity main = Robolectric.buildActivity(SlidingActivity.class).setup().get();
        ScreenBackend.logIn();
        // the home page's scan button, by the word on its icon, opens its menu; 付款码 there
        View decor = main.getWindow().getDecorView();
        // The first-run guide covers the home page, so it is dismissed through its 我知道了 before the
        // scan button can be reached.
        ScreenBackend.touchOver(decor, ScreenBackend.withText(decor, "我知道了")); // the first run's guide
        ScreenBackend.touchOver(decor, ScreenBackend.withText(decor, "扫一扫"));
        // The scan button opens a popup rather than a screen, so its 付款码 entry is clicked through
        // the content view of the latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.layout_home_page_shop_pay).performClick();
        PayCodeActivity screen = Robolectric.buildActivity(PayCodeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        PayFlow.settle();
        // Sorting by deadline ascending picks the code that runs out first; get(0) throws if the
        // screen stored no code.
        CommonCodePo code = LitePal.order("deadline asc").find(CommonCodePo.class).get(0);
        assertTrue(code.getCode_id(), code.getCode_id().matches("28\\d{16}"));
        // Deadlines are in seconds, so the current milliseconds are divided by 1000; for example,
        // a deadline of 1060 read at 1005000 ms leaves 55 seconds.
        long left = code.getDeadline() - System.currentTimeMillis() / 1000;
        // Only values above 50 and up to 60 pass, which allows up to ten seconds between issuing
        // the code and this check.
        assertTrue(String.valueOf(left), left > 50 && left <= 60);

        // The screen is laid out first so that the touch lands on a view that has a size and
        // position.
        ScreenBackend.layOut(screen.getWindow().getDecorView());
        ScreenBackend.touch(screen.findViewById(R.id.tv_scan_pay));
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
