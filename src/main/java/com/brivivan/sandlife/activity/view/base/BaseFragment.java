/*
 * Base fragment that reports the start and end of page statistics for its runtime class through
 * MyProtocol. It tracks whether it is shown, so hide/show and pause/resume report in pairs. It
 * also holds a status and navigation bar setup that later calls depend on. mImmersionBar stays
 * null until initImmersionBar runs, and both onHiddenChanged and onDestroy check for that.
 */
package com.brivivan.sandlife.activity.view.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;

public class BaseFragment extends SimpleImmersionFragment {

    protected ImmersionBar mImmersionBar;
    /**
     * mFirstInit is true until the first onResume. mVisiable records whether the fragment is
     * currently shown, so resume and pause report only while it is visible.
     */
    boolean mFirstInit = true;
    boolean mVisiable;

    public BaseFragment() {
    }

    public static Fragment newInstance() {
        return new BaseFragment();
    }

    /**
     * commitNowAllowingStateLoss runs the transaction at once and does not throw if the manager's
     * state was already saved.
     */
    public void addFragment(int containerViewId, Fragment targetFragment,
                            FragmentManager fragmentManager) {
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.add(containerViewId, targetFragment)
                .commitNowAllowingStateLoss();
    }

    public void removeFragment(Fragment targetFragment, FragmentManager fragmentManager) {
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.remove(targetFragment)
                .commitNowAllowingStateLoss();
    }

    public void back() {

    }

    public void cancelResult() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        //开始和结束统计
        if (!hidden) {
            mVisiable = true;
            MyProtocol.startStatistics(getClass());
            if (mImmersionBar != null) {
                mImmersionBar.init();
            }
        } else {
            mVisiable = false;
            MyProtocol.endStatistics(getClass());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //开始和结束统计
        if (mFirstInit) {
            mVisiable = true;
            mFirstInit = false;
            MyProtocol.startStatistics(getClass());
        } else {
            if (mVisiable) {
                MyProtocol.startStatistics(getClass());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Ends only what onResume or onHiddenChanged started, keeping start and end calls paired.
        if (mVisiable) {
            MyProtocol.endStatistics(getClass());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        // Sets dark status-bar text and a white navigation bar, then applies them with init.
        mImmersionBar.statusBarDarkFont(true,0.2f);
        mImmersionBar.navigationBarColor(R.color.white).init();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bar setup only if initImmersionBar created one.
        if (mImmersionBar != null) {
            ImmersionBar.destroy(this);
        }
    }
}
