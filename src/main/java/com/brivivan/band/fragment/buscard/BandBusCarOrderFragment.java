/*
 * Hosts two order lists, recharge and payment, as BandBusCardOrderDetailFragment pages in a
 * ViewPager with a tab row above it. init builds both child fragments once, with a "type" argument
 * of 1 or 2. Their positions in mList, list_tv and list_iv line up: 0 is recharge and 1 is
 * payment. Tab taps and page swipes both end in initTab, which recolors the labels and shows one
 * indicator. reset, removeAll and the isRefresh flag pass work on to the children and reload the
 * recharge list when asked.
 */
package com.brivivan.band.fragment.buscard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.band.activity.BraceletActivity;
import com.brivivan.sandaoodevices.base.BaseFragment;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class BandBusCarOrderFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.layout_band_buscard_order_ll_recharge)
    LinearLayout ll_recharge;
    @BindView(R.id.layout_band_buscard_order_tv_recharge)
    MyTextView tv_recharge;
    @BindView(R.id.layout_band_buscard_order_iv_recharge)
    View iv_recharge;
    @BindView(R.id.layout_band_buscard_order_ll_pay)
    LinearLayout ll_pay;
    @BindView(R.id.layout_band_buscard_order_tv_pay)
    MyTextView tv_pay;
    @BindView(R.id.layout_band_buscard_order_iv_pay)
    View iv_pay;
    @BindView(R.id.layout_band_buscard_order_vp)
    ViewPager vp;

    private final int ID_RECHARGE = R.id.layout_band_buscard_order_ll_recharge;
    private final int ID_PAY = R.id.layout_band_buscard_order_ll_pay;

    /**
     * Position of the current tab; initTab and changeTable keep it in step, and reset reads it.
     */
    private int index = 0;

    private View mView;
    private BraceletActivity myActivity;

    private int COLOR_BLACK;

    private List<View> list_iv;
    private List<MyTextView> list_tv;

    /**
     * Set from outside; when it is true at the next show, the recharge list is reset and reloaded
     * once and the flag is cleared.
     */
    public boolean isRefresh = false;

    private BandBusCardOrderDetailFragment rechargeFragment;
    private BandBusCardOrderDetailFragment payFragment;

    private List<Fragment> mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the cached view, so init, the adapter and the child fragments are not
        // rebuilt.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_band_buscard_order, container, false);
            ButterKnife.bind(this, mView);
            myActivity = (BraceletActivity) getActivity();

            init();
        }

        return mView;
    }

    private void init() {
        initTitle();

        // Resolved once and reused for every unselected tab label.
        COLOR_BLACK = ContextCompat.getColor(myActivity, R.color.bg_black);

        mList = new ArrayList<>();

        rechargeFragment = new BandBusCardOrderDetailFragment();
        Bundle rechargeArgs = new Bundle();
        rechargeArgs.putInt("type", 1);
        rechargeFragment.setArguments(rechargeArgs);
        mList.add(rechargeFragment);

        payFragment = new BandBusCardOrderDetailFragment();
        Bundle payArgs = new Bundle();
        payArgs.putInt("type", 2);
        payFragment.setArguments(payArgs);
        mList.add(payFragment);

        list_iv = new ArrayList<>();
        list_iv.add(iv_recharge);
        list_iv.add(iv_pay);

        list_tv = new ArrayList<>();
        list_tv.add(tv_recharge);
        list_tv.add(tv_pay);

        ll_recharge.setOnClickListener(this);
        ll_pay.setOnClickListener(this);

        // The pages are nested inside this fragment, so they are managed by its child fragment
        // manager, not the activity's.
        MyAdapter adapter = new MyAdapter(getChildFragmentManager());
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab colors in step when the user swipes instead of tapping.
                initTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTitle() {
        myActivity.busCarOrderFragment.initOrderTitle();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initTitle();
            if (isRefresh) {
                resetRechargeOrderFragment();
                isRefresh = false;
            }
        } else {
            // Hiding passes removeAll on to both lists.
            removeAll();
        }
    }

    private void initTab(int position) {
        index = position;

        for (int i = 0; i < list_tv.size(); i++) {
            // For example, position 1 gives tv_pay the color from MyColor.getColor_00A3C0 and
            // shows iv_pay, while tv_recharge turns black and iv_recharge is hidden.
            if (i == position) {
                list_tv.get(i).setTextColor(MyColor.getColor_00A3C0(myActivity));
                list_iv.get(i).setVisibility(View.VISIBLE);
            } else {
                list_tv.get(i).setTextColor(COLOR_BLACK);
                list_iv.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ID_RECHARGE:
                changeTable(0);
                break;
            case ID_PAY:
                changeTable(1);
                break;
            default:
                break;
        }
    }

    public void changeTable(int i) {
        index = i;
        // ViewPager calls onPageSelected only when the page actually changes, so initTab is also
        // called here to cover a tap on the tab already shown.
        vp.setCurrentItem(i);
        initTab(i);
    }

    public void reset() {
        rechargeFragment.reset();
        payFragment.reset();

        // On the recharge tab the list reloads right away; otherwise the pager moves to tab 0 and
        // no loading call is made here.
        if (index == 0) {
            rechargeFragment.loading();
        } else {
            changeTable(0);
        }
    }

    public void removeAll() {
        rechargeFragment.removeAll();
        payFragment.removeAll();
    }

    private void resetRechargeOrderFragment() {
        rechargeFragment.reset();
        rechargeFragment.loading();
    }

    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Positions map straight to mList, so the adapter serves the two pages added in init.
            return mList.get(i);
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }
}
