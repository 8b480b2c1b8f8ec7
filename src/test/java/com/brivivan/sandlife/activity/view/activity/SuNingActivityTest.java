package com.brivivan.sandlife.activity.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.SNProtol;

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
 * back.
 */
@RunWith(RobolectricTestRunner.class)
public class SuNingActivityTest {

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
        ActivityController<SuNingActivity> sn = Robolectric.buildActivity(SuNingActivity.class,
                new Intent(home, SuNingActivity.class).putExtra("menu", true).putExtra("from", "home")).setup();
        PayFlow.settle();
        PayFlow.tap(ScreenBackend.withText(sn.get().getWindow().getDecorView(), "口腔护理"));
        Intent list = shadowOf(sn.get()).getNextStartedActivity();
        // The backend's id for 口腔护理; the tap starts SuNingActivity again with it.
        assertEquals("311", list.getStringExtra("cat_id"));
        // Given to the running screen as a new intent, since the goods list shows in the same
        // screen.
        sn.newIntent(list);
        PayFlow.settle();
        RecyclerView goods = sn.get().findViewById(R.id.activity_jd_more_rv);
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
        // The toolbar's right icon opens the cart, again as a new intent to the same screen.
        sn.get().findViewById(R.id.toolbar_title_right_iv).performClick();
        sn.newIntent(shadowOf(sn.get()).getNextStartedActivity());
        PayFlow.settle();
        // The cart's back returns to the detail.
        sn.get().back();
        sn.newIntent(shadowOf(sn.get()).getNextStartedActivity());
        PayFlow.settle();
        // The last dialog the detail showed has to be closed, or the screen could not be used.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
