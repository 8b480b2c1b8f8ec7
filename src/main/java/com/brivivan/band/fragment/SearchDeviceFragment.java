/*
 * Shows a spinning search indicator while the activity looks for a band, and lets the user go back
 * only once the search has stopped. Starting and stopping are each posted 200 ms later on the
 * indicator view. Starting hides the hint text and the back button's container and disables back;
 * stopping cancels the spin, shows them again and enables back. The activity drives the screen
 * through mSearchHandler: message 1 opens the device-name screen and message 2 stops the spin.
 * Hiding the fragment stops the spin and showing it starts it again.
 */
package com.brivivan.band.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.band.activity.BraceletActivity;
import com.brivivan.sandaoodevices.base.BaseFragment;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

/**
 * 搜索手环界面
 */

public class SearchDeviceFragment extends BaseFragment {

    private View rootView;
    private BraceletActivity mAct;
    /**
     * Gates back(); it is false while the indicator spins and true after a stop.
     */
    private boolean clickBack = false;
    private RotateAnimation mRotateAnimation;

    @BindView(R.id.search_device_iv)
    ImageView back_IV;
    @BindView(R.id.search_device_anim_iv)
    ImageView anim_IV;
    @BindView(R.id.search_device_anim_tv)
    MyTextView anim_TV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_device, container,
                false);
        // Binding must come before initView, since startRotateAnim posts its work on anim_IV.
        ButterKnife.bind(this, rootView);
        mAct = (BraceletActivity) getActivity();
        initView();
        return rootView;
    }

    private void initView() {
        rootView.findViewById(R.id.search_device_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        startRotateAnim();
    }

    private void startRotateAnim() {
        anim_IV.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The pivot sits at 50% of the view's width and 51% of its height, both relative
                // to the view itself.
                mRotateAnimation = new RotateAnimation(0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.51f);
                mRotateAnimation.setFillAfter(true);
                mRotateAnimation.setDuration(2 * 1000);
                mRotateAnimation.setRepeatMode(Animation.RESTART);
                // With infinite repeats and linear speed, the view turns once every 2 seconds
                // until stopRotateAnim cancels it.
                mRotateAnimation.setRepeatCount(Animation.INFINITE);
                mRotateAnimation.setInterpolator(new LinearInterpolator());
                anim_IV.startAnimation(mRotateAnimation);

                anim_TV.setVisibility(View.GONE);
                ((View) back_IV.getParent()).setVisibility(View.GONE);
                clickBack = false;
                anim_TV.invalidate();
                back_IV.invalidate();
            }
        }, 200);
    }

    private void stopRotateAnim() {
        anim_IV.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The animation is null until the first start runs, so a stop that arrives before
                // then changes nothing on screen.
                if (mRotateAnimation != null) {
                    mRotateAnimation.cancel();
                    anim_TV.setVisibility(View.VISIBLE);
                    ((View) back_IV.getParent()).setVisibility(View.VISIBLE);
                    clickBack = true;
                    anim_TV.invalidate();
                    back_IV.invalidate();
                }
            }
        }, 200);
    }

    public void back() {
        // Taps while the search is running are ignored.
        if (clickBack) {
            mAct.openChoiceDeviceFregment();
        }
    }

    public Handler mSearchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mAct.openDeviceNameFragment();
                    break;
                case 2:
                    stopRotateAnim();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopRotateAnim();
        } else {
            startRotateAnim();
        }
    }

}
