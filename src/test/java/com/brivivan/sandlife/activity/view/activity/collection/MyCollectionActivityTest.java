/*
 * Checks that collecting a good on its detail page adds it to 我的收藏 and that a second tap there
 * takes it off. tapCollectOnDetail opens good z:101 from the home screen, asserts that the 收藏
 * icon's selected state matches what the caller expects, and touches 收藏. collection builds a fresh
 * list screen each time and returns its decor view for a text search. The two calls must run in
 * this order, since the second expects the good to be collected already.
 */
package com.brivivan.sandlife.activity.view.activity.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.CommonMerActivity;
import com.brivivan.sandlife.activity.view.activity.PayFlow;
import com.brivivan.sandlife.activity.view.activity.ScreenBackend;
import com.brivivan.sandlife.activity.view.fragment.sandmall.GoodDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** 我的收藏 lists the goods collected by a finger on 收藏 on their detail page. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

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
    public void goodsCollectedOnTheirDetailAreListedAndTakenOffThere() {
        ScreenBackend.Screen home = ScreenBackend.screen();
        ScreenBackend.logIn();
        tapCollectOnDetail(home, false);
        // The good's name appearing anywhere in the list's view tree counts as it being listed.
        assertNotNull(ScreenBackend.withText(collection(), "自营有机大米 5kg"));

        tapCollectOnDetail(home, true);
        assertNull(ScreenBackend.withText(collection(), "自营有机大米 5kg"));
    }

    /** Opens good 101 from home, checks 收藏 shows whether it is collected, and taps it. */
    private void tapCollectOnDetail(ScreenBackend.Screen home, boolean collected) {
        // The next line takes the started intent from the home screen's shadow to build the detail
        // screen.
        GoodDetailFragment.actionStart("z:101");
        CommonMerActivity detail = Robolectric.buildActivity(CommonMerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        PayFlow.settle();
        View screen = detail.getWindow().getDecorView();
        // Matching the icon's selected state against the expected value checks that the page
        // loaded the good's current collected state before the tap.
        assertEquals(collected, screen.findViewById(R.id.iv_right_collect).isSelected());
        // As before other taps in these tests, the pause spaces this touch from the earlier one.
        PayFlow.pause();
        ScreenBackend.touchOver(screen, ScreenBackend.withText(screen, "收藏"));
        PayFlow.settle();
    }

    private View collection() {
        // A new list screen is built on each call, so it loads after the latest change instead of
        // showing a list made before the tap.
        MyCollectionActivity list = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        PayFlow.settle();
        // Laying out the list creates its rows as child views that withText can find.
        ScreenBackend.layOut(list.findViewById(R.id.layout_mycollection_rv));
        return list.getWindow().getDecorView();
    }
}
