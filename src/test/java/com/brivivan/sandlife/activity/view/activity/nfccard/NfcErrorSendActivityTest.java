/*
 * Walks an NFC exception order from the error list through its details screen to the report screen
 * under Robolectric, against a backend started before each test and stopped after it. Each screen
 * is built from the intent the screen before it started, so the steps must run in order: log in,
 * wait for the list's rows, tap the first one, wait for the report link, then submit and confirm
 * the dialog, which closes the report screen.
 */
package com.brivivan.sandlife.activity.view.activity.nfccard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.activity.phone.HomeRechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * NFC 异常记录: an order in doubt is opened from the list, its details offer the report, and the
 * report sends the order to the server's result check and closes once confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class NfcErrorSendActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ScreenBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Takes the activity's most recently started intent off Robolectric's queue; a second call for
     * the same start returns null.
     */
    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void orderInDoubtIsReportedFromItsDetails() throws Exception {
        HomeRechargeActivity home = Robolectric.buildActivity(HomeRechargeActivity.class).setup().get();
        ScreenBackend.logIn();
        NfcErrorListActivity.Companion.goPage(home);
        NfcErrorListActivity list = Robolectric.buildActivity(NfcErrorListActivity.class, next(home)).setup().get();
        RecyclerView orders = list.findViewById(R.id.rv_error);
        // Rows arrive from the backend after setup, so tapping row 0 before this wait would find
        // nothing to tap.
        ScreenBackend.waitUntil(() -> orders.getAdapter().getItemCount() > 0);
        ScreenBackend.tapRow(orders, 0);

        NfcOrderDetailsActivity details = Robolectric.buildActivity(NfcOrderDetailsActivity.class, next(list)).setup().get();
        View report = details.findViewById(R.id.tv_go_error);
        // The report link becomes visible only some time after setup, so clicking it earlier would
        // act on a hidden view.
        ScreenBackend.waitUntil(() -> report.getVisibility() == View.VISIBLE);
        report.performClick();
        Intent intent = next(details);
        assertEquals(NfcErrorSendActivity.class.getName(), intent.getComponent().getClassName());

        NfcErrorSendActivity send = Robolectric.buildActivity(NfcErrorSendActivity.class, intent).setup().get();
        // Taps closer than 800 ms apart count as one.
        PayFlow.pause();
        send.findViewById(R.id.tv_nfc_error_send).performClick();
        // The confirmation dialog appears only after the server answers the report, so its message
        // is polled for.
        ScreenBackend.waitUntil(() -> ScreenBackend.withText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "异常订单已提交，请稍后查看处理结果") != null);
        Dialog done = ShadowDialog.getLatestDialog();
        View ok = ScreenBackend.withText(done.getWindow().getDecorView(), "确定");
        assertNotNull(ok);
        // Confirming this dialog is what finishes the report screen.
        ok.performClick();
        assertTrue(send.isFinishing());
    }
}
