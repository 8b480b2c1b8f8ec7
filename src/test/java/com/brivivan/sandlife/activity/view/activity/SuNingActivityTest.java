/*
 * Robolectric tests that open SuNingActivity the way the app does, each against a backend that is
 * started before the test and stopped after it. Each test builds a home screen and logs in first.
 * It then opens the activity with intent extras that choose its starting view. When the activity
 * starts another screen, the test hands that intent back to the same controller through newIntent,
 * so each step runs inside the one activity. PayFlow.settle runs between steps so pending work and
 * replies finish before the next tap or assertion.
 */
package com.brivivan.sandlife.activity.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.SNProtol;
import com.brivivan.sandlife.activity.view.fragment.consignee.SNSelectConsigneeAdressFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * The Suning shop's category menu, as its home's 分类 opens it: a third-level category tapped lists
 * its goods in the same screen. A goods detail left for the cart is free to use again on coming
 * back. An address whose delete fails to reach the server stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class SuNingActivityTest {

    /**
     * A new server is started for each test. The address test stops it partway through, and
     * tearDown then stops it again.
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
    public void menuCategoryListsItsGoods() {
        ScreenBackend.Screen home = ScreenBackend.screen();
        ScreenBackend.logIn();
        // The extras menu=true and from=home select the category menu as the home screen opens it.
        ActivityController<SuNingActivity> sn = Robolectric.buildActivity(SuNingActivity.class,
                new Intent(home, SuNingActivity.class).putExtra("menu", true).putExtra("from", "home")).setup();
        PayFlow.settle();
        PayFlow.tap(ScreenBackend.withText(sn.get().getWindow().getDecorView(), "口腔护理"));
        // The tap does not change the current view; it starts a new intent, and that intent must
        // carry the tapped category's id.
        Intent list = shadowOf(sn.get()).getNextStartedActivity();
        assertEquals("311", list.getStringExtra("cat_id"));
        // The intent is handed back to the same activity, so the goods list shows in the same
        // screen.
        sn.newIntent(list);
        PayFlow.settle();
        RecyclerView goods = sn.get().findViewById(R.id.activity_jd_more_rv);
        // The tapped category must list exactly one goods row.
        assertEquals(1, goods.getAdapter().getItemCount());
    }

    @Test
    public void goodsDetailIsFreeAgainOnComingBackFromTheCart() {
        ScreenBackend.Screen home = ScreenBackend.screen();
        ScreenBackend.logIn();
        // What a goods row of the Suning list opens.
        SNProtol.startDetailFragment("list", "301", "000000010634431012");
        ActivityController<SuNingActivity> sn = Robolectric.buildActivity(SuNingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        PayFlow.settle();
        // The right toolbar icon leaves the detail for the cart.
        sn.get().findViewById(R.id.toolbar_title_right_iv).performClick();
        sn.newIntent(shadowOf(sn.get()).getNextStartedActivity());
        PayFlow.settle();
        // The cart's back returns to the detail.
        sn.get().back();
        sn.newIntent(shadowOf(sn.get()).getNextStartedActivity());
        PayFlow.settle();
        // Back on the detail, the latest dialog must be closed, so the detail can be used again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void addressWhoseDeleteFailsToReachTheServerStaysOpen() {
        ScreenBackend.Screen home = ScreenBackend.screen();
        ScreenBackend.logIn();
        // TYPE is a static field, so this value stays set for any later code in the same JVM that
        // reads it.
        SNSelectConsigneeAdressFragment.TYPE = SNSelectConsigneeAdressFragment.SN_ADD_COME;
        ActivityController<SuNingActivity> sn = Robolectric.buildActivity(SuNingActivity.class,
                new Intent(home, SuNingActivity.class).putExtra("sn_select_addr", true)).setup();
        PayFlow.settle();
        ListView addresses = sn.get().findViewById(R.id.sn_select_consignee_adress_lv);
        // Building the first row straight from the adapter gives its edit icon without any layout
        // pass.
        addresses.getAdapter().getView(0, null, addresses).findViewById(R.id.img_edit).performClick();
        sn.newIntent(shadowOf(sn.get()).getNextStartedActivity());
        PayFlow.settle();
        // With the server stopped before the delete, the delete request cannot reach it.
        server.stop();
        sn.get().findViewById(R.id.rl_sn_delete_adress).performClick();
        PayFlow.tapInDialog("确定");
        PayFlow.settle();
        // No started activity means the screen stayed on the address.
        assertNull(shadowOf(sn.get()).getNextStartedActivity());
    }
}
