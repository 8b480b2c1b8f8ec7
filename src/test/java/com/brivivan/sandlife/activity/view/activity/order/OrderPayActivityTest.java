/*
 * A phone top-up is ordered on the 话费 page and left unpaid by dismissing its pay dialog. 充值记录 then
 * opens 我的订单, whose first row must read 等待付款. Clicking that row opens the record page, which must
 * show the test mobile. The backend is started and stopped inside the one test, in a try/finally
 * block.
 */
package com.brivivan.sandlife.activity.view.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.activity.oil.OilCardRecordDetailActivity;
import com.brivivan.sandlife.activity.view.activity.phone.PhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * 我的订单 of the recharge screens (充值记录): a phone top-up ordered and not yet paid is listed as
 * waiting for payment, and its row opens the top-up's record.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

    @Test
    public void orderedTopUpIsListedAsUnpaidAndOpensItsRecord() throws Exception {
        BackendServer server = ScreenBackend.start();
        // The finally block stops the server even when an assertion fails, so the next test can
        // start its own.
        try {
            ScreenBackend.screen();
            ScreenBackend.logIn();
            PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class, new Intent().putExtra("phone", true)).setup().get();
            View screen = phone.getWindow().getDecorView();
            // The pager makes its pages only once the screen is laid out, so the grid lookups
            // below need this call first.
            ScreenBackend.layOut(screen);
            GridView amounts = phone.findViewById(R.id.layout_phone_info_call_gv);
            ScreenBackend.waitUntil(() -> amounts.getAdapter().getCount() > 0);
            amounts.performItemClick(amounts.getAdapter().getView(0, null, amounts), 0, 0);
            phone.findViewById(R.id.ll_life_receipt).performClick();
            // The pause keeps the order tap from being dropped as too close to the notice tap.
            PayFlow.pause();
            PayFlow.settle();
            phone.findViewById(R.id.layout_phone_info_recharge).performClick();
            ScreenBackend.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
            // Dismissing the dialog leaves the order placed but unpaid, which is the state the
            // list is checked for.
            ShadowDialog.getLatestDialog().dismiss();

            ScreenBackend.withText(screen, "充值记录").performClick();
            OrderPayActivity orders = Robolectric.buildActivity(OrderPayActivity.class,
                    shadowOf(phone).getNextStartedActivity()).setup().get();
            PayFlow.settle();
            ListView list = orders.findViewById(R.id.layout_order_pay_lv);
            // Row 0 is the top-up just ordered, since this test's backend holds no other order.
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("等待付款", ((TextView) row.findViewById(R.id.item_order_pay_state)).getText().toString());
            list.performItemClick(row, 0, 0);
            OilCardRecordDetailActivity record = Robolectric.buildActivity(OilCardRecordDetailActivity.class,
                    shadowOf(orders).getNextStartedActivity()).setup().get();
            assertEquals(ScreenBackend.TEST_MOBILE,
                    ((TextView) record.findViewById(R.id.oil_card_record_detail_type_num_tv)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
