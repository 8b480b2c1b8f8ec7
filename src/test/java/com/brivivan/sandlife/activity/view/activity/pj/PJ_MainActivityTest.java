/*
 * Drives the river-cruise screens under Robolectric against a BackendServer that each case starts
 * in setUp and stops in tearDown. The helpers build on one another. openSubmitOrder walks from the
 * home icon to the order form and records the chosen ticket's price. orderTicket fills in the
 * phone number and SMS code and stops at the pay-method dialog, and payTicket pays through the
 * cashier and waits for the exchange code. orders reads the user's orders through the presenter
 * the order list uses, and every caller takes its first entry as the order just placed. Each
 * screen is built from the intent the one before it started, so every step also checks where the
 * app navigated.
 */
package com.brivivan.sandlife.activity.view.activity.pj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.PJOrderContract;
import com.brivivan.sandlife.activity.model.po.PJOrderListPo;
import com.brivivan.sandlife.activity.model.po.PJOrderPo;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.presenter.PJOrderPresenter;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.order.JZBPayResultActivity;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.activity.ordernew.OrderNewDetailActivity;
import com.brivivan.sandlife.activity.view.adapter.pj.PJ_MainAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.pj.PJOrderListFragment;
import com.brivivan.sandlife.activity.view.widget.choicepaymethod.ChoicePayMethodDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import backend.BackendServer;

/**
 * 浦江游览 as its home-page icon opens it: a ticket is chosen on the buying tab, ordered with the code
 * sent to the buyer's phone, and the order is offered for payment at its price; the number dialog sets how many.
 * Once paid, the order's detail hands its exchange code to the exchange tab, which finds the
 * sailings and books one for the passenger; the detail's 申请退款, reached in 我的订单, has it
 * refunded. The ticket order list opens each time it is asked for. A buyer's number picked from the
 * contacts with its country code, or the exchange's with a dialing prefix, is filled in without it.
 */
@RunWith(RobolectricTestRunner.class)
public class PJ_MainActivityTest {

    /**
     * One server per case; the network-failure case also stops it early, so that its search meets
     * no server.
     */
    private BackendServer server;
    /**
     * Set only by openSubmitOrder from the tapped ticket's transAmt. orderTicket and the
     * number-dialog case compare on-screen amounts against it, so it stays null in any case that
     * never opened the order form.
     */
    private BigDecimal price;

