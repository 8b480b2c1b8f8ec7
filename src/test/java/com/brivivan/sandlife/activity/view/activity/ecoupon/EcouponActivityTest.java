package com.brivivan.sandlife.activity.view.activity.ecoupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.activity.order.JZBPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * 我的券包: an e-coupon bought and paid at the cashier is kept for its buyer, and its detail shows
 * the coupon's code.
 */
@RunWith(RobolectricTestRunner.class)
public class EcouponActivityTest {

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
    public void paidCouponIsInTheWalletWithItsCode() {
        ScreenBackend.Screen screen = ScreenBackend.screen();
        ScreenBackend.logIn();
        new OrderPresenter(screen).couponPay("EC001");
        PayFlow.settle();
        JZBPayActivity pay = PayFlow.payAtCashier(screen, "123456");
        assertTrue(pay.isFinishing());

        EcouponActivity wallet = Robolectric.buildActivity(EcouponActivity.class).setup().get();
        PayFlow.settle();
        ListView coupons = wallet.findViewById(R.id.ecoupon_lv);
        assertEquals(1, coupons.getAdapter().getCount());
        coupons.performItemClick(null, 0, 0);
        EcouponDetailActivity detail = Robolectric.buildActivity(EcouponDetailActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        PayFlow.settle();
        assertEquals("杉德生活10元代金券", ((TextView) detail.findViewById(R.id.ecoupon_detail_title_tv)).getText().toString());
        assertEquals("未使用", ((TextView) detail.findViewById(R.id.ecoupon_detail_state_tv)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.ecoupon_detail_QRcode_tv)).getText().toString().matches("\\d{12}"));
    }
}
