/*
 * Drives the home screen under Robolectric against a backend started for each test. It waits for
 * the home row's adapter to fill, taps its first item, and builds the screen the home page asked
 * for from the intent it recorded. It then checks that the fragment container ends up holding a
 * visible MenuSecondFragment3.
 */
package com.brivivan.sandlife.activity.view.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.fragment.main.MenuSecondFragment3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * 严选, as the home page's 正品直营 row opens it: the category bar fills from the backend and the
 * first category's goods page is shown beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class YanXuanActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh backend, which tearDown stops so the next test starts with its
        // own server.
        server = ScreenBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void categoryBarFillsAndShowsTheFirstCategory() {
        SlidingActivity home = Robolectric.buildActivity(SlidingActivity.class).setup().get();
        RecyclerView row = home.findViewById(R.id.rv_home_new);
        // Tapping before the adapter has items would find no row, so the wait gives the backend's
        // answer time to arrive.
        ScreenBackend.waitUntil(() -> row.getAdapter().getItemCount() > 0);
        ScreenBackend.tapRow(row, 0);
        // Robolectric launches nothing by itself, so the intent the home screen recorded is used
        // here to build the opened screen; getNextStartedActivity also takes it off the queue.
        YanXuanActivity yanXuan = Robolectric.buildActivity(YanXuanActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The container is filled only after the categories load, so the lookup is repeated until
        // it finds a fragment.
        ScreenBackend.waitUntil(() -> yanXuan.getSupportFragmentManager().findFragmentById(R.id.fragment_menu_item_fl) != null);
        Fragment shown = yanXuan.getSupportFragmentManager().findFragmentById(R.id.fragment_menu_item_fl);
        assertTrue(shown instanceof MenuSecondFragment3);
        assertTrue(shown.isVisible());
    }
}
