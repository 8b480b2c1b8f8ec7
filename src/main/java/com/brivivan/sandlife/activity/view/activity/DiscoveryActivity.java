package com.brivivan.sandlife.activity.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.qs.QsUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.main.discovery.ArticalDetailFragment;
import com.brivivan.sandlife.activity.view.fragment.main.discovery.ZoneGoodListFragment;

import java.util.ArrayList;

/**
 * Hosts the discovery pages opened from the home and discovery tabs (an article, a special zone's
 * goods) in one container, keeping its own back stack in mPages like CommonMerActivity.
 */
public class DiscoveryActivity extends BaseActivity {

    /**
     * Extra flags read by startFragment(Intent). Only a true value counts; a missing flag reads as
     * false.
     */
    public static final String KEY_ARTICAL_DETAIL = "artical_detail";
    public static final String KEY_ZONE_GOOD_LIST = "zone_good_list";
    public static final String KEY_REMOVE = "remove";

    private FragmentManager fragmentManager;
    /**
     * The page on screen, and always the last entry of mPages once a page has been opened. It is
     * null before the first page.
     */
    public Fragment currentFragment;

    /**
     * Pages from bottom to top. back() drops the last one and shows the one before it.
     */
    private final ArrayList<Fragment> mPages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_discovery);
        fragmentManager = getSupportFragmentManager();
        startFragment(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startFragment(intent);
    }

    /**
     * The first true flag in this order wins; an intent with none of them closes the activity.
     */
    public void startFragment(Intent intent) {
        if (intent.getBooleanExtra(KEY_ARTICAL_DETAIL, false)) {
            startFragment(intent, ArticalDetailFragment.class);
        } else if (intent.getBooleanExtra(KEY_ZONE_GOOD_LIST, false)) {
            startFragment(intent, ZoneGoodListFragment.class);
        } else {
            finish();
        }
    }

    /**
     * One instance per fragment class, found by its class name; reopening shows it with the new
     * extras as its arguments.
     */
    private Fragment startFragment(Intent intent, Class<? extends Fragment> fragmentClass) {
        try {
            // After finish() no transaction is built, so a late intent cannot add a page to a
            // closing screen.
            if (fragmentManager == null || isFinishing()) {
                return null;
            }
            Util.print("DiscoveryActivity", "startFragment" + fragmentClass.getSimpleName());
            String fragmentName = fragmentClass.getName();
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentName);
            if (fragment != null && fragment == currentFragment && !fragment.isHidden()) {
                // Opening the page on screen again: it is hidden first, so that showing it below
                // reloads it from its new arguments.
                fragmentManager.beginTransaction().hide(fragment).commitNowAllowingStateLoss();
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Only the page being left is hidden or removed. Reopening the same page leaves it
            // alone here.
            if (currentFragment != null && currentFragment != fragment) {
                // With KEY_REMOVE the page left behind also leaves mPages, so back skips over it.
                if (intent.getBooleanExtra(KEY_REMOVE, false)) {
                    transaction.remove(currentFragment);
                    mPages.remove(currentFragment);
                } else {
                    transaction.hide(currentFragment);
                }
            }
            if (fragment == null) {
                // This needs a public no-argument constructor. If it fails, the catch returns null
                // and nothing is committed.
                fragment = fragmentClass.newInstance();
            }
            Bundle extras = intent.getExtras();
            // Missing or empty extras keep the arguments the page already had.
            if (extras != null && !extras.isEmpty()) {
                fragment.setArguments(extras);
            }
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.fl_discovery, fragment, fragmentName);
            }
            // The commit runs later, but currentFragment and mPages change at once.
            transaction.commitAllowingStateLoss();
            currentFragment = fragment;
            addPages(fragment);
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reopening a page already in mPages moves it to the top, dropping what lay above it.
     */
    private void addPages(Fragment fragment) {
        int index = mPages.indexOf(fragment);
        if (index >= 0) {
            // For example, mPages [A, B, C] with A opened again becomes [A], so back then closes
            // the activity.
            mPages.subList(index, mPages.size()).clear();
        }
        mPages.add(fragment);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Shows the page below the current one, or closes the activity when there is none.
     */
    public void back() {
        // The keyboard is hidden before any page change, including the one that closes the screen.
        QsUtil.hidKeyboard(myActivity);
        // Popping [A, B] shows A. Popping [A] leaves nothing, so the activity finishes.
        if (mPages.size() > 0) {
            mPages.remove(mPages.size() - 1);
        }
        if (mPages.size() == 0) {
            finish();
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        currentFragment = mPages.get(mPages.size() - 1);
        transaction.show(currentFragment);
        // This commits at once, so a quick second back sees the page that was just shown.
        transaction.commitNowAllowingStateLoss();
    }
}
