/*
 * Chooses the page from boolean extras on each intent, both at creation and through onNewIntent,
 * and shows it in R.id.fl_discovery. Fragments are tagged with their class name, so opening the
 * same page again reuses and shows the existing one. The page on screen before is hidden, or
 * removed when KEY_REMOVE is set. currentFragment remembers the page on top, and back asks the
 * detail page to handle back itself.
 */
package com.brivivan.sandlife.activity.view.activity.pj;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.pj.PJ_ExchangeDetailFragment;
import com.brivivan.sandlife.activity.view.fragment.pj.PJ_ExchangeListFragment;

/**
 * 兑换票订单: hosts the exchange-order list and an exchange order's detail, as PJTourOrderActivity
 * hosts the bought tickets; an intent with neither KEY_LIST nor KEY_DETAIL closes the activity.
 */
public class PJ_ExchangeOrderActivity extends BaseActivity {
    public static final String KEY_LIST = "list";
    public static final String KEY_DETAIL = "detail";
    /**
     * When true, the page being left is removed rather than only hidden.
     */
    public static final String KEY_REMOVE = "remove";

    /**
     * Static, so the list's pages can tell whether the list is the page on screen.
     */
    public static Fragment currentFragment;
    private PJ_ExchangeDetailFragment mDetailFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_discovery);
        fragmentManager = getSupportFragmentManager();
        // The field is static and outlives any one activity. Clearing it keeps a page from an
        // earlier instance from being hidden or removed through this manager.
        currentFragment = null;
        startFragment(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startFragment(intent);
    }

    public void startFragment(Intent intent) {
        // KEY_LIST is checked first, so an intent with both flags opens the list.
        if (intent.getBooleanExtra(KEY_LIST, false)) {
            startFragment(intent, PJ_ExchangeListFragment.class);
        } else if (intent.getBooleanExtra(KEY_DETAIL, false)) {
            // Null if the fragment could not be created; the cast holds because that class was the
            // one asked for.
            mDetailFragment = (PJ_ExchangeDetailFragment) startFragment(intent, PJ_ExchangeDetailFragment.class);
        } else {
            finish();
        }
    }

    private Fragment startFragment(Intent intent, Class<? extends Fragment> cls) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            String name = cls.getName();
            Fragment fragment = fragmentManager.findFragmentByTag(name);
            // Skipped when the target is already on top, so showing a page again never hides it.
            if (currentFragment != null && currentFragment != fragment && currentFragment.isAdded()) {
                if (intent.getBooleanExtra(KEY_REMOVE, false)) {
                    transaction.remove(currentFragment);
                } else {
                    transaction.hide(currentFragment);
                }
            }
            if (fragment == null) {
                // Needs a public no-argument constructor. Failure falls to the catch, which
                // commits nothing and returns null.
                fragment = cls.newInstance();
            }
            Bundle extras = intent.getExtras();
            // The whole extras bundle, KEY_ flags included, becomes the arguments. An absent or
            // empty bundle leaves a reused fragment's earlier arguments in place.
            if (extras != null && !extras.isEmpty()) {
                fragment.setArguments(extras);
            }
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.fl_discovery, fragment, name);
            }
            // Lets a commit from onNewIntent go through after state has been saved, accepting that
            // it may be lost on restore.
            transaction.commitAllowingStateLoss();
            currentFragment = fragment;
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public void back() {
        if (currentFragment instanceof PJ_ExchangeDetailFragment) {
            // The detail page decides where back leads, for example to the list, rather than the
            // activity closing at once.
            mDetailFragment.back();
        } else {
            finish();
        }
    }
}
