package com.brivivan.sandlife.activity.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.controller.menu.ZYMenuController;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * 自营 search as the main screen's search panel sends it: the mall lists the matching goods for a
 * visitor who is not logged in, and does so again when the search is made a second time.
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
}
