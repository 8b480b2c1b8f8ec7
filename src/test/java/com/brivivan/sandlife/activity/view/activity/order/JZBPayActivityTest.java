/*
 * A recharge-card order is paid at the cashier page the order list opens for it. The test starts
 * the test backend and logs in, then opens the order list and taps 去支付 on the first row, whose
 * order number holds "K". It builds the cashier from the intent that tap started and checks the
 * amount. It then picks the first pay tool and enters the card password twice: a rejected one
 * brings a 卡密错误 toast, and an accepted one starts the result screen and closes the cashier.
 */
package com.brivivan.sandlife.activity.view.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.activity.ordernew.OrderNewListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * The cashier as the order list's 去支付 of a "K" order (a card renewal) opens it: paid from a bound
 * card with the card's password.
 */
@RunWith(RobolectricTestRunner.class)
public class JZBPayActivityTest {

    /**
     * Started fresh before each test and stopped after it, so no test sees another's orders.
     */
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
    public void cardRenewalFromTheOrderListIsPaidWithTheCardsPassword() {
        ScreenBackend.screen();
        ScreenBackend.logIn();
        OrderNewListActivity list = Robolectric.buildActivity(OrderNewListActivity.class).setup().get();
        // The rows are read only after this settle, once the list's orders have come back from the
        // backend.
        PayFlow.settle();
        View row = PayFlow.row(list.findViewById(R.id.rv_order), 0);
        assertTrue(((TextView) row.findViewById(R.id.tv_order_id)).getText().toString().contains("K"));
        PayFlow.tap(ScreenBackend.withText(row, "去支付"));

        JZBPayActivity pay = Robolectric.buildActivity(JZBPayActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        PayFlow.settle();
        assertEquals("10.00", ((TextView) pay.findViewById(R.id.order_amount_tv)).getText().toString());
        // A card renewal is paid from a bound card with the card's own password.
        RecyclerView tools = pay.findViewById(R.id.jz_pay_rv);
        // The first pay tool is the bound card; choosing it shows the card-password field.
        ScreenBackend.tapRow(tools, 0);
        EditText cardPassword = pay.findViewById(R.id.recharge_Card);
        cardPassword.setText("111111");
        pay.findViewById(R.id.cashier_jz_confirm_tv).performClick();
        PayFlow.settle();
        // After a rejected password the cashier stays open, so the same field is filled again
        // below.
        assertEquals("卡密错误", ShadowToast.getTextOfLatestToast());

        cardPassword.setText("246801");
        pay.findViewById(R.id.cashier_jz_confirm_tv).performClick();
        PayFlow.settle();
        assertEquals(JZBPayResultActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pay.isFinishing());
    }
}
