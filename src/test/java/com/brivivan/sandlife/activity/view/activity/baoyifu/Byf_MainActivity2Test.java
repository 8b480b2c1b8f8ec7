package com.brivivan.sandlife.activity.view.activity.baoyifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.Byf_Contract;
import com.brivivan.sandlife.activity.model.po.byf.ByfOrderPo;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.order.JZBPayResultActivity;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.activity.ordernew.OrderNewDetailActivity;
import com.brivivan.sandlife.activity.view.fragment.byfu.ByfTabFragment;
import com.brivivan.sandlife.activity.view.widget.choicepaymethod.ChoicePayMethodDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import backend.BackendServer;

/**
 * 一码通购票 as its home icon opens it: the card type's amounts are listed, and one picked is
 * ordered and offered for payment; once paid, the order's code shows in its detail in 我的订单, whose
 * 去使用 sends the codes on, and is there to use and send on.
 */
@RunWith(RobolectricTestRunner.class)
public class Byf_MainActivity2Test {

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
    public void anAmountIsOrderedAndOnceItIsPaidItsCodeIsUsed() throws Exception {
        ScreenBackend.Screen home = ScreenBackend.screen();
        ScreenBackend.logIn();
        // What the home icon 一码通购票 opens (MenuIntent).
        IntentUtil.startActivity(Byf_MainActivity2.class);
        Byf_MainActivity2 byf = Robolectric.buildActivity(Byf_MainActivity2.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ScreenBackend.layOut(byf.getWindow().getDecorView());
        GridView amounts = byf.findViewById(R.id.activity_byf_main_gv);
        ScreenBackend.waitUntil(() -> amounts.getAdapter().getCount() > 0);
        // Item 0 is the 50.00 amount checked below.
        amounts.performItemClick(amounts.getAdapter().getView(0, null, amounts), 0, 0);
        assertEquals("支付金额：50.00元", ((TextView) byf.findViewById(R.id.activity_byf_main_pay_money)).getText().toString());
        byf.findViewById(R.id.activity_byf_main_pay).performClick();
        // The pay button places the order and then offers this dialog, with the amount shown in
        // it.
        ScreenBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChoicePayMethodDialog);
        assertTrue(ScreenBackend.dialogSays("50.00"));

        // Paid as 杉德支付 pays it, at the cashier from the balance with the pay password; its codes are there to use.
        String orderId = ByfTabFragment.mOrderId;
        new OrderPresenter(byf).pay(orderId);
        PayFlow.settle();
        PayFlow.payAtCashier(byf, "123456");
        // Paid, the cashier shows its result screen.
        ScreenBackend.waitUntil(() -> shadowOf(byf).peekNextStartedActivity() != null);
        assertEquals(JZBPayResultActivity.class.getName(), shadowOf(byf).getNextStartedActivity().getComponent().getClassName());
        // After the result screen, the list can still show the order unpaid for a while, so it is
        // polled until it shows paid.
        ScreenBackend.waitUntil(() -> paid(orderId));
        // 我的订单 (全部): the list offers no 去使用 (it has no case for it); the order's 查看详情 shows its code,
        // and its 去使用 sends the codes on.
        OrderNewDetailActivity order = PayFlow.newestOrderDetail("去使用");
        RecyclerView rows = order.findViewById(R.id.rv_good);
        // One amount ordered gives one code row.
        ScreenBackend.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        TextView code = PayFlow.row(rows, 0).findViewById(R.id.item_byf_order_detail_no);
        assertTrue(code.getText().toString().startsWith("券码:"));
        PayFlow.pause();
        PayFlow.tap(ScreenBackend.withText(order.getWindow().getDecorView(), "去使用"));
        ScreenBackend.waitUntil(() -> shadowOf(order).peekNextStartedActivity() != null);
        assertEquals(BindSendActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        // This also starts from byf's screen, so its intent is taken from byf.
        Byf_OrderDetail_ToUseActivity.actionStartUse(orderId);
        Byf_OrderDetail_ToUseActivity detail = Robolectric.buildActivity(Byf_OrderDetail_ToUseActivity.class,
                shadowOf(byf).getNextStartedActivity()).setup().get();
        RecyclerView codes = detail.findViewById(R.id.activity_byf_order_detail_lv);
        ScreenBackend.waitUntil(() -> codes.getAdapter().getItemCount() == 1);
        detail.findViewById(R.id.activity_byf_order_detail_pay).performClick();
        ScreenBackend.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(BindSendActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Whether the order list shows the order paid with its codes unused. */
    private static boolean paid(String orderId) {
        // found[0] marks that a reply came and found[1] that it held the order, paid and unused. A
        // null list counts as a reply without the order.
        boolean[] found = new boolean[2];
        Byf_Contract.getPresenter().setOrderListView((list, isMore) -> {
            found[0] = true;
            for (ByfOrderPo po : list == null ? new ArrayList<ByfOrderPo>() : list) {
                found[1] |= po.getOrder_id().equals(orderId) && ByfOrderPo.STATU_FINISH_NOT_USE.equals(po.getCustomStatu());
            }
        }).getOrderList("1", "10", "all");
        ScreenBackend.waitUntil(() -> found[0]);
        return found[1];
    }
}
