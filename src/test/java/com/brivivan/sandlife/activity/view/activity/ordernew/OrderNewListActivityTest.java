package com.brivivan.sandlife.activity.view.activity.ordernew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.CommonMerUtil;
import com.brivivan.sandlife.activity.view.activity.BalanceActivity;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.SandMallActivity;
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
 * its consignee and its 查看物流 that it waits to be shipped; each left unpaid is offered for payment
 * at its own amount, not the one paid or offered last, by the list, 订单详情, the order search and the
 * mall's order list.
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
        // Two orders left unpaid, then another bought and paid.
        String two = amount(checkOut(home, "2"));
        String three = amount(checkOut(home, "3"));
        BalanceActivity balance = checkOut(home, "1");
        Dialog pay = ShadowDialog.getLatestDialog();
        ListView methods = pay.findViewById(R.id.layout_choice_pay_method_selector_lv);
        // 久彰宝支付, the cashier.
        methods.performItemClick(methods.getChildAt(2), 2, 2);
        pay.findViewById(R.id.layout_choice_pay_method_selector_btn).performClick();
        PayFlow.settle();
        // 123456 is the pay password the cashier is given in these tests.
        PayFlow.payAtCashier(balance, "123456");
        // Paid, the cashier shows its result screen.
        ScreenBackend.waitUntil(() -> shadowOf(balance).peekNextStartedActivity() != null);
        // Taken off the queue; only its arrival matters, and a later read of this screen's starts
        // should not find it.
        shadowOf(balance).getNextStartedActivity();

        OrderNewListActivity orders = Robolectric.buildActivity(OrderNewListActivity.class).setup().get();
        PayFlow.settle();
        // 待支付 holds the unpaid orders, the newest first, and the ready user's unpaid card renewal.
        RecyclerView pending = orders.findViewById(R.id.rv_order);
        assertEquals(3, pending.getAdapter().getItemCount());
        // The pending tab offers no logistics, since none of its orders is paid.
        assertNull(ScreenBackend.withText(orders.getWindow().getDecorView(), "查看物流"));
        // Each 去支付 offers its order at its own amount, not the one paid or offered last: the
        // list's, 订单详情's, the mall's order list's and the order search's.
        PayFlow.tap(ScreenBackend.withText(PayFlow.row(pending, 0), "去支付"));
        // Row 0 is the newest unpaid order, the quantity-3 one; row 1 is the quantity-2 one.
        assertTrue(ScreenBackend.dialogSays(three));
        // Each tap needs a pause first, or it falls within 800 ms of the last one and is ignored.
        PayFlow.pause();
        PayFlow.tap(ScreenBackend.withText(PayFlow.row(pending, 1), "查看详情"));
        OrderNewDetailActivity detail = Robolectric.buildActivity(OrderNewDetailActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        PayFlow.settle();
        PayFlow.pause();
        PayFlow.tap(ScreenBackend.withText(detail.getWindow().getDecorView(), "去支付"));
        assertTrue(ScreenBackend.dialogSays(two));
        // The mall's 订单列表, as its pay page's back opens it: the paid order, then the unpaid ones.
        SandMallActivity mall = Robolectric.buildActivity(SandMallActivity.class,
                new Intent().putExtra(SandMallActivity.KEY_SD_ORDERLIST, true)).setup().get();
        PayFlow.settle();
        // Row 0 of the mall list is the paid order, so row 1 is the newest unpaid one, the
        // quantity-3 order.
        PayFlow.tap(ScreenBackend.withText(PayFlow.row(mall.findViewById(R.id.sd_order_list), 1), "去支付"));
        assertTrue(ScreenBackend.dialogSays(three));
        orders.findViewById(R.id.ll_search).performClick();
        OrderNewSearchActivity search = Robolectric.buildActivity(OrderNewSearchActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        TextView words = search.findViewById(R.id.et_search);
        words.setText("大米");
        // The search runs on the keyboard's search action, as typing and pressing search would
        // trigger it.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        PayFlow.settle();
        PayFlow.pause();
        // Row 2 of the results is expected to be the quantity-2 order.
        PayFlow.tap(ScreenBackend.withText(PayFlow.row(search.findViewById(R.id.rv_order), 2), "去支付"));
        assertTrue(ScreenBackend.dialogSays(two));
        ((ViewPager) orders.findViewById(R.id.vp_order)).setCurrentItem(3, false);
        PayFlow.settle();
        PayFlow.pause();
        PayFlow.tap(ScreenBackend.withText(orders.getWindow().getDecorView(), "查看详情"));
        OrderNewDetailActivity paid = Robolectric.buildActivity(OrderNewDetailActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        PayFlow.settle();
        assertEquals("张三", ((TextView) paid.findViewById(R.id.tv_address_name)).getText().toString());
        PayFlow.pause();
        // 查看物流 is looked up on the order list, not on the detail screen.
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

    /** The amount a checkout shows to pay, without its ¥. */
    private static String amount(BalanceActivity balance) {
        // Drops the first character, the ¥: for example "¥12.50" gives "12.50". An empty amount
        // would throw here.
        return ((TextView) balance.findViewById(R.id.tv_final_amt)).getText().toString().substring(1);
    }
}
