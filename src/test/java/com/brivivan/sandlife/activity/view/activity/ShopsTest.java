/*
 * Drives the seller, JD and Suning shopping screens through Robolectric against a local backend
 * that is started in setUp and stopped in tearDown for each test. Most tests build a plain Screen
 * first, so that the intent a static helper such as MyProtocol, CommonMerUtil or JdBalanceFragment
 * starts can be read back from it and used to build the real activity. Replies arrive on the main
 * looper, so ScreenBackend.waitUntil or PayFlow.settle runs between steps before views are read.
 * Payment tests stop at the ChoicePayMethodDialog and check that it shows the checkout total minus
 * its first character.
 */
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
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.model.event.CartMessageEvent;
import com.brivivan.sandlife.activity.service.common.MerBalanceService;
import com.brivivan.sandlife.activity.service.common.MerCommonService;
import com.brivivan.sandlife.activity.util.CommonMerUtil;
import com.brivivan.sandlife.activity.view.adapter.common.GoodAdapter;
import com.brivivan.sandlife.activity.view.fragment.common.GoodListFragment;
import com.brivivan.sandlife.activity.view.fragment.common.JdBalanceFragment;
import com.brivivan.sandlife.activity.view.fragment.consignee.SelectConsigneeAdressFragment;
import com.brivivan.sandlife.activity.view.fragment.sandmall.GoodDetailFragment;
import com.brivivan.sandlife.activity.view.widget.choicepaymethod.ChoicePayMethodDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.BackendServer;

