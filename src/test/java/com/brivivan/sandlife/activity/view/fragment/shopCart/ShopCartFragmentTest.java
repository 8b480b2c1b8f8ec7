package com.brivivan.sandlife.activity.view.fragment.shopCart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.util.OfflineCartUtil;
import com.brivivan.sandlife.activity.view.activity.BalanceActivity;
import com.brivivan.sandlife.activity.view.activity.CommonMerActivity;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.sandmall.GoodDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * The cart tab: goods put in the offline cart before logging in are sent up at login, their count's
 * 加 raises it, and one touch on their merchant's check selects them for 结算, which opens their
 * checkout.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCartFragmentTest {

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
    public void offlineGoodsAreUploadedAtLoginAndTheMerchantsCheckSelectsThemForCheckout() {
        // With no user logged in, adding to the cart goes to the offline cart.
        BaseActivity.setCurrentUser(null);
        // Checks are kept app-wide; earlier tests' are not a new user's.
        MyProtocol.DATA_CARTS.clear();
        ScreenBackend.Screen home = ScreenBackend.screen();
        GoodDetailFragment.actionStart("z:101");
        // actionStart only starts the detail screen from the current one, so the test builds that
        // screen itself from the intent it left behind.
        CommonMerActivity detail = Robolectric.buildActivity(CommonMerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Adding to the cart before the goods' name has loaded would add nothing, so the test
        // waits for it.
        ScreenBackend.waitUntil(() -> detail.findViewById(R.id.tv_good_name) != null
                && ((android.widget.TextView) detail.findViewById(R.id.tv_good_name)).length() > 0);
        detail.findViewById(R.id.tv_add_cart).performClick();
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());

        ScreenBackend.logIn();
        // What the login screen sets on success.
        OfflineCartUtil.isUploadData = true;
        SlidingActivity main = Robolectric.buildActivity(SlidingActivity.class).setup().get();
        main.findViewById(R.id.layout_main_buttom_rl_shop).performClick();
        // The cart fills in after login uploads the offline goods. It has no rows until then, so
        // shown() returns null and the wait keeps polling.
        ScreenBackend.waitUntil(() -> shown(main, R.id.iv_mer_check) != null);
        // the count opens 修改购买数量, whose 加 (a word over the stepper's icon) raises it to 2;
        // each tap comes after the screens' 0.8 s guard against repeated taps
        PayFlow.pause();
        ScreenBackend.touch(shown(main, R.id.tv_good_num));
        View numDialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ScreenBackend.touchOver(numDialog, ScreenBackend.withText(numDialog, "加"));
        PayFlow.pause();
        ScreenBackend.touchOver(numDialog, ScreenBackend.withText(numDialog, "确定"));
        // The count must read 2 before the merchant's check is touched, or checkout would carry
        // the old count.
        ScreenBackend.waitUntil(() -> "2".contentEquals(((TextView) shown(main, R.id.tv_good_num)).getText()));
        ScreenBackend.touch(shown(main, R.id.iv_mer_check));
        ScreenBackend.touch(shown(main, R.id.btn_submit));
        Intent checkout = shadowOf(main).getNextStartedActivity();
        assertEquals(BalanceActivity.class.getName(), checkout.getComponent().getClassName());
        // "101" is the id that actionStart got after its prefix.
        assertEquals("101", checkout.getStringExtra("goods_id"));
    }

    /**
     * Returns the first shown touchable with this id, skipping hidden views that share it. Returns
     * null while none is shown.
     */
    private static View shown(SlidingActivity main, int id) {
        for (View v : main.getWindow().getDecorView().getTouchables()) {
            if (v.getId() == id && v.isShown()) return v;
        }
        return null;
    }
}
