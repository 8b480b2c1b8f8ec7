/*
 * Drives FragmentUtil on a bare FragmentActivity whose only view is a FrameLayout with a generated
 * id, the container FragmentUtil places fragments in. startFragment returns one fragment per
 * class, or per class and key; asking again returns the same instance, shows it and hides the
 * rest. Fragment transactions run later, so the tests execute pending transactions before reading
 * hidden or added states.
 */
package com.brivivan.sandlife.activity.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tab switching of the main screen: one fragment per tab, shown in turn in one container.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentUtilTest {

    /**
     * Fragments need a public no-argument constructor to be recreated, hence public static nested
     * classes.
     */
    public static class HomeTab extends Fragment {
    }

    public static class CartTab extends Fragment {
    }

    private FragmentActivity activity;
    private FragmentUtil util;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container needs an id for the fragment manager to find it; generateViewId gives one
        // that clashes with no other view.
        container.setId(View.generateViewId());
        activity.setContentView(container);
        util = new FragmentUtil(activity.getSupportFragmentManager(), container.getId());
    }

    /**
     * Runs the pending transaction at once, so isHidden and isAdded reflect the switch right after
     * the call.
     */
    private Fragment start(Class<? extends Fragment> cls) {
        Fragment fragment = util.startFragment(cls);
        activity.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    @Test
    public void switchingTabsHidesTheOtherAndReusesEachTabsFragment() {
        Fragment home = start(HomeTab.class);
        Fragment cart = start(CartTab.class);

        assertTrue(home.isHidden());
        assertFalse(cart.isHidden());
        assertTrue(cart.isAdded());

        assertSame(home, start(HomeTab.class));
        assertFalse(home.isHidden());
        assertTrue(cart.isHidden());
        // Two fragments only: the second HomeTab start reused the first instead of adding one.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void eachKeyHasItsOwnFragmentAndArguments() {
        Bundle first = new Bundle();
        first.putString("from", "sn");
        // Same class under keys 1 and 2, each with its own arguments.
        Fragment one = util.startFragment(CartTab.class, 1, first);
        Bundle second = new Bundle();
        second.putString("from", "jd");
        Fragment two = util.startFragment(CartTab.class, 2, second);
        Bundle again = new Bundle();
        again.putString("from", "self");
        activity.getSupportFragmentManager().executePendingTransactions();

        assertNotSame(one, two);
        // Key 1 again returns the same fragment and replaces its arguments with "self", while key
        // 2 keeps "jd".
        assertSame(one, util.startFragment(CartTab.class, 1, again));
        assertEquals("self", one.getArguments().getString("from"));
        assertEquals("jd", two.getArguments().getString("from"));
    }
}
