/*
 * Builds the phone top-up screen once and keeps it for later onCreateView calls. init sets up the
 * title bar and two PhoneCallFragment2 pages with type and index arguments, and puts them in the
 * pager. It then adds a page-change listener that takes focus from the page being left, hides the
 * keyboard, resizes the pager and restyles the tabs. mType always holds the tab in front; the
 * record button reads it to choose which order list to open. COLOR_BLUE is resolved before init
 * creates the pages.
 */
package com.brivivan.sandlife.activity.view.fragment.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.activity.order.OrderPayActivity;
import com.brivivan.sandlife.activity.view.activity.qs.QsUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.CustomViewpager;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机充值 of PhoneActivity2: a pager with the fare page (PhoneCallFragment2 type 0) and the flow
 * page (type 1) under two tabs. The pages register their views with the static pager and colour
 * their unpicked amounts with COLOR_BLUE.
 */
public class PhoneFragment2 extends BaseFragment {

    /**
     * Static, so init of each new instance overwrites it. It holds the pager of the most recently
     * built screen.
     */
    public static CustomViewpager vp;
    public static int COLOR_BLUE;

    /**
     * Indices into tabs, lines and mList, pager positions, and the "type" argument given to each
     * page.
     */
    private static final int PHONE_CALL = 0;
    private static final int PHONE_TRAFFIC = 1;

    private View mView;
    private final List<PhoneCallFragment2> mList = new ArrayList<>();
    private TextView[] tabs;
    private View[][] lines;
    /**
     * The tab in front, updated only by initTab. The page-change listener reads it as the page
     * being left before initTab changes it. Example: on the fare page, swiping to flow calls
     * onPageSelected(1); mList.get(0) loses focus, then initTab(1) sets mType to 1.
     */
    private int mType = PHONE_CALL;
    private int COLOR_RED;
    private int COLOR_BLACK;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its pages are built once; later calls return the cached view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_phone, container, false);
            // The colours are resolved through the static BaseActivity.myActivity and not through
            // this fragment's own context.
            COLOR_BLUE = ContextCompat.getColor(BaseActivity.myActivity, R.color.bg_3B96FB);
            COLOR_RED = ContextCompat.getColor(BaseActivity.myActivity, R.color.bg_FF4400);
            COLOR_BLACK = ContextCompat.getColor(BaseActivity.myActivity, R.color.bg_333333);
            init();
        }
        return mView;
    }

    private void init() {
        initTitle();
        vp = mView.findViewById(R.id.layout_phone_vp);
        tabs = new TextView[]{mView.findViewById(R.id.layout_phone_tv_call), mView.findViewById(R.id.layout_phone_tv_traffic)};
        // Each tab has a line shown when it is picked and one shown when it is not.
        lines = new View[][]{
                {mView.findViewById(R.id.layout_phone_iv_call1), mView.findViewById(R.id.layout_phone_iv_call2)},
                {mView.findViewById(R.id.layout_phone_iv_traffic1), mView.findViewById(R.id.layout_phone_iv_traffic2)}};
        tabs[PHONE_CALL].setText("话费充值");
        tabs[PHONE_TRAFFIC].setText("流量充值");
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            // index is a final copy of i for the lambda. A tap only moves the pager; the
            // page-change listener then does the restyling.
            tabs[i].setOnClickListener(v -> vp.setCurrentItem(index));
            PhoneCallFragment2 page = new PhoneCallFragment2();
            Bundle bundle = new Bundle();
            // Both arguments carry the tab index, 0 for the fare page and 1 for the flow page.
            bundle.putInt("type", i);
            bundle.putInt("index", i);
            page.setArguments(bundle);
            mList.add(page);
        }
        // getItem returns the instances prebuilt in mList, so the page-change listener works on
        // the same objects the adapter shows.
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getCount() {
                return mList.size();
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The number typed on the page left behind stops taking input.
                mList.get(mType).setDisFocusable();
                // Runs after the page being left has lost focus; initTab comes last because the
                // line above needs the old mType.
                QsUtil.hidKeyboard(BaseActivity.myActivity);
                vp.resetHeight(position);
                initTab(position);
            }
        });
        // The first page gets no onPageSelected call, so the tabs and the pager height are set
        // here for position 0.
        initTab(PHONE_CALL);
        vp.resetHeight(PHONE_CALL);
    }

    private void initTitle() {
        Toolbar toolbar = BaseActivity.getToolbar(BaseActivity.myActivity, mView);
        toolbar.setCenterText("手机充值");
        toolbar.getRightView("充值记录").setOnClickListener(v -> {
            // Nothing opens unless both the user check and the network check pass.
            if (BaseActivity.checkUser(BaseActivity.myActivity) && BaseActivity.checkNetWork(BaseActivity.myActivity)) {
                // Fare orders are listed as "mobile" and flow orders as "mobile_flow". Both static
                // fields are set before the activity starts so that it can read them.
                OrderPayActivity.ORDER_NAME = mType == PHONE_CALL ? "mobile" : "mobile_flow";
                OrderPayActivity.TYPE = 1;
                startActivity(new Intent(BaseActivity.myActivity, OrderPayActivity.class));
            }
        });
        toolbar.getLeftBackLL().setOnClickListener(v -> back());
        ScrollView sv = mView.findViewById(R.id.layout_phone_sv);
        // Scrolls the outer scroll view back to the top.
        mView.findViewById(R.id.iv_back2top).setOnClickListener(v -> sv.smoothScrollTo(0, 0));
    }

    private void initTab(int position) {
        mType = position;
        for (int i = 0; i < tabs.length; i++) {
            // The picked tab is red and the others black. lines[i][0] is shown only on the picked
            // tab and lines[i][1] only on the others.
            tabs[i].setTextColor(i == position ? COLOR_RED : COLOR_BLACK);
            lines[i][0].setVisibility(i == position ? View.VISIBLE : View.GONE);
            lines[i][1].setVisibility(i == position ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void back() {
        // Going back closes the whole host activity.
        BaseActivity.myActivity.finish();
    }
}
