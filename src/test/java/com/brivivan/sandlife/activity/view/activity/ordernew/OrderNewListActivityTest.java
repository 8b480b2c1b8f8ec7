package com.brivivan.sandlife.activity.view.activity.ordernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.CommonMerUtil;
import com.brivivan.sandlife.activity.view.activity.BalanceActivity;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * My orders: a goods order bought and paid at the cashier leaves the 待支付 tab, its 查看详情 shows
 * its consignee and its 查看物流 that it waits to be shipped; one left unpaid is offered for payment
 * at its own amount.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderNewListActivityTest {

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
    public void paidOrderLeavesThePendingTabAndShowsItsLogisticsAndConsignee() {
        ScreenBackend.Screen home = ScreenBackend.screen();
        ScreenBackend.logIn();
        // One order left unpaid, then another bought and paid.
        TextView unpaid = checkOut(home, "2").findViewById(R.id.tv_final_amt);
        BalanceActivity balance = checkOut(home, "1");
        Dialog pay = ShadowDialog.getLatestDialog();
        ListView methods = pay.findViewById(R.id.layout_choice_pay_method_selector_lv);
        // 久彰宝支付, the cashier.
        methods.performItemClick(methods.getChildAt(2), 2, 2);
        pay.findViewById(R.id.layout_choice_pay_method_selector_btn).performClick();
        PayFlow.settle();
        PayFlow.payAtCashier(balance, "123456");
        // Paid, the cashier shows its result screen.
        ScreenBackend.waitUntil(() -> shadowOf(balance).peekNextStartedActivity() != null);
        shadowOf(balance).getNextStartedActivity();

        OrderNewListActivity orders = Robolectric.buildActivity(OrderNewListActivity.class).setup().get();
        PayFlow.settle();
        // 待支付 holds the unpaid order and the ready user's unpaid card renewal.
        RecyclerView pending = orders.findViewById(R.id.rv_order);
        assertEquals(2, pending.getAdapter().getItemCount());
        assertNull(ScreenBackend.withText(orders.getWindow().getDecorView(), "查看物流"));
        // Its 去支付 offers it at its own amount, not at the one paid last.
        PayFlow.tap(ScreenBackend.withText(orders.getWindow().getDecorView(), "去支付"));
        assertTrue(ScreenBackend.dialogSays(unpaid.getText().toString().substring(1)));
        ((ViewPager) orders.findViewById(R.id.vp_order)).setCurrentItem(3, false);
        PayFlow.settle();
        PayFlow.pause();
        PayFlow.tap(ScreenBackend.withText(orders.getWindow().getDecorView(), "查看详情"));
        OrderNewDetailActivity detail = Robolectric.buildActivity(OrderNewDetailActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        PayFlow.settle();
        assertEquals("张三", ((TextView) detail.findViewById(R.id.tv_address_name)).getText().toString());
        PayFlow.pause();
        View logistics = ScreenBackend.withText(orders.getWindow().getDecorView(), "查看物流");
        PayFlow.tap(logistics);
        OrderNewLogisticInfoActivity info = Robolectric.buildActivity(OrderNewLogisticInfoActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        PayFlow.settle();
        assertEquals("待发货", ((TextView) info.findViewById(R.id.tv_logistic_03)).getText().toString());
    }

    /** Checks goods 101 out as a goods detail's 立即购买 does and submits the order: its pay methods show. */
    private static BalanceActivity checkOut(Activity from, String quantity) {
        CommonMerUtil.startBalanceFragment("self", "101", "101", quantity, "自营", "");
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        PayFlow.settle();
        PayFlow.pause();
        balance.findViewById(R.id.btn_submit).performClick();
        PayFlow.settle();
        return balance;
    }
}