    @Before
    public void setUp() throws Exception {
        server = ScreenBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens 浦江游览 as its home-page icon does and taps the first ticket on sale. */
    private PJ_SubmitOrderActivity openSubmitOrder() {
        // The screen in front when the icon is handled; the intent that startPJActivity starts is
        // read from its shadow.
        ScreenBackend.Screen home = ScreenBackend.screen();
        ScreenBackend.logIn();
        // What the home-page icon "浦江游览" opens (MenuIntent).
        MyProtocol.startPJActivity();
        // The started intent shows whether the icon opened PJ_MainActivity. The same intent,
        // extras included, then builds the real screen.
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(PJ_MainActivity.class.getName(), main.getComponent().getClassName());

        PJ_MainActivity pj = Robolectric.buildActivity(PJ_MainActivity.class, main).setup().get();
        RecyclerView tickets = pj.findViewById(R.id.activity_pj_main_tickets_rv);
        // The ticket list fills from the server after setup returns, so the adapter may be missing
        // or empty at first. Waiting for at least one row also keeps the scan below inside the
        // list.
        ScreenBackend.waitUntil(() -> tickets.getAdapter() != null && tickets.getAdapter().getItemCount() > 0);
        PJ_MainAdapter adapter = (PJ_MainAdapter) tickets.getAdapter();
        // Rows whose store flag is false are skipped and the first row with it set is taken as on
        // sale; for flags false, true the index ends at 1. At least one such row must exist, or
        // getItem is asked for a row past the end.
        int onSale = 0;
        while (!adapter.getItem(onSale).store) {
            onSale++;
        }
        // BigDecimal built from the row's string keeps its scale, so toPlainString later matches
        // the amount text digit for digit. A string such as "80.00" stays "80.00" instead of
        // printing as 80.0 the way a double would.
        price = new BigDecimal(adapter.getItem(onSale).getTransAmt());
        // Tapping that row starts the order form, and the form is built from that intent so it
        // carries the chosen ticket.
        ScreenBackend.tapRow(tickets, onSale);
        Intent submit = shadowOf(pj).getNextStartedActivity();
        assertEquals(PJ_SubmitOrderActivity.class.getName(), submit.getComponent().getClassName());
        return Robolectric.buildActivity(PJ_SubmitOrderActivity.class, submit).setup().get();
    }

    /** Orders a ticket from the buying tab up to the offer to pay; the order screen is returned. */
    private PJ_SubmitOrderActivity orderTicket() throws Exception {
        PJ_SubmitOrderActivity order = openSubmitOrder();
        ((EditText) order.findViewById(R.id.et_phone_num)).setText(ScreenBackend.TEST_MOBILE);
        order.findViewById(R.id.tv_send_code).performClick();
        // The send-code tap reaches the server asynchronously, so the code is read back from what
        // the server recorded for the test mobile once it exists.
        ScreenBackend.waitUntil(() -> server.smsCode(ScreenBackend.TEST_MOBILE) != null);
        ((EditText) order.findViewById(R.id.et_verify_code)).setText(server.smsCode(ScreenBackend.TEST_MOBILE));
        PayFlow.pause();
        order.findViewById(R.id.btn_pay).performClick();
        // The pay tap submits the order, and ChoicePayMethodDialog appears only after the server
        // answers, hence the wait. The dialog's text must contain the ticket price in plain form.
        ScreenBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChoicePayMethodDialog);
        assertTrue(ScreenBackend.dialogSays(price.toPlainString()));
        return order;
    }

    @Test
    public void riverCruiseTicketIsOrderedAndOfferedForPayment() throws Exception {
        // Every assertion sits in orderTicket: the form is reached, the code is accepted and the
        // dialog shows the price.
        orderTicket();
    }

    /** The user's pj orders as the order list loads them. */
    private static List<PJOrderPo> orders(Activity screen) {
        // The one-element array lets the anonymous listener store the result while the local
        // variable stays effectively final.
        PJOrderListPo[] list = new PJOrderListPo[1];
        new PJOrderPresenter(screen, new PJOrderContract.OrderListView() {
            public void setOrders(PJOrderListPo orders) {
                list[0] = orders;
            }

            public void setcancelOrders() {
            }
        }, () -> { }).getOrders(1, 10, "", "list", "");
        // getOrders answers asynchronously, so the wait ends only once setOrders has stored a
        // list.
        ScreenBackend.waitUntil(() -> list[0] != null);
        return list[0].getData();
    }

