package com.brivivan.sandlife.activity.view.activity.pj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.adapter.pj.PJ_MainAdapter;
import com.brivivan.sandlife.activity.view.fragment.pj.PJOrderListFragment;
import com.brivivan.sandlife.activity.view.widget.choicepaymethod.ChoicePayMethodDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import backend.BackendServer;

/**
 * 浦江游览 as its home-page icon opens it: a ticket is chosen on the buying tab, ordered with the code
 * sent to the buyer's phone, and the order is offered for payment; the number dialog sets how many.
 * The ticket order list opens each time it is asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class PJ_MainActivityTest {

    private BackendServer server;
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
    private PJ_SubmitOrderActivity openSubmitOrder() throws InterruptedException {
        ScreenBackend.Screen home = ScreenBackend.screen();
        ScreenBackend.logIn();
        // What the home-page icon "浦江游览" opens (MenuIntent).
        MyProtocol.startPJActivity();
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(PJ_MainActivity.class.getName(), main.getComponent().getClassName());

        PJ_MainActivity pj = Robolectric.buildActivity(PJ_MainActivity.class, main).setup().get();
        RecyclerView tickets = pj.findViewById(R.id.activity_pj_main_tickets_rv);
        ScreenBackend.waitUntil(() -> tickets.getAdapter() != null && tickets.getAdapter().getItemCount() > 0);
        PJ_MainAdapter adapter = (PJ_MainAdapter) tickets.getAdapter();
        int onSale = 0;
        while (!adapter.getItem(onSale).store) {
            onSale++;
        }
        price = new BigDecimal(adapter.getItem(onSale).getTransAmt());
        ScreenBackend.tapRow(tickets, onSale);
        Intent submit = shadowOf(pj).getNextStartedActivity();
        assertEquals(PJ_SubmitOrderActivity.class.getName(), submit.getComponent().getClassName());
        // Taps closer than 800 ms apart count as one.
        Thread.sleep(850);
        return Robolectric.buildActivity(PJ_SubmitOrderActivity.class, submit).setup().get();
    }

    @Test
    public void riverCruiseTicketIsOrderedAndOfferedForPayment() throws Exception {
        PJ_SubmitOrderActivity order = openSubmitOrder();
        ((EditText) order.findViewById(R.id.et_phone_num)).setText(ScreenBackend.TEST_MOBILE);
        order.findViewById(R.id.tv_send_code).performClick();
        ScreenBackend.waitUntil(() -> server.smsCode(ScreenBackend.TEST_MOBILE) != null);
        ((EditText) order.findViewById(R.id.et_verify_code)).setText(server.smsCode(ScreenBackend.TEST_MOBILE));
        // Taps closer than 800 ms apart count as one.
        Thread.sleep(850);
        order.findViewById(R.id.btn_pay).performClick();
        ScreenBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChoicePayMethodDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void numberDialogSetsTheTicketCountAndTotal() throws Exception {
        PJ_SubmitOrderActivity order = openSubmitOrder();
        order.findViewById(R.id.tv_count).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.item_shop_cart_num_add_btn).performClick();
        Thread.sleep(850);
        ScreenBackend.withText(dialog, "确定").performClick();
        assertEquals("2", ((TextView) order.findViewById(R.id.tv_count)).getText().toString());
        String total = price.multiply(BigDecimal.valueOf(2)).toPlainString();
        assertTrue(((TextView) order.findViewById(R.id.tv_final_amt)).getText().toString().contains(total));
    }

    @Test
    public void ticketOrderListOpensEachTimeItIsAskedFor() {
        ScreenBackend.screen();
        ScreenBackend.logIn();
        for (int time = 0; time < 2; time++) {
            // 购票订单 on the river-cruise orders page.
            PJ_OrderActivity orders = Robolectric.buildActivity(PJ_OrderActivity.class).setup().get();
            orders.findViewById(R.id.rl_buy_order).performClick();
            Intent list = shadowOf(orders).getNextStartedActivity();
            PJTourOrderActivity tour = Robolectric.buildActivity(PJTourOrderActivity.class, list).setup().get();
            ScreenBackend.waitUntil(() -> tour.getSupportFragmentManager().findFragmentById(R.id.activity_pj_order_fl)
                    instanceof PJOrderListFragment);
        }
    }
}
