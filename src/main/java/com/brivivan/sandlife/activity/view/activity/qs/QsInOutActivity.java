/*
 * Hosts the balance-withdrawal screen: a ViewPager of fragments paired with tab TextViews, with
 * bank first and sand second in list_tv. init sets the title and loads the two colours before
 * anything can call initTab. It then gives the pager an adapter over mList, which here holds one
 * QsBankFragment. Swiping hides the keyboard and recolours the tabs, while onClick moves the pager
 * and recolours the tabs directly.
 */
package com.brivivan.sandlife.activity.view.activity.qs;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.qiangsheng.QsBankFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 类 描 述：余额提现
 */

public class QsInOutActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager vp;
    private LinearLayout title_LL;
    private TextView tv_bank, tv_sand;
    private List<TextView> list_tv;
    private final int ID_SAND = R.id.qs_inout_sand;
    private final int ID_BANK = R.id.qs_inout_bank;
    private List<Fragment> mList;
    /**
     * Read once in initTitle; initTab relies on them being set first.
     */
    private int COLOR_WHITE, COLOR_ORANGE;
    private final boolean showTwoSwitch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qs_inout);
        init();
    }

    private void initTitle() {
        getToolbar(this).setCenterText("余额提现");
        COLOR_WHITE = getResources().getColor(R.color.bg_white);
        COLOR_ORANGE = getResources().getColor(R.color.bg_FB471E);
    }

    private void init() {
        initTitle();
        tv_bank = (TextView) findViewById(R.id.qs_inout_bank);
        tv_sand = (TextView) findViewById(R.id.qs_inout_sand);
        vp = (ViewPager) findViewById(R.id.qs_inout_vp);
        title_LL = (LinearLayout) findViewById(R.id.qs_inout_title);
        list_tv = new ArrayList<>();
        list_tv.add(tv_bank);
        list_tv.add(tv_sand);
        mList = new ArrayList<>();
        mList.add(new QsBankFragment());
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // Selecting a page hides the soft keyboard through QsUtil and marks the matching tab.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                QsUtil.hidKeyboard(myActivity);
                initTab(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Gives the tab whose index in list_tv equals position an orange background with white text,
     * and gives every other tab the reverse. For position 0, the bank tab turns orange and the
     * sand tab white. A position outside the list leaves every tab unselected.
     */
    private void initTab(int position) {
        for (int i = 0; i < list_tv.size(); i++) {
            TextView tv = list_tv.get(i);
            if (position == i) {
                tv.setBackgroundResource(R.color.bg_FB471E);
                tv.setTextColor(COLOR_WHITE);
            } else {
                tv.setBackgroundResource(R.color.bg_white);
                tv.setTextColor(COLOR_ORANGE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case ID_BANK:
                vp.setCurrentItem(0);
                initTab(0);
                break;
            case ID_SAND:
                vp.setCurrentItem(1);
                initTab(1);
                break;
            default:
                break;
        }
    }

    /**
     * Serves fragments straight from mList, so the page count is the size of mList.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return mList.get(i);
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }
}
