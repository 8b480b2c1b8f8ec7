package com.brivivan.sandlife.activity.view.activity.pj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.adapter.pj.PJ_MainAdapter;
import com.brivivan.sandlife.activity.view.widget.choicepaymethod.ChoicePayMethodDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * 浦江游览 as its home-page icon opens it: a ticket is chosen on the buying tab, ordered with the code
 * sent to the buyer's phone, and the order is offered for payment.
 */
@RunWith(RobolectricTestRunner.class)
public class PJ_MainActivityTest {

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
    public void riverCruiseTicketIsOrderedAndOfferedForPayment() throws Exception {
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
        ScreenBackend.tapRow(tickets, onSale);
        Intent submit = shadowOf(pj).getNextStartedActivity();
        assertEquals(PJ_SubmitOrderActivity.class.getName(), submit.getComponent().getClassName());

        PJ_SubmitOrderActivity order = Robolectric.buildActivity(PJ_SubmitOrderActivity.class, submit).setup().get();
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
}
