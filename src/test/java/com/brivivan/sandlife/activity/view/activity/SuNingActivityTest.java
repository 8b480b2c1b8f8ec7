package com.brivivan.sandlife.activity.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/**
 * The Suning shop's category menu, as its home's 分类 opens it: a third-level category tapped lists
 * its goods in the same screen.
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
        // The extras open the shop on its category menu, as the home's 分类 button does.
        ActivityController<SuNingActivity> sn = Robolectric.buildActivity(SuNingActivity.class,
                new Intent(home, SuNingActivity.class).putExtra("menu", true).putExtra("from", "home")).setup();
        // The category names come from a reply, so the text exists only after it is handled.
        PayFlow.settle();
        PayFlow.tap(ScreenBackend.withText(sn.get().getWindow().getDecorView(), "口腔护理"));
        Intent list = shadowOf(sn.get()).getNextStartedActivity();
        // 311 is the backend's id for the tapped category.
        assertEquals("311", list.getStringExtra("cat_id"));
        // The goods list opens in the same SuNingActivity, as a new intent.
        sn.newIntent(list);
        PayFlow.settle();
        RecyclerView goods = sn.get().findViewById(R.id.activity_jd_more_rv);
        // The backend lists one good under this category.
        assertEquals(1, goods.getAdapter().getItemCount());
    }
}