/**
 * A seller's goods, opened as a home-page icon opens them, lead to a goods detail in the same screen; a
 * JD cart item and Suning goods bought at once check out to an order that is offered for payment at
 * its amount. A JD address whose delete fails to reach the server stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopsTest {

    /**
     * Kept as a field because the two delete tests stop it themselves before tearDown does, so
     * that the delete request cannot reach it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // start(0) takes a free port and points Protocol at it, after setting up the phone
        // features and reopening clicks.
        server = ScreenBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sellersGoodsOpenAGoodsDetailAndBackReturnsToTheList() {
        ScreenBackend.Screen home = ScreenBackend.screen();
        // What a home-page icon naming a seller opens (MenuIntent).
        MyProtocol.startSandMallActivity("1", "杉德自营");
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonMerActivity.class.getName(), list.getComponent().getClassName());

        ActivityController<CommonMerActivity> mer = Robolectric.buildActivity(CommonMerActivity.class, list).setup();
        RecyclerView goods = mer.get().findViewById(R.id.include_refresh_rv);
        // The adapter can still be unset until the first reply arrives, so the null check must
        // come first; waitUntil idles the looper up to 500 times with 20 ms sleeps before it
        // fails.
        ScreenBackend.waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0);
        String name = ((GoodAdapter) goods.getAdapter()).getItem(0).getName();

        // The row must exist before it can be clicked, so tapRow lays the list out at phone size
        // first.
        ScreenBackend.tapRow(goods, 0);
        // The detail is opened in the screen already on top.
        mer.newIntent(shadowOf(mer.get()).getNextStartedActivity());
        assertTrue(mer.get().currentFragment instanceof GoodDetailFragment);
        ScreenBackend.waitUntil(() -> mer.get().currentFragment.getView() != null);
        TextView detailName = mer.get().currentFragment.getView().findViewById(R.id.tv_good_name);
        // getText returns a CharSequence, so contentEquals compares the characters rather than
        // object identity.
        ScreenBackend.waitUntil(() -> name.contentEquals(detailName.getText()));

        // The first back must show the list again, and the second, with no fragment left to return
        // to, must finish the activity.
        mer.get().back();
        assertTrue(mer.get().currentFragment instanceof GoodListFragment);
        assertTrue(mer.get().currentFragment.isVisible());
        mer.get().back();
        assertTrue(mer.get().isFinishing());
    }

    @Test
    public void sellersGoodsRowOpensItsOwnGoodsAfterTheListChanges() {
        ScreenBackend.Screen home = ScreenBackend.screen();
        MyProtocol.startSandMallActivity("1", "杉德自营");
        CommonMerActivity mer = Robolectric.buildActivity(CommonMerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView goods = mer.findViewById(R.id.include_refresh_rv);
        // Waits for exactly three goods, so that positions 0 to 2 exist for the row bound below.
        ScreenBackend.waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 3);
        GoodAdapter adapter = (GoodAdapter) goods.getAdapter();
        // Binds row 2's view before the list changes, so that the tap below lands on a view that
        // was bound to a different position.
        PayFlow.row(goods, 2);
        // The list refreshed without its first goods: the rows left move up without being bound again.
        adapter.updateListItems(Arrays.asList(adapter.getItem(1), adapter.getItem(2)));
        // The id now at position 0 was at position 1 before the update.
        String shown = adapter.getItem(0).getGoods_id();
        ScreenBackend.tapRow(goods, 0);
        // The started intent must carry the id of the goods at the row's current position,
        // prefixed with "z:", not the id bound when the row was made.
        assertEquals("z:" + shown, shadowOf(mer).getNextStartedActivity().getStringExtra(GoodDetailFragment.PARAM_GOOD_ID));
    }

    @Test
    public void cartItemChecksOutToAnOrderOfferedForPaymentAtItsAmount() {
        ScreenBackend.Screen home = ScreenBackend.screen();
        ScreenBackend.logIn();
        // Registered only around addCart, so the event it catches is the one this call posts; it
        // is unregistered afterwards.
        CartAdded added = new CartAdded();
        EventBus.getDefault().register(added);
        CommonMerUtil.addCart("j:100012043978", "1");
        ScreenBackend.waitUntil(() -> added.event != null);
        EventBus.getDefault().unregister(added);

        // The cart's pay button for the 京东 seller, with the checked goods' ids.
        JdBalanceFragment.actionStartFromCart("201", "京东");
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TextView total = balance.findViewById(R.id.tv_balance_total);
        TextView consignee = balance.findViewById(R.id.tv_balance_consignee);
        // The total stays empty until the checkout reply has filled it in.
        ScreenBackend.waitUntil(() -> total.getText().length() > 0);
        // The test user's default address is the one the order goes to.
        assertTrue(consignee.getText().toString().startsWith("张三"));

        balance.findViewById(R.id.btn_balance_submit).performClick();
        // Payment is offered only for an order the backend holds, unpaid.
        ScreenBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChoicePayMethodDialog);
        assertTrue(ScreenBackend.dialogSays(total.getText().toString().substring(1)));
    }

    @Test
    public void suningGoodsBoughtAtOnceAreOfferedForPaymentAtTheirAmount() {
        ScreenBackend.Screen home = ScreenBackend.screen();
        ScreenBackend.logIn();
        // What a Suning goods detail's 立即购买 opens.
        CommonMerUtil.startBalanceFragment("snmall", "000000010634431012", "301", "1", "苏宁", "8789_8790_8791");
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TextView total = balance.findViewById(R.id.tv_balance_total);
        ScreenBackend.waitUntil(() -> total.getText().length() > 0);
        balance.findViewById(R.id.btn_balance_submit).performClick();
        ScreenBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChoicePayMethodDialog);
        assertTrue(ScreenBackend.dialogSays(total.getText().toString().substring(1)));
    }

    /**
     * Has no assertions: it passes as long as neither checkout call throws.
     */
    @Test
    public void mallCheckoutServiceTakesJdAndSuningCheckouts() {
        ScreenBackend.screen();
        MerBalanceService service = new MerBalanceService();
        service.checkout("8789", "1", "1", MerCommonService.TYPE_JD);
        service.checkout("8789", "1", "1", MerCommonService.TYPE_SN);
    }

    @Test
    public void jdAddressWhoseDeleteFailsToReachTheServerStaysOpen() {
        ScreenBackend.Screen home = ScreenBackend.screen();
        ScreenBackend.logIn();
        // TYPE is a static field, so it must be set before the activity is built, and it stays set
        // for any later code in the same JVM.
        SelectConsigneeAdressFragment.TYPE = SelectConsigneeAdressFragment.JDBLANCE_COME;
        ActivityController<JDBalanceActivity> jd = Robolectric.buildActivity(JDBalanceActivity.class,
                new Intent(home, JDBalanceActivity.class).putExtra("selectAddr", true)).setup();
        PayFlow.settle();
        ListView addresses = jd.get().findViewById(R.id.select_consignee_adress_lv);
        // getView with a null convertView builds a fresh row for the first address; its edit icon
        // starts the editor intent, which newIntent then delivers to the same activity.
        addresses.getAdapter().getView(0, null, addresses).findViewById(R.id.img_edit).performClick();
        jd.newIntent(shadowOf(jd.get()).getNextStartedActivity());
        PayFlow.settle();
        // Stopping the server before the delete makes the delete request fail.
        server.stop();
        jd.get().findViewById(R.id.rl_delete_adress).performClick();
        PayFlow.tapInDialog("确定");
        PayFlow.settle();
        // Passes only if nothing was started after the failed delete.
        assertNull(shadowOf(jd.get()).getNextStartedActivity());
    }

    public static class CartAdded {
        CartMessageEvent event;

        @Subscribe
        public void onAdded(CartMessageEvent event) {
            this.event = event;
        }
    }
}