    /** Orders a ticket and pays it as 杉德支付 pays it, at the cashier from the balance with the pay password. */
    private PJ_SubmitOrderActivity payTicket() throws Exception {
        PJ_SubmitOrderActivity order = orderTicket();
        // Pays the newest order by its id, and settle lets that request finish before the cashier
        // is driven with the pay password.
        new OrderPresenter(order).pay(orders(order).get(0).getOrder_id());
        PayFlow.settle();
        PayFlow.payAtCashier(order, "123456");
        // Paid, the cashier shows its result screen.
        ScreenBackend.waitUntil(() -> shadowOf(order).peekNextStartedActivity() != null);
        assertEquals(JZBPayResultActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        // orderticketno may still be empty right after payment. Waiting until it is filled gives
        // the exchange case a code to compare against.
        ScreenBackend.waitUntil(() -> !orders(order).get(0).getOrderticketno().isEmpty());
        return order;
    }

    @Test
    public void paidTicketsExchangeCodeBooksASailing() throws Exception {
        PJ_SubmitOrderActivity order = payTicket();
        List<PJOrderPo> paid = orders(order);
        // The paid order in 我的订单: its detail's 去兑换 opens the exchange with the order's code.
        OrderNewDetailActivity.actionStart(paid.get(0).getOrder_id(), "pujiang");
        OrderNewDetailActivity detail = Robolectric.buildActivity(OrderNewDetailActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        RecyclerView goods = detail.findViewById(R.id.rv_good);
        // One paid ticket yields exactly one goods row, and its 去兑换 view must be visible before it
        // is tapped.
        ScreenBackend.waitUntil(() -> goods.getAdapter().getItemCount() == 1);
        View send = PayFlow.row(goods, 0).findViewById(R.id.tv_order_pj_send);
        assertTrue(send.isShown());
        send.performClick();
        Intent tab = shadowOf(detail).getNextStartedActivity();
        // The code handed to the exchange tab must equal the order's orderticketno exactly.
        assertEquals(paid.get(0).getOrderticketno(), tab.getStringExtra("exchange_code"));
        PJ_MainActivity pj = Robolectric.buildActivity(PJ_MainActivity.class, tab).setup().get();
        ScreenBackend.layOut(pj.getWindow().getDecorView());
        RecyclerView sailings = pj.findViewById(R.id.activity_pj_main_port);
        // The sailings list fills asynchronously; tapping its first row starts
        // PJ_DoExchangeActivity.
        ScreenBackend.waitUntil(() -> sailings.getAdapter().getItemCount() > 0);
        ScreenBackend.tapRow(sailings, 0);

        PJ_DoExchangeActivity exchange = Robolectric.buildActivity(PJ_DoExchangeActivity.class,
                shadowOf(pj).getNextStartedActivity()).setup().get();
        // The passenger container's first child is the single row filled here with name, ID type
        // and ID number.
        View passenger = ((ViewGroup) exchange.findViewById(R.id.ll_passager)).getChildAt(0);
        ((TextView) passenger.findViewById(R.id.et_passager_name)).setText("张三");
        ((TextView) passenger.findViewById(R.id.tv_passager_type)).setText("身份证");
        ((TextView) passenger.findViewById(R.id.et_passager_no)).setText("310101199001011234");
        PayFlow.pause();
        exchange.findViewById(R.id.tv_send_code).performClick();
        ScreenBackend.waitUntil(() -> server.smsCode(ScreenBackend.TEST_MOBILE) != null);
        ((EditText) exchange.findViewById(R.id.et_verify_code)).setText(server.smsCode(ScreenBackend.TEST_MOBILE));
        PayFlow.pause();
        exchange.findViewById(R.id.btn_exchange).performClick();
        // The exchange asks for confirmation first: "是" in the latest dialog confirms it, and the
        // success text then shows the booking went through.
        ScreenBackend.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是").performClick();
        ScreenBackend.waitUntil(() -> ScreenBackend.dialogSays("兑换成功，请提前20分钟至现场取票"));
    }

    @Test
    public void paidTicketIsRefundedFromItsDetailInMyOrders() throws Exception {
        PJ_SubmitOrderActivity order = payTicket();
        // 我的订单 (全部): the list offers no 申请退款 (it has no case for it); the order's 查看详情 does.
        OrderNewDetailActivity detail = PayFlow.newestOrderDetail("申请退款");
        // Lets the detail finish loading before the pause and the refund tap.
        PayFlow.settle();
        PayFlow.pause();
        PayFlow.tap(ScreenBackend.withText(detail.getWindow().getDecorView(), "申请退款"));
        PayFlow.tapInDialog("确认退款");
        ScreenBackend.waitUntil(() -> "申请退款成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the refund, the newest order's status reads "refunding".
        assertEquals("refunding", orders(order).get(0).getStatus());
        // The reloaded detail offers it no more.
        PayFlow.settle();
        assertNull(ScreenBackend.withText(detail.getWindow().getDecorView(), "申请退款"));
    }

    @Test
    public void contactNumberPickedWithItsCountryCodeIsFilledInWithoutIt() {
        // The picked contact is prepared before the form opens, so it can be handed back as the
        // picker's result.
        Intent contact = ScreenBackend.pickedContact("+86 139 0000 0000");
        PJ_SubmitOrderActivity order = openSubmitOrder();
        PayFlow.pause();
        order.findViewById(R.id.iv_contacts).performClick();
        // The result answers the picker request that the contacts icon just started. The form
        // drops "+86" and the spaces, turning "+86 139 0000 0000" into "13900000000".
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivity(), Activity.RESULT_OK, contact);
        assertEquals("13900000000", ((EditText) order.findViewById(R.id.et_phone_num)).getText().toString());
    }

    @Test
    public void exchangeFillsInAContactNumberPickedWithADialingPrefixWithoutIt() {
        Intent contact = ScreenBackend.pickedContact("17951 13900000000");
        // Built with no intent and no log-in, yet picking a contact still fills the mobile field.
        PJ_DoExchangeActivity exchange = Robolectric.buildActivity(PJ_DoExchangeActivity.class).setup().get();
        exchange.findViewById(R.id.iv_contacts).performClick();
        shadowOf(exchange).receiveResult(shadowOf(exchange).getNextStartedActivity(), Activity.RESULT_OK, contact);
        // "17951 13900000000" loses the 17951 prefix and the space, leaving the same eleven digits
        // as in the country-code case.
        assertEquals("13900000000", ((EditText) exchange.findViewById(R.id.et_mobile)).getText().toString());
    }

    @Test
    public void numberDialogSetsTheTicketCountAndTotal() throws Exception {
        PJ_SubmitOrderActivity order = openSubmitOrder();
        // tv_count opens the number dialog; one tap on add moves the count to 2, as the assertion
        // shows.
        order.findViewById(R.id.tv_count).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.item_shop_cart_num_add_btn).performClick();
        PayFlow.pause();
        ScreenBackend.withText(dialog, "确定").performClick();
        assertEquals("2", ((TextView) order.findViewById(R.id.tv_count)).getText().toString());
        // The expected total comes from price times 2 in BigDecimal, so a price of 80.00 gives
        // "160.00". contains allows other text around the amount.
        String total = price.multiply(BigDecimal.valueOf(2)).toPlainString();
        assertTrue(((TextView) order.findViewById(R.id.tv_final_amt)).getText().toString().contains(total));
    }

    @Test
    public void anExchangeSearchThatFailsOnTheNetworkClosesItsProgressDialog() {
        ScreenBackend.screen();
        PJ_MainActivity pj = Robolectric.buildActivity(PJ_MainActivity.class).setup().get();
        ScreenBackend.layOut(pj.getWindow().getDecorView());
        // Lets the startup requests finish while the server is still up, so that only the search
        // meets the stopped server.
        PayFlow.settle();
        server.stop();
        ((EditText) pj.findViewById(R.id.fragment_pj_exchange_et)).setText("PJ0001");
        PayFlow.pause();
        pj.findViewById(R.id.fragment_pj_exchange_search).performClick();
        PayFlow.settle();
        // pDialog is a static field on BaseActivity shared by screens; a failed search must leave
        // it null or hidden.
        assertFalse(BaseActivity.pDialog != null && BaseActivity.pDialog.isShowing());
    }

    @Test
    public void ticketOrderListOpensEachTimeItIsAskedFor() {
        ScreenBackend.screen();
        ScreenBackend.logIn();
        // Two rounds, each with fresh screens, so the second request must open the list just as
        // the first did.
        for (int time = 0; time < 2; time++) {
            // 购票订单 on the river-cruise orders page.
            PJ_OrderActivity orders = Robolectric.buildActivity(PJ_OrderActivity.class).setup().get();
            orders.findViewById(R.id.rl_buy_order).performClick();
            Intent list = shadowOf(orders).getNextStartedActivity();
            PJTourOrderActivity tour = Robolectric.buildActivity(PJTourOrderActivity.class, list).setup().get();
            // The list counts as open once PJOrderListFragment occupies activity_pj_order_fl.
            ScreenBackend.waitUntil(() -> tour.getSupportFragmentManager().findFragmentById(R.id.activity_pj_order_fl)
                    instanceof PJOrderListFragment);
        }
    }
}
