package com.brivivan.sandlife.activity.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.ConsigneeProtol;
import com.brivivan.sandlife.activity.base.SandMallProtol;
import com.brivivan.sandlife.activity.controller.menu.ZYMenuController;
import com.brivivan.sandlife.activity.service.PayService;
import com.brivivan.sandlife.activity.view.adapter.sandmall.SDOrderListAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.consignee.SandMallEditAdressFragment;
import com.brivivan.sandlife.activity.view.widget.choicepaymethod.ChoicePayMethodDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;

/**
 * 自营 search as the main screen's search panel sends it: the mall lists the matching goods for a
 * visitor who is not logged in, and does so again when the search is made a second time. An order
 * submitted at the mall's checkout is offered for payment at its amount, and a payment the 杉德宝 app
 * reports as made shows as paid. An address whose delete fails to reach the server stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class SandMallActivityTest {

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
    public void loggedOutSearchListsTheMallsGoodsEachTimeItIsMade() {
        BaseActivity.setCurrentUser(null);
        ScreenBackend.Screen home = ScreenBackend.screen();
        for (int time = 0; time < 2; time++) {
            // What MenuSearchFragment does with a typed keyword.
            new ZYMenuController().startListFragment("home_menu", "自营");
            Intent list = shadowOf(home).getNextStartedActivity();
            assertEquals(SandMallActivity.class.getName(), list.getComponent().getClassName());
            SandMallActivity mall = Robolectric.buildActivity(SandMallActivity.class, list).setup().get();
            RecyclerView goods = mall.findViewById(R.id.fragment_zy_list_goods_rv);
            ScreenBackend.waitUntil(() -> goods.getAdapter().getItemCount() == 3);
        }
    }

    @Test
    public void submittedOrderIsOfferedForPaymentAtItsAmount() {
        ActivityController<SandMallActivity> mall = submittedOrder();
        TextView amount = mall.get().findViewById(R.id.tv_pay_amt);
        PayFlow.pause();
        mall.get().findViewById(R.id.btn_pay).performClick();
        ScreenBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChoicePayMethodDialog);
        assertTrue(ScreenBackend.dialogSays(amount.getText().toString().substring(1)));
    }

    @Test
    public void paymentTheSandBaoAppReportsMadeShowsAsPaid() {
        ActivityController<SandMallActivity> mall = submittedOrder();
        PayFlow.pause();
        mall.get().findViewById(R.id.btn_pay).performClick();
        ScreenBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChoicePayMethodDialog);
        // What the 杉德宝 app's answer sets (BaseActivity.sandBaoPay) before the mall comes back.
        PayService.PAY_RESULT_CODE = "0000";
        mall.pause().resume();
        // The last screen started is the result, and no failure result came before it.
        assertTrue(shadowOf(mall.get()).getNextStartedActivity().getBooleanExtra("success", false));
        assertNull(shadowOf(mall.get()).getNextStartedActivity());
    }

    @Test
    public void orderListScrolledToItsEndAddsTheNextOrdersOnce() {
        ScreenBackend.screen();
        ScreenBackend.logIn();
        // Eleven orders, one more than a page of the list.
        for (int i = 0; i < 11; i++) {
            SandMallProtol.startBalanceByDetail("102", "1");
            SandMallActivity checkout = Robolectric.buildActivity(SandMallActivity.class,
                    shadowOf(BaseActivity.myActivity).getNextStartedActivity()).setup().get();
            PayFlow.settle();
            PayFlow.pause();
            checkout.findViewById(R.id.btn_balance_submit).performClick();
            PayFlow.settle();
            // The payment page the order opens.
            shadowOf(checkout).getNextStartedActivity();
        }
        SandMallActivity mall = Robolectric.buildActivity(SandMallActivity.class,
                new Intent().putExtra(SandMallActivity.KEY_SD_ORDERLIST, true)).setup().get();
        PayFlow.settle();
        RecyclerView orders = mall.findViewById(R.id.sd_order_list);
        assertEquals(10, orders.getAdapter().getItemCount());
        ScreenBackend.layOut(orders);
        orders.scrollBy(0, 100000);
        PayFlow.settle();
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < orders.getAdapter().getItemCount(); i++) {
            ids.add(((SDOrderListAdapter) orders.getAdapter()).getItem(i).getOrder_id());
        }
        assertEquals(11, orders.getAdapter().getItemCount());
        assertEquals(11, ids.size());
    }

    @Test
    public void addressWhoseDeleteFailsToReachTheServerStaysOpen() {
        ScreenBackend.Screen home = ScreenBackend.screen();
        ScreenBackend.logIn();
        // What the checkout's address row opens.
        ActivityController<SandMallActivity> mall = Robolectric.buildActivity(SandMallActivity.class,
                new Intent(home, SandMallActivity.class).putExtra(ConsigneeProtol.KEY_SELECT_ADDRESS, true)
                        .putExtra(ConsigneeProtol.PARAM_TYPE, "self")).setup();
        PayFlow.settle();
        ListView addresses = mall.get().findViewById(R.id.lv_select_address);
        addresses.getAdapter().getView(0, null, addresses).findViewById(R.id.iv_edit).performClick();
        mall.newIntent(shadowOf(mall.get()).getNextStartedActivity());
        PayFlow.settle();
        server.stop();
        mall.get().findViewById(R.id.rl_delete).performClick();
        PayFlow.tapInDialog("确定");
        PayFlow.settle();
        assertTrue(mall.get().currentFragment instanceof SandMallEditAdressFragment);
    }

    /** A mall order submitted from the goods detail's 立即购买, on its payment page. */
    private static ActivityController<SandMallActivity> submittedOrder() {
        ScreenBackend.Screen home = ScreenBackend.screen();
        ScreenBackend.logIn();
        // What the mall's goods detail's 立即购买 opens.
        SandMallProtol.startBalanceByDetail("102", "1");
        ActivityController<SandMallActivity> mall = Robolectric.buildActivity(SandMallActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        PayFlow.settle();
        mall.get().findViewById(R.id.btn_balance_submit).performClick();
        PayFlow.settle();
        mall.newIntent(shadowOf(mall.get()).getNextStartedActivity());
        PayFlow.settle();
        return mall;
    }
}
